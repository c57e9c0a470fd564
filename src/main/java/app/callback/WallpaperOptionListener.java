package app.callback;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.CustomerDetailsActivity;

public class WallpaperOptionListener implements DialogInterface.OnClickListener {

    public final CustomerDetailsActivity activity;
    public final boolean setWallpaper;

    public WallpaperOptionListener(CustomerDetailsActivity activity, boolean setWallpaper) {
        this.activity = activity;
        this.setWallpaper = setWallpaper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // "Online" asks for confirmation first, "Offline" is handed straight to the activity
        if (setWallpaper) {
            if (activity.typeChoices[which].toString().equalsIgnoreCase("Online")) {
                b.b.c.e_2.a_2 builder = new b.b.c.e_2.a_2(activity);
                builder.a.c = R.drawable.ic_wallpaper;
                builder.a.e = activity.getString(R.string.Alert);
                AlertController.b_2 params = builder.a;
                params.g = activity.getString(R.string.SetWallpaperAlertTitle);
                params.l = false;
                builder.d(activity.getString(R.string.No), new SetWallpaperDismissListener(activity));
                builder.c(activity.getString(R.string.Yes), new SetWallpaperConfirmListener(activity));
                builder.e();
            } else if (activity.typeChoices[which].toString().equalsIgnoreCase("Offline")) {
                CustomerDetailsActivity.showOfflineOptions(activity, "SETWALLPAPER");
            }
        } else {
            if (activity.typeChoices[which].toString().equalsIgnoreCase("Online")) {
                b.b.c.e_2.a_2 builder = new b.b.c.e_2.a_2(activity);
                builder.a.c = R.drawable.ic_wallpaper;
                builder.a.e = activity.getString(R.string.Alert);
                AlertController.b_2 params = builder.a;
                params.g = activity.getString(R.string.RemoveWallpaperAlertTitle);
                params.l = false;
                builder.d(activity.getString(R.string.No), new DismissDialogListener(activity));
                builder.c(activity.getString(R.string.Yes), new RemoveWallpaperConfirmListener(activity));
                builder.e();
            } else if (activity.typeChoices[which].toString().equalsIgnoreCase("Offline")) {
                CustomerDetailsActivity.showOfflineOptions(activity, "REMOVEWALLPAPER");
            }
        }
    }
}
