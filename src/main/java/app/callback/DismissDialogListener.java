package app.callback;

import android.content.DialogInterface;

import com.quavovik.securekeygens.activity.CustomerDetailsActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(android.app.Activity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
