package adapter;

import android.view.View;
import android.widget.ProgressBar;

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
        String amount = holder.statusView.getText().toString();
        int position = this.position;
        ProgressBar progressBar = holder.progressBar;
        b.b.c.e_2.a_2 builder = new b.b.c.e_2.a_2(owner.activity);
        builder.a.e = owner.activity.getString(R.string.ChoosePaymentMode);
        builder.b(owner.paymentModes, new PaymentModeListener(owner, amount, position, progressBar));
        builder.e();
    }
}
