/*
 * Gson envelope for a page of loan records: "data" becomes a list of LoanDetails, and "page_no"
 * gives the page number as a string.
 */
package app.loan;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class DeviceListResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * The page number stays text, so a caller paging through results must parse it before
     * incrementing it.
     */
    @SerializedName("page_no")
    private String page_no;

    @SerializedName("response")
    private String response;

    @SerializedName("data")
    private ArrayList<LoanDetails> data;

    /**
     * Returns the list itself, or null when the reply had no "data".
     */
    public ArrayList<LoanDetails> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getPageNo() {
        return page_no;
    }

    public String getResponse() {
        return response;
    }
}
