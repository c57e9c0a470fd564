package adapter;

import android.content.Intent;
import android.view.View;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.SignatureCustomerActivity;

public class SignatureClickListener implements View.OnClickListener {
    public final CustomerAdapter adapter;
    public final int position;

    public SignatureClickListener(CustomerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int signatureFlag = adapter.customers.get(position).getSignaturePic() == null || adapter.customers.get(position).getSignaturePic().equalsIgnoreCase("null") || adapter.customers.get(position).getSignaturePic().isEmpty() ? 1 : 2;
        int priceFlag = adapter.customers.get(position).getProductPrice() == null || adapter.customers.get(position).getProductPrice().equalsIgnoreCase("null") || adapter.customers.get(position).getProductPrice().isEmpty() ? 1 : 2;
        Intent intent = new Intent(adapter.activity, SignatureCustomerActivity.class);
        intent.putExtra("BeforeInactive", true);
        intent.putExtra("CustomerID", adapter.customers.get(position).getId());
        intent.putExtra("SignatureFlag", signatureFlag);
        intent.putExtra("SignaturePath", adapter.customers.get(position).getSignaturePic());
        intent.putExtra("IMEI", adapter.customers.get(position).getImeiSlot());
        intent.putExtra("product_price", priceFlag == 2 ? adapter.customers.get(position).getProductPrice() : "");
        adapter.activity.startActivityForResult(intent, 12);
        adapter.activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
    }
}
