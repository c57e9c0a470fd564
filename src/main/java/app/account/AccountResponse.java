/*
 * Gson reply envelope whose "data" array becomes a list of AccountInfo, while status, message and
 * response stay as strings.
 */
package app.account;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class AccountResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("response")
    private String response;

    @SerializedName("data")
    private ArrayList<AccountInfo> data;

    /**
     * Returns the list Gson built, not a copy, and null when the reply had no "data" key.
     */
    public ArrayList<AccountInfo> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }
}
