/*
 * Signs a retailer in. The button handler checks connectivity and non-empty fields, then sends the
 * user name and password through the Retrofit post service, with LoginCallback receiving the
 * reply. validateDevice is a separate static step: it gathers the Google Services Framework id, OS
 * release, device name, brand and manufacturer, and sends them for device validation with
 * DeviceValidateCallback. If building or enqueuing either request throws, the progress layout is
 * hidden, the login button is shown again and a toast appears.
 */
package com.quavovik.securekeygens.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.LoginCallback;
import app.callback.DeviceValidateCallback;
import app.ui.dialog.NotificationHelper;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.RetrofitClient;
import com.google.android.material.textfield.TextInputEditText;

public class LoginActivity extends AppCompatActivity {
    public TextInputEditText userNameInput;
    public TextInputEditText passwordInput;
    public AppCompatButton loginButton;
    public LinearLayout progressLayout;
    public TextView messageView;
    public NotificationHelper deviceHelper;

    /**
     * Takes the activity explicitly and only enqueues the request before returning;
     * DeviceValidateCallback is given the account id and the same device id that was sent.
     */
    public static void validateDevice(LoginActivity activity, String accountId) {
        try {
            activity.messageView.setText(activity.getString(R.string.PleaseWaitValidating));
            // May be null when no usable row comes back, and is passed on to the request as is.
            String gsfAndroidId = activity.getGsfAndroidId();
            Log.e("GsfAndroidId", String.valueOf(gsfAndroidId));
            // For example, a RELEASE of "13" yields "Android 13".
            String phoneOs = "Android " + Build.VERSION.RELEASE;
            String deviceName = activity.deviceHelper.getDeviceName();
            RetrofitClient.getPostService().retailerDeviceValidate("", accountId, gsfAndroidId, "", phoneOs, deviceName, Build.BRAND, Build.MANUFACTURER, "API_KEY_PLACEHOLDER").enqueue(new DeviceValidateCallback(activity, accountId, gsfAndroidId));
            return;
        } catch (Exception e) {
            activity.progressLayout.setVisibility(View.GONE);
            activity.loginButton.setVisibility(View.VISIBLE);
            Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    // Reads the Google Services Framework id and returns it as hex, or null if unavailable
    public final String getGsfAndroidId() {
        String GSF_ID_URI = "content://com.google.android.gsf.gservices";
        Uri URI = Uri.parse(GSF_ID_URI);
        String ID_KEY = "android_id";
        String[] params = {ID_KEY};
        Cursor c;
        // The single selection argument names the key to look up, and the projection, selection
        // and sort order are left null. Anything query throws is not caught in this method and
        // reaches the caller.
        c = getContentResolver().query(URI, null, null, params, null);

        // No cursor was returned, so there is nothing to close.
        if (c == null) return null;

        // The value is read from column 1, so no row at all, or a row with fewer than two columns,
        // gives null.
        if (!c.moveToFirst() || c.getColumnCount() < 2) {
            // Every exit that follows a non-null cursor closes it first.
            if (!c.isClosed()) {
                c.close();
            }
            return null;
        }

        try {
            // The value is parsed as a decimal long and rewritten in lowercase hex, so "255"
            // becomes "ff" and "-1" becomes "ffffffffffffffff". A non-numeric or null value
            // throws, and the catch below returns null.
            String hexId = Long.toHexString(Long.parseLong(c.getString(1)));
            if (!c.isClosed()) {
                c.close();
            }
            return hexId;
        } catch (Exception e) {
            if (!c.isClosed()) {
                c.close();
            }
            return null;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        userNameInput = findViewById(R.id.UserName);
        passwordInput = findViewById(R.id.Password);
        loginButton = findViewById(R.id.Login);
        progressLayout = findViewById(R.id.progressLayout);
        messageView = findViewById(R.id.Message);
        deviceHelper = new NotificationHelper();
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Checks run in order and stop at the first failure, each with its own toast:
                // network first, then user name, then password.
                if (!NotificationHelper.isNetworkAvailable(LoginActivity.this)) {
                    Toast.makeText(LoginActivity.this, getString(R.string.NoInternetConnection), Toast.LENGTH_LONG).show();
                    return;
                }

                // A case-insensitive comparison with the empty string works the same as an
                // emptiness test, so a field holding only spaces passes.
                if (LoginActivity.this.userNameInput.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(LoginActivity.this, getString(R.string.EnterUserName), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (LoginActivity.this.passwordInput.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(LoginActivity.this, getString(R.string.EnterPassword), Toast.LENGTH_SHORT).show();
                    return;
                }
                String userName = userNameInput.getText().toString();
                String password = LoginActivity.this.passwordInput.getText().toString();
                try {
                    // The progress layout replaces the button before the call is enqueued, so a
                    // second tap cannot start another request while this one is pending.
                    messageView.setText(getString(R.string.PleaseWaitLogging));
                    progressLayout.setVisibility(View.VISIBLE);
                    loginButton.setVisibility(View.GONE);
                    RetrofitClient.getPostService().loginRetailer("", userName, password, "API_KEY_PLACEHOLDER").enqueue(new LoginCallback(LoginActivity.this));
                } catch (Exception e) {
                    // Undoes the visibility swap above when building or enqueuing the request
                    // throws.
                    progressLayout.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                    Toast.makeText(LoginActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
