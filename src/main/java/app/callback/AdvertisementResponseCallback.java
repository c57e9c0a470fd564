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

public class AdvertisementResponseCallback implements Callback<CommonPost> {

    public final AdvertisementActivity activity;

    public AdvertisementResponseCallback(AdvertisementActivity activity) {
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
            activity.progressLayout.setVisibility(View.GONE);
            activity.submitButton.setVisibility(View.VISIBLE);
            if (response.isSuccessful()) {
                CommonPost result = response.body();
                Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                if (result.getResponse().equalsIgnoreCase("success")) {
                    activity.finish();
                }
            } else {
                Toast.makeText(activity, response.raw().message(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("RESPONSE", "onResponse - " + e.getMessage());
            Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
