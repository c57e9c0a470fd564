/*
 * Shows each Norledor's name in a spinner_list_item row, both in the closed spinner and in its
 * dropdown list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavovik.securekeygens.R;

import app.norledor.Norledor;

import java.util.ArrayList;

public class FinancerSpinnerAdapter extends ArrayAdapter<Norledor> {
    public LayoutInflater inflater;

    public FinancerSpinnerAdapter(Context context, int textViewResourceId, ArrayList<Norledor> objects) {
        // The textViewResourceId goes to ArrayAdapter, but both overridden views use their own
        // layout.
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Dropdown rows reuse convertView when it is given, so each row is inflated only once.
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.spinner_list_item, parent, false);
        }

        Norledor item = getItem(position);

        ((TextView) row.findViewById(R.id.text_view_spinner)).setText(item.getNorledorName());
        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed view is inflated fresh on each call with no parent; with a null root the
        // attach flag has no effect.
        View row = inflater.inflate(R.layout.spinner_list_item, null, true);

        Norledor item = getItem(position);

        ((TextView) row.findViewById(R.id.text_view_spinner)).setText(item.getNorledorName());
        return row;
    }
}
