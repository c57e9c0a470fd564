package com.quavovik.securekeygens.activity;

import android.content.Context;

import app.ui.dialog.PrefsHelper;

public class SessionManager {

    public static void clearSession(Context context) {
        PrefsHelper.putStringPref("Fullname", "", context.getApplicationContext());
        PrefsHelper.putStringPref("AccountID", "", context.getApplicationContext());
        PrefsHelper.putStringPref("MPIN", "", context.getApplicationContext());
        PrefsHelper.putStringPref("AuthToken", "", context.getApplicationContext());
        PrefsHelper.putBooleanPref(context.getApplicationContext(), "OTP_VERIFY", false);
        PrefsHelper.putBooleanPref(context.getApplicationContext(), "Refresh", false);

        PrefsHelper.putStringPref("RETAILER_QR_PIC", "", context.getApplicationContext());
        PrefsHelper.putBooleanPref(context.getApplicationContext(), "RETAILER_QR_UPDATE", false);
        PrefsHelper.putStringPref("RETAILER_SIGNATURE_PIC", "", context.getApplicationContext());
        PrefsHelper.putBooleanPref(context.getApplicationContext(), "RETAILER_SIGNATURE_UPDATE", false);

        PrefsHelper.putStringPref("RETAILER_NUMBER", "", context.getApplicationContext());
        PrefsHelper.putBooleanPref(context.getApplicationContext(), "SUBSCRIBED", false);
    }
}
