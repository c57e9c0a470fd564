/*
 * Gson model for one loan's instalment summary, whose "emidetails" array is read into a list of
 * EmiPayment, and EmiListResponse carries a list of these. Because ArrayList and EmiPayment are
 * Serializable too, writing one out with Java serialization carries its payment list with it.
 */
package app.emi;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class LoanEmiDetails implements Serializable {
    @SerializedName("norledor_name")
    private String norledor_name;

    @SerializedName("balance_amt")
    private String balance_amt;

    @SerializedName("product_price")
    private String product_price;

    @SerializedName("down_payment")
    private String down_payment;

    @SerializedName("interest_rate")
    private String interest_rate;

    /**
     * All amounts, the rate and the month count are strings, and nothing here derives one from
     * another.
     */
    @SerializedName("emi_amount")
    private String emi_amount;

    @SerializedName("total_emi_amt")
    private String total_emi_amt;

    @SerializedName("month")
    private String month;

    /**
     * The JSON key is "emidetails" while the field and getter use the name data, so the field can
     * be renamed but the annotation value must stay.
     */
    @SerializedName("emidetails")
    private ArrayList<EmiPayment> data;

    public String getBalanceAmt() {
        return balance_amt;
    }

    /**
     * Returns the stored list itself, not a copy, or null when "emidetails" was absent.
     */
    public ArrayList<EmiPayment> getData() {
        return data;
    }

    public String getDownPayment() {
        return down_payment;
    }

    public String getEmiAmount() {
        return emi_amount;
    }

    public String getNorledorName() {
        return norledor_name;
    }

    public String getInterestRate() {
        return interest_rate;
    }

    public String getMonth() {
        return month;
    }

    public String getProductPrice() {
        return product_price;
    }

    public String getTotalEmiAmt() {
        return total_emi_amt;
    }

}
