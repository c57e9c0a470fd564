/*
 * Shows the retailer's profile, fetched from the network service by loadProfile with credentials
 * kept in preferences, and hands the reply to ProfileCallback. loadProfile runs on creation, on
 * pull-to-refresh, and from onResume when another screen has set a signature or QR update flag. It
 * turns on the progress overlay before each request and clears the overlay and the refresh spinner
 * itself only when sending fails. Two rows open the payment QR screen and the signature screen;
 * the signature screen opens only when profileStatus is 1 or 2.
 */
package com.quavovik.securekeygens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.ProfileCallback;
import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.RetrofitClient;

public class ProfileActivity extends AppCompatActivity {

    public LinearLayout progressLayout, paymentOptionLayout, signatureLayout;
    public SwipeRefreshLayout swipeRefresh;
    public TextView nameView, mobileView, emailView, distributorView, companyView, addressView, stateView, cityView, messageView;
    /**
     * These start empty and are read again from preferences on every loadProfile call, so a reload
     * always sends the current stored values.
     */
    public String mpin="",accountId="",authToken="";
    public ActionBar actionBar;
    public int profileStatus=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.Profile));

        nameView=findViewById(R.id.profile_name);
        mobileView=findViewById(R.id.profile_mobile);
        emailView=findViewById(R.id.profile_email);
        distributorView=findViewById(R.id.profile_distributor);
        companyView=findViewById(R.id.profile_company);
        addressView=findViewById(R.id.profile_address);
        stateView=findViewById(R.id.profile_state);
        cityView=findViewById(R.id.profile_city);

        paymentOptionLayout=findViewById(R.id.PaymentOption);
        signatureLayout=findViewById(R.id.RetailerSignature);
        swipeRefresh=findViewById(R.id.SwipeRefresh);

        progressLayout=findViewById(R.id.progressLayout);
        messageView=findViewById(R.id.Message);

        paymentOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, RetailerPaymentQrCodeActivity.class);
                startActivity(intent);
            }
        });

        signatureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only statuses 1 and 2 open the signature screen, with the status passed on as
                // Flag; the initial value 0 keeps the user here and shows a toast.
                if(profileStatus==1 || profileStatus==2) {
                    Intent intent = new Intent(ProfileActivity.this, SignatureCustomerActivity.class);
                    intent.putExtra("BeforeInactive", false);
                    intent.putExtra("Flag", profileStatus);
                    startActivity(intent);
                }
                else{
                    Toast.makeText(ProfileActivity.this, getString(R.string.RetailerProfileNotLoaded), Toast.LENGTH_LONG).show();
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);
                loadProfile();
            }
        });

        loadProfile();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;

            default: return super.onOptionsItemSelected(item);
        }
    }

    public final void loadProfile(){
        try {
            messageView.setText(getString(R.string.PleaseWaitLoadingRetailerProfile));
            progressLayout.setVisibility(View.VISIBLE);

            mpin=PrefsHelper.getStringPref("MPIN",getApplicationContext());
            accountId=PrefsHelper.getStringPref("AccountID",getApplicationContext());
            authToken=PrefsHelper.getStringPref("AuthToken",getApplicationContext());
            // The request runs asynchronously and ProfileCallback handles the reply, so the catch
            // below covers only failures while building or queueing the call.
            RetrofitClient.getPostService().getRetailerProfile("", accountId, authToken, mpin, "YOUR_APP_KEY").enqueue(new ProfileCallback(this));
        }catch (Exception e){
            // Both the refresh spinner and the progress overlay were turned on before the request,
            // so both are reset here when sending fails.
            if(swipeRefresh.isRefreshing()){
                swipeRefresh.setRefreshing(false);
            }
            progressLayout.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so each update causes one reload; if both flags are
        // set, two profile requests are sent.
        if (PrefsHelper.getBooleanPref(getApplicationContext(), "RETAILER_SIGNATURE_UPDATE")) {
            PrefsHelper.putBooleanPref(getApplicationContext(), "RETAILER_SIGNATURE_UPDATE", false);
            Log.e("RESPONSE", "RETAILER_SIGNATURE_UPDATE");
            loadProfile();
        }

        if (PrefsHelper.getBooleanPref(getApplicationContext(), "RETAILER_QR_UPDATE")) {
            PrefsHelper.putBooleanPref(getApplicationContext(), "RETAILER_QR_UPDATE", false);
            Log.e("RESPONSE", "RETAILER_QR_UPDATE");
            loadProfile();
        }
    }
}
