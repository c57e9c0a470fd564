/*
 * Stores the spinner's chosen item as text in the list activity's filterType. Nothing loads here,
 * so the choice takes effect only when a later date search passes filterType to loadCustomers.
 */
package app.callback;

import android.view.View;
import android.widget.AdapterView;

import com.quavovik.securekeygens.activity.MultipleLockUnlockList;

public class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final MultipleLockUnlockList list;

    public SpinnerItemSelectedListener(MultipleLockUnlockList list) {
        this.list = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        list.filterType = parent.getAdapter().getItem(pos).toString();

    }

    /**
     * Clearing the selection keeps the previous filterType.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
