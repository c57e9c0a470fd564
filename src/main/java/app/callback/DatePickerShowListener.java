/*
 * Shows the date picker dialog handed to its constructor each time the attached view is tapped.
 */
package app.callback;

import android.app.DatePickerDialog;
import android.view.View;

import com.quavovik.securekeygens.activity.MultipleLockUnlockList;

public class DatePickerShowListener implements View.OnClickListener {
    public final DatePickerDialog dialog;

    public DatePickerShowListener(MultipleLockUnlockList list, DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.show();
    }
}
