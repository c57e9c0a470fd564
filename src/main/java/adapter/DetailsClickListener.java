/*
 * Opens the customer details screen for a loan row, or shows the adapter's enroll alert when the
 * row is not ready.
 */
package adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.CustomerDetailsActivity;

import app.loan.LoanDetails;

public class DetailsClickListener implements View.OnClickListener {
    public final EmiDueAdapter adapter;
    public final int position;

    public DetailsClickListener(EmiDueAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Status "0", a null data list or an empty one all count as not enrolled. The null check
        // comes before size(), so size() is never called on a null list.
        if (adapter.customers.get(position).getStatus().equalsIgnoreCase("0") ||
                adapter.customers.get(position).getData() == null ||
                adapter.customers.get(position).getData().size() <= 0) {
            EmiDueAdapter.showEnrollAlert(adapter);
        } else {
            Intent intent = new Intent(adapter.activity, CustomerDetailsActivity.class);
            Bundle bundle = new Bundle();
            LoanDetails customer = adapter.customers.get(position);
            // The whole LoanDetails object travels as a Serializable extra under the key
            // "CustomerDetails", so the details screen must read it back by that key.
            bundle.putSerializable("CustomerDetails", customer);
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
            // Custom slide animations replace the default transition into the new activity.
            adapter.activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
        }
    }
}
