/*
 * Collects a customer's name, e-mail, mobile number and two IMEI values and sends them to the
 * backend, either creating a customer or updating one passed in through the launching intent.
 * onCreate picks the mode from the "EDIT" extra, fills the fields in edit mode and wires three
 * buttons. The two scan buttons start ScanEmiActivity with request codes 10 and 11, and
 * onActivityResult routes the returned "IMEI" extra to the first or second IMEI field by that
 * code. The submit handler checks the fields in a fixed order and shows only the first failure.
 * When every check passes it enqueues a Retrofit call whose response goes to AddCustomerCallback.
 */
package com.quavovik.securekeygens.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.callback.AddCustomerCallback;
import app.loan.LoanDetails;
import app.api.customers.CustomerListResponse;
import app.ui.dialog.NotificationHelper;
import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.RetrofitClient;

import retrofit2.Call;

public class AddCustomerActivity extends AppCompatActivity {

    public EditText fullNameField, emailField, mobileField;
    public EditText imeiField, imei2Field;
    public AppCompatButton submitButton, scanButton, scan2Button;
    public LinearLayout progressLayout;
    public TextView messageView;
    public ActionBar actionBar;
    /**
     * These credentials stay empty until a submit passes validation; they are then read again from
     * preferences on each attempt, so changed stored values take effect without recreating the
     * activity.
     */
    public String mpin = "";
    public String accountId = "";
    public String authToken = "";
    /**
     * True only when the launching intent carries EDIT=true; it selects the title, the prefill,
     * the progress message and which service method submit calls.
     */
    public boolean editMode = false;
    public NotificationHelper permissionHelper;
    /**
     * Set only in edit mode; its id is sent with the update request, so it must be read here
     * before any submit can happen.
     */
    public LoanDetails customerDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        // FLAG_SECURE keeps this screen, which shows contact details and IMEIs, out of screenshots
        // and the recent-apps thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        editMode = getIntent().getBooleanExtra("EDIT", false);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title is set on the action bar's toolbar
        if (editMode) {
            actionBar.setTitle(getString(R.string.edit_customer));
        } else {
            actionBar.setTitle(getString(R.string.add_customer));
        }

        fullNameField = findViewById(R.id.Fullname);
        emailField = findViewById(R.id.Email);
        mobileField = findViewById(R.id.Mobile);
        imeiField = findViewById(R.id.ScanIMEI);
        imei2Field = findViewById(R.id.ScanIMEI2);
        scanButton = findViewById(R.id.Scan);
        scan2Button = findViewById(R.id.Scan2);
        submitButton = findViewById(R.id.Submit);
        progressLayout = findViewById(R.id.progressLayout);
        messageView = findViewById(R.id.Message);
        permissionHelper = new NotificationHelper();
        if (editMode) {
            Bundle bundle = getIntent().getExtras();
            // In edit mode the intent must carry a LoanDetails under "CustomerDetails", because
            // its getters are called directly below.
            customerDetails = (LoanDetails) bundle.getSerializable("CustomerDetails");
            fullNameField.setText(customerDetails.getFullname());
            emailField.setText(customerDetails.getEmail());
            mobileField.setText(customerDetails.getMobile());
            imeiField.setText(customerDetails.getImeiSlot());
            // The second IMEI is copied only when it is non-null, not the text "null" in any
            // letter case, and not empty, so a missing value leaves the field blank instead of
            // showing "null".
            if (customerDetails.getImeiSlot2()!=null && !customerDetails.getImeiSlot2().equalsIgnoreCase("null") && !customerDetails.getImeiSlot2().isEmpty())
            imei2Field.setText(customerDetails.getImeiSlot2());
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast toast;
                // Checks run only when the network is available; otherwise a long "no internet"
                // toast is shown and nothing is checked.
                if (NotificationHelper.isNetworkAvailable(AddCustomerActivity.this)) {
                    String errorMessage;
                    // Checks stop at the first failure, whose message is kept in errorMessage and
                    // toasted at the end; the name is checked untrimmed, so a name of only spaces
                    // passes here.
                    if (fullNameField.getText().toString().equalsIgnoreCase("")) {
                        errorMessage = AddCustomerActivity.this.getString(R.string.EnterFullName);
                    } else if (mobileField.getText().toString().trim().equalsIgnoreCase("")) {
                        submitButton.setEnabled(true);
                        errorMessage = getResources().getString(R.string.EnterMobileNumber);
                    } else if (mobileField.getText().toString().trim().length() < 10) {
                        submitButton.setEnabled(true);
                        errorMessage = getResources().getString(R.string.EnterCorrectMobileNumber);
                    } else {
                        String enteredEmail = emailField.getText().toString().trim();
                        // Match the entered e-mail against the helper's e-mail pattern
                        try {
                            permissionHelper.matcher = permissionHelper.EMAIL_PATTERN.matcher(enteredEmail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The e-mail is required: an empty trimmed string is matched against the
                        // pattern like any other value.
                        if (!permissionHelper.matcher.matches()) {
                            submitButton.setEnabled(true);
                            errorMessage = getResources().getString(R.string.EnterValidEmailAddress);
                        } else if (imeiField.getText().toString().trim().equalsIgnoreCase("") || imei2Field.getText().toString().trim().equalsIgnoreCase("")) {
                            submitButton.setEnabled(true);
                            errorMessage = getResources().getString(R.string.ScanIMEINumberBarcode);
                        }  else if (imei2Field.getText().toString().trim().equals(imeiField.getText().toString().trim())) {
                            submitButton.setEnabled(true);
                            errorMessage = getResources().getString(R.string.IMEINumberDifferent);
                        } else {
                            String fullname = fullNameField.getText().toString();
                            String mobileNumber = mobileField.getText().toString().trim();
                            String email = emailField.getText().toString().trim();
                            String imei = imeiField.getText().toString().trim();
                            String imei2 = imei2Field.getText().toString().trim();
                            try {
                                if (editMode) {
                                    messageView.setText(getString(R.string.PleaseWaitUpdatingimeinumber));
                                } else {
                                    messageView.setText(getString(R.string.PleaseWaitLoggingCreatingCustomer));
                                }
                                // The progress layout takes the place of the submit button, so a
                                // second tap can't send a duplicate request while this one is
                                // pending.
                                progressLayout.setVisibility(View.VISIBLE);
                                submitButton.setVisibility(View.GONE);
                                mpin = PrefsHelper.getStringPref("MPIN", getApplicationContext());
                                accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());
                                authToken = PrefsHelper.getStringPref("AuthToken", getApplicationContext());
                                Call<CustomerListResponse> call;

                                // The update call differs from the create call only by the
                                // customer id placed after the MPIN.
                                if (editMode) {
                                    call = RetrofitClient.getPostService().customerRegistrationByKegenUpdate(
                                            "", accountId, authToken, mpin, customerDetails.getId(), fullname, email, mobileNumber, imei, imei2, "YOUR_API_KEY");
                                } else {
                                    call = RetrofitClient.getPostService().customerRegistrationByKegen(
                                            "", accountId, authToken, mpin, fullname, email, mobileNumber, imei, imei2, "YOUR_API_KEY");
                                }

                                // enqueue runs the request asynchronously, so the handler returns
                                // at once; the callback gets this activity and the first IMEI.
                                call.enqueue(new AddCustomerCallback(AddCustomerActivity.this, imei));
                            } catch (Exception e) {
                                // If building or enqueuing the call throws, the submit button
                                // comes back and a generic error toast is shown instead of a
                                // validation message.
                                progressLayout.setVisibility(View.GONE);
                                submitButton.setVisibility(View.VISIBLE);
                                Toast.makeText(AddCustomerActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                            }
                            // Returning here skips the shared toast below, which only validation
                            // failures and the no-network case use.
                            return;
                        }
                    }
                    toast = Toast.makeText(AddCustomerActivity.this, errorMessage, Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(AddCustomerActivity.this, getString(R.string.NoInternetConnection), Toast.LENGTH_LONG);
                }
                toast.show();
            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The helper is given 1 here and 2 for the second button; the scanner opens at
                // once only when that call returns true.
                if (permissionHelper.requestPermissions(AddCustomerActivity.this, 1)) {
                    startActivityForResult(new Intent(AddCustomerActivity.this, ScanEmiActivity.class), 10);
                }
            }
        });

        scan2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (permissionHelper.requestPermissions(AddCustomerActivity.this, 2)) {
                    startActivityForResult(new Intent(AddCustomerActivity.this, ScanEmiActivity.class), 11);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 10 reopens the scanner for the first IMEI field and 11 for the second, provided
        // every permission in the helper's PERMISSIONS list is held; otherwise a long toast says
        // storage and camera are needed, and all other codes go to the superclass.
        if (requestCode == 10) {
            if (permissionHelper.hasPermissions(permissionHelper.PERMISSIONS, this)) {
                startActivityForResult(new Intent(AddCustomerActivity.this, ScanEmiActivity.class), 10);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.StorageAndCameraPermissionRequired), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 11) {
            if (permissionHelper.hasPermissions(permissionHelper.PERMISSIONS, this)) {
                startActivityForResult(new Intent(AddCustomerActivity.this, ScanEmiActivity.class), 11);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.StorageAndCameraPermissionRequired), Toast.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when the scanner returns RESULT_OK with data; a missing "IMEI"
        // extra leaves the targeted field empty.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            String receivedValue = data.getStringExtra("IMEI");
            imeiField.setText(receivedValue);
        } if (requestCode == 11 && resultCode == Activity.RESULT_OK && data != null) {
            String receivedValue = data.getStringExtra("IMEI");
            imei2Field.setText(receivedValue);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up/Home closes the screen without saving anything entered.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
