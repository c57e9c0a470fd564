/*
 * Acts on the row tapped in the customer details contact dialog. It first stores the dialog and
 * the tapped index on the activity, then branches on the label at that index. Phone Call requests
 * any missing call permissions or calls straight away. Phone Message opens an sms: link, and
 * Whatsapp Message opens a WhatsApp web link after checking that the app is installed. Cancel
 * dismisses the dialog. Both message options show a toast instead when the mobile field is blank.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.CustomerDetailsActivity;

import java.util.ArrayList;

public class ContactOptionClickListener implements DialogInterface.OnClickListener {

    public final CustomerDetailsActivity activity;

    public ContactOptionClickListener(CustomerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int pos) {

        // Saved before branching; the Cancel branch later dismisses through this stored field
        // rather than the parameter.
        activity.contactDialog = dialogInterface;
        activity.contactChoiceIndex = pos;

        // Labels are matched against fixed English literals, so the entries in contactChoices must
        // equal these strings exactly; a label matching none of them does nothing.
        if (activity.contactChoices[activity.contactChoiceIndex].equals("Phone Call")) {

            ArrayList<String> requiredPermissions = new ArrayList<>();

            // Collects only the call permissions not yet granted.
            for (String p : activity.callPermissions)
                if (!activity.hasPermission(p, activity))
                    requiredPermissions.add(p);

            // Request code 5 tags this request for the activity's permission result; no call is
            // placed here in that case.
            if (requiredPermissions.size() > 0)
                ActivityCompat.requestPermissions(activity, requiredPermissions.toArray(new String[0]), 5);
            else
                activity.callCustomer();

        } else if (activity.contactChoices[activity.contactChoiceIndex].equals("Phone Message")) {

            try {
                // After trimming, an empty number shows the missing-contact toast instead of
                // opening anything.
                if (!activity.mobileText.getText().toString().trim().equalsIgnoreCase("")) {

                    String number = activity.mobileText.getText().toString().trim();

                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    // fromParts builds an sms: URI with the number as its recipient part.
                    smsIntent.setData(Uri.fromParts("sms", number, null));
                    activity.startActivity(smsIntent);

                } else {
                    Toast.makeText(activity, activity.getString(R.string.ContactMissing), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {

                Log.e("RESPONSE", "Exception - " + e.getMessage());
                Toast.makeText(activity, activity.getString(R.string.SomethingWrong), Toast.LENGTH_LONG).show();
            }

        } else if (activity.contactChoices[activity.contactChoiceIndex].equals("Whatsapp Message")) {

            try {

                if (!activity.mobileText.getText().toString().trim().equalsIgnoreCase("")) {

                    // The trimmed number is appended as typed, with no country code added and no
                    // characters removed.
                    String url = "https://api.whatsapp.com/send?phone=" + activity.mobileText.getText().toString().trim();

                    try {
                        PackageManager pm = activity.getPackageManager();
                        // Serves only as an existence check: NameNotFoundException means the app
                        // is not installed, and a short toast is shown instead.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        activity.startActivity(i);

                    } catch (PackageManager.NameNotFoundException e) {

                        Toast.makeText(activity, activity.getString(R.string.WhatsappNotInstalled), Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(activity, activity.getString(R.string.ContactMissing), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {

                Log.e("RESPONSE", "Exception - " + e.getMessage());
                Toast.makeText(activity, activity.getString(R.string.SomethingWrong), Toast.LENGTH_LONG).show();
            }

        } else if (activity.contactChoices[activity.contactChoiceIndex].equals("Cancel")) {

            activity.contactDialog.dismiss();

        }

    }
}
