/*
 * Gson envelope for a banner reply, whose "data" array becomes a list of BannerItem with status
 * text alongside.
 */
package app.banner;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class BannerResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("response")
    private String response;

    @SerializedName("data")
    private ArrayList<BannerItem> data;

    /**
     * Returns the stored list itself, or null when "data" is absent.
     */
    public ArrayList<BannerItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }
}
