package com.quavovik.securekeygens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.callback.DeviceValidateCallback;
import app.ui.dialog.PrefsHelper;

import com.google.gson.Gson;
import com.quavovik.securekeygens.activity.LoginActivity;
import com.quavovik.securekeygens.activity.MainActivity;
import com.quavovik.securekeygens.activity.MpinSetActivity;
import com.quavovik.securekeygens.activity.OtpSmsVerificationActivity;
import com.quavovik.securekeygens.activity.SplashActivity;
import com.quavovik.securekeygens.api.CommonPost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends BackendTest {

    @Test
    public void signInThroughTheScreensSurvivesARestart() {
        LoginActivity login = start(LoginActivity.class, null);
        login(login, "retailer", "retail@123");
        waitFor(() -> login.isFinishing());
        assertEquals("1700000000101", pref("AccountID"));
        assertEquals("9876500001", pref("RETAILER_NUMBER"));
        assertTrue(backend.records().stream().anyMatch(r -> "retailerDeviceValidate".equals(r.get("action"))));

        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(OtpSmsVerificationActivity.class.getName(), intent.getComponent().getClassName());
        OtpSmsVerificationActivity otp = start(OtpSmsVerificationActivity.class, intent);
        assertEquals("******0001", text(otp, R.id.OTPNumber));
        waitFor(() -> otp.expectedOtp != null);
        otp.otpInput.setText(backend.lastOtp());
        click(otp, R.id.VerifyOTP);
        intent = shadowOf(otp).getNextStartedActivity();
        assertEquals(MpinSetActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra("Mpin"));

        MpinSetActivity mpin = start(MpinSetActivity.class, intent);
        assertEquals(mpin.getString(R.string.SetMPIN), mpin.titleView.getText().toString());
        type(mpin, "4321");
        type(mpin, "4321");
        waitFor(() -> mpin.isFinishing());
        assertEquals("4321", backend.retailer().get("mpin"));
        assertEquals(MainActivity.class.getName(), next(mpin));
        MainActivity main = start(MainActivity.class, null);
        assertEquals("Ravi Mobile Store", text(main, R.id.retailer_name));

        // started again: the stored MPIN is asked for
        Intent restart = shadowOf(start(SplashActivity.class, null)).getNextStartedActivity();
        assertEquals(MpinSetActivity.class.getName(), restart.getComponent().getClassName());
        MpinSetActivity check = start(MpinSetActivity.class, restart);
        assertEquals(check.getString(R.string.VerifyMPIN), check.titleView.getText().toString());
        type(check, "1111");
        assertEquals(check.getString(R.string.WrongMPIN), ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        type(check, "4321");
        assertEquals(MainActivity.class.getName(), next(check));
    }

    @Test
    public void loginErrorsKeepTheFormUsable() {
        LoginActivity login = start(LoginActivity.class, null);
        login(login, "", "retail@123");
        assertEquals(login.getString(R.string.EnterUserName), ShadowToast.getTextOfLatestToast());
        login(login, "retailer", "");
        assertEquals(login.getString(R.string.EnterPassword), ShadowToast.getTextOfLatestToast());
        login(login, "retailer", "wrong");
        waitForToast("Wrong password");
        assertTrue(shown(login.loginButton));
        assertFalse(shown(login.progressLayout));
        assertFalse(login.isFinishing());
        assertEquals("", pref("AccountID"));
    }

    @Test
    public void everyAccountAcceptedByTheServerGoesOnToTheOtp() {
        LoginActivity login = start(LoginActivity.class, null);
        CommonPost validated = new Gson().fromJson("{\"response\":\"success\",\"message\":\"Device validated\"}", CommonPost.class);
        new DeviceValidateCallback(login, "1674205654842", "token").onResponse(null, Response.success(validated));
        assertEquals(OtpSmsVerificationActivity.class.getName(), next(login));
    }

    @Test
    public void otpErrorsResendAndBack() {
        loggedIn();
        OtpSmsVerificationActivity otp = start(OtpSmsVerificationActivity.class, null);
        waitFor(() -> otp.expectedOtp != null);
        String first = backend.lastOtp();
        click(otp, R.id.VerifyOTP);
        assertEquals(otp.getString(R.string.PleaseEnterOTP), ShadowToast.getTextOfLatestToast());
        otp.otpInput.setText(first.equals("000000") ? "111111" : "000000");
        click(otp, R.id.VerifyOTP);
        assertEquals(otp.getString(R.string.WrongOTP), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getBooleanPref(context, "OTP_VERIFY"));

        assertFalse(shown(otp.resendButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(shown(otp.resendButton));
        click(otp, R.id.ResendOTP);
        waitFor(() -> smsCount() == 2 && otp.expectedOtp.equals(backend.lastOtp()));
        assertFalse(shown(otp.resendButton));

        otp.onBackPressed();
        assertEquals(LoginActivity.class.getName(), next(otp));
        assertEquals("", pref("AccountID"));
        assertEquals("", pref("RETAILER_NUMBER"));
    }

    @Test
    public void mpinChangeFromTheDashboardRestartsAtSplash() {
        signIn();
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.m_pin);
        Intent intent = shadowOf(main).getNextStartedActivity();
        MpinSetActivity mpin = start(MpinSetActivity.class, intent);
        type(mpin, "5678");
        assertEquals(mpin.getString(R.string.WrongMPIN), ShadowToast.getTextOfLatestToast());
        type(mpin, "1234");
        assertEquals(mpin.getString(R.string.SetMPIN), mpin.titleView.getText().toString());
        type(mpin, "5678");
        type(mpin, "5678");
        waitFor(() -> mpin.isFinishing());
        assertEquals("5678", backend.retailer().get("mpin"));
        assertEquals("5678", pref("MPIN"));
        assertEquals(SplashActivity.class.getName(), next(mpin));
    }

    @Test
    public void logoutFromTheDrawerReturnsToLogin() {
        signIn();
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.navigation_drawer);
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", pref("AccountID"));
        assertEquals("", pref("MPIN"));
        assertEquals(SplashActivity.class.getName(), next(main));
        assertEquals(LoginActivity.class.getName(), next(start(SplashActivity.class, null)));
    }

    /** Prefs after user name and password were accepted (account, token, number), before the OTP. */
    private void loggedIn() {
        PrefsHelper.putStringPref("AccountID", "1700000000101", context);
        PrefsHelper.putStringPref("AuthToken", "token", context);
        PrefsHelper.putStringPref("RETAILER_NUMBER", "9876500001", context);
    }

    private String pref(String key) {
        return PrefsHelper.getStringPref(key, context);
    }

    private long smsCount() {
        return backend.records().stream().filter(r -> "sms".equals(r.get("action"))).count();
    }

    private static void login(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.UserName)).setText(user);
        ((EditText) login.findViewById(R.id.Password)).setText(password);
        click(login, R.id.Login);
    }

    /** Presses the PasscodeView's digit keys. */
    private static void type(MpinSetActivity activity, String code) {
        for (char digit : code.toCharArray()) {
            key(activity.passcodeView, String.valueOf(digit)).performClick();
        }
    }

    private static View key(View view, String label) {
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
