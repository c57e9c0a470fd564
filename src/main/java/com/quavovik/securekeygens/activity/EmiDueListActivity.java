/*
 * Lists customers with EMI due, fetched from the server one page at a time, with a search box that
 * filters the loaded rows locally. loadCustomerList requests a page and, on success, appends its
 * rows to customerList and stores the server's next page number in nextPage. Scrolling to the last
 * row requests that page. Pull-to-refresh, and a flagged result from another activity, start again
 * from page 1. lastRequestedPage stops the same page being asked for twice in a row, and
 * canLoadMore limits scroll-driven loads to one per drag. The adapter field is replaced on every
 * search edit, so it points at either the full list or the filtered list.
 */
package com.quavovik.securekeygens.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import adapter.EmiDueAdapter;
import app.ui.dialog.PrefsHelper;
import app.loan.DeviceListResponse;
import app.loan.LoanDetails;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.RetrofitClient;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class EmiDueListActivity extends AppCompatActivity {
    /**
     * Holds every page received so far, in arrival order. It is the source for search filtering
     * and is cleared before each reload from page 1.
     */
    public ArrayList<LoanDetails> customerList = new ArrayList<>();
    /**
     * Reused for search results: cleared and refilled on each text change, holding references to
     * the same LoanDetails objects as customerList.
     */
    public ArrayList<LoanDetails> filteredList = new ArrayList<>();
    public TextInputEditText searchInput;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public EmiDueAdapter adapter;
    public LinearLayout progressLayout;
    public TextView noCustomerText, messageView;
    public ActionBar actionBar;
    //Prevent Multiple load on Scrolling
    public boolean canLoadMore = false;
    /**
     * nextPage holds the next page number reported by the server, or null once it reports none;
     * lastRequestedPage holds the last page requested.
     */
    public String nextPage = null, lastRequestedPage = null, mpin = "", accountId = "", authToken = "";
    /**
     * These scroll metrics are refreshed on every onScrolled call and read only there.
     */
    public int firstVisibleItem, totalItemCount, visibleItemCount;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_due_list);
        // FLAG_SECURE keeps customer contact details out of screenshots and off non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.emidue_list));
        searchInput = findViewById(R.id.SearchTxt);
        swipeRefresh = findViewById(R.id.SwipeRefresh);
        recyclerView = findViewById(R.id.CustomerRV);
        progressLayout = findViewById(R.id.progressLayout);
        messageView = findViewById(R.id.Message);
        noCustomerText = findViewById(R.id.NoCustomerList);
        
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        
        // This first adapter shares customerList, so pages appended in loadCustomerList show up
        // after notifyDataSetChanged.
        adapter = new EmiDueAdapter(EmiDueListActivity.this, customerList);
        recyclerView.setAdapter(adapter);
        // Paging starts at page 1; lastRequestedPage is still null, so this first request is never
        // skipped.
        nextPage = "1";
        customerList.clear();
        loadCustomerList(nextPage);
        
        //Setup the pull refresh layout
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);
                // Rows are cleared before the request, so a failed refresh leaves an empty list
                // and the failure handler shows the no-customer text.
                customerList.clear();
                // Clearing the search text fires the watcher, which binds a new adapter to
                // customerList, now empty, and shows the no-customer text until page 1 arrives.
                searchInput.setText("");
                // Without this reset, the guard in loadCustomerList would skip page 1 whenever
                // page 1 was the last page asked for.
                lastRequestedPage = null;
                loadCustomerList("1");
            }
        });
        
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query shows the full list. Any other text filters customerList from
                // scratch rather than narrowing the previous result.
                if (s.length() != 0) {
                    filteredList.clear();
                    for (int i = 0; i < customerList.size(); i++) {
                        // A row matches when any of mobile, email, full name or IMEI slot is
                        // non-null and starts with the query, ignoring case. && binds tighter than
                        // ||, so each null check guards only its own field. Example: query "98"
                        // matches mobile "9812345670" but not "0981234567".
                        if (customerList.get(i).getMobile() != null && customerList.get(i).getMobile().toLowerCase().startsWith(s.toString().toLowerCase()) ||
                            customerList.get(i).getEmail() != null && customerList.get(i).getEmail().toLowerCase().startsWith(s.toString().toLowerCase()) ||
                            customerList.get(i).getFullname() != null && customerList.get(i).getFullname().toLowerCase().startsWith(s.toString().toLowerCase()) ||
                            customerList.get(i).getImeiSlot() != null && customerList.get(i).getImeiSlot().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            filteredList.add(customerList.get(i));
                        }
                    }
                    if (filteredList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        noCustomerText.setVisibility(View.GONE);
                    }
                    // A new adapter is set for every edit, so the adapter field now points at
                    // filteredList. This matters because loadCustomerList later assigns
                    // adapter.customers.
                    adapter = new EmiDueAdapter(EmiDueListActivity.this, filteredList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    if (customerList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        noCustomerText.setVisibility(View.GONE);
                    }
                    // Returns to the full list through a fresh adapter, so scroll paging, which
                    // compares the item count with customerList, can trigger again.
                    adapter = new EmiDueAdapter(EmiDueListActivity.this, customerList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Runs the same filter as onTextChanged on the final text, so each edit rebinds
                // the adapter once in each callback.
                if (s.length() != 0) {
                    filteredList.clear();
                    for (int i = 0; i < customerList.size(); i++) {
                        if (customerList.get(i).getMobile() != null && customerList.get(i).getMobile().toLowerCase().startsWith(s.toString().toLowerCase()) ||
                            customerList.get(i).getEmail() != null && customerList.get(i).getEmail().toLowerCase().startsWith(s.toString().toLowerCase()) ||
                            customerList.get(i).getFullname() != null && customerList.get(i).getFullname().toLowerCase().startsWith(s.toString().toLowerCase()) ||
                            customerList.get(i).getImeiSlot() != null && customerList.get(i).getImeiSlot().toLowerCase().startsWith(s.toString().toLowerCase())) {
                            filteredList.add(customerList.get(i));
                        }
                    }
                    if (filteredList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        noCustomerText.setVisibility(View.GONE);
                    }
                    adapter = new EmiDueAdapter(EmiDueListActivity.this, filteredList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    if (customerList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        noCustomerText.setVisibility(View.GONE);
                    }
                    adapter = new EmiDueAdapter(EmiDueListActivity.this, customerList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        
        //Setup the Scroll Listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Check if we're near the end of the list
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                totalItemCount = layoutManager.getItemCount();
                visibleItemCount = layoutManager.getChildCount();
                // If we're near the end of the list ...
                if (canLoadMore) {
                    // Loads only when the last row is on screen and the list shown is the full
                    // customerList. While a search is active the counts usually differ, so
                    // filtered results do not trigger paging. Example: 20 rows, first visible at
                    // 14 and 6 children gives 14 + 6 = 20, which loads nextPage.
                    if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount == customerList.size())) {
                        // Cleared before the nextPage check, so even when no further page exists,
                        // another drag is needed before the next attempt.
                        canLoadMore = false;
                        // nextPage becomes null once the server reports an empty page number,
                        // which ends paging.
                        if (nextPage != null) {
                            noCustomerText.setVisibility(View.GONE);
                            loadCustomerList(nextPage);
                        }
                    }
                }
            }
            
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Only the start of a drag arms loading. Scroll events from other sources
                    // trigger a load only if a drag armed it earlier and no load has fired since.
                    canLoadMore = true;
                }
            }
        });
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
    
    //Method to load one page of the EMI due list from the server
    public final void loadCustomerList(String loadpage) {
        try {
            // Example: page "2" was requested and its reply has not yet changed nextPage, so a
            // second scroll to the end asks for "2" again and returns here. The same happens when
            // the server answers with the page number just requested.
            if (lastRequestedPage != null && lastRequestedPage.equals(loadpage)) {
                //Stop refreshing
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                return;
            }
            // Recorded before the call, so repeat requests are blocked while this one is in
            // flight. Only onFailure clears it, so a page whose reply is an error or empty stays
            // blocked until a reset to page 1.
            lastRequestedPage = loadpage;
            
            //Show the progress bar
            messageView.setText(getString(R.string.PleaseWaitLoadingCustomerList));
            progressLayout.setVisibility(View.VISIBLE);
            noCustomerText.setVisibility(View.GONE);
            
            // Credentials are re-read on every call, so values changed in preferences take effect
            // on the next page request.
            mpin = PrefsHelper.getStringPref("MPIN", getApplicationContext());
            accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());
            authToken = PrefsHelper.getStringPref("AuthToken", getApplicationContext());
            
            // loadpage is sent as the page parameter, alongside the stored account ID, token and
            // MPIN.
            Call<DeviceListResponse> call = RetrofitClient.getPostService().getCustomerEmiDueListPage("", accountId, authToken, mpin, loadpage, "API_KEY_PLACEHOLDER");
            call.enqueue(new Callback<DeviceListResponse>() {
                @Override
                public void onFailure(Call<DeviceListResponse> call, Throwable t) {
                    // the page can be asked for again; pages already shown stay
                    lastRequestedPage = null;
                    //Stop refreshing
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    progressLayout.setVisibility(View.GONE);
                    // Rows from earlier pages stay visible; the empty state appears only when
                    // nothing has loaded.
                    if (customerList.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(EmiDueListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }
                
                @Override
                public void onResponse(Call<DeviceListResponse> call, Response<DeviceListResponse> response) {
                    try {
                        //Hide the progress bar
                        progressLayout.setVisibility(View.GONE);
                        //Stop refreshing
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        if (response.isSuccessful()) {
                            DeviceListResponse result = response.body();
                            // An empty page number means there is no further page. A null page
                            // number or a null body throws here and ends in the catch below, which
                            // shows the empty state.
                            if (!result.getPageNo().isEmpty()) {
                                nextPage = result.getPageNo();
                                Log.e("Page", "onResponse: " + result.getPageNo());
                            } else {
                                nextPage = null;
                            }
                            // nextPage is already updated before this check, so a reply without a
                            // response field can still advance paging.
                            if (result.getResponse() == null) {
                                recyclerView.setVisibility(View.GONE);
                                noCustomerText.setVisibility(View.VISIBLE);
                                Toast.makeText(EmiDueListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Rows are appended only for a "success" reply, matched in any case,
                            // that has at least one row.
                            if (result.getResponse().equalsIgnoreCase("success") && result.getData() != null && result.getData().size() > 0) {
                                //Append the page to the list and refresh the adapter
                                customerList.addAll(result.getData());
                                Toast.makeText(EmiDueListActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                                // Points whichever adapter is current at customerList. If a search
                                // had swapped in a filtered adapter, it now shows the full list
                                // while the search text stays.
                                adapter.customers = customerList;
                                adapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.VISIBLE);
                                noCustomerText.setVisibility(View.GONE);
                            } else {
                                // A non-success or empty page hides the whole list, including rows
                                // from earlier pages still held in customerList.
                                recyclerView.setVisibility(View.GONE);
                                noCustomerText.setVisibility(View.VISIBLE);
                                Toast.makeText(EmiDueListActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noCustomerText.setVisibility(View.VISIBLE);
                            // For an HTTP error, the status message from the raw response is
                            // shown.
                            Toast.makeText(EmiDueListActivity.this, response.raw().message(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Any exception while handling the reply, such as a null body, lands here
                        // and shows the empty state.
                        recyclerView.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                        Toast.makeText(EmiDueListActivity.this, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            //Stop refreshing
            if (swipeRefresh.isRefreshing()) {
                // This outer catch covers only errors thrown while preparing or enqueuing the
                // request; failures of the request arrive in onFailure.
                swipeRefresh.setRefreshing(false);
            }
            progressLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noCustomerText.setVisibility(View.VISIBLE);
            Toast.makeText(EmiDueListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 returning RESULT_OK with Flag set to true reloads; lastRequestedPage is
        // cleared so the repeat-page guard does not skip the request.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    boolean isUpdate = data.getBooleanExtra("Flag", false);
                    if (isUpdate) {
                        // Cleared first so page 1 replaces the old rows instead of being appended
                        // after them.
                        customerList.clear();
                        lastRequestedPage = null;
                        loadCustomerList("1");
                    }
                }
            }
        }
    }
}
