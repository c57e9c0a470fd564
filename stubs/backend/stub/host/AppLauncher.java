// The host's part: what a device would do to start the app, no more. It starts the backend
// stand-in on 127.0.0.1, points the app at it, initialises Firebase (the system does this through
// its init provider), registers the stand-in of the Google Services Framework's provider (the phone
// has it), launches the launcher activity of the manifest under Robolectric, follows the activities
// it starts until one stays, and prints that screen: the activity and its visible texts.
// Run it from the project root (see README.md, "Start the app"); an optional argument is the port.
package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gsf.GservicesProvider;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendStub;

public class AppLauncher {

    public static void main(String[] args) throws Exception {
        // Retrofit posts its answers to the main looper only on "Dalvik" (a -D would be overridden)
        System.setProperty("java.vm.name", "Dalvik");
        BackendStub backend = BackendStub.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.setProperty("securekeygens.api.url", backend.baseUrl("country"));
        System.setProperty("securekeygens.image.url", backend.baseUrl("api"));
        System.setProperty("securekeygens.picture.host", backend.host());
        System.out.println("Backend stand-in at " + backend.baseUrl("country") + " and " + backend.baseUrl("api"));
        Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The device: runs in Robolectric's sandbox (nested, so that surefire does not run it as a test). */
    @RunWith(RobolectricTestRunner.class)
    public static class Device {

        @Test
        public void launch() throws InterruptedException {
            Context context = RuntimeEnvironment.getApplication();
            if (FirebaseApp.getApps(context).isEmpty()) {
                FirebaseApp.initializeApp(context);
            }
            Robolectric.setupContentProvider(GservicesProvider.class, "com.google.android.gsf.gservices");
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = null;
            while (intent != null) {
                activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
                intent = null;
                // let the screen settle: answers from the backend arrive on the main looper
                for (int i = 0; i < 20 && intent == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(100);
                    if (activity.isFinishing()) {
                        intent = shadowOf(activity).getNextStartedActivity();
                    }
                }
            }
            System.out.println("Screen: " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> classOf(Intent intent) {
            try {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void printTexts(View view) {
            if (!view.isShown()) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
