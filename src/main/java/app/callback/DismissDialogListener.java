/*
 * Closes the dialog whose button was clicked; the activity argument is accepted but not stored.
 */
package app.callback;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(android.app.Activity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
