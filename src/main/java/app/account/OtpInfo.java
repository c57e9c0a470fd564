/*
 * Gson model for one "data" element that carries a single "otp" string.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

public class OtpInfo {
    @SerializedName("otp")
    private String otp;

    public String getOtp() {
        return otp;
    }
}
