package adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.loan.LoanDetails;

import com.quavovik.securekeygens.R;

import java.util.ArrayList;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomerViewHolder> {

    public Activity activity;
    public ArrayList<LoanDetails> customers;

    public static void showEnrollDialog(CustomerAdapter adapter) {
        new AlertDialog.Builder(adapter.activity)
                .setIcon(R.mipmap.ic_launcher) // Setting Icon to Dialog
                .setTitle(adapter.activity.getString(R.string.EnrollTitle)) // Setting Title
                .setMessage(adapter.activity.getString(R.string.EnrollDesc)) // Setting Message
                .setCancelable(false)
                .setPositiveButton(adapter.activity.getString(R.string.OK), new NoOpDialogClickListener(adapter))
                .show();
    }

    @Override
    public void onBindViewHolder(CustomerViewHolder holder, int position) {
        holder.nameView.setText(customers.get(position).getFullname());
        holder.emailView.setText(customers.get(position).getEmail());
        holder.mobileView.setText(customers.get(position).getMobile());
        holder.imeiView.setText(customers.get(position).getImeiSlot());
        holder.purchaseDateView.setText(customers.get(position).getCreatedDate());
        holder.codeView.setText(customers.get(position).getRegistrationNo());
        if (customers.get(position).getStatus().equalsIgnoreCase("0")) {
            holder.policyStatusView.setText(activity.getString(R.string.Inactive));
            holder.policyStatusView.setTextColor(activity.getResources().getColor(android.R.color.black));
            holder.lockStatusPart.setVisibility(View.GONE);
            holder.imeiEditPart.setVisibility(View.VISIBLE);
        } else if (customers.get(position).getStatus().equalsIgnoreCase("1")) {
            holder.imeiEditPart.setVisibility(View.GONE);
            holder.policyStatusView.setText(activity.getString(R.string.Install));
            holder.policyStatusView.setTextColor(activity.getResources().getColor(android.R.color.black));
            if (customers.get(position).getData() != null && customers.get(position).getData().size() > 0) {
                holder.lockStatusPart.setVisibility(View.VISIBLE);
                if (customers.get(position).getData().get(0).getPolicyName().contains("punonRegister") ||
                        customers.get(position).getData().get(0).getPolicyName().contains("punonLocation")
                        || customers.get(position).getData().get(0).getPolicyName().contains("punonAppLock")
                        || customers.get(position).getData().get(0).getPolicyName().contains("punonCallLock")
                        || customers.get(position).getData().get(0).getPolicyName().contains("punonWallpaper")
                        || customers.get(position).getData().get(0).getPolicyName().contains("punonCamera")) {
                    holder.lockStatusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_unlock));
                    holder.lockStatusIcon.setVisibility(View.VISIBLE);
                    holder.lockStatusView.setText(activity.getString(R.string.Unlocked));
                    holder.lockStatusView.setTextColor(activity.getResources().getColor(android.R.color.black));
                } else if (customers.get(position).getData().get(0).getPolicyName().contains("punonlock")) {
                    holder.lockStatusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_lock));
                    holder.lockStatusIcon.setVisibility(View.VISIBLE);
                    holder.lockStatusView.setText(activity.getString(R.string.Locked));
                    holder.lockStatusView.setTextColor(activity.getResources().getColor(android.R.color.holo_red_dark));
                } else if (customers.get(position).getData().get(0).getPolicyName().contains("punonEnroll") ||
                        customers.get(position).getData().get(0).getPolicyName().contains("punonEnrollOther")) {
                    holder.lockStatusIcon.setVisibility(View.GONE);
                    holder.lockStatusView.setText(activity.getString(R.string.Enrolled));
                    holder.lockStatusView.setTextColor(activity.getResources().getColor(android.R.color.black));
                }
            } else {
                holder.lockStatusPart.setVisibility(View.GONE);
            }
        } else if (customers.get(position).getStatus().equalsIgnoreCase("2")) {
            holder.imeiEditPart.setVisibility(View.GONE);
            holder.policyStatusView.setText(activity.getString(R.string.Deactivate));
            holder.policyStatusView.setTextColor(activity.getResources().getColor(android.R.color.black));
            holder.lockStatusPart.setVisibility(View.GONE);
        } else if (customers.get(position).getStatus().equalsIgnoreCase("3")) {
            holder.imeiEditPart.setVisibility(View.GONE);
            holder.policyStatusView.setText(activity.getString(R.string.Unclaimed));
            holder.policyStatusView.setTextColor(activity.getResources().getColor(android.R.color.holo_red_dark));
            holder.lockStatusPart.setVisibility(View.GONE);
        }
        holder.itemLayout.setOnClickListener(new CustomerDetailsClickListener(this, position));
        holder.imeiEditButton.setOnClickListener(new AddCustomerClickListener(this, position));
        holder.emiEditButton.setOnClickListener(new UpdateCustomerClickListener(this, position));
        holder.signatureEditButton.setOnClickListener(new SignatureClickListener(this, position));
    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_item, parent, false);
        return new CustomerViewHolder(view);
    }

    /**
     * Constructor
     *
     * @param c Context
     */
    public CustomerAdapter(Activity c, ArrayList<LoanDetails> list) {
        this.activity = c;
        this.customers = list;
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    public static class CustomerViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView,
                emailView,
                mobileView,
                purchaseDateView,
                policyStatusView;
        public ImageView lockStatusIcon;
        public TextView lockStatusView,
                imeiView,
                codeView;
        public LinearLayout lockStatusPart, itemLayout;
        public TextView imeiEditButton,
                emiEditButton,
                signatureEditButton;
        public LinearLayout imeiEditPart;

        public CustomerViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.FullName);
            emailView = view.findViewById(R.id.Email);
            mobileView = view.findViewById(R.id.Mobile);
            purchaseDateView = view.findViewById(R.id.PurchaseDate);
            policyStatusView = view.findViewById(R.id.PolicyStatusTV);
            lockStatusIcon = view.findViewById(R.id.LockStatusIV);
            lockStatusView = view.findViewById(R.id.LockStatusTV);
            imeiView = view.findViewById(R.id.IMEI);
            codeView = view.findViewById(R.id.Code);
            lockStatusPart = view.findViewById(R.id.LockStatusPart);
            itemLayout = view.findViewById(R.id.item);
            imeiEditButton = view.findViewById(R.id.IMEIEdit);
            emiEditButton = view.findViewById(R.id.EmiEdit);
            signatureEditButton = view.findViewById(R.id.SignatureEdit);
            imeiEditPart = view.findViewById(R.id.IMEIEditPart);
        }
    }
}
