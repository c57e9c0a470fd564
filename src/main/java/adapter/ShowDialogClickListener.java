package adapter;

import android.view.View;

import app.ui.dialog.ImageZoomDialog;

public class ShowDialogClickListener implements View.OnClickListener {
    public final String message;
    public final ImageAdapter host;

    public ShowDialogClickListener(ImageAdapter host,
                                   String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        host.callback = new ImageZoomDialog(host.activity, message);
        host.callback.setCancelable(true);
        host.callback.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        host.callback.show();
    }
}
