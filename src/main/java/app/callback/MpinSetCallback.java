/*
 * Handles the reply to an MPIN request from MpinSetActivity and holds the MPIN the user entered so
 * it can be stored once the server accepts it. A case-insensitive "success" reply with at least
 * one data entry stores the MPIN, sets OTP_VERIFY to true and moves on. When activity.changeMpin
 * is set, it goes to SplashActivity with the task cleared; otherwise it saves the first entry's
 * full name and goes to MainActivity. Every other outcome hides progress and shows a toast.
 */
package app.callback;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.api.users.UserListResponse;
import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.MainActivity;
import com.quavovik.securekeygens.activity.MpinSetActivity;
import com.quavovik.securekeygens.activity.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MpinSetCallback implements Callback<UserListResponse> {

    private final MpinSetActivity activity;
    /**
     * Used only to be written to the "MPIN" preference on success.
     */
    private final String mpin;

    public MpinSetCallback(MpinSetActivity activity, String mpin) {
        this.activity = activity;
        this.mpin = mpin;
    }

    @Override
    public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {
        try {
            activity.progressLayout.setVisibility(View.GONE);

            if (response.isSuccessful()) {
                UserListResponse userListResponse = response.body();
                if (userListResponse.getResponse() != null) {
                    if (userListResponse.getResponse().equalsIgnoreCase("success")) {
                        // A success reply with a null or empty data list stores nothing and only
                        // shows the message.
                        if (userListResponse.getData() != null && userListResponse.getData().size() > 0) {

                            PrefsHelper.putStringPref("MPIN", mpin, activity.getApplicationContext());
                            PrefsHelper.putBooleanPref(activity.getApplicationContext(), "OTP_VERIFY", true);

                            Toast.makeText(activity, userListResponse.getMessage(), Toast.LENGTH_LONG).show();

                            // The changeMpin field is read from the activity when the reply
                            // arrives, not when the callback was built.
                            if (activity.changeMpin) {
                                Intent intent = new Intent(activity, SplashActivity.class);
                                // finishAffinity closes this activity and the ones below it in the
                                // task with the same affinity, so SplashActivity starts without
                                // the old screens behind it.
                                activity.finishAffinity();
                                activity.startActivity(intent);

                            } else {
                                // Only the first entry of data is used; any later entries are
                                // ignored.
                                PrefsHelper.putStringPref("Fullname", userListResponse.getData().get(0).getFullname(), activity.getApplicationContext());
                                Intent intent = new Intent(activity, MainActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }

                        } else {
                            Toast.makeText(activity, userListResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity, userListResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, response.message(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<UserListResponse> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);

        Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
    }
}
