package adapter;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.EmiDetailsActivity;
import com.quavovik.securekeygens.api.CommonPost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateEmiCallback implements Callback<CommonPost> {
    public final EmiAdapter owner;
    public final ProgressBar progressBar;

    @Override
    public void onFailure(Call<CommonPost> call, Throwable t) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(owner.activity, owner.activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
        try {
            progressBar.setVisibility(View.GONE);
            Log.e("RESPONSE", String.valueOf(response.isSuccessful()));
            Log.e("RESPONSE", response.raw().message());
            if (response.isSuccessful()) {
                CommonPost commonPost = response.body();
                if (commonPost.getResponse() != null) {
                    Log.e("RESPONSE", commonPost.getResponse());
                    Log.e("RESPONSE", String.valueOf(commonPost.getMessage()));
                    if (commonPost.getResponse().equalsIgnoreCase("success")) {
                        Toast.makeText(owner.activity, commonPost.getMessage(), Toast.LENGTH_SHORT).show();
                        ((EmiDetailsActivity) owner.activity).loadEmiDetails();
                    } else {
                        Toast.makeText(owner.activity, commonPost.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception ignored) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(owner.activity, owner.activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
        }
    }

    public UpdateEmiCallback(EmiAdapter owner, ProgressBar progressBar) {
        this.owner = owner;
        this.progressBar = progressBar;
    }
}
