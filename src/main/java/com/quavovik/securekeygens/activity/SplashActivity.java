package com.quavovik.securekeygens.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.R;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        String accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());
        String authToken = PrefsHelper.getStringPref("AuthToken", getApplicationContext());
        String mpin = PrefsHelper.getStringPref("MPIN", getApplicationContext());
        boolean otpVerified = PrefsHelper.getBooleanPref(getApplicationContext(), "OTP_VERIFY");

        Intent intent;
        if (accountId.isEmpty() || authToken.isEmpty() || !otpVerified) {
            intent = new Intent(SplashActivity.this, LoginActivity.class);
        } else if (mpin.isEmpty()) {
            intent = new Intent(SplashActivity.this, MpinSetActivity.class);
            intent.putExtra("ChangeMpin", false);
        } else {
            intent = new Intent(SplashActivity.this, MpinSetActivity.class);
            intent.putExtra("ChangeMpin", false);
            intent.putExtra("Mpin", mpin);
        }
        startActivity(intent);
        finish();
    }
}
