package adapter;

import android.content.DialogInterface;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener(CustomerAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
