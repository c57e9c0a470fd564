package com.quavovik.securekeygens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.IPrintManager;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import adapter.EmiAdapter;
import app.loan.LoanDetails;
import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.activity.CustomerDetailsActivity;
import com.quavovik.securekeygens.activity.DownloadDocumentActivity;
import com.quavovik.securekeygens.activity.EmiDetailsActivity;
import com.quavovik.securekeygens.api.RetrofitClient;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerDetailsTest extends BackendTest {
    static final String CUSTOMER = "106", DEVICE = "5106";

    /** Opens the details the way a customer row does (CustomerDetailsClickListener), with the record the server gives. */
    CustomerDetailsActivity open(String id) throws Exception {
        signIn();
        LoanDetails record = RetrofitClient.getPostService()
                .getCustomerProfile("", "1700000000101", "token", "1234", id, "YOUR_APP_KEY").execute().body().getData().get(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CustomerDetails", record);
        CustomerDetailsActivity a = start(CustomerDetailsActivity.class, new Intent(context, CustomerDetailsActivity.class).putExtras(bundle));
        waitFor(() -> !shown(a.progressLayout));
        return a;
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(int item) {
        shadowOf(dialog().getListView()).performItemClick(item);
    }

    /** Presses Yes; the dialog hands the click to its listener through one message on the main looper. */
    static void yes() {
        shadowOf(Looper.getMainLooper()).idle();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    static void waitForToastShown(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** In the stand-in: a device field, the customer's "status", or "last" = the last recorded action. */
    static String state(String key) {
        List<Map<String, Object>> r = backend.records();
        return key.equals("status") ? (String) backend.customer(CUSTOMER).get("status")
                : key.equals("last") ? (String) r.get(r.size() - 1).get("action") : (String) backend.device(DEVICE).get(key);
    }

    @Test
    public void detailsShownAndPullToRefreshReloads() throws Exception {
        CustomerDetailsActivity a = open(CUSTOMER);
        assertEquals("Farah Khan Alpha Finance 18000 Vivo Unlocked", text(a, R.id.FullName) + " " + text(a, R.id.Norledor)
                + " " + text(a, R.id.ProductPrice) + " " + text(a, R.id.Brand) + " " + text(a, R.id.LockStatus));

        RetrofitClient.getPostService().devicelock("", "1700000000101", "token", "1234", DEVICE, "YOUR_APP_KEY").execute();
        pull(a.swipeRefreshLayout);
        assertTrue(a.swipeRefreshLayout.isRefreshing() && shown(a.progressLayout));
        waitFor(() -> !a.swipeRefreshLayout.isRefreshing());
        assertEquals("Locked", text(a, R.id.LockStatus));
        assertFalse(shown(a.progressLayout));
    }

    @Test
    public void deviceActionsReachTheServerAndShowItsAnswer() throws Exception {
        CustomerDetailsActivity a = open(CUSTOMER);
        // offline wallpaper: an SMS to the device's SIM, nothing to the server
        click(a, R.id.SetWallpaper);
        choose(1);
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " smsto:9811100106 SETWALLPAPER 0000",
                sms.getAction() + " " + sms.getDataString() + " " + sms.getStringExtra("sms_body"));
        click(a, R.id.RemoveWallpaper);
        choose(1);
        assertEquals("REMOVEWALLPAPER 0000", shadowOf(a).getNextStartedActivity().getStringExtra("sms_body"));
        assertTrue(backend.records().isEmpty());
        // the PIN sheet refuses an empty PIN itself
        click(a, R.id.ChangePin);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.SubmitPin).performClick();
        assertEquals(a.getString(R.string.EnterDevicePin), ShadowToast.getTextOfLatestToast());
        sheet.cancel();

        // button, how (c confirm, o online + confirm, p PIN sheet, e EMI alert dialog), the server's answer,
        // the state it changes there (key=value), the view it reloads and its text
        Object[][] actions = {
                {R.id.LockDevice, "c", "Device locked successfully", "policy_name=punonlock", R.id.LockStatus, "Locked"},
                {R.id.UnlockDevice, "c", "Device unlocked successfully", "policy_name=punonRegister", R.id.LockStatus, "Unlocked"},
                {R.id.ChangePin, "p", "Device PIN changed successfully", "pin=4321", R.id.DevicePin, "4321"},
                {R.id.SendEmiAlert, "e", "EMI alert of 2120.00 sent to the device", "last=send_emialert"},
                {R.id.SetWallpaper, "o", "Wallpaper alert set", "wallpaper_status=1"},
                {R.id.RemoveWallpaper, "o", "Wallpaper alert removed", "wallpaper_status=0"},
                {R.id.Reboot, "c", "Reboot request sent to the device", "last=device_reboot"},
                {R.id.RequestLocation, "-", "Location request sent to the device", "last=request_location"},
                {R.id.CameraLockOn, "-", "Camera lock on", "camera_status=1"},
                {R.id.CameraLockOff, "-", "Camera lock off", "camera_status=0"},
                {R.id.DebuggingOn, "-", "USB debugging lock on", "debug_status=1"},
                {R.id.DebuggingOff, "-", "USB debugging lock off", "debug_status=0"},
                {R.id.AppLock, "-", "App lock applied", "app_lock=1"},
                {R.id.AppUnlock, "-", "App lock removed", "app_lock=0"},
                {R.id.SimInfo, "-", "SIM info request sent to the device", "last=request_siminfo"},
                {R.id.CallLock, "-", "Outgoing calls locked", "call_status=1"},
                {R.id.CallUnlock, "-", "Outgoing calls unlocked", "call_status=0"},
                {R.id.DeactivateDevice, "c", "Device deactivated successfully", "status=2", R.id.PolicyStatus, "Deactivated"},
                {R.id.Unclaim, "c", "Device unclaimed successfully", "status=3"},
        };
        for (Object[] row : actions) {
            String how = (String) row[1], message = (String) row[2];
            String[] change = ((String) row[3]).split("=");
            click(a, (Integer) row[0]);
            if (how.equals("o")) choose(0);
            if (how.equals("c") || how.equals("o")) yes();
            if (how.equals("e")) dialog().findViewById(R.id.btn_save).performClick();
            if (how.equals("p")) {
                sheet = ShadowDialog.getLatestDialog();
                ((EditText) sheet.findViewById(R.id.NewPin)).setText("4321");
                sheet.findViewById(R.id.SubmitPin).performClick();
            }
            assertTrue(message, shown(how.equals("p") ? sheet.findViewById(R.id.PinProgress) : a.progressLayout));
            waitForToastShown(message);
            waitFor(() -> !shown(a.progressLayout));
            assertEquals(message, change[1], state(change[0]));
            if (row.length > 4) assertEquals(message, row[5], text(a, (Integer) row[4]));
        }
        assertFalse(sheet.isShowing());
        assertTrue(backend.records().stream().anyMatch(r -> "remove_wallpaper_policy".equals(r.get("action"))));
        assertTrue(PrefsHelper.getBooleanPref(context, "Refresh"));
    }

    @Test
    public void contactTheCustomer() throws Exception {
        CustomerDetailsActivity a = open(CUSTOMER);
        click(a, R.id.ContactCustomer);
        choose(0); // phone call: the permission first
        assertEquals(5, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.onRequestPermissionsResult(5, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:9811100106", call.getAction() + " " + call.getDataString());

        click(a, R.id.ContactCustomer);
        choose(1);
        assertEquals("sms:9811100106", shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.ContactCustomer);
        choose(2);
        assertEquals(a.getString(R.string.WhatsappNotInstalled), ShadowToast.getTextOfLatestToast());

        a.mobileText.setText("");
        for (int item = 0; item < 3; item++) {
            ShadowToast.reset();
            click(a, R.id.ContactCustomer);
            choose(item);
            assertEquals(a.getString(R.string.ContactMissing), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void customerPhotoFromGalleryOrCameraIsUploadedAndShown() throws Exception {
        CustomerDetailsActivity a = open(CUSTOMER);
        click(a, R.id.ProfileImage);
        choose(1);
        assertEquals(4, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a).getNextStartedActivityForResult();
        a.onRequestPermissionsResult(4, a.cameraPermissions, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals(a.getString(R.string.StorageAndCameraPermissionRequired), ShadowToast.getTextOfLatestToast());
        shadowOf(a.getApplication()).grantPermissions(a.cameraPermissions);

        // gallery: the picked image is resolved through the media store to its file
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "gallery_photo.jpg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        android.database.Cursor row = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File picked = new File(row.getString(0));
        row.close();
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        click(a, R.id.ProfileImage);
        choose(1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitForToastShown("Customer photo updated successfully");
        waitFor(() -> picked.getName().equals(a.customerRecord.getCustomerProfile()));
        assertEquals(picked.getName(), backend.customer(CUSTOMER).get("customer_profile"));

        // camera: it writes into the file handed over through the FileProvider
        click(a, R.id.ProfileImage);
        choose(0);
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Files.write(a.photoFile.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5});
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> "106.jpg".equals(a.customerRecord.getCustomerProfile()));
        assertEquals("106.jpg", backend.customer(CUSTOMER).get("customer_profile"));
    }

    @Test
    public void emiDetailsListAndMarkPaid() throws Exception {
        CustomerDetailsActivity details = open("104");
        click(details, R.id.EmiDetails);
        EmiDetailsActivity a = start(EmiDetailsActivity.class, shadowOf(details).getNextStartedActivity());
        waitFor(() -> !shown(a.progressLayout));
        assertEquals("₹20000 Alpha Finance 6", text(a, R.id.ProductPrice) + " " + text(a, R.id.Norledor)
                + " " + a.recyclerView.getAdapter().getItemCount());
        assertEquals("Paid Unpaid", status(a, 0).getText() + " " + status(a, 1).getText());
        status(a, 1).performClick();
        choose(1); // CASH
        yes();
        waitForToastShown("EMI marked as paid (CASH)");
        waitFor(() -> !shown(a.progressLayout));
        assertEquals("Paid", status(a, 1).getText().toString());
        Map<String, Object> emi = ((List<Map<String, Object>>) backend.customer("104").get("emis")).get(1);
        assertEquals("1 CASH", emi.get("status") + " " + emi.get("payment_mode"));

        ShadowToast.reset();
        status(a, 0).performClick();
        choose(0);
        yes();
        assertEquals(a.getString(R.string.AlreadyPaid), ShadowToast.getTextOfLatestToast());

        details = open("109"); // no loan
        click(details, R.id.EmiDetails);
        EmiDetailsActivity none = start(EmiDetailsActivity.class, shadowOf(details).getNextStartedActivity());
        waitForToastShown("No EMI details found for this customer");
        assertEquals(0, none.recyclerView.getAdapter().getItemCount());

        // offline, a pull to refresh stops its indicator again
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pull(none.swipeRefresh);
        assertEquals(none.getString(R.string.NoInternet), ShadowToast.getTextOfLatestToast());
        assertFalse(none.swipeRefresh.isRefreshing());
    }

    @Test
    public void agreementIsShownAndPrinted() throws Exception {
        CustomerDetailsActivity details = open(CUSTOMER);
        click(details, R.id.Agreement);
        DownloadDocumentActivity a = start(DownloadDocumentActivity.class, shadowOf(details).getNextStartedActivity());
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url="
                        + Uri.encode("https://pdfhost.example/createPdfAggrement/106"),
                shadowOf(a.webView).getLastLoadedUrl());
        // Robolectric has no print service (print() answers null, getPrintJobs() stays empty) and its WebView makes no
        // print adapter: so the WebView here gives one, and the activity gets a real PrintManager over a recording service
        List<Object[]> printed = new ArrayList<>();
        IPrintManager service = (IPrintManager) Proxy.newProxyInstance(IPrintManager.class.getClassLoader(),
                new Class<?>[]{IPrintManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("print")) printed.add(args);
                    return null;
                });
        ShadowContextImpl base = Shadow.extract(a.getBaseContext());
        base.setSystemService(Context.PRINT_SERVICE, new PrintManager(a, service, 0, 0));
        PrintDocumentAdapter page = new PrintDocumentAdapter() {
            public void onLayout(PrintAttributes o, PrintAttributes n, CancellationSignal c, LayoutResultCallback r, Bundle e) { }
            public void onWrite(PageRange[] p, ParcelFileDescriptor d, CancellationSignal c, WriteResultCallback r) { }
        };
        a.webView = new WebView(a) {
            @Override
            public PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
                return page;
            }
        };
        assertTrue(shadowOf(a).clickMenuItem(R.id.menu_pdf));
        assertEquals(1, printed.size());
        assertEquals("356000000000106", printed.get(0)[0]);
        assertEquals(page, field(printed.get(0)[1], "mDocumentAdapter"));
    }

    static TextView status(EmiDetailsActivity a, int position) {
        RecyclerView list = a.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return ((EmiAdapter.EmiViewHolder) list.findViewHolderForAdapterPosition(position)).statusView;
    }

    static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
