package adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.emi.EmiPayment;
import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.RetrofitClient;

import java.util.ArrayList;

public class EmiAdapter extends RecyclerView.Adapter<EmiAdapter.EmiViewHolder> {

    public DialogInterface dialog;
    public int selectedIndex;
    public CharSequence paymentModes[] = new CharSequence[]{"ONLINE", "CASH", "Cancel"};
    public Activity activity;
    public ArrayList<EmiPayment> emis;
    public String customerId;

    @Override
    public void onBindViewHolder(EmiViewHolder holder, int position) {
        holder.amountView.setText(emis.get(position).getEmiAmount());
        if (emis.get(position).getEmiDate() == null || emis.get(position).getEmiDate().equalsIgnoreCase("null")
                || emis.get(position).getEmiDate().isEmpty())
            holder.dateView.setText("-");
        else
            holder.dateView.setText(emis.get(position).getEmiDate());
        if (emis.get(position).getPaymentDate() == null || emis.get(position).getPaymentDate().equalsIgnoreCase("null")
                || emis.get(position).getPaymentDate().isEmpty())
            holder.payDateView.setText("-");
        else
            holder.payDateView.setText(emis.get(position).getPaymentDate());
        holder.statusView.setText(emis.get(position).getStatus());
        if (emis.get(position).getStatus().equals("1")) {
            holder.statusView.setTextColor(Color.GREEN);
            holder.statusView.setText(activity.getString(R.string.Paid));
        } else {
            holder.statusView.setTextColor(Color.RED);
            holder.statusView.setText(activity.getString(R.string.Unpaid));
        }
        holder.progressBar.setVisibility(View.GONE);
        if (emis.get(position).getPaymentMode() == null || emis.get(position).getPaymentMode().equalsIgnoreCase("null")
                || emis.get(position).getPaymentMode().isEmpty())
            holder.payModeView.setText("-");
        else
            holder.payModeView.setText(emis.get(position).getPaymentMode());

        holder.statusView.setOnClickListener(new PaymentClickListener(this, holder, position));
    }

    @Override
    public EmiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emai_details_list, parent, false);
        return new EmiViewHolder(view);
    }

    public final void confirmPaidStatus(final String paymentMode, final String statusText, final int position, final ProgressBar progressBar) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.app_icon_);
        builder.setTitle(activity.getString(R.string.UpdatePaidRemark));
        builder.setMessage(activity.getString(R.string.UpdatePaidRemarkMsg));
        builder.setCancelable(false);
        builder.setNegativeButton(activity.getString(R.string.No), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(activity.getString(R.string.Yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (statusText.equalsIgnoreCase("Unpaid")) {
                    String id = String.valueOf(emis.get(position).getId());
                    EmiAdapter.this.updateEmiStatus(id, "", progressBar, paymentMode);
                } else
                    Toast.makeText(activity, activity.getString(R.string.AlreadyPaid), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void updateEmiStatus(String id, String honeypot, ProgressBar progressBar, String paymentMode) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            String mpin = PrefsHelper.getStringPref("MPIN", activity);
            String account = PrefsHelper.getStringPref("AccountID", activity);
            Log.e("RESPONSE", "update_emi_status");
            RetrofitClient.getPostService().update_emi_status(id, honeypot, account, customerId, mpin, paymentMode, "API_KEY_PLACEHOLDER").enqueue(new UpdateEmiCallback(this, progressBar));
        } catch (Exception ignored) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Constructor
     *
     * @param c Context
     */
    public EmiAdapter(Activity c, ArrayList<EmiPayment> list, String id) {
        this.activity = c;
        this.emis = list;
        this.customerId = id;
    }

    @Override
    public int getItemCount() {
        return emis.size();
    }

    public static class EmiViewHolder extends RecyclerView.ViewHolder {

        public TextView amountView, dateView, statusView, payDateView;
        public ProgressBar progressBar;
        public TextView payModeView;

        public EmiViewHolder(View view) {
            super(view);
            amountView = view.findViewById(R.id.emi_amount);
            dateView = view.findViewById(R.id.emi_date);
            statusView = view.findViewById(R.id.emi_status);
            payDateView = view.findViewById(R.id.pay_date);
            progressBar = view.findViewById(R.id.ProgressBar);
            payModeView = view.findViewById(R.id.pay_mode);
        }
    }
}
