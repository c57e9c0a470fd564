/*
 * Handles a tap in the photo-options dialog. It saves the dialog and the tapped index on the
 * activity, then collects the camera permissions not yet granted. If none are missing it proceeds
 * straight to handlePhotoChoice.
 */
package app.callback;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.quavovik.securekeygens.activity.CustomerDetailsActivity;

import java.util.ArrayList;

public class PhotoOptionClickListener implements DialogInterface.OnClickListener {

    public final CustomerDetailsActivity activity;

    public PhotoOptionClickListener(CustomerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int pos) {
        activity.photoDialog = dialogInterface;

        activity.photoChoiceIndex = pos;

        ArrayList<String> requiredPermissions = new ArrayList<String>();

        for (String p : activity.cameraPermissions)
            if (!activity.hasPermission(p, activity))
                requiredPermissions.add(p);

        // Only the missing permissions are requested, under request code 4, so handlePhotoChoice
        // is called here only when all are already granted.
        if (requiredPermissions.size() > 0)
            ActivityCompat.requestPermissions(activity, requiredPermissions.toArray(new String[0]), 4);
        else
            activity.handlePhotoChoice();
    }
}
