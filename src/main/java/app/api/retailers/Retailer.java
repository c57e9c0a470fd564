/*
 * Gson fills this record from one retailer object in a JSON reply, binding each snake_case key to
 * the field of the same name. Every value, including id, is kept as a String, with no parsing or
 * checks. Callers read it through getters that return the stored strings unchanged.
 */
package app.api.retailers;

import com.google.gson.annotations.SerializedName;

public class Retailer {
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("address")
    private String address;
    @SerializedName("parent_name")
    private String parent_name;
    @SerializedName("retailer_qr")
    private String retailer_qr;
    @SerializedName("country_name")
    private String country_name;
    @SerializedName("city_name")
    private String city_name;
    @SerializedName("state_name")
    private String state_name;
    @SerializedName("signature_pic")
    private String signature_pic;
    @SerializedName("company_name")
    private String company_name;
    /**
     * The identifier stays a String, so a numeric id in the JSON reaches Java as its text form.
     */
    @SerializedName("id")
    private String id;

    /**
     * Each getter returns the field exactly as Gson set it, so it is null whenever the key was
     * missing or held JSON null.
     */
    public String getFullname() {
        return fullname;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getParentName() {
        return parent_name;
    }

    public String getRetailerQr() {
        return retailer_qr;
    }

    public String getCityName() {
        return city_name;
    }

    public String getStateName() {
        return state_name;
    }

    public String getSignaturePic() {
        return signature_pic;
    }

    public String getCompanyName() {
        return company_name;
    }
}
