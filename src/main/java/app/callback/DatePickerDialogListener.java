/*
 * Opens the date picker dialog given to the constructor on each click, reusing that one dialog
 * instance.
 */
package app.callback;

import android.app.DatePickerDialog;
import android.view.View;

import com.quavovik.securekeygens.activity.MultipleLockUnlockList;

public class DatePickerDialogListener implements View.OnClickListener {
    public final DatePickerDialog dialog;

    public DatePickerDialogListener(MultipleLockUnlockList list, DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.show();
    }
}
