/*
 * Shows, captures and uploads a signature image for the retailer or for a customer, depending on
 * which intent extra started the screen. onCreate reads the stored MPIN and account id and picks
 * the mode. It then either shows the add and submit buttons or loads a signature already stored on
 * the server into the image view. Add opens TakeSignatureActivity with request code 13, and
 * onActivityResult keeps the returned local path in signaturePath and previews it. Submit checks
 * the network and that file, asks for confirmation in askSignatureUpload, and uploadSignature
 * posts the file name to the retailer or customer endpoint and acts on the reply.
 */
package com.quavovik.securekeygens.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import app.callback.DismissDialogListener;
import app.callback.SignatureUploadListener;
import app.ui.dialog.NotificationHelper;
import app.ui.dialog.PrefsHelper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.CommonPost;
import com.quavovik.securekeygens.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Response;

import java.io.File;

public class SignatureCustomerActivity extends AppCompatActivity {

    public TextView titleText;
    public TextView messageText;
    /**
     * Set only in customer mode, from the CustomerID and IMEI extras; imei is forwarded to
     * TakeSignatureActivity, where it becomes the image file name.
     */
    public String customerId = "";
    public String imei = "";
    /**
     * Read from preferences in onCreate and sent with both upload requests.
     */
    public String mpin = "";
    public String accountId = "";
    public AppCompatButton addSignatureButton;
    public AppCompatButton submitButton;
    public ImageView signatureImage;
    /**
     * Absolute local path returned by TakeSignatureActivity; stays null until a drawing is
     * returned, and submit will not upload while it is null or the file is gone.
     */
    public String signaturePath = null;
    /**
     * Read only when the SignatureFlag extra is present; after a customer upload succeeds, a
     * non-empty value opens the customer's PDF.
     */
    public String productPrice = "";
    public ActionBar actionBar;
    public LinearLayout progressLayout;
    public NotificationHelper pdfHelper;
    /**
     * Modes taken from the Flag (retailer) and SignatureFlag (customer) extras; both stay 0 when
     * their extra is absent.
     */
    public int flag = 0;
    public int signatureFlag = 0;
    /**
     * Selects the upload endpoint, the dialog title and what happens after a successful upload.
     */
    public boolean isRetailer = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Shared by both remote image loads below; with skipMemoryCache each load comes from the
        // disk cache or the network rather than from memory.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signature_customer);

        // FLAG_SECURE blocks screenshots and hides the window in the recent apps preview while
        // signatures are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);


        pdfHelper = new NotificationHelper();

        mpin = PrefsHelper.getStringPref("MPIN", getApplicationContext());
        accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());


        titleText = findViewById(R.id.SignatureTitle);


        addSignatureButton = findViewById(R.id.AddSignature);
        submitButton = findViewById(R.id.Submit);
        signatureImage = findViewById(R.id.Signature);


        progressLayout = findViewById(R.id.progressLayout);
        messageText = findViewById(R.id.Message);


        // "Flag" means the retailer's own signature, "CustomerID" a customer's signature
        if (getIntent().hasExtra("Flag")) {

            isRetailer = true;
            flag = getIntent().getIntExtra("Flag", 0);

            titleText.setText(getString(R.string.RetailerSignature));

            Log.e("RESPONSE", "Flag-" + flag);

            // Flag 0 falls through to case 1, so both allow drawing a new signature; any other
            // value makes the screen view-only. Example: Flag 2 hides both buttons and shows the
            // stored retailer signature.
            switch (flag) {
                case 0:

                case 1:

                    addSignatureButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    actionBar.setTitle(getString(R.string.AddSignature));

                    break;
                default:
                    addSignatureButton.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                    actionBar.setTitle(getString(R.string.ViewSignature));

                    // A server file name; when it is empty, no load is started.
                    String signature = PrefsHelper.getStringPref("RETAILER_SIGNATURE_PIC", getApplicationContext());

                    if (!signature.isEmpty()) {

                        Log.e("RESPONSE", "RETAILER_SIGNATURE_PIC-" + signature);


                        // The host comes from the securekeygens.picture.host system property, with
                        // a fixed default, and the retailer signature folder is put before the
                        // file name.
                        Glide
                                .with(getApplicationContext())
                                .load(System.getProperty("securekeygens.picture.host", "https://image.example") + "/uploads/app/retailer_signature/" + signature)

                                .placeholder(R.drawable.ic_signature)
                                .diskCacheStrategy(diskCacheStrategy)
                                .skipMemoryCache(true)
                                .into(signatureImage);


                    }
                    break;
            }

        } else if (getIntent().hasExtra("CustomerID")) {

            isRetailer = false;

            customerId = getIntent().getStringExtra("CustomerID");
            imei = getIntent().getStringExtra("IMEI");

            titleText.setText(getString(R.string.CustomerSignature));

            // Without SignatureFlag, the buttons keep their layout visibility and nothing is
            // loaded.
            if (getIntent().hasExtra("SignatureFlag")) {

                signatureFlag = getIntent().getIntExtra("SignatureFlag", 0);

                Log.e("RESPONSE", "SignatureFlag-" + signatureFlag);

                productPrice = getIntent().getStringExtra("product_price");

                // 1 allows adding; 2 shows an existing signature and allows replacing it only when
                // BeforeInactive is true; any other value changes nothing.
                switch (signatureFlag) {
                    case 1:

                        addSignatureButton.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                        actionBar.setTitle(getString(R.string.AddSignature));

                        break;
                    case 2:

                        if (getIntent().getBooleanExtra("BeforeInactive", false)) {
                            addSignatureButton.setVisibility(View.VISIBLE);
                            submitButton.setVisibility(View.VISIBLE);
                            actionBar.setTitle(getString(R.string.AddSignature));
                        } else {
                            addSignatureButton.setVisibility(View.GONE);
                            submitButton.setVisibility(View.GONE);
                            actionBar.setTitle(getString(R.string.ViewSignature));
                        }

                        if (getIntent().hasExtra("SignaturePath")) {

                            // This local shadows the field of the same name and holds a server
                            // file name, while the field holds a local path.
                            String signaturePath = getIntent().getStringExtra("SignaturePath");

                            if (!signaturePath.isEmpty()) {

                                Log.e("RESPONSE", "SIGNATURE_PIC-" + signaturePath);

                                Glide
                                        .with(getApplicationContext())
                                        .load(System.getProperty("securekeygens.picture.host", "https://image.example") + "/uploads/app/customer_signature/" + signaturePath)

                                        .placeholder(R.drawable.ic_signature)
                                        .diskCacheStrategy(diskCacheStrategy)
                                        .skipMemoryCache(true)
                                        .into(signatureImage);


                            }
                        }
                        break;

                    default:

                        break;
                }


            }

        }

        addSignatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent signatureIntent = new Intent(SignatureCustomerActivity.this, TakeSignatureActivity.class);
                // In retailer mode the account id names the image file instead of the IMEI;
                // request code 13 is matched in onActivityResult.
                signatureIntent.putExtra("IMEI", getIntent().hasExtra("Flag") ? accountId : imei);
                startActivityForResult(signatureIntent, 13);
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (network, a returned path, the file still on disk), and each
                // failure only shows a toast.
                if (NotificationHelper.isNetworkAvailable(SignatureCustomerActivity.this)) {

                    if (signaturePath != null) {
                        File file = new File(signaturePath);

                        if (file.exists()) {
                            Log.e("RESPONSE", "path");
                            askSignatureUpload(file);
                        } else {
                            Log.e("RESPONSE", "no path");
                            Toast.makeText(SignatureCustomerActivity.this, getString(R.string.CustomerSign), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Log.e("RESPONSE", "no path");
                        Toast.makeText(SignatureCustomerActivity.this, getString(R.string.CustomerSign), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(SignatureCustomerActivity.this, getString(R.string.NoInternet), Toast.LENGTH_LONG).show();
                }
            }
        });


    }


    /**
     * Shows a Yes/No dialog that cannot be dismissed without a choice, with its message chosen by
     * isRetailer. Yes passes the file to SignatureUploadListener and No uses
     * DismissDialogListener. If building the dialog throws, the stack trace is printed and no
     * dialog appears.
     */
    public void askSignatureUpload(File file) {

        try {

            String title = getString(R.string.UploadSignatureTitle);

            if (isRetailer) {
                title = getString(R.string.UploadRetailerSignatureTitle);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(SignatureCustomerActivity.this);
            builder.setIcon(R.drawable.app_icon_);
            builder.setTitle(getString(R.string.Alert));
            builder.setMessage(title + " ");

            builder.setCancelable(false);
            builder.setNegativeButton(SignatureCustomerActivity.this.getString(R.string.No), new DismissDialogListener(SignatureCustomerActivity.this));
            builder.setPositiveButton(SignatureCustomerActivity.this.getString(R.string.Yes), new SignatureUploadListener(SignatureCustomerActivity.this, file));
            builder.show();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Sends only the file's name, not its contents, with an empty second argument, the account id
     * and MPIN, and for customers the customer id. The request runs asynchronously through
     * enqueue, and the outcome is handled in the callbacks. A null file sends an empty name.
     */
    public void uploadSignature(File file) {

        try {
            String signaturePath = "";

            if (file != null) {

                signaturePath = file.getName();

            }

            Log.e("RESPONSE", "update_customer_details");


            Call<CommonPost> customerPostCall = null;

            if (isRetailer) {
                customerPostCall = RetrofitClient.getPostService().update_retailer_signature(signaturePath, "", accountId, mpin, "YOUR_API_KEY");

            } else {
                customerPostCall = RetrofitClient.getPostService().update_customer_signature(signaturePath, "", accountId, customerId, mpin, "YOUR_API_KEY");

            }

            // enqueue returns at once; every callback path first hides progressLayout and shows
            // the submit button again.
            customerPostCall.enqueue(new retrofit2.Callback<CommonPost>() {
                @Override
                public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
                    try {
                        progressLayout.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);

                        Log.e("RESPONSE", String.valueOf(response.isSuccessful()));
                        Log.e("RESPONSE", response.raw().message());

                        // The upload counts as done only for an HTTP success whose body response
                        // field equals success, ignoring case; otherwise the server message or the
                        // HTTP reason phrase is shown.
                        if (response.isSuccessful()) {
                            CommonPost addCustomerPost = response.body();

                            Log.e("RESPONSE", addCustomerPost.getResponse());
                            Log.e("RESPONSE", String.valueOf(addCustomerPost.getMessage()));

                            if (addCustomerPost.getResponse().equalsIgnoreCase("success")) {

                                Toast.makeText(SignatureCustomerActivity.this, addCustomerPost.getMessage(), Toast.LENGTH_SHORT).show();

                                // The local image is deleted only after a confirmed upload, so
                                // after a failure it stays on disk for another submit.
                                if (file.exists()) {
                                    try {
                                        file.delete();
                                    } catch (Exception e) {
                                    }
                                }


                                // For a customer with BeforeInactive, the screen returns RESULT_OK
                                // with a Flag of true to its caller; otherwise a non-empty price
                                // opens the PDF for this customer. For a retailer, the
                                // RETAILER_SIGNATURE_UPDATE preference is set to true.
                                if (!isRetailer) {

                                    if (getIntent().getBooleanExtra("BeforeInactive", false)) {
                                        Intent returnIntent = new Intent();
                                        returnIntent.putExtra("Flag", true);
                                        setResult(Activity.RESULT_OK, returnIntent);
                                        finish();
                                    } else if (!productPrice.isEmpty()) {
                                        pdfHelper.openPdfInChrome(getApplicationContext(), customerId);
                                    } else {
                                        finish();
                                    }
                                } else {
                                    PrefsHelper.putBooleanPref(getApplicationContext(), "RETAILER_SIGNATURE_UPDATE", true);
                                }


                                // Reached on every success path, so the screen also closes after
                                // the PDF is opened or the preference is stored.
                                finish();

                            } else {
                                Toast.makeText(SignatureCustomerActivity.this, addCustomerPost.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(SignatureCustomerActivity.this, response.raw().message(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception in the handler, such as a null body on a successful
                        // response, restores the buttons and shows a generic error.
                        progressLayout.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);

                        Toast.makeText(SignatureCustomerActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CommonPost> call, Throwable t) {
                    // Called when no response arrives at all; restores the buttons the same way as
                    // the error paths above.
                    progressLayout.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);

                    Toast.makeText(SignatureCustomerActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
                }
            });


        } catch (Exception e) {
            progressLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);

            Toast.makeText(SignatureCustomerActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resData) {
        // Only request 13 with RESULT_OK and data replaces signaturePath; if the drawing screen is
        // left with the back button, any earlier path and preview remain.
        super.onActivityResult(requestCode, resultCode, resData);

        // 13: signature drawn in TakeSignatureActivity
        if (requestCode == 13) {
            if (resultCode == RESULT_OK) {

                if (resData != null) {

                    signaturePath = resData.getStringExtra("SignatureImagePath");
                    // Previews the local file straight from its absolute path.
                    Glide
                            .with(getApplicationContext())
                            .load(signaturePath)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .into(signatureImage);
                }
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow enabled in onCreate closes the screen without a result.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);

        }

    }

}
