/*
 * Handles a pick from the Online/Offline list for setting or removing the wallpaper on
 * CustomerDetailsActivity. setWallpaper chooses between the two actions, and the picked label is
 * read from activity.typeChoices at the clicked index. For removal, Online opens a Yes/No alert
 * whose Yes runs RemoveWallpaperConfirmListener. Any label other than Online or Offline does
 * nothing.
 */
package app.callback;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.CustomerDetailsActivity;

public class WallpaperOptionListener implements DialogInterface.OnClickListener {

    public final CustomerDetailsActivity activity;
    /**
     * true means set, false means remove; it picks the alert text, the Yes listener and the
     * offline key.
     */
    public final boolean setWallpaper;

    public WallpaperOptionListener(CustomerDetailsActivity activity, boolean setWallpaper) {
        this.activity = activity;
        this.setWallpaper = setWallpaper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The choice list is closed before any follow-up dialog opens.
        dialog.dismiss();
        // "Online" asks for confirmation first, "Offline" is handed straight to the activity
        if (setWallpaper) {
            // which is the index of the clicked item, so typeChoices must be in the same order as
            // the list shown; the label comparison ignores case.
            if (activity.typeChoices[which].toString().equalsIgnoreCase("Online")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setIcon(R.drawable.ic_wallpaper);
                builder.setTitle(activity.getString(R.string.Alert));
                builder.setMessage(activity.getString(R.string.SetWallpaperAlertTitle));
                // Not cancelable, so the user must tap Yes or No; No only dismisses the alert.
                builder.setCancelable(false);
                builder.setNegativeButton(activity.getString(R.string.No), new DismissDialogListener(activity));
                builder.setPositiveButton(activity.getString(R.string.Yes), new SetWallpaperConfirmListener(activity));
                builder.show();
            } else if (activity.typeChoices[which].toString().equalsIgnoreCase("Offline")) {
                // The string key tells the activity which offline action to offer.
                CustomerDetailsActivity.showOfflineOptions(activity, "SETWALLPAPER");
            }
        } else {
            // Removal uses the same flow as setting, with a different alert message, Yes listener
            // and offline key.
            if (activity.typeChoices[which].toString().equalsIgnoreCase("Online")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setIcon(R.drawable.ic_wallpaper);
                builder.setTitle(activity.getString(R.string.Alert));
                builder.setMessage(activity.getString(R.string.RemoveWallpaperAlertTitle));
                builder.setCancelable(false);
                builder.setNegativeButton(activity.getString(R.string.No), new DismissDialogListener(activity));
                builder.setPositiveButton(activity.getString(R.string.Yes), new RemoveWallpaperConfirmListener(activity));
                builder.show();
            } else if (activity.typeChoices[which].toString().equalsIgnoreCase("Offline")) {
                CustomerDetailsActivity.showOfflineOptions(activity, "REMOVEWALLPAPER");
            }
        }
    }
}
