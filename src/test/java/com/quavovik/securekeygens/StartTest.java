package com.quavovik.securekeygens;

import static org.junit.Assert.assertEquals;

import com.quavovik.securekeygens.activity.LoginActivity;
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
}
