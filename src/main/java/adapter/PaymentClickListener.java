package adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quavovik.securekeygens.R;

public class PaymentClickListener implements View.OnClickListener {
    public final EmiAdapter owner;
    public final EmiAdapter.EmiViewHolder holder;
    public final int position;

    public PaymentClickListener(EmiAdapter owner, EmiAdapter.EmiViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String statusText = holder.statusView.getText().toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setTitle(owner.activity.getString(R.string.ChoosePaymentMode));
        builder.setItems(owner.paymentModes, new PaymentModeListener(owner, statusText, position, holder.progressBar));
        builder.show();
    }
}
