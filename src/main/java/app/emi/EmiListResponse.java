/*
 * Gson envelope for an instalment reply, whose "data" array becomes a list of LoanEmiDetails with
 * status text alongside.
 */
package app.emi;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class EmiListResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("response")
    private String response;

    @SerializedName("data")
    private ArrayList<LoanEmiDetails> data;

    /**
     * Returns the stored list itself, or null when the reply has no "data" key.
     */
    public ArrayList<LoanEmiDetails> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }
}
