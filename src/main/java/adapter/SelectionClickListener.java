/*
 * Toggles a lock/unlock row's selected flag on tap. It updates that row's selection icons directly
 * through the captured holder, then notifies the adapter's SelectionListener.
 */
package adapter;

import android.view.View;

import com.quavovik.securekeygens.R;

public class SelectionClickListener implements View.OnClickListener {
    public final LockUnlockAdapter adapter;
    public final int position;
    public final LockUnlockAdapter.LockUnlockViewHolder holder;

    public SelectionClickListener(LockUnlockAdapter adapter, int position,
                                  LockUnlockAdapter.LockUnlockViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The flag lives on the CustomerItem, so getSelectedItems and later binds see the new
        // value. For example, an item that was false becomes true and its selected icon is shown.
        adapter.items.get(position).selected = !adapter.items.get(position).selected;
        if (adapter.items.get(position).selected) {
            holder.itemLayout.setBackgroundDrawable(adapter.activity.getDrawable(R.drawable.box_details_bgsa));
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.unselectedIcon.setVisibility(View.GONE);
        } else {
            holder.itemLayout.setBackgroundDrawable(adapter.activity.getDrawable(R.drawable.box_details_bgsa));
            holder.selectedIcon.setVisibility(View.GONE);
            holder.unselectedIcon.setVisibility(View.VISIBLE);
        }
        // Runs once per tap in either direction, after the views have been updated.
        adapter.listener.onSelectionChanged();
    }
}
