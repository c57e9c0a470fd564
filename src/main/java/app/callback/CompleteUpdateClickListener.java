/*
 * Click handler that finishes an in-app update by asking the activity's Play Core update manager
 * to complete an already downloaded update.
 */
package app.callback;

import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;

import com.quavovik.securekeygens.activity.MainActivity;

public final class CompleteUpdateClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public CompleteUpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppUpdateManager appUpdateManager = activity.appUpdateManager;
        // If the activity has not set its manager yet, the click does nothing.
        if (appUpdateManager != null)
            appUpdateManager.completeUpdate();
    }
}
