/*
 * Gson envelope whose "data" array becomes a list of StatusCounts, alongside status, message and
 * response strings.
 */
package app.devicestatus;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class StatusCountResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("response")
    private String response;

    @SerializedName("data")
    private ArrayList<StatusCounts> data;

    /**
     * Returns the list Gson built, not a copy, and null when "data" is missing.
     */
    public ArrayList<StatusCounts> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }
}
