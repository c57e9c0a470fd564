/*
 * Opens a zoom dialog for one image path when it is tapped, and keeps the dialog on the
 * ImageAdapter's zoomDialog field.
 */
package adapter;

import android.view.View;

import app.ui.dialog.ImageZoomDialog;

public class ShowDialogClickListener implements View.OnClickListener {
    public final String imagePath;
    public final ImageAdapter host;

    public ShowDialogClickListener(ImageAdapter host,
                                   String imagePath) {
        this.host = host;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View view) {
        // Each tap builds a new dialog and replaces the host's previous reference.
        host.zoomDialog = new ImageZoomDialog(host.activity, imagePath);
        host.zoomDialog.setCancelable(true);
        // A transparent window background leaves only the dialog's own layout visible.
        host.zoomDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        host.zoomDialog.show();
    }
}
