package adapter;

import android.content.DialogInterface;
import android.widget.ProgressBar;

public class PaymentModeListener implements DialogInterface.OnClickListener {
    public final EmiAdapter owner;
    public final String statusText;
    public final int position;
    public final ProgressBar progressBar;

    public PaymentModeListener(EmiAdapter owner, String statusText, int position, ProgressBar progressBar) {
        this.owner = owner;
        this.statusText = statusText;
        this.position = position;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dialog = dialog;
        owner.selectedIndex = which;
        if (owner.paymentModes[which].equals("ONLINE")) {
            owner.confirmPaidStatus("ONLINE", statusText, position, progressBar);
        } else if (owner.paymentModes[which].equals("CASH")) {
            owner.confirmPaidStatus("CASH", statusText, position, progressBar);
        } else if (owner.paymentModes[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
