/*
 * On confirm, uploads a signature image as a multipart "signature_pic" part. activity.isRetailer
 * picks the retailer or customer endpoint, and SignatureUploadCallback gets the reply along with
 * the same file. Before sending, it shows progress with a matching message and hides the submit
 * button. If building or enqueueing throws, it restores both, logs and toasts. The dialog is
 * dismissed on either path.
 */
package app.callback;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.SignatureCustomerActivity;
import com.quavovik.securekeygens.api.ImageUploadClient;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SignatureUploadListener implements DialogInterface.OnClickListener {

    public final SignatureCustomerActivity activity;
    public final File file;

    public SignatureUploadListener(SignatureCustomerActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            String message;
            // The same isRetailer flag also picks the endpoint below, so the message always
            // matches the request sent.
            if (activity.isRetailer) {
                message = activity.getString(R.string.PleaseWaitUpdatingRetailerSignature);
            } else {
                message = activity.getString(R.string.PleaseWaitUpdatingCustomerSignature);
            }
            activity.messageText.setText(message);
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.submitButton.setVisibility(View.GONE);
            MultipartBody.Part signaturePart;
            if (file != null) {
                MediaType imageType = MediaType.parse("image/*");
                RequestBody fileBody = RequestBody.create(imageType, file);
                signaturePart = MultipartBody.Part.createFormData("signature_pic", file.getName(), fileBody);
            } else {
                signaturePart = MultipartBody.Part.createFormData("signature_pic", "", RequestBody.create(MediaType.parse("text/plain"), ""));
            }
            // Used as the second argument of both endpoint calls.
            RequestBody emptyBody = RequestBody.create(MediaType.parse("text/plain"), "");
            (activity.isRetailer ? ImageUploadClient.getPostService().update_retailer_signature(signaturePart, emptyBody, "YOUR_API_KEY")
                    : ImageUploadClient.getPostService().update_customer_signature(signaturePart, emptyBody, "YOUR_API_KEY"))
                    .enqueue(new SignatureUploadCallback(activity, file));
        } catch (Exception e) {
            activity.progressLayout.setVisibility(View.GONE);
            activity.submitButton.setVisibility(View.VISIBLE);
            Log.e("RESPONSE", "Exception - " + e.getMessage());
            Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not the upload was started, so the confirm dialog always closes.
        dialog.dismiss();
    }
}
