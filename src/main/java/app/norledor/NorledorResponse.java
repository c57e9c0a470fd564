/*
 * Gson envelope whose "data" array becomes a list of Norledor entries, with status text alongside.
 */
package app.norledor;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class NorledorResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("response")
    private String response;

    @SerializedName("data")
    private ArrayList<Norledor> data;

    /**
     * Returns the stored list itself, or null when "data" is absent.
     */
    public ArrayList<Norledor> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }
}
