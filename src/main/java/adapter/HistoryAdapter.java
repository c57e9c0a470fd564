/*
 * Shows a list of Transaction records in a RecyclerView, one top_history_item row per entry.
 * onCreateViewHolder inflates a row, and its holder looks up the five text views once.
 * onBindViewHolder then copies the fields of the transaction at that position into those views.
 * The constructor keeps the caller's list reference, so getItemCount and binding read whatever
 * that list holds at the time.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.transactions.Transaction;

import com.quavovik.securekeygens.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    /**
     * Used only to resolve the Cr and Dr label strings while binding.
     */
    public Activity activity;
    public ArrayList<Transaction> transactions;

    public HistoryAdapter(Activity activity, ArrayList<Transaction> transactions) {
        this.activity = activity;
        this.transactions = transactions;
    }

    @Override
    public HistoryAdapter.HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_history_item, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryAdapter.HistoryViewHolder holder, int position) {
        holder.transactionNumber.setText(transactions.get(position).getTransactionNumber());
        holder.transferFrom.setText(transactions.get(position).getTransferFrom());
        holder.transferTo.setText(transactions.get(position).getTransferTo());
        holder.transactionDate.setText(transactions.get(position).getTransactionDate());
        // The debit text decides the label, and the comparison is a case-insensitive string
        // compare. A debit of exactly "0" shows the credit amount with the Cr label. Any other
        // debit text, even "0.00", shows the debit with the Dr label. For example, Dr "0" and Cr
        // "50" gives "50 " followed by the Cr string.
        if(transactions.get(position).getTransferPointsDr().equalsIgnoreCase("0")) {
            holder.transferPoints.setText(transactions.get(position).getTransferPointsCr() + " " + activity.getString(R.string.Cr));
        } else {
            holder.transferPoints.setText(transactions.get(position).getTransferPointsDr() + " " + activity.getString(R.string.Dr));
        }
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Caches the row's text views so that binding does not search the view tree again.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView transactionNumber;
        public TextView transferFrom;
        public TextView transferTo;
        public TextView transferPoints;
        public TextView transactionDate;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            transactionNumber = itemView.findViewById(R.id.transaction_number);
            transferFrom = itemView.findViewById(R.id.transfer_from);
            transferTo = itemView.findViewById(R.id.transfer_to);
            transferPoints = itemView.findViewById(R.id.transfer_points);
            transactionDate = itemView.findViewById(R.id.transaction_date);
        }
    }
}
