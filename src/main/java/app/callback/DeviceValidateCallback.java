/*
 * Handles a device validation reply on the login screen. The response and failure paths both start
 * by hiding the progress layout and showing the login button again. Only a successful reply whose
 * response field equals "success" (ignoring case) saves the account ID and auth token in
 * preferences and opens OtpSmsVerificationActivity. Every other case just shows a toast: the
 * server message, the HTTP message, a generic error string or the exception text.
 */
package app.callback;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.LoginActivity;
import com.quavovik.securekeygens.activity.OtpSmsVerificationActivity;
import com.quavovik.securekeygens.api.CommonPost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceValidateCallback implements Callback<CommonPost> {

    private final LoginActivity loginActivity;
    private final String accountId;
    /**
     * Kept unsaved until the server confirms success, so a rejected attempt leaves the stored
     * values as they were.
     */
    private final String authToken;

    public DeviceValidateCallback(LoginActivity loginActivity, String accountId, String authToken) {
        this.loginActivity = loginActivity;
        this.accountId = accountId;
        this.authToken = authToken;
    }

    @Override
    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
        try {
            // Done before any checks so the button comes back even if reading the body below
            // throws.
            loginActivity.progressLayout.setVisibility(View.GONE);
            loginActivity.loginButton.setVisibility(View.VISIBLE);

            if (response.isSuccessful()) {
                CommonPost commonPost = response.body();
                if (commonPost.getResponse() != null) {
                    if (commonPost.getResponse().equalsIgnoreCase("success")) {
                        Toast.makeText(loginActivity, commonPost.getMessage(), Toast.LENGTH_LONG).show();
                        PrefsHelper.putStringPref("AccountID", accountId, loginActivity.getApplicationContext());
                        // Both values are written with the application context, so the save does
                        // not depend on the login screen staying alive.
                        PrefsHelper.putStringPref("AuthToken", authToken, loginActivity.getApplicationContext());

                        Intent intent = new Intent(loginActivity, OtpSmsVerificationActivity.class);
                        loginActivity.startActivity(intent);
                        // Finishing removes the login screen, so Back from the OTP screen does not
                        // return to it.
                        loginActivity.finish();

                    } else {
                        Toast.makeText(loginActivity, commonPost.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(loginActivity, loginActivity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(loginActivity, response.message(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // Also covers a null body, which makes the response-field check above throw.
            Toast.makeText(loginActivity, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<CommonPost> call, Throwable t) {
        // Same reset as on a response, so a network failure also lets the user try again.
        loginActivity.progressLayout.setVisibility(View.GONE);
        loginActivity.loginButton.setVisibility(View.VISIBLE);

        Toast.makeText(loginActivity, loginActivity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
    }
}
