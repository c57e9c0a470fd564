/*
 * Gson fills this envelope from a transaction-list reply: status, message and response strings
 * plus the data array of Transaction entries; missing keys leave fields null.
 */
package app.api.transactions;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransactionListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("response")
    private String response;
    @SerializedName("data")
    private ArrayList<Transaction> data;

    public ArrayList<Transaction> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }
}
