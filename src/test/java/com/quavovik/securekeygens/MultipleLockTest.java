package com.quavovik.securekeygens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.securekeygens.activity.MultipleLockUnlockList;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultipleLockTest extends BackendTest {

    @Test
    public void opensWithUnlockedDevicesAndPagesOnScroll() throws Exception {
        backend.pageSize(2);
        MultipleLockUnlockList list = open();
        assertEquals(List.of("5107", "5106"), devices(list));
        assertEquals(context.getString(R.string.Unlocked), rowText(list, 0, R.id.LockStatusTV));
        // page 2 fails: the rows shown stay, and page 2 is asked for again
        offline(() -> {
            drag(list.customerRecycler, -800);
            waitForToast(context.getString(R.string.Something_Went_Wrong));
        });
        backend.pageSize(2); // the stand-in started anew has the seed's page size
        assertTrue(shown(list.customerRecycler));
        assertFalse(shown(list.emptyListView));
        // two gestures at the end before page 2 answers: page 2 is added once
        drag(list.customerRecycler, -800);
        drag(list.customerRecycler, 800);
        waitFor(() -> list.customers.size() >= 3);
        settle();
        assertEquals(List.of("5107", "5106", "5108"), devices(list));
        assertEquals(3, list.customerAdapter.getItemCount());
        // the last page reported no further page: more scrolling asks for none
        drag(list.customerRecycler, -800);
        settle();
        assertEquals(2, list.layoutManager.findLastVisibleItemPosition());
        assertEquals(3, list.customers.size());
    }

    @Test
    public void filterReloadsByStatusAndDates() {
        MultipleLockUnlockList list = open();
        LocalDate today = LocalDate.now();
        openFilter(list);
        list.filterSpinner.setSelection(1);
        pick(list.startDateView, today.minusDays(60));
        pick(list.endDateView, today);
        click(list.applyButton);
        waitFor(() -> list.customers.size() > 0);
        // locked, created within the last 60 days: 105 (today-45), not 104 (today-80)
        assertEquals(List.of("5105"), devices(list));
        assertFalse(list.filterSheet.isShowing());
        assertEquals(context.getString(R.string.Locked), rowText(list, 0, R.id.LockStatusTV));
    }

    @Test
    public void filterDatesMissingOrReversedAreRefused() {
        MultipleLockUnlockList list = open();
        LocalDate today = LocalDate.now();
        openFilter(list);
        click(list.applyButton);
        assertEquals(context.getString(R.string.PleaseSelectStartDate), ShadowToast.getTextOfLatestToast());
        pick(list.startDateView, today);
        click(list.applyButton);
        assertEquals(context.getString(R.string.PleaseSelectEndDate), ShadowToast.getTextOfLatestToast());
        pick(list.endDateView, today.minusDays(1));
        click(list.applyButton);
        assertEquals(context.getString(R.string.StartDatemustbelessthanEndDate), ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(list.filterSheet.isShowing());
        assertNull(list.startDate);
        assertEquals(3, list.customers.size());
    }

    @Test
    public void tappingRowsSelectsThemAndMenuAndBarFollow() {
        MultipleLockUnlockList list = open();
        assertMenu(list, true, false);
        View row = row(list, 1);
        row.performClick();
        settle();
        assertTrue(shown(row.findViewById(R.id.Selected)));
        assertEquals(List.of("5106"), list.customerAdapter.getSelectedItems().stream()
                .map(c -> c.data.get(0).getId()).collect(Collectors.toList()));
        assertMenu(list, false, true);
        row.performClick();
        settle();
        assertFalse(shown(row.findViewById(R.id.Selected)));
        assertMenu(list, true, false);

        menu(list).performIdentifierAction(R.id.select_filter, 0);
        settle();
        assertEquals(3, list.customerAdapter.getSelectedItems().size());
        assertTrue(shown(row(list, 0).findViewById(R.id.Selected)));
        assertMenu(list, false, true);
        menu(list).performIdentifierAction(R.id.deselect_filter, 0);
        settle();
        assertEquals(0, list.customerAdapter.getSelectedItems().size());
        assertFalse(shown(row(list, 0).findViewById(R.id.Selected)));
        assertMenu(list, true, false);
    }

    @Test
    public void bulkLockSendsOneRequestPerSelectedCustomerInTurn() {
        MultipleLockUnlockList list = open();
        // nothing selected: its message, no request
        click(list.lockButton);
        confirm();
        assertEquals(context.getString(R.string.PleaseSelectatleastoneitem), ShadowToast.getTextOfLatestToast());
        assertEquals(0, commands().size());

        row(list, 0).performClick();
        row(list, 1).performClick();
        click(list.lockButton);
        confirm();
        assertTrue(MultipleLockUnlockList.progressDialog.isShowing());
        waitFor(() -> commands().size() == 1);
        settle();
        assertEquals(List.of("devicelock 5107"), commands()); // the next waits for the answer and the delay
        assertTrue(MultipleLockUnlockList.progressDialog.isShowing());
        waitWithClock(() -> !MultipleLockUnlockList.progressDialog.isShowing());
        assertEquals(List.of("devicelock 5107", "devicelock 5106"), commands());
        assertEquals("punonlock", backend.device("5107").get("policy_name"));
        assertEquals("punonlock", backend.device("5106").get("policy_name"));
        assertEquals("punonRegister", backend.device("5108").get("policy_name"));
    }

    @Test
    public void bulkUnlockUnlocksEverySelectedDevice() {
        MultipleLockUnlockList list = open();
        openFilter(list);
        list.filterSpinner.setSelection(1);
        pick(list.startDateView, LocalDate.now().minusDays(100));
        pick(list.endDateView, LocalDate.now());
        click(list.applyButton);
        waitFor(() -> list.customers.size() == 2);
        menu(list).performIdentifierAction(R.id.select_filter, 0);
        settle();
        click(list.unlockButton);
        confirm();
        assertTrue(MultipleLockUnlockList.progressDialog.isShowing());
        waitWithClock(() -> !MultipleLockUnlockList.progressDialog.isShowing());
        assertEquals(List.of("deviceunlock 5105", "deviceunlock 5104"), commands());
        assertEquals("punonRegister", backend.device("5105").get("policy_name"));
        assertEquals("punonRegister", backend.device("5104").get("policy_name"));
    }

    // ---- helpers ----

    private MultipleLockUnlockList open() {
        signIn();
        MultipleLockUnlockList list = start(MultipleLockUnlockList.class, null);
        waitFor(() -> list.customers.size() > 0);
        settle();
        return list;
    }

    private static List<String> devices(MultipleLockUnlockList list) {
        return list.customers.stream().map(c -> c.data.get(0).getId()).collect(Collectors.toList());
    }

    private static List<String> commands() {
        return backend.records().stream().filter(r -> String.valueOf(r.get("action")).startsWith("device"))
                .map(r -> r.get("action") + " " + r.get("device_id")).collect(Collectors.toList());
    }

    private static View row(MultipleLockUnlockList list, int position) {
        return list.customerRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(MultipleLockUnlockList list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        settle();
    }

    /** The action bar's own menu, as the screen shows it. */
    private static Menu menu(MultipleLockUnlockList list) {
        settle();
        return ((Toolbar) list.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    private static void assertMenu(MultipleLockUnlockList list, boolean select, boolean deselect) {
        Menu menu = menu(list);
        assertEquals(select, menu.findItem(R.id.select_filter).isVisible());
        assertEquals(deselect, menu.findItem(R.id.deselect_filter).isVisible());
        assertEquals(deselect, shown(list.bottomAppBar));
    }

    private static void openFilter(MultipleLockUnlockList list) {
        menu(list).performIdentifierAction(R.id.menu_filter, 0);
        settle();
        assertTrue(list.filterSheet.isShowing());
    }

    /** Taps the date field and sets the date in the picker it opens. */
    private static void pick(View field, LocalDate date) {
        click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A finger drag over the list (dy < 0 scrolls towards the end). */
    private static void drag(RecyclerView view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy < 0 ? view.getHeight() - 20 : 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_CANCEL, x, y + dy, 0));
    }

    /** Runs the main looper for 0.4 s of its clock (answers of the stand-in included). */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** waitFor, letting the main looper clock run on (the batch waits 2 s between customers). */
    private static void waitWithClock(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }
}
