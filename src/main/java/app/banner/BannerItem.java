/*
 * Gson model for one banner entry: a banner image, a title and four card images, each kept as the
 * raw string from the JSON.
 */
package app.banner;

import com.google.gson.annotations.SerializedName;

public class BannerItem {
    @SerializedName("banner_image")
    private String banner_image;

    @SerializedName("advertise_title")
    private String advertise_title;

    /**
     * The card images come as four separately numbered keys rather than an array, so each has its
     * own field and getter, and a key the JSON lacks leaves its getter returning null.
     */
    @SerializedName("card_image_0")
    private String card_image_0;

    @SerializedName("card_image_1")
    private String card_image_1;

    @SerializedName("card_image_2")
    private String card_image_2;

    @SerializedName("card_image_3")
    private String card_image_3;

    public String getBannerImage() {
        return banner_image;
    }

    public String getCardImage0() {
        return card_image_0;
    }

    public String getCardImage1() {
        return card_image_1;
    }

    public String getCardImage2() {
        return card_image_2;
    }

    public String getCardImage3() {
        return card_image_3;
    }
}
