package app.callback;

import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;

import com.quavovik.securekeygens.activity.MainActivity;

public final class MainClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = activity;
        AppUpdateManager appUpdateManager = mainActivity.appUpdateManager;
        if (appUpdateManager != null)
            appUpdateManager.completeUpdate();
    }
}
