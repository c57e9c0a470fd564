package app.callback;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.AdvertisementActivity;
import com.quavovik.securekeygens.api.CommonPost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvertisementSuccessCallback implements Callback<CommonPost> {

    public final AdvertisementActivity activity;

    public AdvertisementSuccessCallback(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<CommonPost> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.submitButton.setVisibility(View.VISIBLE);
        Log.e("RESPONSE", "onFailure - " + t.getMessage());
        Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
        try {
            Log.e("RESPONSE", String.valueOf(response.isSuccessful()));
            if (response.isSuccessful()) {
                CommonPost result = response.body();
                Log.e("RESPONSE", result.getResponse());
                if (result.getResponse().equalsIgnoreCase("success")) {
                    AdvertisementActivity.sendAdvertisement(activity);
                } else {
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.submitButton.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                activity.progressLayout.setVisibility(View.GONE);
                activity.submitButton.setVisibility(View.VISIBLE);
                Toast.makeText(activity, response.raw().message(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            activity.progressLayout.setVisibility(View.GONE);
            activity.submitButton.setVisibility(View.VISIBLE);
            Log.e("RESPONSE", "onResponse - " + e.getMessage());
            Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
