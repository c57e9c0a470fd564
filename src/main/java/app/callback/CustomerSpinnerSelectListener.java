package app.callback;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavovik.securekeygens.activity.CustomerListActivity;

public class CustomerSpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    public final CustomerListActivity activity;

    public CustomerSpinnerSelectListener(CustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        activity.selectedCode = activity.FinancersList.get(i).getNorledorName();

        if (adapterView.getChildAt(0) != null)
            ((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
