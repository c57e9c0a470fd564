/*
 * Gson envelope for an OTP reply, whose "data" array becomes a list of OtpInfo, each holding one
 * code string.
 */
package app.account;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class OtpResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("response")
    private String response;

    @SerializedName("data")
    private ArrayList<OtpInfo> data;

    /**
     * Returns the stored list itself, or null when the reply omits "data".
     */
    public ArrayList<OtpInfo> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }
}
