/*
 * Binds a list of LoanDetails to emiduelist_item cards in a RecyclerView. Each card shows contact
 * fields, the EMI date with the days left until it, the registration code, a status label and, for
 * installed entries, a lock state. Each bind attaches per-position click listeners for the alert
 * button and the card, and both are given this adapter. The MPIN and AccountID preferences are
 * read once, when the adapter is built. The static showEnrollAlert opens a dialog on the same
 * activity.
 */
package adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.securekeygens.R;

import app.loan.LoanDetails;
import app.ui.dialog.PrefsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class EmiDueAdapter extends RecyclerView.Adapter {
    /**
     * Shared with EmiAlertCallback as the UI context for strings, colors, drawables, toasts and
     * dialogs.
     */
    public Activity activity;
    public ArrayList<LoanDetails> customers;

    /**
     * Overwritten in the constructor from the MPIN and AccountID preferences, so these hold the
     * values as they were at construction.
     */
    public String mpin= "";
    public String accountId= "";

    public EmiDueAdapter(Activity activity, ArrayList<LoanDetails> customers) {
        this.activity = activity;
        this.customers = customers;

        this.mpin = PrefsHelper.getStringPref("MPIN",activity);
        this.accountId = PrefsHelper.getStringPref("AccountID",activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emiduelist_item, parent, false);
        return new CustomerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CustomerViewHolder customerViewHolder = (CustomerViewHolder)viewHolder;

        customerViewHolder.fullName.setText(customers.get(i).getFullname());
        customerViewHolder.email.setText(customers.get(i).getEmail());
        customerViewHolder.mobile.setText(customers.get(i).getMobile());
        customerViewHolder.imei.setText(customers.get(i).getImeiSlot());
        customerViewHolder.emiDate.setText(customers.get(i).getEmiDate());
        // Formatting and then re-parsing with a day-only pattern drops the time of day, which
        // leaves today at local midnight so the subtraction below counts whole days; if the parse
        // failed, today would keep the current time.
        long millis=System.currentTimeMillis();
        Date today=new Date(millis);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = dateFormat.format(today);
        try {
            today = dateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // CALCULATE REMAIN DATE
        Date emiDate = null;
        try
        {
            // An EMI date that is not in yyyy-MM-dd form leaves emiDate null, and the
            // remaining-days text is then cleared below.
            emiDate = dateFormat.parse(customers.get(i).getEmiDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (emiDate != null) {
            long difference = emiDate.getTime() - today.getTime();
            // toDays truncates toward zero: an EMI date three days ahead gives 259,200,000 ms and
            // shows "3 Days Remaining", while a date two days past gives a negative count such as
            // "-2 Days Remaining".
            long remainingDays = TimeUnit.MILLISECONDS.toDays(difference);

            customerViewHolder.remainingDays.setText(remainingDays+" Days Remaining");
        } else {
            customerViewHolder.remainingDays.setText("");
        }

        customerViewHolder.code.setText(customers.get(i).getRegistrationNo());

        // Status: 0 inactive, 1 installed, 2 deactivated, 3 unclaimed
        if (customers.get(i).getStatus().equalsIgnoreCase("0")){
            // Statuses are compared as strings; a value other than 0 to 3 sets neither the label
            // nor the lock row, so a recycled holder keeps what it showed for its previous item.
            customerViewHolder.policyStatus.setText(activity.getString(R.string.Inactive));
            customerViewHolder.policyStatus.setTextColor(activity.getResources().getColor(android.R.color.black));
            customerViewHolder.lockStatusPart.setVisibility(View.GONE);
        }else if (customers.get(i).getStatus().equalsIgnoreCase("1")){
            customerViewHolder.policyStatus.setText(activity.getString(R.string.Install));
            customerViewHolder.policyStatus.setTextColor(activity.getResources().getColor(android.R.color.black));

            // The lock row appears only when the entry has at least one data element, and only the
            // first element's policy name decides what it shows.
            if (customers.get(i).getData() == null || customers.get(i).getData().size() <= 0) {
                customerViewHolder.lockStatusPart.setVisibility(View.GONE);
            }else{
                customerViewHolder.lockStatusPart.setVisibility(View.VISIBLE);
                // The contains checks are case-sensitive and tried in order, so a name matching
                // punonRegister wins over later matches; a name matching none makes the row
                // visible but leaves the icon and text as they were last bound.
                if (customers.get(i).getData().get(0).getPolicyName().contains("punonRegister")) {
                    customerViewHolder.lockStatusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_unlock));
                    customerViewHolder.lockStatusIcon.setVisibility(View.VISIBLE);
                    customerViewHolder.lockStatusText.setText(activity.getString(R.string.Unlocked));
                    customerViewHolder.lockStatusText.setTextColor(activity.getResources().getColor(android.R.color.black));
                } else if (customers.get(i).getData().get(0).getPolicyName().contains("punonlock")) {
                    customerViewHolder.lockStatusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_lock));
                    customerViewHolder.lockStatusIcon.setVisibility(View.VISIBLE);
                    customerViewHolder.lockStatusText.setText(activity.getString(R.string.Locked));
                    customerViewHolder.lockStatusText.setTextColor(activity.getResources().getColor(android.R.color.holo_red_dark));
                } else if (customers.get(i).getData().get(0).getPolicyName().contains("punonEnroll") || customers.get(i).getData().get(0).getPolicyName().contains("punonEnrollOther")){
                    // Enrolled hides the icon and shows only the text.
                    customerViewHolder.lockStatusIcon.setVisibility(View.GONE);
                    customerViewHolder.lockStatusText.setText(activity.getString(R.string.Enrolled));
                    customerViewHolder.lockStatusText.setTextColor(activity.getResources().getColor(android.R.color.black));
                }

            }
        }else if (customers.get(i).getStatus().equalsIgnoreCase("2")){
            customerViewHolder.policyStatus.setText(activity.getString(R.string.Deactivate));
            customerViewHolder.policyStatus.setTextColor(activity.getResources().getColor(android.R.color.black));
            customerViewHolder.lockStatusPart.setVisibility(View.GONE);
        }else if (customers.get(i).getStatus().equalsIgnoreCase("3")){
            customerViewHolder.policyStatus.setText(activity.getString(R.string.Unclaimed));
            customerViewHolder.policyStatus.setTextColor(activity.getResources().getColor(android.R.color.holo_red_dark));
            customerViewHolder.lockStatusPart.setVisibility(View.GONE);
        }

        // Listeners are recreated on each bind with the current position, so they refer to the
        // item now shown in this holder.
        customerViewHolder.alertButton.setOnClickListener(new RemarkClickListener(this, i));

        customerViewHolder.itemCard.setOnClickListener(new DetailsClickListener(this,i));
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    /**
     * Holds the item's views, looked up once when the card is inflated so that binding does not
     * repeat findViewById; emiDate is read from the view with id PurchaseDate.
     */
    public static class CustomerViewHolder extends RecyclerView.ViewHolder{
        public TextView fullName, email, mobile, imei, emiDate, policyStatus,lockStatusText, remainingDays, code;

        public ImageButton alertButton;
        public ImageView lockStatusIcon;
        public LinearLayout lockStatusPart;
        public CardView itemCard;
        public CustomerViewHolder(View v) {
            super(v);
            fullName = v.findViewById(R.id.FullName);
            email = v.findViewById(R.id.Email);
            mobile = v.findViewById(R.id.Mobile);

            emiDate = v.findViewById(R.id.PurchaseDate);
            remainingDays = v.findViewById(R.id.RemainingDate);

            policyStatus = v.findViewById(R.id.PolicyStatusTV);
            lockStatusIcon = v.findViewById(R.id.LockStatusIV);
            lockStatusText = v.findViewById(R.id.LockStatusTV);
            imei = v.findViewById(R.id.IMEI);
            code = v.findViewById(R.id.Code);

            lockStatusPart = v.findViewById(R.id.LockStatusPart);

            alertButton = v.findViewById(R.id.alert);
            itemCard = v.findViewById(R.id.item);
        }
    }
    // SHOW ENROLL DIALOG
    public static void showEnrollAlert(EmiDueAdapter adapter) {
        // The dialog can't be closed with back or an outside tap; the OK button, whose listener
        // receives the adapter, is the only way to dismiss it.
        new AlertDialog.Builder(adapter.activity)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(adapter.activity.getString(R.string.EnrollTitle))
                .setMessage(adapter.activity.getString(R.string.EnrollDesc))
                .setCancelable(false)
                .setPositiveButton(adapter.activity.getString(R.string.OK), new DismissClickListener(adapter))
                .show();
    }
}
