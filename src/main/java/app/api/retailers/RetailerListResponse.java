/*
 * Gson fills this envelope from a retailer-list reply: status, message and response strings plus
 * the data array parsed into Retailer objects; missing keys leave fields null.
 */
package app.api.retailers;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RetailerListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("response")
    private String response;
    @SerializedName("data")
    private ArrayList<Retailer> data;

    public ArrayList<Retailer> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }
}
