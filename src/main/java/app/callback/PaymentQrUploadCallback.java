/*
 * Handles the reply to a payment QR request sent from RetailerPaymentQrCodeActivity. On a
 * "success" reply it passes the same file to the activity's uploadQrCode and leaves the progress
 * layout showing. Every other outcome hides progress, shows the submit button again and toasts a
 * message, so the user can retry.
 */
package app.callback;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.RetailerPaymentQrCodeActivity;
import com.quavovik.securekeygens.api.CommonPost;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentQrUploadCallback implements Callback<CommonPost> {

    public final RetailerPaymentQrCodeActivity activity;
    /**
     * The image handed to uploadQrCode once the server answers with success.
     */
    public final File file;

    public PaymentQrUploadCallback(RetailerPaymentQrCodeActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onFailure(Call<CommonPost> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.submitButton.setVisibility(View.VISIBLE);
        // The throwable's message is logged here, but the user only sees the generic error string.
        Log.e("RESPONSE", "onFailure - " + t.getMessage());
        Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
        try {
            Log.e("RESPONSE", String.valueOf(response.isSuccessful()));
            Log.e("RESPONSE", response.raw().message());
            if (response.isSuccessful()) {
                CommonPost result = response.body();
                // A null body throws at this call, and the catch then restores the form.
                Log.e("RESPONSE", result.getResponse());
                Log.e("RESPONSE", String.valueOf(result.getMessage()));
                // Progress stays visible on success because uploadQrCode continues the flow with
                // the file.
                if (result.getResponse().equalsIgnoreCase("success")) {
                    activity.uploadQrCode(file);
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
            // Unlike the other branches, the catch shows the generic error string rather than the
            // exception text.
            activity.progressLayout.setVisibility(View.GONE);
            activity.submitButton.setVisibility(View.VISIBLE);
            Log.e("RESPONSE", "onResponse - " + e.getMessage());
            Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
