package app.callback;

import android.view.View;
import android.widget.Toast;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.MultipleLockUnlockList;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchDateClickListener implements View.OnClickListener {
    public final MultipleLockUnlockList list;

    public SearchDateClickListener(MultipleLockUnlockList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if (list.startDateView.getText().toString().isEmpty()) {
            Toast.makeText(list, list.getString(R.string.PleaseSelectStartDate), Toast.LENGTH_LONG).show();
        } else if (list.endDateView.getText().toString().isEmpty()) {
            Toast.makeText(list, list.getString(R.string.PleaseSelectEndDate), Toast.LENGTH_LONG).show();
        } else {
            try {
                SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = formate.parse(list.startDateView.getText().toString());
                SimpleDateFormat formate2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date2 = formate2.parse(list.endDateView.getText().toString());
                if (date1.after(date2)) {
                    Toast.makeText(list, list.getString(R.string.StartDatemustbelessthanEndDate), Toast.LENGTH_LONG).show();
                    return;
                }
                list.nextPageToken = "1";
                list.currentToken = null;
                list.customers.clear();
                list.filterSheet.cancel();
                list.startDate = list.startDateView.getText().toString();
                list.endDate = list.endDateView.getText().toString();
                list.loadCustomers(list.nextPageToken, list.filterType, list.startDate, list.endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
