package app.callback;

import android.view.View;
import android.widget.Toast;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.CustomerDetailsActivity;
import com.quavovik.securekeygens.api.CommonPost;
import com.quavovik.securekeygens.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoveWallpaperCallback implements Callback<CommonPost> {

    public final CustomerDetailsActivity activity;
    public final String deviceId;

    public RemoveWallpaperCallback(CustomerDetailsActivity activity, String deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
        try {
            if (response.isSuccessful()) {
                CommonPost commonPost = response.body();
                if (commonPost.getResponse() == null) {
                    activity.progressLayout.setVisibility(View.GONE);
                    Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                } else if (commonPost.getResponse().equalsIgnoreCase("success")) {
                    RetrofitClient.getPostService().remove_Wallpaper_alert("", activity.accountId, activity.mpin, deviceId, "YOUR_APP_KEY")
                            .enqueue(new CustomerDetailsToastCallback(activity));
                } else {
                    activity.progressLayout.setVisibility(View.GONE);
                    Toast.makeText(activity, commonPost.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                activity.progressLayout.setVisibility(View.GONE);
                Toast.makeText(activity, response.message(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            activity.progressLayout.setVisibility(View.GONE);
            Toast.makeText(activity, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<CommonPost> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
    }
}
