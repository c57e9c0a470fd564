package com.quavovik.securekeygens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.AppDatabaseHolder;
import app.db.notification.Notification;
import app.db.notification.NotificationDao;

import com.quavovik.securekeygens.activity.MainActivity;
import com.quavovik.securekeygens.activity.NotificationActivity;
import com.quavovik.securekeygens.activity.SplashActivity;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

// NotificationHelper (app.ui.dialog) is instrumented so that the time it stamps comes from Robolectric's clock
@Config(instrumentedPackages = "app.ui.dialog")
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends BackendTest {
    NotificationDao dao;

    @Before
    public void freshDatabase() {
        AppDatabaseHolder.instance = null; // the holder outlives the test's app: open this test's database
        dao = AppDatabaseHolder.getInstance(context).database.notificationDao();
    }

    /** What the messaging service broadcasts for a data message: its id and its data as extras. */
    private void push(String messageId, String... data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", messageId);
        for (int i = 0; i < data.length; i += 2)
            intent.putExtra(data[i], data[i + 1]);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pushAt(String time, String messageId, String title) {
        SystemClock.setCurrentTimeMillis(Instant.parse(time).toEpochMilli());
        int stored = dao.getAll().size();
        push(messageId, "notification_title", title, "notification_body", title + " body");
        waitFor(() -> dao.getAll().size() == stored + 1);
    }

    @Test
    public void pushIsStoredAndNotifiedOnceWhenValid() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        push("m1", "notification_title", "EMI due", "notification_body", "Collect the EMI of customer 104");
        waitFor(() -> dao.getAll().size() == 1);
        Notification stored = dao.getAll().get(0);
        assertEquals("EMI due|Collect the EMI of customer 104|false", stored.title + "|" + stored.body + "|" + stored.read);

        assertEquals(1, notifications.size());
        android.app.Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("EMI due", shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
        assertEquals("Collect the EMI of customer 104", shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        manager.cancelAll();
        push("m1", "notification_title", "EMI due", "notification_body", "again"); // already seen
        push("m2", "notification_title", "no body");
        assertEquals(0, notifications.size());
        assertEquals(1, dao.getAll().size());
    }

    private static List<String> shownTitles(NotificationActivity screen) {
        RecyclerView list = screen.notificationList;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.NotificationTitle)).getText().toString());
        return titles;
    }

    @Test
    public void screenShowsNewestFirstAndMarksThemRead() {
        signIn();
        pushAt("1970-01-20T12:00:00Z", "m1", "January");
        pushAt("1970-02-05T12:00:00Z", "m2", "February");
        ActivityController<MainActivity> dashboard = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("2", text(dashboard.get(), R.id.notification_bag));

        NotificationActivity screen = start(NotificationActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("February", "January"), shownTitles(screen));
        assertTrue(dao.getByRead(false).isEmpty());
        dashboard.pause().resume();
        assertEquals("0", text(dashboard.get(), R.id.notification_bag));
    }

    private static Notification stored(String title) {
        Notification n = new Notification();
        n.title = title;
        n.body = title + " body";
        n.date = title;
        return n;
    }

    @Test
    public void deleteOneThenAllThenTheEmptyScreen() {
        dao.insert(stored("c"), stored("b"), stored("a"));
        NotificationActivity screen = start(NotificationActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(screen).getOptionsMenu().findItem(R.id.menu_delete));
        assertEquals(List.of("c", "b", "a"), shownTitles(screen));

        screen.notificationList.getChildAt(1).findViewById(R.id.DeleteNotification).performClick();
        waitForToast(screen.getString(R.string.NotificationDeleted));
        assertEquals(List.of("c", "a"), dao.getAll().stream().map(n -> n.title).collect(Collectors.toList()));
        assertEquals(List.of("c", "a"), shownTitles(screen));

        shadowOf(screen).clickMenuItem(R.id.menu_delete);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dao.getAll().isEmpty());
        assertEquals(0, screen.adapter.getItemCount());

        NotificationActivity empty = start(NotificationActivity.class, null);
        assertTrue(shown(empty.emptyView));
        assertFalse(shown(empty.notificationList));
        assertNull(shadowOf(empty).getOptionsMenu());
    }
}
