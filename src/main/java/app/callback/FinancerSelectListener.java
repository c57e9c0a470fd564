/*
 * Stores the name of the financer picked in a spinner on the list screen by indexing the
 * activity's FinancersList with the selected position. The list's order must therefore match the
 * spinner's adapter.
 */
package app.callback;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavovik.securekeygens.activity.CustomerListActivity;

public class FinancerSelectListener implements AdapterView.OnItemSelectedListener {

    public final CustomerListActivity activity;

    public FinancerSelectListener(CustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        activity.selectedFinancer = activity.FinancersList.get(position).getNorledorName();

        // Turns the displayed item's text black; the check skips this when no child view exists.
        if (adapterView.getChildAt(0) != null)
            ((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
