/*
 * Gson fills this Serializable record from one transaction entry in a JSON reply. The date,
 * number, both transfer parties and both point amounts are all stored as Strings, exactly as
 * received. Callers must parse the point and date values themselves before comparing or adding
 * them.
 */
package app.api.transactions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Transaction implements Serializable {
    @SerializedName("transaction_date")
    private String transaction_date;
    @SerializedName("transaction_number")
    private String transaction_number;
    @SerializedName("transfer_from")
    private String transfer_from;
    @SerializedName("transfer_to")
    private String transfer_to;
    /**
     * Point amounts are strings, so "10" and "9" sort as text unless parsed first.
     */
    @SerializedName("transfer_pointsDr")
    private String transfer_pointsDr;
    @SerializedName("transfer_pointsCr")
    private String transfer_pointsCr;

    public String getTransactionDate() { return transaction_date; }
    public String getTransactionNumber() { return transaction_number; }
    public String getTransferFrom() { return transfer_from; }
    public String getTransferTo() { return transfer_to; }
    public String getTransferPointsDr() { return transfer_pointsDr; }
    public String getTransferPointsCr() { return transfer_pointsCr; }
}
