/*
 * Resets the customer list's paging, status and lock filters, search text and loaded rows, then
 * closes the filter sheet and reloads the list for the selected financer.
 */
package app.callback;

import android.view.View;

import com.quavovik.securekeygens.activity.CustomerListActivity;

public class ClearFiltersClickListener implements View.OnClickListener {

    public final CustomerListActivity activity;

    public ClearFiltersClickListener(CustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.nextPage = "1";
        activity.lastRequestedPage = null;
        activity.statusIndex = -1;
        activity.lockIndex = -1;
        activity.customers.clear();
        activity.searchText.setText("");
        activity.filterSheet.cancel();

        // nextPage was just set to "1", so the reload starts from the first page.
        activity.loadCustomers(null, activity.nextPage, activity.selectedFinancer);

    }
}
