package com.quavovik.securekeygens.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.HistoryAdapter;

import app.api.transactions.Transaction;
import app.api.transactions.TransactionListResponse;
import app.ui.dialog.PrefsHelper;

import b.b.c.f_2;
import b.b.c.r;
import b.t.b.l;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.RetrofitClient;

import i.a0;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class TopUpHistoryActivity extends f_2 {
    public b.b.c.a_2 actionBar;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView historyRecycler;
    public LinearLayout progressLayout;
    public TextView messageView,noHistoryView;
    public LinearLayoutManager layoutManager;
    public HistoryAdapter transactionAdapter;
    public ArrayList<Transaction> transactions=new ArrayList<>();
    public String MPIN="",accountId="",authToken="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_history);
        ((Activity)TopUpHistoryActivity.this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        String st="";
        actionBar = A();
        actionBar.c(true);
        st=getString(R.string.top_up_history);
        ((r) actionBar).e.setTitle(st);

        swipeRefresh=findViewById(R.id.SwipeRefresh);
        historyRecycler=findViewById(R.id.TopUpHistoryRV);
        progressLayout=findViewById(R.id.progressLayout);
        messageView=findViewById(R.id.Message);
        noHistoryView=findViewById(R.id.NoTopUpHistory);

        layoutManager=new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);

        l mDividerItemDecoration = new l(historyRecycler.getContext(),
                layoutManager.r);
        historyRecycler.g(mDividerItemDecoration);
        historyRecycler.setLayoutManager(layoutManager);
        historyRecycler.setHasFixedSize(true);

        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeRefresh.setRefreshing(true);
                        loadTransactions();
                    }
                }
        );
        Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");
        loadTransactions();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    public final void loadTransactions(){
        try {

            messageView.setText(getString(R.string.PleaseWaitLoadingTopupHistory));
            progressLayout.setVisibility(View.VISIBLE);
            historyRecycler.setVisibility(View.GONE);
            noHistoryView.setVisibility(View.GONE);
            MPIN = PrefsHelper.getStringPref("MPIN", getApplicationContext());
            accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());
            authToken = PrefsHelper.getStringPref("AuthToken", getApplicationContext());
            i.d_2<TransactionListResponse> call = RetrofitClient.getPostService().getRetailerTransaction("", accountId, authToken,MPIN,"YOUR_API_KEY");
            call.H(new i.f_2<TransactionListResponse>() {
                @Override
                public void b(i.d_2<TransactionListResponse> call, a0<TransactionListResponse> response) {
                    try {
                        progressLayout.setVisibility(View.GONE);
                        historyRecycler.setVisibility(View.VISIBLE);
                        if(swipeRefresh.e) {
                            swipeRefresh.setRefreshing(false);
                        }
                        if (response.a()) {
                            TransactionListResponse list = response.b;
                            if (list.getStatus() == null) {
                                Toast.makeText(TopUpHistoryActivity.this, TopUpHistoryActivity.this.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                                return;
                            }

                            if (!list.getStatus().equalsIgnoreCase("success") || list.getTransactions() == null ||
                                    list.getTransactions().size() <= 0) {
                                Toast.makeText(TopUpHistoryActivity.this, list.getMessage(), Toast.LENGTH_LONG).show();
                                return;
                            }
                            transactions = list.getTransactions();
                            Toast.makeText(TopUpHistoryActivity.this, list.getMessage(), Toast.LENGTH_LONG).show();

                            transactionAdapter = new HistoryAdapter(TopUpHistoryActivity.this, transactions);
                            historyRecycler.setAdapter(transactionAdapter);
                            noHistoryView.setVisibility(View.GONE);

                        } else {
                            Toast.makeText(TopUpHistoryActivity.this, response.a.f, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(TopUpHistoryActivity.this, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void a(i.d_2<TransactionListResponse> call, Throwable t) {
                    if(swipeRefresh.e) {
                        swipeRefresh.setRefreshing(false);
                    }
                    progressLayout.setVisibility(View.GONE);
                    historyRecycler.setVisibility(View.VISIBLE);
                    noHistoryView.setVisibility(View.VISIBLE);
                    Toast.makeText(TopUpHistoryActivity.this, TopUpHistoryActivity.this.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }
            });
        }
        catch (Exception e){
            if(swipeRefresh.e) {
                swipeRefresh.setRefreshing(false);
            }
            progressLayout.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.VISIBLE);
            noHistoryView.setVisibility(View.VISIBLE);
            Toast.makeText(TopUpHistoryActivity.this, TopUpHistoryActivity.this.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }
}
