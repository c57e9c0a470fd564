package app.api.users;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson fills this envelope from a user-list reply: status, message and response strings plus a
 * data array of UserInfo entries; missing keys stay null.
 */
public class UserListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("response")
    private String response;
    @SerializedName("data")
    private ArrayList<UserInfo> data;

    public ArrayList<UserInfo> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }
}
