package adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.AddCustomerActivity;

public class AddCustomerClickListener implements View.OnClickListener {
    public final CustomerAdapter adapter;
    public final int position;

    public AddCustomerClickListener(CustomerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AddCustomerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CustomerDetails", adapter.customers.get(position));
        intent.putExtra("EDIT", true);
        intent.putExtras(bundle);
        adapter.activity.startActivityForResult(intent, 10);
        adapter.activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
    }
}
