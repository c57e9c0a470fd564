/*
 * Gson model for one account list entry, exposing the "account_id" and "phone" JSON values as
 * read-only strings.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {
    @SerializedName("account_id")
    private String account_id;

    @SerializedName("phone")
    private String phone;

    public String getAccountId() {
        return account_id;
    }

    public String getPhone() {
        return phone;
    }
}
