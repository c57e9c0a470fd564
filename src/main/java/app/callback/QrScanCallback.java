package app.callback;

import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.tasks.OnSuccessListener;

import com.quavovik.securekeygens.activity.MainActivity;

public final class QrScanCallback implements OnSuccessListener<AppUpdateInfo> {

    public final MainActivity activity;

    public QrScanCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo obj) {
        MainActivity mainActivity = activity;
        AppUpdateInfo result = obj;
        if (result.updateAvailability() == 2 && result.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0)) || result.updateAvailability() == 3) {
            try {
                mainActivity.appUpdateManager.startUpdateFlowForResult(result, 0, mainActivity, 100);
            } catch (Exception e) {
                Log.e("Exception 1 : ", e.getMessage());
            }
        }
    }
}
