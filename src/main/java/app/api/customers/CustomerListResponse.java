/*
 * Gson fills this envelope from a customer-list reply: the status, message and response strings,
 * plus the data array parsed into Customer objects; any key absent from the JSON leaves its field
 * null.
 */
package app.api.customers;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomerListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("response")
    private String response;
    @SerializedName("data")
    private ArrayList<Customer> data;

    /**
     * Returns the parsed list itself, not a copy; it is null when the reply has no data key and
     * empty for an empty array.
     */
    public ArrayList<Customer> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }
}
