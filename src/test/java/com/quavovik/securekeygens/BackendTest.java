package com.quavovik.securekeygens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.dialog.PrefsHelper;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gsf.GservicesProvider;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendStub;

/** Starts the backend stand-in once, points the app at it and resets its state before each test. */
public abstract class BackendTest {
    public static BackendStub backend;
    public Context context;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = BackendStub.start(0);
            System.setProperty("securekeygens.api.url", backend.baseUrl("country"));
            System.setProperty("securekeygens.image.url", backend.baseUrl("api"));
            System.setProperty("securekeygens.picture.host", backend.host());
        }
        backend.reset();
        context = RuntimeEnvironment.getApplication();
        // FileProvider keeps the roots of the first test's storage; each test has its own
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        // the host's part: the system initialises Firebase through its init provider
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
        // and the phone has the Google Services Framework's provider
        Robolectric.setupContentProvider(GservicesProvider.class, "com.google.android.gsf.gservices");
    }

    /** Runs the step with the stand-in stopped, so that the app meets a network failure; then starts it anew on its port. */
    public static void offline(Runnable step) throws IOException {
        int port = backend.port();
        backend.stop();
        try {
            step.run();
        } finally {
            backend = BackendStub.start(port);
        }
    }

    public static Field field(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    /** A pull to refresh: the layout's own listener (the gesture needs animations Robolectric does not run). */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener").get(layout)).onRefresh();
    }

    /** Runs the main looper until the condition holds (answers from the backend arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Waits until Glide has put a picture of this colour into the view (each of the stand-in's pictures has one). */
    public static void showsPicture(ImageView view, int colour) {
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) == colour);
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The state a finished sign-in leaves (account, token, MPIN of the seed). */
    public void signIn() {
        PrefsHelper.putStringPref("AccountID", "1700000000101", context);
        PrefsHelper.putStringPref("AuthToken", "token", context);
        PrefsHelper.putStringPref("MPIN", "1234", context);
        PrefsHelper.putStringPref("Fullname", "Retailer", context);
        PrefsHelper.putStringPref("RETAILER_NUMBER", "9876500001", context);
        PrefsHelper.putBooleanPref(context, "OTP_VERIFY", true);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, as a component class name. */
    public static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
