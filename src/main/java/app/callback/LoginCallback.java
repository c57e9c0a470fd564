/*
 * Handles the login reply for the login screen. On a success status with at least one account
 * record, it shows the server message and saves the first record's phone under RETAILER_NUMBER. It
 * then passes that record's account id to LoginActivity.validateDevice and leaves the progress
 * overlay showing. Every other outcome hides the progress overlay, shows the login button again
 * and shows a toast. Those outcomes are a null status, no records, another status, an HTTP error,
 * an exception or a network failure.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.LoginActivity;

import app.account.AccountResponse;
import app.ui.dialog.PrefsHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<AccountResponse> {

    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {

        try {

            if (response.isSuccessful()) {

                AccountResponse accountResponse = response.body();

                if (accountResponse.getResponse() == null) {

                    activity.progressLayout.setVisibility(View.GONE);
                    activity.loginButton.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();

                } else if (accountResponse.getResponse().equalsIgnoreCase("success")) {

                    // Shown before the data check, so a success with no records shows this message
                    // twice: once here and once in the else branch.
                    Toast.makeText(activity, accountResponse.getMessage(), Toast.LENGTH_LONG).show();

                    if (accountResponse.getData() != null && accountResponse.getData().size() > 0) {

                        // Saved before validation starts, so the number stays stored whatever
                        // validateDevice then does.
                        PrefsHelper.putStringPref("RETAILER_NUMBER",
                                accountResponse.getData().get(0).getPhone(),
                                activity.getApplicationContext());

                        // This path does not hide the progress overlay or show the login button
                        // again.
                        LoginActivity.validateDevice(activity,
                                accountResponse.getData().get(0).getAccountId());

                    } else {

                        activity.progressLayout.setVisibility(View.GONE);
                        activity.loginButton.setVisibility(View.VISIBLE);
                        Toast.makeText(activity, accountResponse.getMessage(), Toast.LENGTH_LONG).show();

                    }
                } else {

                    activity.progressLayout.setVisibility(View.GONE);
                    activity.loginButton.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, accountResponse.getMessage(), Toast.LENGTH_LONG).show();

                }
            } else {

                activity.progressLayout.setVisibility(View.GONE);
                activity.loginButton.setVisibility(View.VISIBLE);
                Toast.makeText(activity, response.raw().message(), Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {

            // Also covers a null body, whose getResponse call throws, so the screen becomes usable
            // again.
            activity.progressLayout.setVisibility(View.GONE);
            activity.loginButton.setVisibility(View.VISIBLE);
            Toast.makeText(activity, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onFailure(Call<AccountResponse> call, Throwable t) {

        // Reached on network or conversion failure, when onResponse never runs, so the screen
        // state is restored here too.
        activity.progressLayout.setVisibility(View.GONE);
        activity.loginButton.setVisibility(View.VISIBLE);

        Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();

    }
}
