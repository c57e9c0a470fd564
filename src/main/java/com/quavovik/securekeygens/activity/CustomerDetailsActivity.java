package com.quavovik.securekeygens.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.ContactOptionClickListener;
import app.callback.PhotoOptionClickListener;
import app.callback.CustomerDetailsCallback;
import app.callback.CustomerDetailsLoadCallback;
import app.callback.CustomerDetailsDeleteCallback;
import app.callback.CustomerDetailsDialogCallback;
import app.callback.CustomerDetailsLogCallback;
import app.callback.CustomerDetailsPostCallback;
import app.callback.CustomerDetailsRefreshCallback;
import app.callback.CustomerDetailsReloadCallback;
import app.callback.RebootCallback;
import app.callback.SimInfoCallback;
import app.callback.CustomerDetailsToastCallback;
import app.callback.CustomerDetailsUpdateCallback;
import app.callback.DebuggingCallback;
import app.callback.CameraLockCallback;
import app.callback.CustomerUpdateCallback;
import app.callback.DismissDialogListener;
import app.callback.WallpaperOptionListener;
import app.loan.DeviceDetails;
import app.loan.LoanDetails;
import app.ui.dialog.NotificationHelper;
import app.ui.dialog.PrefsHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.CommonPost;
import com.quavovik.securekeygens.api.RetrofitClient;
import com.quavovik.securekeygens.api.ImageUploadClient;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one customer with the loan and the first device, reloaded from the server on open and on
 * pull-to-refresh, and runs the remote device actions, the contact options and the photo change.
 */
public class CustomerDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    public ActionBar actionBar;
    public LinearLayout progressLayout;
    public TextView progressText, mobileText;
    public ImageView profileImage;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LoanDetails customerRecord;
    public String accountId = "", customerId = "", mpin = "", authToken = "";
    public DialogInterface contactDialog, photoDialog;
    public int contactChoiceIndex, photoChoiceIndex;
    public File photoFile = null;

    public CharSequence[] contactChoices = {"Phone Call", "Phone Message", "Whatsapp Message", "Cancel"};
    public CharSequence[] photoChoices = {"Take Photo", "Choose from Gallery", "Cancel"};
    public CharSequence[] typeChoices = {"Online", "Offline"};
    public String[] callPermissions = {Manifest.permission.CALL_PHONE};
    public String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public final int[] actionButtons = {R.id.LockDevice, R.id.UnlockDevice, R.id.DeactivateDevice, R.id.ChangePin,
            R.id.SendEmiAlert, R.id.SetWallpaper, R.id.RemoveWallpaper, R.id.Unclaim, R.id.Reboot, R.id.RequestLocation,
            R.id.CameraLockOn, R.id.CameraLockOff, R.id.DebuggingOn, R.id.DebuggingOff, R.id.AppLock, R.id.AppUnlock,
            R.id.SimInfo, R.id.CallLock, R.id.CallUnlock, R.id.ContactCustomer, R.id.EmiDetails, R.id.Agreement, R.id.ProfileImage};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the camera may have outlived this activity: the capture goes to the file named before
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        setContentView(R.layout.activity_customer_details);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.CustomerDetailsTitle));

        progressLayout = findViewById(R.id.progressLayout);
        progressText = findViewById(R.id.Message);
        swipeRefreshLayout = findViewById(R.id.SwipeRefresh);
        mobileText = findViewById(R.id.Mobile);
        profileImage = findViewById(R.id.ProfileImage);

        accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());
        authToken = PrefsHelper.getStringPref("AuthToken", getApplicationContext());
        mpin = PrefsHelper.getStringPref("MPIN", getApplicationContext());
        customerRecord = (LoanDetails) getIntent().getSerializableExtra("CustomerDetails");
        customerId = customerRecord.getId();

        for (int id : actionButtons)
            findViewById(id).setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                loadCustomerDetails(CustomerDetailsActivity.this, customerId);
            }
        });

        populateCustomerDetails();
        loadCustomerDetails(this, customerId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void loadCustomerDetails(CustomerDetailsActivity activity, String customerId) {
        try {
            activity.progressText.setText(activity.getString(R.string.PleaseWaitLoadingCustomerDetails));
            activity.progressLayout.setVisibility(View.VISIBLE);
            RetrofitClient.getPostService().getCustomerProfile("", activity.accountId, activity.authToken, activity.mpin, customerId, "YOUR_APP_KEY")
                    .enqueue(new CustomerDetailsLoadCallback(activity));
        } catch (Exception e) {
            if (activity.swipeRefreshLayout.isRefreshing()) {
                activity.swipeRefreshLayout.setRefreshing(false);
            }
            activity.progressLayout.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    public void populateCustomerDetails() {
        DeviceDetails device = customerRecord.getData().get(0);
        String policy = device.getPolicyName();

        setValue(R.id.FullName, customerRecord.getFullname());
        setValue(R.id.Mobile, customerRecord.getMobile());
        setValue(R.id.Email, customerRecord.getEmail());
        setValue(R.id.City, customerRecord.getCity());
        setValue(R.id.IMEI, customerRecord.getImeiSlot());
        setValue(R.id.IMEI2, customerRecord.getImeiSlot2());
        setValue(R.id.Code, customerRecord.getRegistrationNo());
        setValue(R.id.PurchaseDate, customerRecord.getCreatedDate());
        setValue(R.id.PolicyStatus, getString(customerRecord.getStatus().equals("0") ? R.string.Inactive
                : customerRecord.getStatus().equals("2") ? R.string.Deactivate
                : customerRecord.getStatus().equals("3") ? R.string.Unclaimed : R.string.Install));
        if (policy.contains("punonRegister") || policy.contains("punonLocation") || policy.contains("punonAppLock")
                || policy.contains("punonCallLock") || policy.contains("punonWallpaper") || policy.contains("punonCamera")) {
            setValue(R.id.LockStatus, getString(R.string.Unlocked));
        } else if (policy.contains("punonlock")) {
            setValue(R.id.LockStatus, getString(R.string.Locked));
        } else if (policy.contains("punonEnroll")) {
            setValue(R.id.LockStatus, getString(R.string.Enrolled));
        }

        setValue(R.id.Norledor, customerRecord.getNorledorName());
        setValue(R.id.ProductPrice, customerRecord.getProductPrice());
        setValue(R.id.DownPayment, customerRecord.getDownPayment());
        setValue(R.id.BalanceAmount, customerRecord.getBalanceAmt());
        setValue(R.id.InterestRate, customerRecord.getInterestRate());
        setValue(R.id.EMIMonth, customerRecord.getMonth());
        setValue(R.id.MonthlyEMIAmount, customerRecord.getEmiAmount());
        setValue(R.id.TotalEMI, customerRecord.getTotalEmiAmt());
        setValue(R.id.EMIDate, customerRecord.getEmiDate());

        setValue(R.id.Brand, device.getBrand());
        setValue(R.id.Model, device.getModel());
        setValue(R.id.Manufacturer, device.getManufacturer());
        setValue(R.id.SerialNumber, device.getSerialNumber());
        setValue(R.id.DeviceIMEI, device.getImeiSlot1());
        setValue(R.id.DevicePin, device.getPin());
        setValue(R.id.Sim1, device.getSimNumber1() + " " + device.getSimProvider1());
        setValue(R.id.Sim2, device.getSimNumber2() + " " + device.getSimProvider2());
        setValue(R.id.CameraStatus, device.getCameraStatus());
        setValue(R.id.DebugStatus, device.getDebugStatus());
        setValue(R.id.CallStatus, device.getCallStatus());
        setValue(R.id.AppLockStatus, device.getAppLock());
        setValue(R.id.WallpaperStatus, device.getWallpaperStatus());
        setValue(R.id.Location, device.getLocationLat() + ", " + device.getLocationLng());
        setValue(R.id.LocationDate, device.getLocationDate());
        setValue(R.id.DeviceDate, device.getCreateDatetime());

        if (customerRecord.getCustomerProfile() != null && !customerRecord.getCustomerProfile().isEmpty()) {
            Glide.with(this).load(System.getProperty("securekeygens.picture.host", "https://image.example") + "/uploads/app/customer_profile/" + customerRecord.getCustomerProfile())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(profileImage);
        }
    }

    public final void setValue(int viewId, String value) {
        ((TextView) findViewById(viewId)).setText(value);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.LockDevice:
                confirmAction(R.string.LockDeviceTitle, view.getId());
                break;
            case R.id.UnlockDevice:
                confirmAction(R.string.UnlockDeviceTitle, view.getId());
                break;
            case R.id.DeactivateDevice:
                confirmAction(R.string.DeactivateDeviceTitle, view.getId());
                break;
            case R.id.Unclaim:
                confirmAction(R.string.UnclaimDeviceTitle, view.getId());
                break;
            case R.id.Reboot:
                confirmAction(R.string.RebootDeviceTitle, view.getId());
                break;
            case R.id.ChangePin:
                showChangePinSheet();
                break;
            case R.id.SendEmiAlert:
                showEmiAlertDialog();
                break;
            case R.id.SetWallpaper:
                new AlertDialog.Builder(this).setTitle(getString(R.string.SetWallpaper))
                        .setItems(typeChoices, new WallpaperOptionListener(this, true)).show();
                break;
            case R.id.RemoveWallpaper:
                new AlertDialog.Builder(this).setTitle(getString(R.string.RemoveWallpaper))
                        .setItems(typeChoices, new WallpaperOptionListener(this, false)).show();
                break;
            case R.id.ContactCustomer:
                new AlertDialog.Builder(this).setTitle(getString(R.string.ContactCustomer))
                        .setItems(contactChoices, new ContactOptionClickListener(this)).show();
                break;
            case R.id.ProfileImage:
                new AlertDialog.Builder(this).setTitle(getString(R.string.ChangeCustomerPhoto))
                        .setItems(photoChoices, new PhotoOptionClickListener(this)).show();
                break;
            case R.id.EmiDetails:
                startActivity(new Intent(this, EmiDetailsActivity.class).putExtra("CustomerID", customerId));
                break;
            case R.id.Agreement:
                startActivity(new Intent(this, DownloadDocumentActivity.class)
                        .putExtra("IMEI", customerRecord.getImeiSlot()).putExtra("CustomerID", customerId));
                break;
            default:
                sendDeviceAction(view.getId());
        }
    }

    public final void confirmAction(int messageId, final int actionId) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.Alert))
                .setMessage(getString(messageId))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.No), new DismissDialogListener(this))
                .setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendDeviceAction(actionId);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    // Sends one device action for the first device; its callback hides the progress and shows the answer.
    public final void sendDeviceAction(int actionId) {
        if (!NotificationHelper.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.NoInternet), Toast.LENGTH_LONG).show();
            return;
        }
        DeviceDetails device = customerRecord.getData().get(0);
        String deviceId = device.getId();
        try {
            progressText.setText(getString(R.string.PleaseWaitSendingRequest));
            progressLayout.setVisibility(View.VISIBLE);
            RetrofitClient.PostService service = RetrofitClient.getPostService();
            switch (actionId) {
                case R.id.LockDevice:
                    service.devicelock("", accountId, authToken, mpin, deviceId, "YOUR_APP_KEY").enqueue(new CustomerDetailsRefreshCallback(this));
                    break;
                case R.id.UnlockDevice:
                    service.deviceunlock("", accountId, authToken, mpin, deviceId, "YOUR_APP_KEY").enqueue(new CustomerDetailsReloadCallback(this));
                    break;
                case R.id.DeactivateDevice:
                    service.devicedeactive("", accountId, authToken, mpin, deviceId, "YOUR_APP_KEY").enqueue(new CustomerUpdateCallback(this));
                    break;
                case R.id.Unclaim:
                    service.unclaim("", accountId, authToken, mpin, customerRecord.getImeiSlot(), deviceId, device.getLocationLat(), device.getLocationLng(), "YOUR_APP_KEY")
                            .enqueue(new CustomerDetailsDeleteCallback(this));
                    break;
                case R.id.Reboot:
                    service.device_reboot("", accountId, authToken, mpin, deviceId, "YOUR_APP_KEY").enqueue(new RebootCallback(this));
                    break;
                case R.id.RequestLocation:
                    service.request_location("", accountId, mpin, deviceId, "YOUR_APP_KEY").enqueue(new CustomerDetailsCallback(this));
                    break;
                case R.id.CameraLockOn:
                    service.request_cameralock("", accountId, mpin, deviceId, "1", "YOUR_APP_KEY").enqueue(new CameraLockCallback(this));
                    break;
                case R.id.CameraLockOff:
                    service.request_cameralock("", accountId, mpin, deviceId, "0", "YOUR_APP_KEY").enqueue(new CameraLockCallback(this));
                    break;
                case R.id.DebuggingOn:
                    service.request_debugging("", accountId, mpin, deviceId, "1", "YOUR_APP_KEY").enqueue(new DebuggingCallback(this));
                    break;
                case R.id.DebuggingOff:
                    service.request_debugging("", accountId, mpin, deviceId, "0", "YOUR_APP_KEY").enqueue(new DebuggingCallback(this));
                    break;
                case R.id.AppLock:
                    service.request_applock("", accountId, mpin, deviceId, "YOUR_APP_KEY").enqueue(new CustomerDetailsPostCallback(this));
                    break;
                case R.id.AppUnlock:
                    service.request_appunlock("", accountId, mpin, deviceId, "YOUR_APP_KEY").enqueue(new CustomerDetailsUpdateCallback(this));
                    break;
                case R.id.SimInfo:
                    service.request_siminfo("", accountId, mpin, deviceId, "YOUR_APP_KEY").enqueue(new SimInfoCallback(this));
                    break;
                case R.id.CallLock:
                    service.request_outgoingcalllock("", accountId, mpin, deviceId, "YOUR_APP_KEY").enqueue(new CustomerDetailsToastCallback(this));
                    break;
                case R.id.CallUnlock:
                    service.request_outgoingcallunlock("", accountId, mpin, deviceId, "YOUR_APP_KEY").enqueue(new CustomerDetailsToastCallback(this));
                    break;
            }
        } catch (Exception e) {
            progressLayout.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    public final void showChangePinSheet() {
        final BottomSheetDialog pinSheet = new BottomSheetDialog(this, 0);
        pinSheet.setContentView(R.layout.change_pin_bottom_sheet);
        final EditText pinField = pinSheet.findViewById(R.id.NewPin);
        final LinearLayout sheetProgress = pinSheet.findViewById(R.id.PinProgress);
        final AppCompatButton submitButton = pinSheet.findViewById(R.id.SubmitPin);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = pinField.getText().toString().trim();
                if (pin.isEmpty()) {
                    Toast.makeText(CustomerDetailsActivity.this, getString(R.string.EnterDevicePin), Toast.LENGTH_LONG).show();
                } else if (NotificationHelper.isNetworkAvailable(CustomerDetailsActivity.this)) {
                    try {
                        sheetProgress.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);
                        RetrofitClient.getPostService().change_device_pin("", accountId, authToken, mpin, customerRecord.getData().get(0).getId(), pin, "YOUR_APP_KEY")
                                .enqueue(new CustomerDetailsDialogCallback(CustomerDetailsActivity.this, sheetProgress, submitButton, pinSheet));
                    } catch (Exception e) {
                        sheetProgress.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);
                        Toast.makeText(CustomerDetailsActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(CustomerDetailsActivity.this, getString(R.string.NoInternet), Toast.LENGTH_LONG).show();
                }
            }
        });
        pinSheet.show();
    }

    public final void showEmiAlertDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_remark, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create();
        final TextView amountText = dialogView.findViewById(R.id.editText_emiAmount);

        dialogView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = (amountText.getText().toString().isEmpty() || Double.parseDouble(amountText.getText().toString()) <= 0) ?
                        "" : amountText.getText().toString();
                dialog.dismiss();
                if (NotificationHelper.isNetworkAvailable(CustomerDetailsActivity.this)) {
                    try {
                        progressText.setText(getString(R.string.PleaseWaitSendingRequest));
                        progressLayout.setVisibility(View.VISIBLE);
                        RetrofitClient.getPostService().send_emialert("", accountId, mpin, customerRecord.getData().get(0).getId(), amount, "YOUR_APP_KEY")
                                .enqueue(new CustomerDetailsLogCallback(CustomerDetailsActivity.this));
                    } catch (Exception e) {
                        progressLayout.setVisibility(View.GONE);
                        Toast.makeText(CustomerDetailsActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(CustomerDetailsActivity.this, getString(R.string.NoInternet), Toast.LENGTH_LONG).show();
                }
            }
        });
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // The offline path: the action code and the device PIN go to the device's SIM as an SMS.
    public static void showOfflineOptions(CustomerDetailsActivity activity, String actionCode) {
        DeviceDetails device = activity.customerRecord.getData().get(0);
        String number = device.getSimNumber1() != null && !device.getSimNumber1().isEmpty() ? device.getSimNumber1() : device.getSimNumber2();
        if (number == null || number.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.SimNumberMissing), Toast.LENGTH_LONG).show();
            return;
        }
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        smsIntent.putExtra("sms_body", actionCode + " " + device.getPin());
        activity.startActivity(smsIntent);
    }

    public boolean hasPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void callCustomer() {
        String number = mobileText.getText().toString().trim();
        if (number.isEmpty()) {
            Toast.makeText(this, getString(R.string.ContactMissing), Toast.LENGTH_LONG).show();
            return;
        }
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    // 0 takes a photo through the FileProvider, 1 picks one from the gallery, 2 cancels.
    public void handlePhotoChoice() {
        if (photoChoiceIndex == 0) {
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                photoFile = new File(getExternalCacheDir(), customerId + ".jpg");
                if (photoFile.exists()) {
                    photoFile.delete();
                }
                photoFile.createNewFile();
                Uri photoUri = FileProvider.getUriForFile(this, "com.quavovik.securekeygens.util.GenericProvider", photoFile);
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                photoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(photoIntent, 11);
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.TakePhotoNotAvailable), Toast.LENGTH_LONG).show();
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 12);
            }
        } else if (photoChoiceIndex == 1) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 12);
        } else {
            photoDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults)
            granted = granted && result == PackageManager.PERMISSION_GRANTED;

        if (requestCode == 4) {
            if (granted) {
                handlePhotoChoice();
            } else {
                Toast.makeText(this, getString(R.string.StorageAndCameraPermissionRequired), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 5) {
            if (granted) {
                callCustomer();
            } else {
                Toast.makeText(this, getString(R.string.CallPermissionRequired), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 11) {
            uploadPhoto(photoFile);
        } else if (requestCode == 12 && data != null && data.getData() != null) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
            if (cursor != null) {
                if (!cursor.moveToFirst() || cursor.getColumnIndex(filePathColumn[0]) < 0) {
                    cursor.close();
                    return;
                }
                String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                cursor.close();
                uploadPhoto(new File(picturePath));
            }
        }
    }

    // Step 1 uploads the picture as the multipart part "customer_profile"; step 2 registers its
    // file name for this customer and reloads the details.
    public void uploadPhoto(final File file) {
        try {
            progressText.setText(getString(R.string.PleaseWaitUploadingImage));
            progressLayout.setVisibility(View.VISIBLE);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("customer_profile", file.getName(), requestFile);
            RequestBody honeypot = RequestBody.create(MediaType.parse("text/plain"), "");
            ImageUploadClient.getPostService().update_customer_details(part, honeypot, "YOUR_APP_KEY").enqueue(new Callback<CommonPost>() {
                @Override
                public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
                    try {
                        if (response.isSuccessful() && response.body().getResponse() != null
                                && response.body().getResponse().equalsIgnoreCase("success")) {
                            RetrofitClient.getPostService().customer_details_update(file.getName(), "", accountId, customerId, mpin, "YOUR_APP_KEY")
                                    .enqueue(new CustomerDetailsReloadCallback(CustomerDetailsActivity.this));
                        } else {
                            progressLayout.setVisibility(View.GONE);
                            Toast.makeText(CustomerDetailsActivity.this, response.isSuccessful() ? response.body().getMessage() : response.message(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        progressLayout.setVisibility(View.GONE);
                        Toast.makeText(CustomerDetailsActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<CommonPost> call, Throwable t) {
                    progressLayout.setVisibility(View.GONE);
                    Toast.makeText(CustomerDetailsActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            progressLayout.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }
}
