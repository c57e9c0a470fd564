/*
 * Gson model for one instalment record: id, payment mode, amount, due date, payment date and
 * status as strings. It is Serializable, so it can travel inside a serialized LoanEmiDetails list.
 */
package app.emi;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class EmiPayment implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("payment_mode")
    private String payment_mode;

    /**
     * Amount and dates stay unparsed strings in whatever format the server sends, so callers parse
     * them before doing arithmetic or comparing dates.
     */
    @SerializedName("emi_amount")
    private String emi_amount;

    @SerializedName("emi_date")
    private String emi_date;

    @SerializedName("payment_date")
    private String payment_date;

    @SerializedName("status")
    private String status;

    public String getEmiAmount() {
        return emi_amount;
    }

    public String getEmiDate() {
        return emi_date;
    }

    public String getId() {
        return id;
    }

    public String getPaymentDate() {
        return payment_date;
    }

    public String getPaymentMode() {
        return payment_mode;
    }

    public String getStatus() {
        return status;
    }

}
