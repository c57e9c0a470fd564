/*
 * Handles the remark button on an EMI due row. After checking that the row has device data, it
 * opens a non-cancelable dialog asking for an amount. On save it sends an EMI alert request for
 * the row's first device through the Retrofit post service, with the adapter's accountId and mpin
 * passed alongside. The response is handled asynchronously by an EmiAlertCallback that holds the
 * same adapter.
 */
package adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.RetrofitClient;

import app.ui.dialog.NotificationHelper;

public class RemarkClickListener implements View.OnClickListener {
    public final EmiDueAdapter adapter;
    public final int position;

    public RemarkClickListener(EmiDueAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Rows without data have no device id to send, so the enroll alert is shown instead and no
        // dialog opens.
        if (adapter.customers.get(position).getData() == null || adapter.customers.get(position).getData().size() <= 0) {
            EmiDueAdapter.showEnrollAlert(adapter);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        View dialogView = adapter.activity.getLayoutInflater().inflate(R.layout.dialog_remark, null);
        builder.setView(dialogView);
        // The back key and outside taps do not close the dialog, so it closes only through the
        // save or cancel button.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();

        Button button = dialogView.findViewById(R.id.btn_save);
        final TextView amountText = dialogView.findViewById(R.id.editText_emiAmount);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount must be digits with an optional decimal part, or a dot followed by
                // digits, and must be above zero; otherwise an empty string is sent. For example
                // "250.5" is kept, while "0", "-5" and "1e3" all become "". The regex runs first,
                // so parseDouble only sees strings it can parse.
                final String amount = (!amountText.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+") || Double.parseDouble(amountText.getText().toString()) <= 0) ?
                        "" : amountText.getText().toString();
                // The dialog closes before the network check, so without a connection the user
                // sees only the toast.
                dialog.dismiss();
                if (NotificationHelper.isNetworkAvailable(adapter.activity)) {
                    // Only the first data entry's id is sent as the device id.
                    final String deviceId = adapter.customers.get(position).getData().get(0).getId();

                    try {
                        // The catch covers only exceptions thrown while the request is built or
                        // enqueued. Failures that happen later are delivered to the callback
                        // instead.
                        RetrofitClient
                                .getPostService()
                                .send_emialert(
                                        "",
                                        adapter.accountId,
                                        adapter.mpin,
                                        deviceId,
                                        amount,
                                        "YOUR_API_KEY"
                                )
                                .enqueue(new EmiAlertCallback(adapter));
                    } catch (Exception ex) {
                        Toast.makeText(adapter.activity, R.string.Something_Went_Wrong, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(adapter.activity, R.string.NoInternet, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Cancel button logic
        Button cancelButton = dialogView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
