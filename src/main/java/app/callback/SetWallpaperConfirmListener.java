package app.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.ui.dialog.NotificationHelper;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.CustomerDetailsActivity;
import com.quavovik.securekeygens.api.RetrofitClient;

public class SetWallpaperConfirmListener implements DialogInterface.OnClickListener {

    public final CustomerDetailsActivity activity;

    public SetWallpaperConfirmListener(CustomerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NotificationHelper.isNetworkAvailable(activity)) {
            String deviceId = activity.customerRecord.getData().get(0).getId();
            try {
                activity.progressText.setText(activity.getString(R.string.PleaseWaitSetWallpaper));
                activity.progressLayout.setVisibility(View.VISIBLE);
                RetrofitClient.getPostService().set_Wallpaper_alert("", activity.accountId, activity.mpin, deviceId, "YOUR_APP_KEY")
                        .enqueue(new CustomerResponseCallback(activity));
            } catch (Exception e) {
                activity.progressLayout.setVisibility(View.GONE);
                Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.NoInternet), Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
