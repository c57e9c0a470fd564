package com.quavovik.securekeygens.api;

import com.google.gson.annotations.SerializedName;

public class CommonPost {
    @SerializedName("message")
    private String message;

    @SerializedName("response")
    private String response;

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }
}
