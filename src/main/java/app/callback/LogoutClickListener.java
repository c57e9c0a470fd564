/*
 * Logs the user out when the dialog button it is attached to is clicked. It resets the stored
 * session, OTP, retailer and subscription preferences to empty strings or false, then opens
 * SplashActivity and finishes the MainActivity it was built with.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.Intent;

import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.activity.MainActivity;
import com.quavovik.securekeygens.activity.SplashActivity;

public class LogoutClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public LogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The which argument is ignored, so any button wired to this listener logs out.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The argument order differs between the two calls: putStringPref takes key, value,
        // context, while putBooleanPref takes context, key, value.
        PrefsHelper.putStringPref("Fullname", "", activity.getApplicationContext());
        PrefsHelper.putStringPref("AccountID", "", activity.getApplicationContext());
        PrefsHelper.putStringPref("MPIN", "", activity.getApplicationContext());
        PrefsHelper.putStringPref("AuthToken", "", activity.getApplicationContext());
        PrefsHelper.putBooleanPref(activity.getApplicationContext(), "OTP_VERIFY", false);
        PrefsHelper.putBooleanPref(activity.getApplicationContext(), "Refresh", false);

        PrefsHelper.putStringPref("RETAILER_QR_PIC", "", activity.getApplicationContext());
        PrefsHelper.putBooleanPref(activity.getApplicationContext(), "RETAILER_QR_UPDATE", false);
        PrefsHelper.putStringPref("RETAILER_SIGNATURE_PIC", "", activity.getApplicationContext());
        PrefsHelper.putBooleanPref(activity.getApplicationContext(), "RETAILER_SIGNATURE_UPDATE", false);

        PrefsHelper.putStringPref("RETAILER_NUMBER", "", activity.getApplicationContext());
        PrefsHelper.putBooleanPref(activity.getApplicationContext(), "SUBSCRIBED", false);

        // All the resets are issued before SplashActivity is started.
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
