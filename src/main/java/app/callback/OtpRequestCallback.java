/*
 * Retrofit callback for an OTP request made by OtpSmsVerificationActivity. It hides the progress
 * overlay and, when the response field equals "success" (case ignored), stores the OTP from the
 * first data entry in expectedOtp. Every other outcome leaves expectedOtp unchanged and shows a
 * toast. All toasts use the application context rather than the activity.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import app.account.OtpResponse;
import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.OtpSmsVerificationActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpRequestCallback implements Callback<OtpResponse> {
    public final OtpSmsVerificationActivity activity;

    @Override
    public void onFailure(Call<OtpResponse> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
        try {
            activity.progressLayout.setVisibility(View.GONE);
            if (response.isSuccessful()) {
                OtpResponse resp = response.body();
                // The response field is not null-checked here, so a null value throws and is
                // reported by the catch block.
                if (resp.getResponse().equalsIgnoreCase("success")) {
                    Toast.makeText(activity.getApplicationContext(), resp.getMessage(), Toast.LENGTH_LONG).show();
                    // If the data list is empty, get(0) throws after the success toast has been
                    // shown, and expectedOtp keeps its old value.
                    activity.expectedOtp = resp.getData().get(0).getOtp();
                    // The return skips the toast below, so a success shows only one message.
                    return;
                }
                Toast.makeText(activity.getApplicationContext(), resp.getMessage(), Toast.LENGTH_LONG).show();

            } else {
                Toast.makeText(activity.getApplicationContext(), response.raw().message(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(),
                    "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    public OtpRequestCallback(OtpSmsVerificationActivity activity) {
        this.activity = activity;
    }
}
