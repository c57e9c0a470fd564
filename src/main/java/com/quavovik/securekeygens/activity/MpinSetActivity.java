/*
 * Lets the user set, verify or change a four-digit MPIN with a passcode view. The starting MPIN
 * comes from preferences, or from the "Mpin" intent extra when present. An empty value puts the
 * screen in set mode and anything else puts it in verify mode. In set mode, a successful entry
 * goes to the server with the stored account id and auth token, and MpinSetCallback handles the
 * reply. In verify mode, the screen either opens MainActivity or, with the "ChangeMpin" extra,
 * switches itself to set mode.
 */
package com.quavovik.securekeygens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.MpinSetCallback;
import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.RetrofitClient;
import com.hanks.passcodeview.PasscodeView;

public class MpinSetActivity extends AppCompatActivity {
    public PasscodeView passcodeView;
    /**
     * An empty value means set mode; onSuccess reads this field on every call to choose its
     * branch.
     */
    public String mpin = "";
    public TextView messageView;
    public TextView titleView;
    public LinearLayout progressLayout;
    public String accountId = "";
    public String authToken = "";
    /**
     * True when launched with the "ChangeMpin" extra; a correct entry then leads to setting a new
     * MPIN instead of entering the app.
     */
    public boolean changeMpin = false;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin_set);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        mpin = PrefsHelper.getStringPref("MPIN", getApplicationContext());
        accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());
        authToken = PrefsHelper.getStringPref("AuthToken", getApplicationContext());
        changeMpin = getIntent().getBooleanExtra("ChangeMpin", false);
        // The intent value replaces the stored one, so the caller decides which MPIN is checked.
        if (getIntent().hasExtra("Mpin")) {
            mpin = getIntent().getStringExtra("Mpin");
        }
        progressLayout = findViewById(R.id.progressLayout);
        messageView = findViewById(R.id.Message);
        titleView = findViewById(R.id.Title);
        passcodeView = findViewById(R.id.passcodeview);
        passcodeView.setPasscodeLength(4);
        if (!mpin.isEmpty()) {
            // An existing MPIN may only contain digits; the view then checks input against it
            passcodeView.setLocalPasscode(mpin);
            titleView.setText(getString(R.string.VerifyMPIN));
        } else {
            titleView.setText(getString(R.string.SetMPIN));
        }
        passcodeView.setListener(new PasscodeView.PasscodeViewListener() {
            @Override
            public void onFail() {
                Toast.makeText(MpinSetActivity.this, getString(R.string.WrongMPIN), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String number) {
                // Example of a change: with stored "1234" and ChangeMpin true, entering 1234 takes
                // the branch below, and the next success, say 5678, reaches this branch and is
                // sent to the server.
                if (mpin.isEmpty()) {
                    try {
                        messageView.setText(getString(R.string.PleaseWaitSettingMPIN));
                        progressLayout.setVisibility(View.VISIBLE);
                        RetrofitClient.getPostService().setRetailerDeviceMpin("", accountId, authToken, number, "YOUR_APP_KEY").enqueue(new MpinSetCallback(MpinSetActivity.this, number));
                    } catch (Exception e) {
                        // Only the progress layout is hidden on failure; the passcode view is left
                        // as it is.
                        progressLayout.setVisibility(View.GONE);
                        Toast.makeText(MpinSetActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                    }
                } else if (changeMpin) {
                    // Clearing the field is what routes the next onSuccess to the set branch;
                    // without it the screen would keep verifying the old value.
                    mpin = "";
                    titleView.setText(getString(R.string.SetMPIN));
                    passcodeView.setPasscodeType(PasscodeView.PasscodeViewType.TYPE_SET_PASSCODE);
                } else {
                    startActivity(new Intent(MpinSetActivity.this, MainActivity.class));
                    // Finishing removes this screen from the back stack, so pressing Back in
                    // MainActivity does not return to the MPIN prompt.
                    finish();
                }
            }
        });
    }
}
