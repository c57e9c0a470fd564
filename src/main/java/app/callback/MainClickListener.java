package app.callback;

import android.view.View;

import c.f.a.d.a.a.b_2;

import com.quavovik.securekeygens.activity.MainActivity;

public final class MainClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = activity;
        b_2 appUpdateManager = mainActivity.appUpdateManager;
        if (appUpdateManager != null)
            appUpdateManager.e();
    }
}
