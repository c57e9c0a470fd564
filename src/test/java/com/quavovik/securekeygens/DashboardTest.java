package com.quavovik.securekeygens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.db.AppDatabaseHolder;
import app.db.notification.Notification;
import app.db.notification.NotificationDao;
import app.ui.dialog.ImageZoomDialog;
import app.ui.dialog.PrefsHelper;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.FirebaseApp;
import com.quavovik.securekeygens.activity.HelpActivity;
import com.quavovik.securekeygens.activity.MainActivity;
import com.quavovik.securekeygens.activity.PrivacyPolicyActivity;
import com.quavovik.securekeygens.activity.QrCodeActivity;
import com.quavovik.securekeygens.activity.QrCodeSecondActivity;
import com.quavovik.securekeygens.api.RetrofitClient;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends BackendTest {

    @Before
    public void signedInWithFreshDatabase() {
        signIn();
        AppDatabaseHolder.instance = null; // the holder outlives the test's app: open this test's database
    }

    /** The dashboard once its balance and banners have arrived. */
    private static ActivityController<MainActivity> dashboard() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> main.sliderView != null && !shown(main.layoutProgress));
        return controller;
    }

    private static List<String> counts(MainActivity main) {
        int[] ids = {R.id.Balance, R.id.Inactive, R.id.Install, R.id.Locked, R.id.Unlocked, R.id.Deactivated, R.id.Uninstall};
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(text(main, id));
        return texts;
    }

    private static void lock(String deviceId) throws Exception {
        assertTrue(RetrofitClient.getPostService().devicelock("", "1700000000101", "token", "1234", deviceId, "YOUR_APP_KEY")
                .execute().isSuccessful());
    }

    private static void waitForLocked(MainActivity main, String locked) {
        waitFor(() -> text(main, R.id.Locked).equals(locked) && !shown(main.layoutProgress));
    }

    @Test
    public void countsAndBalanceLoadAndReload() throws Exception {
        ActivityController<MainActivity> controller = dashboard();
        MainActivity main = controller.get();
        // seed: 101-103 inactive, 104-109 installed (104-105 locked, 106-108 unlocked), 110-111 deactivated, 112 unclaimed
        assertEquals(List.of(backend.retailer().get("wallet_point"), "3", "6", "2", "3", "2", "1"), counts(main));

        lock("5106");
        click(main, R.id.refresh);
        waitForLocked(main, "3");
        assertEquals("2", text(main, R.id.Unlocked));

        // Add customer returns: with Flag the counts reload, without it they stay
        click(main, R.id.add_customer);
        Intent addCustomer = shadowOf(main).getNextStartedActivityForResult().intent;
        lock("5107");
        shadowOf(main).receiveResult(addCustomer, Activity.RESULT_OK, new Intent());
        waitFor(() -> !shown(main.layoutProgress));
        assertEquals("3", text(main, R.id.Locked));
        shadowOf(main).receiveResult(addCustomer, Activity.RESULT_OK, new Intent().putExtra("Flag", true));
        waitForLocked(main, "4");

        // a change elsewhere sets Refresh: the counts reload on resume and Refresh is cleared
        lock("5108");
        controller.pause().resume();
        waitFor(() -> !shown(main.layoutProgress));
        assertEquals("4", text(main, R.id.Locked));
        PrefsHelper.putBooleanPref(context, "Refresh", true);
        controller.pause().resume();
        waitForLocked(main, "5");
        assertFalse(PrefsHelper.getBooleanPref(context, "Refresh"));
    }

    @Test
    public void bannerOpensAdAndFillsTheSliderWhoseImagesZoom() {
        MainActivity main = dashboard().get();
        assertTrue(main.dialog.isShowing());
        showsPicture(main.dialog.adImage, 0xFFC82828);   // banner_festive.png
        main.dialog.findViewById(R.id.AdvClose).performClick();
        assertFalse(main.dialog.isShowing());

        assertEquals(4, main.sliderView.getChildCount());
        showsPicture(main.sliderView.getChildAt(0).findViewById(R.id.myimage), 0xFF1E5AC8);   // card_0.png
        main.sliderView.getChildAt(2).performClick();
        ImageZoomDialog zoom = (ImageZoomDialog) ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        showsPicture(zoom.photoView, 0xFFDC9614);   // card_2.png
    }

    @Test
    public void noBannerShowsTheDefaultSlider() {
        backend.clearBanners();
        MainActivity main = dashboard().get();
        assertNull(main.dialog);
        assertEquals(3, main.sliderView.getChildCount());
        showsPicture(main.sliderView.getChildAt(0).findViewById(R.id.myimage), 0xFF007882);   // Banner_01.png
        main.sliderView.getChildAt(0).performClick(); // the default images do not zoom
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Screen simple name and its extras, sorted. */
    private static String describe(Intent intent) {
        String name = intent.getComponent().getClassName();
        StringBuilder s = new StringBuilder(name.substring(name.lastIndexOf('.') + 1));
        if (intent.getExtras() != null)
            for (String key : new TreeSet<>(intent.getExtras().keySet()))
                s.append(' ').append(key).append('=').append(intent.getExtras().get(key));
        return s.toString();
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity main = dashboard().get();
        int[] tiles = {R.id.add_customer, R.id.customer_list, R.id.multiple_lock_unlock_list, R.id.top_up,
                R.id.SendAdvertisement, R.id.profile, R.id.m_pin, R.id.help, R.id.inactive, R.id.install,
                R.id.deactivated, R.id.uninstall, R.id.locked, R.id.unlocked, R.id.notification,
                R.id.notification_keygen, R.id.QRCode};
        List<String> opened = new ArrayList<>();
        for (int id : tiles) {
            click(main, id);
            opened.add(describe(shadowOf(main).getNextStartedActivity()));
        }
        assertEquals(List.of("AddCustomerActivity EDIT=false", "CustomerListActivity", "MultipleLockUnlockList",
                "TopUpHistoryActivity", "AdvertisementActivity", "ProfileActivity", "MpinSetActivity ChangeMpin=true",
                "HelpActivity index=1", "CustomerListActivity index=0", "CustomerListActivity index=1",
                "CustomerListActivity index=2", "CustomerListActivity index=3", "CustomerListActivity lockindex=1",
                "CustomerListActivity lockindex=0", "EmiDueListActivity", "NotificationActivity", "QrCodeSecondActivity"),
                opened);
    }

    @Test
    public void drawerOpensHelpPrivacyAndProcessScreens() {
        MainActivity main = dashboard().get();
        int[] items = {R.id.nav_help, R.id.nav_support, R.id.nav_privacy, R.id.nav_process};
        List<Intent> intents = new ArrayList<>();
        for (int id : items) {
            main.navigationView.getMenu().performIdentifierAction(id, 0);
            intents.add(shadowOf(main).getNextStartedActivity());
        }
        assertEquals(List.of("HelpActivity index=1", "HelpActivity index=2", "PrivacyPolicyActivity", "QrCodeActivity"),
                intents.stream().map(DashboardTest::describe).collect(Collectors.toList()));

        HelpActivity help = start(HelpActivity.class, intents.get(0));
        assertEquals("https://helpdesk.example/contact", shadowOf(help.webView).getLastLoadedUrl());
        HelpActivity support = start(HelpActivity.class, intents.get(1));
        assertEquals("https://helpdesk.example/processfaq1", shadowOf(support.webView).getLastLoadedUrl());
        PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class, intents.get(2));
        assertEquals("https://vendor.example/privacy_policy", shadowOf(privacy.webView).getLastLoadedUrl());

        QrCodeActivity process = start(QrCodeActivity.class, intents.get(3));
        showsPicture(process.qrImageView, 0xFF141414);   // qrcode.png
        click(main, R.id.QRCode);
        QrCodeSecondActivity qr = start(QrCodeSecondActivity.class, shadowOf(main).getNextStartedActivity());
        showsPicture(qr.qrImageView, 0xFF3C2814);   // qrcode_other.png
    }

    private static Notification stored(String title, boolean read) {
        Notification n = new Notification();
        n.title = title;
        n.body = "body";
        n.date = "date";
        n.read = read;
        return n;
    }

    @Test
    public void badgeCountsUnreadNotifications() {
        ActivityController<MainActivity> controller = dashboard();
        MainActivity main = controller.get();
        assertEquals("0", text(main, R.id.notification_bag));

        NotificationDao dao = AppDatabaseHolder.getInstance(context).database.notificationDao();
        dao.insert(stored("a", false), stored("b", true), stored("c", false));
        controller.pause().resume();
        assertEquals("2", text(main, R.id.notification_bag));
        dao.markNotificationRead(1, dao.getByRead(false).get(0).id);
        controller.pause().resume();
        assertEquals("1", text(main, R.id.notification_bag));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void availableUpdateRunsTheFlexibleFlow() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        int[] requestCode = {-1};
        FakeAppUpdateManager fake = new FakeAppUpdateManager(context) {
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int request) {
                requestCode[0] = request;
                return super.startUpdateFlowForResult(info, type, activity, request);
            }
        };
        fake.setUpdateAvailable(2);
        // what onCreate does with the Play Store's manager, done with the fake
        main.appUpdateManager = fake;
        main.updateTask = fake.getAppUpdateInfo();
        fake.registerListener(main.installStateListener);
        controller.start().resume().visible(); // onResume checks for the update (AppUpdateInfoListener)
        waitFor(fake::isConfirmationDialogVisible);
        assertEquals(100, requestCode[0]);
        assertEquals(Integer.valueOf(AppUpdateType.FLEXIBLE), fake.getTypeForUpdateInProgress());

        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        waitForToast("DOWNLOADED");
        View[] install = new View[1];
        waitFor(() -> (install[0] = findText(main.getWindow().getDecorView(), "Install")) != null);
        install[0].performClick(); // CompleteUpdateClickListener
        assertTrue(fake.isInstallSplashScreenVisible());

        main.onActivityResult(100, Activity.RESULT_CANCELED, null);
        waitForToast("Auto Update Failed");
        main.onActivityResult(100, Activity.RESULT_OK, null);
        waitForToast("Auto Update Success");
    }

    /** Subscriptions to "Notification" in Firebase's own topic queue, as written to its preferences file
     *  (in the data folder of the app Firebase was first started with). */
    private static int queuedSubscriptions() {
        File file = new File(FirebaseApp.getInstance().getApplicationContext().getDataDir(),
                "shared_prefs/com.google.android.gms.appid.xml");
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath())).split("S!Notification,", -1).length - 1 : 0;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void topicSubscriptionIsAskedButNeverCompletesSoSubscribedStaysUnset() {
        int before = queuedSubscriptions();
        MainActivity main = dashboard().get();
        waitFor(() -> queuedSubscriptions() == before + 1);
        assertEquals(backend.retailer().get("wallet_point"), text(main, R.id.Balance));
        assertFalse(PrefsHelper.getBooleanPref(context, "SUBSCRIBED"));
    }
}
