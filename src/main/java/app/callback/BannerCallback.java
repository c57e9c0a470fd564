/*
 * Handles the reply to a banner request for MainActivity. A successful reply passes only when its
 * response field equals "success" (ignoring case) and its data list is non-empty. It then shows an
 * AdDialog built from the first entry if that entry has a banner image, and hands the whole list
 * to loadBanners. Every other outcome ends in loadBanners(null): a failed HTTP status, a missing
 * response field, an empty list, a transport failure, or an exception while handling the reply.
 */
package app.callback;

import android.util.Log;

import app.banner.BannerResponse;
import app.ui.dialog.AdDialog;

import com.quavovik.securekeygens.activity.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerCallback implements Callback<BannerResponse> {

    /**
     * Activity whose dialog field is replaced and whose loadBanners method receives the result of
     * every request.
     */
    private final MainActivity activity;

    public BannerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BannerResponse> call, Response<BannerResponse> response) {
        try {
            Log.e("RESPONSE", String.valueOf(response.isSuccessful()));
            Log.e("RESPONSE", response.message());

            if (response.isSuccessful()) {
                BannerResponse bannerResponse = response.body();
                // A null body makes this line throw, and the catch below turns that into
                // loadBanners(null).
                if (bannerResponse.getResponse() != null) {

                    Log.e("RESPONSE", bannerResponse.getResponse());
                    Log.e("RESPONSE", String.valueOf(bannerResponse.getMessage()));

                    if (bannerResponse.getResponse().equalsIgnoreCase("success")) {

                        if (bannerResponse.getData() != null && bannerResponse.getData().size() > 0) {

                            // Only the first entry can produce a dialog; the rest reach the
                            // activity only through loadBanners.
                            if (bannerResponse.getData().get(0).getBannerImage() != null) {
                                // Overwrites any dialog the activity was already holding.
                                activity.dialog = new AdDialog(activity, bannerResponse.getData().get(0));
                                activity.dialog.setCancelable(true);
                                // Clears the window's default background so only the dialog's own
                                // content is drawn.
                                activity.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                activity.dialog.show();
                            }

                            // Runs whether or not a dialog was shown, so a first entry without an
                            // image still lets the list load.
                            activity.loadBanners(bannerResponse.getData());
                        } else {
                            activity.loadBanners(null);
                        }
                    } else {
                        activity.loadBanners(null);
                    }
                } else {
                    activity.loadBanners(null);
                }
            } else {
                activity.loadBanners(null);
            }
        } catch (Exception e) {
            Log.e("RESPONSE", "RESPONSE" + e.getMessage());
            activity.loadBanners(null);
        }
    }

    @Override
    public void onFailure(Call<BannerResponse> call, Throwable t) {
        Log.e("RESPONSE", "RESPONSE" + t.getMessage());
        activity.loadBanners(null);
    }
}
