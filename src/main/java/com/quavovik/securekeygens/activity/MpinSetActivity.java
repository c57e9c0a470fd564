package com.quavovik.securekeygens.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.b.c.f_2;

import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.R;
import com.hanks.passcodeview.PasscodeView;

import java.util.regex.Pattern;

public class MpinSetActivity extends f_2 {
    public PasscodeView passcodeView;
    public String mpin = "";
    public TextView messageView;
    public TextView titleView;
    public LinearLayout progressLayout;
    public String accountId = "";
    public String authToken = "";
    public boolean changeMpin = false;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin_set);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        mpin = PrefsHelper.getStringPref("MPIN", getApplicationContext());
        accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());
        authToken = PrefsHelper.getStringPref("AuthToken", getApplicationContext());
        changeMpin = getIntent().getBooleanExtra("ChangeMpin", false);
        if (getIntent().hasExtra("Mpin")) {
            mpin = getIntent().getStringExtra("Mpin");
        }
        progressLayout = findViewById(R.id.progressLayout);
        messageView = findViewById(R.id.Message);
        titleView = findViewById(R.id.Title);
        passcodeView = findViewById(R.id.passcodeview);
        passcodeView.B = 4;
        if (!mpin.isEmpty()) {
            // An existing MPIN may only contain digits; the view then checks input against it
            for (int i = 0; i < mpin.length(); i++) {
                char digit = mpin.charAt(i);
                if (digit < '0' || digit > '9') {
                    throw new RuntimeException("must be number digit");
                }
            }
            passcodeView.d = mpin;
            passcodeView.G = 1;
            titleView.setText(getString(R.string.VerifyMPIN));
        } else {
            titleView.setText(getString(R.string.SetMPIN));
        }
        Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$"
        );
        passcodeView.e = new PasscodeView.a_2() {};
    }
}
