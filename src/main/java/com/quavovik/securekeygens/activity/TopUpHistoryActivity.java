/*
 * Shows the signed-in account's transaction list from the server on a pull-to-refresh list screen.
 * onCreate wires the views and starts the first load, and each later swipe starts another.
 * loadTransactions reads the stored credentials and posts them through the shared Retrofit
 * service. Its asynchronous callback then switches among three view states: the progress panel,
 * the list, and the no-history message. The transactions list and the adapter are replaced each
 * time a non-empty result arrives.
 */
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class TopUpHistoryActivity extends AppCompatActivity {
    public ActionBar actionBar;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView historyRecycler;
    public LinearLayout progressLayout;
    public TextView messageView,noHistoryView;
    public LinearLayoutManager layoutManager;
    public HistoryAdapter transactionAdapter;
    /**
     * Starts empty and is replaced by the server's list object on each non-empty result, not
     * appended to, so a refresh shows only the latest data.
     */
    public ArrayList<Transaction> transactions=new ArrayList<>();
    /**
     * Refilled from preferences on every load, so credentials saved after the screen opened are
     * used by the next refresh.
     */
    public String MPIN="",accountId="",authToken="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_history);
        ((Activity)TopUpHistoryActivity.this).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        String st="";
        actionBar = getSupportActionBar();
        // Shows the up arrow. Its press arrives as android.R.id.home in onOptionsItemSelected,
        // which finishes the screen.
        actionBar.setDisplayHomeAsUpEnabled(true);
        st=getString(R.string.top_up_history);
        actionBar.setTitle(st);

        swipeRefresh=findViewById(R.id.SwipeRefresh);
        historyRecycler=findViewById(R.id.TopUpHistoryRV);
        progressLayout=findViewById(R.id.progressLayout);
        messageView=findViewById(R.id.Message);
        noHistoryView=findViewById(R.id.NoTopUpHistory);

        layoutManager=new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);

        // The divider follows the layout manager's orientation, so it draws horizontal lines
        // between the vertically stacked rows.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(historyRecycler.getContext(),
                layoutManager.getOrientation());
        historyRecycler.addItemDecoration(mDividerItemDecoration);
        historyRecycler.setLayoutManager(layoutManager);
        // Tells the recycler that adapter changes do not change its own size, so it can skip
        // re-measuring itself when the data is swapped.
        historyRecycler.setHasFixedSize(true);

        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is switched on here. The response, failure and outer catch
                        // paths of loadTransactions each switch it off again.
                        swipeRefresh.setRefreshing(true);
                        loadTransactions();
                    }
                }
        );
        // The first load runs without the swipe spinner, so the centred progress panel is its only
        // indicator.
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

            // Resets to the loading state before the request goes out: the panel shows the wait
            // text, and the list and the empty view are hidden.
            messageView.setText(getString(R.string.PleaseWaitLoadingTopupHistory));
            progressLayout.setVisibility(View.VISIBLE);
            historyRecycler.setVisibility(View.GONE);
            noHistoryView.setVisibility(View.GONE);
            MPIN = PrefsHelper.getStringPref("MPIN", getApplicationContext());
            accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());
            authToken = PrefsHelper.getStringPref("AuthToken", getApplicationContext());
            // The empty first argument fills the honeypot field. The remaining strings are
            // positional, so the account ID, token and MPIN must stay in the order
            // getRetailerTransaction declares them, or the wrong value silently lands in a field.
            Call<TransactionListResponse> call = RetrofitClient.getPostService().getRetailerTransaction("", accountId, authToken,MPIN,"YOUR_API_KEY");
            // enqueue returns at once. On Android, Retrofit delivers the callbacks on the main
            // thread, which lets them touch views directly.
            call.enqueue(new Callback<TransactionListResponse>() {
                @Override
                public void onResponse(Call<TransactionListResponse> call, Response<TransactionListResponse> response) {
                    try {
                        // The loading UI is torn down before any branch runs, so every response
                        // outcome leaves the panel hidden and the list visible unless a branch
                        // hides the list again.
                        progressLayout.setVisibility(View.GONE);
                        historyRecycler.setVisibility(View.VISIBLE);
                        if(swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        if (response.isSuccessful()) {
                            TransactionListResponse list = response.body();
                            // A body with no response value ends here with a generic error, and
                            // the list keeps whatever adapter it had before. A null body throws on
                            // this line and is reported by the catch below with the exception
                            // text.
                            if (list.getResponse() == null) {
                                Toast.makeText(TopUpHistoryActivity.this, TopUpHistoryActivity.this.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                                return;
                            }

                            // The comparison ignores case, so "SUCCESS" also passes. A success
                            // with an empty data list still takes this branch: for example,
                            // response "success" with 0 items shows the no-history view and the
                            // server message.
                            if (!list.getResponse().equalsIgnoreCase("success") || list.getData() == null ||
                                    list.getData().size() <= 0) {
                                historyRecycler.setVisibility(View.GONE);
                                noHistoryView.setVisibility(View.VISIBLE);
                                Toast.makeText(TopUpHistoryActivity.this, list.getMessage(), Toast.LENGTH_LONG).show();
                                return;
                            }
                            transactions = list.getData();
                            Toast.makeText(TopUpHistoryActivity.this, list.getMessage(), Toast.LENGTH_LONG).show();

                            // A new adapter is built on each successful load instead of updating
                            // the old one, so the recycler rebinds every row from scratch.
                            transactionAdapter = new HistoryAdapter(TopUpHistoryActivity.this, transactions);
                            historyRecycler.setAdapter(transactionAdapter);
                            noHistoryView.setVisibility(View.GONE);

                        } else {
                            // For a non-2xx status only the HTTP reason phrase is shown, and the
                            // list stays visible with its earlier contents.
                            Toast.makeText(TopUpHistoryActivity.this, response.raw().message(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(TopUpHistoryActivity.this, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(Call<TransactionListResponse> call, Throwable t) {
                    if(swipeRefresh.isRefreshing()) {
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
            // Reached only when reading preferences, building the request or enqueuing it throws
            // at once. Failures after enqueue go to onFailure instead.
            if(swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            progressLayout.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.VISIBLE);
            noHistoryView.setVisibility(View.VISIBLE);
            Toast.makeText(TopUpHistoryActivity.this, TopUpHistoryActivity.this.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }
}
