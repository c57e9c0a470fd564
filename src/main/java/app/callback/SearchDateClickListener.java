/*
 * Checks the start and end date fields on the list screen's filter sheet. When both are set and in
 * order, it restarts the customer list from its first page for that range. An empty field or a
 * start later than the end stops with a toast and changes nothing.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.MultipleLockUnlockList;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchDateClickListener implements View.OnClickListener {
    public final MultipleLockUnlockList activity;

    public SearchDateClickListener(MultipleLockUnlockList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.startDateView.getText().toString().isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.PleaseSelectStartDate), Toast.LENGTH_LONG).show();
        } else if (activity.endDateView.getText().toString().isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.PleaseSelectEndDate), Toast.LENGTH_LONG).show();
        } else {
            try {
                // Both fields are read as yyyy-MM-dd. Text that fails to parse throws, and the
                // catch below only logs it, so no search starts. A start equal to the end passes,
                // because after() is false for equal dates.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date startDate = dateFormat.parse(activity.startDateView.getText().toString());
                Date endDate = dateFormat.parse(activity.endDateView.getText().toString());
                if (startDate.after(endDate)) {
                    Toast.makeText(activity, activity.getString(R.string.StartDatemustbelessthanEndDate), Toast.LENGTH_LONG).show();
                    return;
                }
                // Paging resets to page "1" and the loaded customers are dropped, so the new range
                // replaces the old results instead of adding to them. The sheet is closed before
                // the load begins.
                activity.nextPageToken = "1";
                activity.currentToken = null;
                activity.customers.clear();
                activity.filterSheet.cancel();
                activity.startDate = activity.startDateView.getText().toString();
                activity.endDate = activity.endDateView.getText().toString();
                activity.loadCustomers(activity.nextPageToken, activity.filterType, activity.startDate, activity.endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
