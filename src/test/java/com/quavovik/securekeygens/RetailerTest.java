package com.quavovik.securekeygens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.activity.AdvertisementActivity;
import com.quavovik.securekeygens.activity.ProfileActivity;
import com.quavovik.securekeygens.activity.RetailerPaymentQrCodeActivity;
import com.quavovik.securekeygens.activity.SignatureCustomerActivity;
import com.quavovik.securekeygens.activity.TakeSignatureActivity;
import com.quavovik.securekeygens.activity.TopUpHistoryActivity;
import com.quavovik.securekeygens.api.RetrofitClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class RetailerTest extends BackendTest {

    @Test
    public void profileLoadsRefreshesAndOpensSignatureAndPayment() throws Exception {
        signIn();
        ProfileActivity profile;
        synchronized (backend) { // holds the answer back: the profile has not arrived yet
            profile = start(ProfileActivity.class, null);
            click(profile, R.id.RetailerSignature);
            assertEquals(context.getString(R.string.RetailerProfileNotLoaded), ShadowToast.getTextOfLatestToast());
            assertNull(next(profile));
        }
        waitFor(() -> profile.profileStatus == 1);
        assertEquals("Ravi Mobile Store", text(profile, R.id.profile_name));
        assertEquals("Sharma Distributors", text(profile, R.id.profile_distributor));
        assertEquals("Pune", text(profile, R.id.profile_city));
        profile.nameView.setText("");
        pull(profile.swipeRefresh);
        waitFor(() -> text(profile, R.id.profile_name).equals("Ravi Mobile Store") && !profile.swipeRefresh.isRefreshing());
        click(profile, R.id.RetailerSignature);
        Intent add = shadowOf(profile).getNextStartedActivity();
        assertEquals(SignatureCustomerActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("Flag", 0));
        click(profile, R.id.PaymentOption);
        assertEquals(RetailerPaymentQrCodeActivity.class.getName(), next(profile));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // real pixels on the signature pad
    public void retailerDrawsSignsAndProfileShowsTheSignature() throws Exception {
        signIn();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<ProfileActivity> profileScreen = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = profileScreen.get();
        waitFor(() -> profile.profileStatus == 1);
        click(profile, R.id.RetailerSignature);
        SignatureCustomerActivity sig = start(SignatureCustomerActivity.class, shadowOf(profile).getNextStartedActivity());
        click(sig, R.id.Submit);
        assertEquals(context.getString(R.string.CustomerSign), ShadowToast.getTextOfLatestToast());

        click(sig, R.id.AddSignature);
        Intent drawIntent = shadowOf(sig).getNextStartedActivity();
        TakeSignatureActivity pad = start(TakeSignatureActivity.class, drawIntent);
        stroke(pad.signatureView, 20);
        click(pad, R.id.Reset);
        frame();   // lays out the new pad
        stroke(pad.signatureView, 100);
        click(pad, R.id.Save);
        assertTrue(pad.isFinishing());
        String path = shadowOf(pad).getResultIntent().getStringExtra("SignatureImagePath");
        assertTrue(path.endsWith("1700000000101.jpg"));
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(path));
        assertEquals(Color.WHITE, saved.getPixel(60, 20));   // the stroke before Reset is gone
        assertNotEquals(Color.WHITE, saved.getPixel(60, 100));

        Drawable before = sig.signatureImage.getDrawable();
        shadowOf(sig).receiveResult(drawIntent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        waitFor(() -> sig.signatureImage.getDrawable() instanceof BitmapDrawable && sig.signatureImage.getDrawable() != before);
        confirm(sig);
        assertEquals("1700000000101.jpg", backend.retailer().get("signature_pic"));
        assertTrue(PrefsHelper.getBooleanPref(context, "RETAILER_SIGNATURE_UPDATE"));

        profileScreen.pause().resume();   // back on the profile: it reloads
        waitFor(() -> profile.profileStatus == 2);
        click(profile, R.id.RetailerSignature);
        SignatureCustomerActivity view = start(SignatureCustomerActivity.class, shadowOf(profile).getNextStartedActivity());
        assertFalse(shown(view.addSignatureButton) || shown(view.submitButton));
        showsPicture(view.signatureImage, Color.WHITE);   // the uploaded signature, from the stand-in
    }

    @Test
    public void customerSignatureOpensTheAgreementOrReturnsItsResult() throws Exception {
        signIn();
        Intent first = new Intent(context, SignatureCustomerActivity.class).putExtra("CustomerID", "106")
                .putExtra("IMEI", "356000000000106").putExtra("SignatureFlag", 1).putExtra("product_price", "18000");
        SignatureCustomerActivity sig = start(SignatureCustomerActivity.class, first);
        sign(sig);
        confirm(sig);
        assertEquals("356000000000106.jpg", backend.customer("106").get("signature_pic"));
        Intent agreement = shadowOf((Application) context).getNextStartedActivity();
        assertTrue(agreement.getDataString().endsWith("/106"));

        Intent again = new Intent(context, SignatureCustomerActivity.class).putExtra("CustomerID", "107")
                .putExtra("IMEI", "356000000000107").putExtra("SignatureFlag", 2).putExtra("BeforeInactive", true);
        SignatureCustomerActivity resign = start(SignatureCustomerActivity.class, again);
        sign(resign);
        confirm(resign);
        assertEquals(Activity.RESULT_OK, shadowOf(resign).getResultCode());
        assertTrue(shadowOf(resign).getResultIntent().getBooleanExtra("Flag", false));
        assertEquals("356000000000107.jpg", backend.customer("107").get("signature_pic"));
    }

    @Test
    public void paymentQrFromGalleryOrCameraIsUploadedAndTheProfileReloads() throws Exception {
        signIn();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<ProfileActivity> profileScreen = Robolectric.buildActivity(ProfileActivity.class).setup();
        waitFor(() -> profileScreen.get().profileStatus == 1);
        RetailerPaymentQrCodeActivity qr = start(RetailerPaymentQrCodeActivity.class, null);
        click(qr, R.id.Submit);
        assertEquals(context.getString(R.string.SelectQRCodePic), ShadowToast.getTextOfLatestToast());

        // the capture file cannot be shared here: the gallery is the source
        click(qr, R.id.Edit);
        Intent pick = shadowOf(qr).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri uri = Uri.parse("content://gallery.test/images/8");
        shadowOf(context.getContentResolver()).setCursor(uri, dataCursor(png(new File(context.getCacheDir(), "qr.png"), 0xFF000000).getAbsolutePath()));
        shadowOf(qr).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        click(qr, R.id.Submit);
        waitFor(qr::isFinishing);
        assertEquals("1700000000101.jpg", backend.retailer().get("retailer_qr"));
        backend.reset();
        ActivityController<RetailerPaymentQrCodeActivity> qrScreen = Robolectric.buildActivity(RetailerPaymentQrCodeActivity.class).setup();
        qr = qrScreen.get();

        // as on a device, the public Pictures folder lies in the external storage the FileProvider serves
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        click(qr, R.id.Edit);
        Intent camera = shadowOf(qr).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        png(qr.capturedFile, 0xFF336699);
        // the screen is made anew while the camera is in front
        qr = qrScreen.recreate().get();
        qr.onActivityResult(11, Activity.RESULT_OK, null);
        click(qr, R.id.Submit);
        waitFor(qr::isFinishing);
        assertEquals("1700000000101.jpg", backend.retailer().get("retailer_qr"));

        profileScreen.pause().resume();
        waitFor(() -> "1700000000101.jpg".equals(PrefsHelper.getStringPref("RETAILER_QR_PIC", context)));
    }

    @Test
    public void advertisementNeedsTitleAndPictureThenReachesTheCustomers() throws Exception {
        signIn();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AdvertisementActivity ad = start(AdvertisementActivity.class, null);
        click(ad, R.id.Submit);
        assertEquals(context.getString(R.string.PleaseEnterTitle), ShadowToast.getTextOfLatestToast());
        ad.titleField.setText("Diwali offer");
        asksForAPicture(ad);

        // a cancelled photo, a pick the media store has no row for and a picked file since removed
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Intent camera = source(ad, 0);   // Take Photo
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(ad).receiveResult(camera, Activity.RESULT_CANCELED, null);
        asksForAPicture(ad);
        Uri none = Uri.parse("content://gallery.test/images/8");
        shadowOf(context.getContentResolver()).setCursor(none, dataCursor(null));
        shadowOf(ad).receiveResult(source(ad, 1), Activity.RESULT_OK, new Intent().setData(none));
        asksForAPicture(ad);

        Intent pick = source(ad, 1);   // Choose from Gallery
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = png(new File(context.getCacheDir(), "festive.png"), 0xFFCC3300);
        Uri uri = Uri.parse("content://gallery.test/images/7");
        shadowOf(context.getContentResolver()).setCursor(uri, dataCursor(picture.getAbsolutePath()));
        shadowOf(ad).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(picture.delete());
        asksForAPicture(ad);
        png(picture, 0xFFCC3300);
        click(ad, R.id.Submit);
        waitForToast("Advertisement sent to 6 customers");
        assertTrue(ad.isFinishing());
        Map<String, Object> sent = backend.records().get(backend.records().size() - 1);
        assertEquals("send_fcm_retailer_to_customer", sent.get("action"));
        assertEquals("Diwali offer", sent.get("title"));
        assertEquals("festive.png", sent.get("image"));
    }

    @Test
    public void topUpHistoryListsCreditsAndDebitsAndRefreshes() throws Exception {
        signIn();
        RetrofitClient.getPostService().customerRegistrationByKegen("", "1700000000101", "token", "1234", "Mona Sen", "",
                "9811100199", "356000000000199", "", "YOUR_APP_KEY").execute();   // costs one point: a debit
        TopUpHistoryActivity history = start(TopUpHistoryActivity.class, null);
        RecyclerView list = history.historyRecycler;
        waitFor(() -> history.transactionAdapter != null);
        frame();
        assertEquals(4, history.transactionAdapter.getItemCount());
        assertEquals("1 " + context.getString(R.string.Dr), itemText(list, 0));
        assertEquals("10 " + context.getString(R.string.Cr), itemText(list, 1));
        assertFalse(shown(history.noHistoryView));

        synchronized (backend) {
            transactions().clear();
        }
        pull(history.swipeRefresh);
        waitFor(() -> shown(history.noHistoryView));
        assertEquals(context.getString(R.string.NoTopUpHistory), history.noHistoryView.getText().toString());
        assertEquals("No transactions found", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private void grant(String... permissions) {
        shadowOf((Application) context).grantPermissions(permissions);
    }

    /** Lets a frame pass (layout of views added or changed). */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void stroke(View pad, float y) {
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, y, 0));
    }

    /** A signature as the drawing screen returns it: a PNG named after the IMEI. */
    private void sign(SignatureCustomerActivity sig) throws IOException {
        click(sig, R.id.AddSignature);
        Intent draw = shadowOf(sig).getNextStartedActivity();
        File file = png(new File(context.getExternalCacheDir(), draw.getStringExtra("IMEI") + ".jpg"), Color.BLACK);
        shadowOf(sig).receiveResult(draw, Activity.RESULT_OK, new Intent().putExtra("SignatureImagePath", file.getAbsolutePath()));
    }

    /** Submit, Yes on the confirmation, then wait for the screen to close. */
    private static void confirm(SignatureCustomerActivity sig) {
        click(sig, R.id.Submit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(sig::isFinishing);
    }

    /** Picks an item of the advertisement's picture dialog and gives the activity it starts. */
    private static Intent source(AdvertisementActivity ad, int item) {
        click(ad, R.id.Upload);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        return shadowOf(ad).getNextStartedActivity();
    }

    private static void asksForAPicture(AdvertisementActivity ad) {
        ShadowToast.reset();
        click(ad, R.id.Submit);
        assertEquals(ad.getString(R.string.PleaseChooseImageFile), ShadowToast.getTextOfLatestToast());
    }

    private static File png(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** What the media store answers for a picked image: its DATA (file path) column, or no row for null. */
    private static BaseCursor dataCursor(String path) {
        return new BaseCursor() {
            @Override public boolean moveToFirst() { return path != null; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) {
                if (path == null) throw new CursorIndexOutOfBoundsException(-1, 0);
                return path;
            }
            @Override public void close() { }
        };
    }

    /** A pull to refresh: the layout hands the gesture to its listener. */
    private static String itemText(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.transfer_points)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> transactions() throws Exception {
        return (List<Map<String, Object>>) field(BackendStub.class, "transactions").get(backend);
    }
}
