/*
 * Shows a customer's EMI details as summary text fields and a RecyclerView of EmiPayment rows.
 * onCreate binds the views, reads the customer ID from the intent and the MPIN and account ID from
 * stored preferences, then calls loadEmiDetails. The pull-to-refresh listener calls loadEmiDetails
 * too. That method checks connectivity and enqueues a get_emi_details request whose reply goes to
 * EmiDetailsCallback, which is given this activity. The views, and the emiItems list shared with
 * the adapter, are public fields on this activity.
 */
package com.quavovik.securekeygens.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import adapter.EmiAdapter;
import app.callback.EmiDetailsCallback;
import app.emi.EmiPayment;
import app.emi.EmiListResponse;
import app.emi.LoanEmiDetails;
import app.ui.dialog.NotificationHelper;
import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.RetrofitClient;

import retrofit2.Call;

import java.util.ArrayList;

public class EmiDetailsActivity extends AppCompatActivity {
    /**
     * The adapter is built over this same list object, so rows change only through changes to this
     * list followed by an adapter notify.
     */
    public ArrayList<EmiPayment> emiItems = new ArrayList<>();
    /**
     * mpin and accountId start empty and are replaced from preferences in onCreate. customerId is
     * null if the intent had no CustomerID extra.
     */
    public String mpin = "", accountId = "", customerId;
    public TextView productPrice, downPayment, balanceAmount, interestRate, emiMonth, monthlyEmi, totalEmi,
        norledor, messageView;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public EmiAdapter adapter;
    public LoanEmiDetails emiDetails;
    public ActionBar actionBar;
    public LinearLayout progressLayout;
    public SwipeRefreshLayout swipeRefresh;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_details);
        // FLAG_SECURE keeps the loan figures out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.EMIDetails));
        
        swipeRefresh = findViewById(R.id.SwipeRefresh);
        productPrice = findViewById(R.id.ProductPrice);
        downPayment = findViewById(R.id.DownPayment);
        balanceAmount = findViewById(R.id.BalanceAmount);
        interestRate = findViewById(R.id.InterestRate);
        emiMonth = findViewById(R.id.EMIMonth);
        monthlyEmi = findViewById(R.id.MonthlyEMIAmount);
        totalEmi = findViewById(R.id.TotalEMI);
        norledor = findViewById(R.id.Norledor);
        progressLayout = findViewById(R.id.progressLayout);
        messageView = findViewById(R.id.Message);
        customerId = getIntent().getStringExtra("CustomerID");
        mpin = PrefsHelper.getStringPref("MPIN", getApplicationContext());
        accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());
        
        recyclerView = findViewById(R.id.EMIRV);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // A fixed size lets RecyclerView skip re-measuring itself when row contents change.
        recyclerView.setHasFixedSize(true);
        
        adapter = new EmiAdapter(this, emiItems, customerId);
        recyclerView.setAdapter(adapter);
        
        //Setup the pull refresh layout
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing is already on when the gesture fires. loadEmiDetails turns it off
                // only on its offline and exception paths.
                swipeRefresh.setRefreshing(true);
                loadEmiDetails();
            }
        });
        
        // The initial load runs once per activity creation, so a recreated activity fetches again.
        loadEmiDetails();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    // method to load the EMI details of the customer
    public final void loadEmiDetails() {
        //Check if network is available or not
        if (NotificationHelper.isNetworkAvailable(EmiDetailsActivity.this)) {
            //Start downloading and show a progressbar
            try {
                //Show the progress bar
                messageView.setText(getString(R.string.PleaseWaitLoadingCustomerEMIDetails));
                progressLayout.setVisibility(View.VISIBLE);
                //Request the EMI details
                Log.e("RESPONSE", "get_emi_details");
                // Sends the MPIN, account ID and customer ID as they were read in onCreate;
                // preferences are not re-read on refresh.
                Call<EmiListResponse> call = RetrofitClient.getPostService().get_emi_details("", accountId, customerId, mpin, "API_KEY_PLACEHOLDER");
                // enqueue returns at once and the reply is handled by the callback. Nothing in
                // this method hides progressLayout after the request is enqueued.
                call.enqueue(new EmiDetailsCallback(EmiDetailsActivity.this));
            } catch (Exception e) {
                //Stop refreshing
                progressLayout.setVisibility(View.GONE);
                // This catch covers errors thrown while building or enqueuing the request, not
                // failures of the request itself.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                Toast.makeText(getApplicationContext(), getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
            }
        } else {
            //Display the ERROR
            swipeRefresh.setRefreshing(false);
            // When offline, no request is made and the progress layout is left as it was.
            Toast.makeText(EmiDetailsActivity.this, getString(R.string.NoInternet), Toast.LENGTH_LONG).show();
        }
    }
}
