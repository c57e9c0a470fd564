/*
 * Gson model for one loan record: customer contact data, profile and signature images,
 * norledor_name, price, down payment, interest, instalment figures, status and IMEI values, plus a
 * "device" array read into DeviceDetails. DeviceListResponse carries a page of these. It is
 * Serializable along with its nested list, so the whole record, devices included, can be written
 * out with Java serialization.
 */
package app.loan;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class LoanDetails implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("fullname")
    private String fullname;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("email")
    private String email;

    @SerializedName("city")
    private String city;

    /**
     * Profile and signature images are held as the strings the server sends, and nothing here
     * loads or checks them.
     */
    @SerializedName("customer_profile")
    private String customer_profile;

    @SerializedName("signature_pic")
    private String signature_pic;

    @SerializedName("norledor_name")
    private String norledor_name;

    /**
     * Money, rate and month fields are strings as sent, and no arithmetic links them, so the
     * balance is never recomputed from price, down payment or instalments here.
     */
    @SerializedName("balance_amt")
    private String balance_amt;

    @SerializedName("registration_no")
    private String registration_no;

    @SerializedName("product_price")
    private String product_price;

    @SerializedName("down_payment")
    private String down_payment;

    @SerializedName("interest_rate")
    private String interest_rate;

    @SerializedName("emi_amount")
    private String emi_amount;

    /**
     * Dates stay in the server's text format with no parsing.
     */
    @SerializedName("emi_date")
    private String emi_date;

    @SerializedName("total_emi_amt")
    private String total_emi_amt;

    @SerializedName("month")
    private String month;

    @SerializedName("created_date")
    private String created_date;

    @SerializedName("status")
    private String status;

    /**
     * The first slot's key has no number while the second is "imei_slot2", and the getters follow
     * suit as getImeiSlot and getImeiSlot2.
     */
    @SerializedName("imei_slot")
    private String imei_slot;

    @SerializedName("imei_slot2")
    private String imei_slot2;

    /**
     * The JSON key "device" maps to the field named data, so the annotation value, not the field
     * name, must match the server.
     */
    @SerializedName("device")
    private ArrayList<DeviceDetails> data;

    public String getBalanceAmt() {
        return balance_amt;
    }

    public String getCity() {
        return city;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public String getCustomerProfile() {
        return customer_profile;
    }

    /**
     * Returns the stored list itself, not a copy, or null when "device" was absent.
     */
    public ArrayList<DeviceDetails> getData() {
        return data;
    }

    public String getDownPayment() {
        return down_payment;
    }

    public String getEmail() {
        return email;
    }

    public String getEmiAmount() {
        return emi_amount;
    }

    public String getEmiDate() {
        return emi_date;
    }

    public String getNorledorName() {
        return norledor_name;
    }

    public String getFullname() {
        return fullname;
    }

    public String getId() {
        return id;
    }

    public String getImeiSlot2() {
        return imei_slot2;
    }

    public String getImeiSlot() {
        return imei_slot;
    }

    public String getInterestRate() {
        return interest_rate;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMonth() {
        return month;
    }

    public String getProductPrice() {
        return product_price;
    }

    public String getRegistrationNo() {
        return registration_no;
    }

    public String getSignaturePic() {
        return signature_pic;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalEmiAmt() {
        return total_emi_amt;
    }

}
