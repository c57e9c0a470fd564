package app.api.users;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills this record with a user's fullname, its only mapped field.
 */
public class UserInfo {
    @SerializedName("fullname")
    private String fullname;
    public String getFullname() { return fullname; }
}
