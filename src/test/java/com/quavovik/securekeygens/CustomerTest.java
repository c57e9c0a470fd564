package com.quavovik.securekeygens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.loan.LoanDetails;
import app.norledor.Norledor;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.quavovik.securekeygens.activity.AddCustomerActivity;
import com.quavovik.securekeygens.activity.CustomerDetailsActivity;
import com.quavovik.securekeygens.activity.CustomerListActivity;
import com.quavovik.securekeygens.activity.EmiDueListActivity;
import com.quavovik.securekeygens.activity.ScanEmiActivity;
import com.quavovik.securekeygens.activity.SignatureCustomerActivity;
import com.quavovik.securekeygens.activity.UpdateCustomerActivity;
import com.quavovik.securekeygens.api.RetrofitClient;

import java.io.File;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerTest extends BackendTest {

    private CustomerListActivity list(Intent intent) {
        signIn();
        CustomerListActivity a = start(CustomerListActivity.class, intent.setClass(context, CustomerListActivity.class));
        waitFor(() -> !a.loading && a.FinancersList != null);
        return a;
    }

    /** A finger drag up over the list: arms paging and scrolls to the end. */
    private static void drag(RecyclerView rv) {
        long t = SystemClock.uptimeMillis();
        float x = rv.getWidth() / 2f, y = rv.getHeight() - 5f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++)
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 400, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 8000, 0));
        waitFor(() -> true);
    }

    private static View row(RecyclerView rv, int position, int id) {
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Scrolls down and back up, so that rows are reused: every locked or unlocked row shows its icon. */
    private void lockIconsShown(RecyclerView rv) {
        int count = rv.getAdapter().getItemCount(), checked = 0;
        for (int i = 0; i < 2 * count; i++) {
            int p = i < count ? i : 2 * count - 1 - i;
            View part = row(rv, p, R.id.LockStatusPart);
            String status = ((TextView) part.findViewById(R.id.LockStatusTV)).getText().toString();
            if (part.isShown() && (status.equals(context.getString(R.string.Locked)) || status.equals(context.getString(R.string.Unlocked)))) {
                assertTrue(status + " at " + p, part.findViewById(R.id.LockStatusIV).isShown());
                checked++;
            }
        }
        assertTrue(checked > 2);
    }

    private static String ids(List<LoanDetails> rows) {
        return rows.stream().map(LoanDetails::getId).collect(Collectors.joining(","));
    }

    private void submitExpecting(Activity a, int id, int message) {
        click(a, id);
        assertEquals(context.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerListPagesAndStatusTiles() {
        CustomerListActivity a = list(new Intent());
        assertEquals("103,109,102,101,107,106,105,111,110,104", ids(a.customers));
        assertEquals("Total : 10", text(a, R.id.total_count));
        drag(a.customerList);
        waitFor(() -> a.customers.size() == 12);
        drag(a.customerList);
        assertEquals("103,109,102,101,107,106,105,111,110,104,108,112", ids(a.customers));
        assertEquals("Total : 12", text(a, R.id.total_count));
        lockIconsShown(a.customerList);

        CustomerListActivity byStatus = list(new Intent().putExtra("index", 2));
        assertEquals("111,110", ids(byStatus.customers));
        assertFalse(shown(byStatus.filterSpinner));
        CustomerListActivity locked = list(new Intent().putExtra("lockindex", 1));
        assertEquals("105,104", ids(locked.customers));
    }

    @Test
    public void customerListSearchesFiltersAndRefreshes() throws Exception {
        signIn();
        for (int n = 0; n < 7; n++)
            addDueCustomer(n); // Alpha Finance now has 11 customers: two pages
        CustomerListActivity a = list(new Intent());
        submitExpecting(a, R.id.Search, R.string.PleaseEnterCustomerAnyDetails);
        a.searchText.setText("due");
        assertEquals("119,118,117,116,115,114,113", ids(a.adapter.customers));
        a.searchText.setText("lata");
        assertEquals(0, a.adapter.getItemCount());
        click(a, R.id.Search);
        waitFor(() -> !a.loading);
        assertEquals("112", ids(a.adapter.customers));

        pull(a.swipeRefresh);
        waitFor(() -> !a.loading);
        assertEquals("", a.searchText.getText().toString());
        assertEquals(10, a.adapter.getItemCount());
        a.filterSpinner.setSelection(1);
        waitFor(() -> a.adapter.getItemCount() == 1);
        assertEquals("109", ids(a.adapter.customers));
        assertEquals("Total : 1", text(a, R.id.total_count));

        shadowOf(a).clickMenuItem(R.id.menu_filter);
        assertEquals("Bharat Credit", ((Norledor) a.bottomSheetSpinner.getAdapter().getItem(1)).getNorledorName());
        waitFor(() -> "Alpha Finance".equals(a.selectedFinancer));
        a.applyButton.performClick();
        waitFor(() -> !a.loading);
        assertFalse(a.filterSheet.isShowing());
        assertEquals("106,104", ids(a.adapter.customers)); // the status chosen still holds
        a.filterSpinner.setSelection(0);
        waitFor(() -> a.adapter.getItemCount() == 10);
        drag(a.customerList);
        waitFor(() -> !a.loading);
        assertEquals("119,118,117,116,115,114,113,101,106,104,108", ids(a.adapter.customers));
    }

    @Test
    public void customerRowActions() {
        CustomerListActivity a = list(new Intent());
        row(a.customerList, 0, R.id.item).performClick();
        assertEquals(context.getString(R.string.EnrollTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        row(a.customerList, 1, R.id.item).performClick();
        assertEquals(CustomerDetailsActivity.class.getName(), next(a));
        row(a.customerList, 3, R.id.EmiEdit).performClick();
        assertEquals(UpdateCustomerActivity.class.getName(), next(a));
        row(a.customerList, 3, R.id.SignatureEdit).performClick();
        Intent sign = shadowOf(a).getNextStartedActivity();
        assertEquals(SignatureCustomerActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("101", sign.getStringExtra("CustomerID"));
    }

    @Test
    public void editCustomerSavesAndReloadsTheList() {
        CustomerListActivity a = list(new Intent());
        row(a.customerList, 3, R.id.IMEIEdit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("EDIT", false));
        AddCustomerActivity e = start(AddCustomerActivity.class, edit);
        assertEquals("Anil Kumar", text(e, R.id.Fullname));
        assertEquals("356000000000101", text(e, R.id.ScanIMEI));
        assertEquals("356000000001101", text(e, R.id.ScanIMEI2));
        e.fullNameField.setText("Anil Verma");
        click(e, R.id.Submit);
        waitFor(e::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        assertEquals("Anil Verma", backend.customer("101").get("fullname"));
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        waitFor(() -> !a.loading);
        assertEquals("Anil Verma", a.customers.get(3).getFullname());
    }

    private String scan(AddCustomerActivity add, int button, File image) {
        click(add, button);
        Intent intent = shadowOf(add).getNextStartedActivity();
        System.setProperty("codescanner.image", image.getPath());
        ScanEmiActivity scan = start(ScanEmiActivity.class, intent);
        waitFor(scan::isFinishing);
        shadowOf(add).receiveResult(intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        return text(add, button == R.id.Scan ? R.id.ScanIMEI : R.id.ScanIMEI2);
    }

    @Test
    public void addCustomerValidatesScansAndGoesOnToLoanAndSignature() throws Exception {
        signIn();
        AddCustomerActivity add = start(AddCustomerActivity.class, new Intent(context, AddCustomerActivity.class));
        submitExpecting(add, R.id.Submit, R.string.EnterFullName);
        add.fullNameField.setText("Mohan Lal");
        submitExpecting(add, R.id.Submit, R.string.EnterMobileNumber);
        add.mobileField.setText("98111");
        submitExpecting(add, R.id.Submit, R.string.EnterCorrectMobileNumber);
        add.mobileField.setText("9811100113");
        add.emailField.setText("mohan@");
        submitExpecting(add, R.id.Submit, R.string.EnterValidEmailAddress);
        add.emailField.setText("mohan@example.com");
        submitExpecting(add, R.id.Submit, R.string.ScanIMEINumberBarcode);

        File image = File.createTempFile("imei", ".png");
        MatrixToImageWriter.writeToPath(new MultiFormatWriter().encode("356000000000113", BarcodeFormat.CODE_128, 400, 120), "PNG", image.toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("356000000000113", scan(add, R.id.Scan, image));
        assertEquals("356000000000113", scan(add, R.id.Scan2, image));
        submitExpecting(add, R.id.Submit, R.string.IMEINumberDifferent);
        add.imei2Field.setText("356000000001113");

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        submitExpecting(add, R.id.Submit, R.string.NoInternetConnection);
        shadowOf(cm).setActiveNetworkInfo(online);

        click(add, R.id.Submit);
        waitFor(add::isFinishing);
        Intent loan = shadowOf(add).getNextStartedActivity();
        assertEquals("113", loan.getStringExtra("CustomerID"));
        assertEquals("Mohan Lal", backend.customer("113").get("fullname"));
        assertEquals("37", backend.retailer().get("wallet_point"));

        UpdateCustomerActivity u = start(UpdateCustomerActivity.class, loan);
        waitFor(() -> u.financerSpinner.getAdapter() != null);
        u.productPriceField.setText("12000");
        u.downPaymentField.setText("2000");
        u.monthField.setText("10");
        u.interestRateField.setText("12");
        u.emiDateView.setText(LocalDate.now().plusDays(5).toString());
        submitExpecting(u, R.id.Submit, R.string.EnterCity);
        u.cityField.setText("Nashik");
        assertEquals("10000.00 11000.00 1100.00", text(u, R.id.BalanceAmount) + " " + text(u, R.id.TotalEMI) + " " + text(u, R.id.EMIAmount));
        click(u, R.id.Submit);
        waitFor(u::isFinishing);
        assertEquals(SignatureCustomerActivity.class.getName(), next(u));
        Map<String, Object> c = backend.customer("113");
        assertEquals("Alpha Finance 1100.00 10", c.get("norledor_name") + " " + c.get("emi_amount") + " " + ((List<?>) c.get("emis")).size());
    }

    @Test
    public void loanDetailsPrefilledSavedAndListReloaded() {
        CustomerListActivity a = list(new Intent());
        row(a.customerList, 4, R.id.EmiEdit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        UpdateCustomerActivity u = start(UpdateCustomerActivity.class, edit);
        waitFor(() -> u.financerSpinner.getAdapter() != null);
        assertEquals("Bharat Credit", ((Norledor) u.financerSpinner.getSelectedItem()).getNorledorName());
        assertEquals("9000 1500 7500.00 3 8 7650.00 2550.00 Satara", String.join(" ", text(u, R.id.ProductPrice), text(u, R.id.DownPayment),
                text(u, R.id.BalanceAmount), text(u, R.id.EMIMonth), text(u, R.id.InterestRate), text(u, R.id.TotalEMI), text(u, R.id.EMIAmount), text(u, R.id.City)));
        u.productPriceField.setText("");
        submitExpecting(u, R.id.Submit, R.string.EnterProductPrice);
        u.productPriceField.setText("9000");
        u.monthField.setText("6");
        click(u, R.id.Submit);
        waitFor(u::isFinishing);
        assertTrue(shadowOf(u).getResultIntent().getBooleanExtra("Flag", false));
        Map<String, Object> c = backend.customer("107");
        assertEquals("6 1300.00", c.get("month") + " " + c.get("emi_amount"));
        assertEquals(6, ((List<?>) c.get("emis")).size());
        assertEquals("3", a.customers.get(4).getMonth());
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(u).getResultIntent());
        waitFor(() -> !a.loading);
        assertEquals("6", a.customers.get(4).getMonth());
    }

    /** One more customer whose first EMI is due today (through the API the app uses). */
    private void addDueCustomer(int n) throws Exception {
        String id = RetrofitClient.getPostService().customerRegistrationByKegen("", "1700000000101", "token", "1234", "Due " + n, "",
                "98000000" + (10 + n), "35700000000000" + n, "35700000000100" + n, "YOUR_API_KEY").execute().body().getData().get(0).getCustomerId();
        dueLoan(id);
    }

    private void dueLoan(String id) throws Exception {
        RetrofitClient.getPostService().customer_details_update("Alpha Finance", "1000", "0", "", "2", "0", "", "",
                LocalDate.now().toString(), "Pune", "", "", "1700000000101", id, "1234", "YOUR_API_KEY").execute();
    }

    @Test
    public void emiDueListPagesSearchesAlertsAndOpensDetails() throws Exception {
        signIn();
        for (int n = 0; n < 7; n++)
            addDueCustomer(n);
        dueLoan("109"); // enrolled
        EmiDueListActivity e = start(EmiDueListActivity.class, new Intent(context, EmiDueListActivity.class));
        waitFor(() -> e.customerList.size() == 10);
        drag(e.recyclerView);
        waitFor(() -> e.customerList.size() == 12);
        drag(e.recyclerView);
        assertEquals("119,118,117,116,115,114,113,109,106,105,110,104", ids(e.customerList));
        lockIconsShown(e.recyclerView);

        row(e.recyclerView, 0, R.id.alert).performClick(); // 119 has no device yet
        assertEquals(context.getString(R.string.EnrollTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        e.searchInput.setText("farah");
        assertEquals("106", ids(e.adapter.customers));
        // an amount that is no number sends the alert without one: the server takes the due EMI's
        row(e.recyclerView, 0, R.id.alert).performClick();
        AlertDialog remark = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) remark.findViewById(R.id.editText_emiAmount)).setText(".");
        remark.findViewById(R.id.btn_save).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("EMI alert of "));
        row(e.recyclerView, 0, R.id.alert).performClick();
        remark = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) remark.findViewById(R.id.editText_emiAmount)).setText("1500");
        remark.findViewById(R.id.btn_save).performClick();
        waitForToast("EMI alert of 1500 sent to the device");
        List<Map<String, Object>> records = backend.records();
        Map<String, Object> alert = records.get(records.size() - 1);
        assertEquals("send_emialert 106 1500", alert.get("action") + " " + alert.get("customer_id") + " " + alert.get("emi_amount"));
        row(e.recyclerView, 0, R.id.item).performClick();
        Intent details = shadowOf(e).getNextStartedActivity();
        assertEquals(CustomerDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("106", ((LoanDetails) details.getSerializableExtra("CustomerDetails")).getId());

        pull(e.swipeRefresh);
        waitFor(() -> e.customerList.size() == 10 && !shown(e.progressLayout));
        assertEquals("", e.searchInput.getText().toString());
        assertEquals(10, e.adapter.getItemCount());
    }
}
