package adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.CustomerDetailsActivity;

public class CustomerDetailsClickListener implements View.OnClickListener {
    public final CustomerAdapter adapter;
    public final int position;

    public CustomerDetailsClickListener(CustomerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.customers.get(position).getStatus().equalsIgnoreCase("0") || adapter.customers.get(position).getData().size() <= 0) {
            CustomerAdapter.showEnrollDialog(adapter);
        } else {
            Intent intent = new Intent(adapter.activity, CustomerDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("CustomerDetails", adapter.customers.get(position));
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
        }
    }
}
