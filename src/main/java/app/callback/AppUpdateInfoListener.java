package app.callback;

import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

import com.quavovik.securekeygens.activity.MainActivity;

public final class AppUpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {

    public final MainActivity activity;

    public AppUpdateInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo result) {
        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)) || result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                activity.appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.FLEXIBLE, activity, 100);
            } catch (Exception e) {
                Log.e("Exception 1 : ", e.getMessage());
            }
        }
    }
}
