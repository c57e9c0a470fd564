/*
 * Dialog choice handler that stores the picked image-source index on the activity. It then either
 * opens that source at once or first requests whichever of the activity's listed permissions are
 * still ungranted.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quavovik.securekeygens.activity.AdvertisementActivity;

import java.util.ArrayList;

public class ImageSourceClickListener implements DialogInterface.OnClickListener {

    public final AdvertisementActivity activity;

    public ImageSourceClickListener(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and index are kept on the activity so they outlive this call, which may end
        // in an asynchronous permission request.
        activity.imageSourceDialog = dialog;
        activity.imageSourceOption = which;
        // collect the permissions that are not granted yet
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : activity.permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permission list, or one that is fully granted, skips the request and opens the
        // source directly.
        if (missing.size() > 0) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), 10);
        } else {
            activity.openImageSource();
        }
    }
}
