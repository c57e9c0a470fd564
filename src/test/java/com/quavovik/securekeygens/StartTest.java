package com.quavovik.securekeygens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.activity.LoginActivity;
import com.quavovik.securekeygens.activity.MpinSetActivity;
import com.quavovik.securekeygens.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {

    @Test
    public void notSignedInStartsAtLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(splash));
    }

    @Test
    public void signedInStartsAtMpinCheckOrSet() {
        signIn();
        Intent check = shadowOf(start(SplashActivity.class, null)).getNextStartedActivity();
        assertEquals(MpinSetActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("1234", check.getStringExtra("Mpin"));
        assertFalse(check.getBooleanExtra("ChangeMpin", true));

        PrefsHelper.putStringPref("MPIN", "", context);
        Intent set = shadowOf(start(SplashActivity.class, null)).getNextStartedActivity();
        assertEquals(MpinSetActivity.class.getName(), set.getComponent().getClassName());
        assertFalse(set.hasExtra("Mpin"));

        PrefsHelper.putBooleanPref(context, "OTP_VERIFY", false);
        assertEquals(LoginActivity.class.getName(), next(start(SplashActivity.class, null)));
    }
}
