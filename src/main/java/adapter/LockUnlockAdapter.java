/*
 * Shows customer rows in a RecyclerView, each with a lock status badge and a selection mark the
 * user can toggle. Each bound row gets a SelectionClickListener that flips the item's selected
 * flag in place and then calls the hosting activity, which must implement SelectionListener.
 * getSelectedItems later gathers the flagged items. Selection state lives on the CustomerItem
 * objects rather than in the view holders, so it survives view recycling and rebinding.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.securekeygens.R;

import app.model.customer.CustomerItem;

import java.util.ArrayList;

public class LockUnlockAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<CustomerItem> items;

    public LockUnlockAdapter(Activity activity, ArrayList<CustomerItem> items){
        this.activity = activity;
        this.items = items;
        // The cast requires the activity to implement SelectionListener; any other activity throws
        // ClassCastException here, during construction.
        listener = (SelectionListener) activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lockunlock_item, parent, false);
        return new LockUnlockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LockUnlockViewHolder lockUnlockViewHolder = (LockUnlockViewHolder) viewHolder;
        lockUnlockViewHolder.fullName.setText(items.get(i).fullName);
        lockUnlockViewHolder.email.setText(items.get(i).email);
        lockUnlockViewHolder.mobile.setText(items.get(i).mobile);
        lockUnlockViewHolder.imei.setText(items.get(i).imei);
        lockUnlockViewHolder.purchaseDate.setText(items.get(i).purchaseDate);
        lockUnlockViewHolder.code.setText(items.get(i).code);

        // Status "0" hides the lock badge. Only status "1" with at least one data entry shows it.
        if (items.get(i).status.equalsIgnoreCase("0")){
            lockUnlockViewHolder.lockStatusPart.setVisibility(View.GONE);
        }else if (items.get(i).status.equalsIgnoreCase("1")){
            if (items.get(i).data == null || items.get(i).data.size() <= 0) {
                lockUnlockViewHolder.lockStatusPart.setVisibility(View.GONE);
            }else{
                lockUnlockViewHolder.lockStatusPart.setVisibility(View.VISIBLE);
                // Only the first data entry's policy name decides the badge. It is tested by
                // case-sensitive substring in this order: "punonRegister" shows unlocked in black,
                // then "punonlock" shows locked in red, then the enroll names show enrolled.
                if (items.get(i).data.get(0).getPolicyName().contains("punonRegister")) {
                    lockUnlockViewHolder.lockStatusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_unlock));
                    lockUnlockViewHolder.lockStatusIcon.setVisibility(View.VISIBLE);
                    lockUnlockViewHolder.lockStatusText.setText(activity.getString(R.string.Unlocked));
                    lockUnlockViewHolder.lockStatusText.setTextColor(activity.getResources().getColor(android.R.color.black));
                } else if (items.get(i).data.get(0).getPolicyName().contains("punonlock")) {
                    lockUnlockViewHolder.lockStatusIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_lock));
                    lockUnlockViewHolder.lockStatusIcon.setVisibility(View.VISIBLE);
                    lockUnlockViewHolder.lockStatusText.setText(activity.getString(R.string.Locked));
                    lockUnlockViewHolder.lockStatusText.setTextColor(activity.getResources().getColor(android.R.color.holo_red_dark));
                } else if (items.get(i).data.get(0).getPolicyName().contains("punonEnroll") || items.get(i).data.get(0).getPolicyName().contains("punonEnrollOther")){
                    // Enrolled devices get text only, with the lock icon hidden.
                    lockUnlockViewHolder.lockStatusIcon.setVisibility(View.GONE);
                    lockUnlockViewHolder.lockStatusText.setText(activity.getString(R.string.Enrolled));
                    lockUnlockViewHolder.lockStatusText.setTextColor(activity.getResources().getColor(android.R.color.black));
                }
            }
        }else if (items.get(i).status.equalsIgnoreCase("2") || items.get(i).status.equalsIgnoreCase("3")){
            lockUnlockViewHolder.lockStatusPart.setVisibility(View.GONE);
        }

        // Both branches set every selection view, so a recycled holder drops the previous row's
        // marks. The background drawable is the same either way; only the icons differ.
        if (items.get(i).selected){
            lockUnlockViewHolder.itemLayout.setBackgroundDrawable(activity.getDrawable(R.drawable.box_details_bgsa));
            lockUnlockViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            lockUnlockViewHolder.unselectedIcon.setVisibility(View.GONE);
        }else{
            lockUnlockViewHolder.itemLayout.setBackgroundDrawable(activity.getDrawable(R.drawable.box_details_bgsa));
            lockUnlockViewHolder.selectedIcon.setVisibility(View.GONE);
            lockUnlockViewHolder.unselectedIcon.setVisibility(View.VISIBLE);
        }

        // A new listener is made on each bind and captures the current position and holder, so a
        // tap can update this row's views without a full rebind.
        lockUnlockViewHolder.itemLayout.setOnClickListener(new SelectionClickListener(this, i,lockUnlockViewHolder));
    }

    // Returns the items that are currently selected
    public ArrayList<CustomerItem> getSelectedItems(){
        ArrayList<CustomerItem> selectedItems = new ArrayList<>();
        // Scans in adapter order, so the result keeps list order; it is empty when nothing is
        // selected.
        for (int i=0;i<items.size();i++){
            if (items.get(i).selected) {
                selectedItems.add(items.get(i));
            }
        }
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Set from the constructor's activity and called by SelectionClickListener after each toggle.
     */
    public SelectionListener listener;

    /**
     * Holds one row's views, looked up once per inflated layout so that binding avoids repeated
     * findViewById calls.
     */
    public class LockUnlockViewHolder extends RecyclerView.ViewHolder{
        public TextView fullName, email, mobile, imei, purchaseDate,lockStatusText, code;

        public ImageView lockStatusIcon, selectedIcon, unselectedIcon;
        public LinearLayout lockStatusPart;

        public RelativeLayout itemLayout;

        public LockUnlockViewHolder(View v) {
            super(v);
            unselectedIcon = v.findViewById(R.id.UnSelected);
            selectedIcon = v.findViewById(R.id.Selected);

            fullName = v.findViewById(R.id.FullName);
            email = v.findViewById(R.id.Email);
            mobile = v.findViewById(R.id.Mobile);
            purchaseDate = v.findViewById(R.id.PurchaseDate);

            lockStatusIcon = v.findViewById(R.id.LockStatusIV);
            lockStatusText = v.findViewById(R.id.LockStatusTV);
            imei = v.findViewById(R.id.IMEI);
            code = v.findViewById(R.id.Code);

            lockStatusPart = v.findViewById(R.id.LockStatusPart);

            itemLayout = v.findViewById(R.id.item);
        }
    }

    /**
     * Has no parameters, so the implementer reads the new selection state back from the adapter,
     * for example through getSelectedItems.
     */
    public interface SelectionListener{
        void onSelectionChanged();
    }
}
