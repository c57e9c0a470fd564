package app.callback;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.SignatureCustomerActivity;
import com.quavovik.securekeygens.api.CommonPost;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignatureUploadCallback implements Callback<CommonPost> {

    public final SignatureCustomerActivity activity;
    public final File file;

    public SignatureUploadCallback(SignatureCustomerActivity activity, File file) {
        this.activity = activity;
        this.file = file;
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
                    activity.uploadSignature(file);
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
