/*
 * Shows a paged list of loan customers fetched from a remote service and lets the user narrow it
 * with a status spinner, a text prefix filter or a server-side search. onCreate binds the views
 * and reads the launching intent to decide whether the list is limited to a customer status
 * (statusIndex) or a device status (lockIndex). It then requests page "1" through loadCustomers,
 * which picks one of four endpoints and appends each returned page to the shared customers list.
 * The scroll listener asks for nextPage once the user drags to the end of the fully shown list,
 * while lastRequestedPage stops the same page being requested twice. Pull-to-refresh, search and a
 * positive result for request codes 10 to 12 clear the list and start again at page 1.
 */
package com.quavovik.securekeygens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import adapter.CustomerAdapter;
import adapter.FinancerSpinnerAdapter;
import app.callback.ClearFiltersClickListener;
import app.callback.FinancerListCallback;
import app.callback.FinancerSelectListener;
import app.norledor.Norledor;
import app.loan.DeviceListResponse;
import app.loan.LoanDetails;
import app.ui.dialog.PrefsHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class CustomerListActivity extends AppCompatActivity
{
    public Spinner filterSpinner;
    public EditText searchText;
    public ImageView searchIcon;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView customerList;
    public CustomerAdapter adapter;
    public LinearLayout progressLayout;
    /**
     * Holds every row fetched so far across all pages, in arrival order; loadCustomers appends to
     * it and the adapter is pointed back at it after each successful page.
     */
    public ArrayList<LoanDetails> customers = new ArrayList<>();
    /**
     * Rebuilt from customers by the spinner and text filters and never filled from the network;
     * the same list object is cleared and refilled each time.
     */
    public ArrayList<LoanDetails> filteredCustomers = new ArrayList<>();
    /**
     * True from the moment a request is enqueued until its response, its failure or a setup
     * exception; spinner selections are ignored while it is true.
     */
    public boolean loading = false;
    public TextView messageText, noCustomerText, totalCountText;
    public int visibleItemCount, totalItemCount;
    /**
     * Set true when the user starts dragging and cleared as soon as a page load is triggered, so
     * one drag gesture starts at most one page request.
     */
    public boolean canLoadMore = false;
    public LinearLayoutManager layoutManager;
    public int firstVisibleItem;
    /**
     * nextPage is the page number the server reported in its last reply, or null once it reports
     * none. lastRequestedPage is the page of the latest request; callers reset it to null before
     * asking for page "1" again so that request is not dropped as a repeat.
     */
    public String nextPage = null, lastRequestedPage = null;
    /**
     * Reread from preferences on every loadCustomers call and sent with each request.
     */
    public String mpin = "", accountId = "", authToken = "";
    public ActionBar actionBar;
    /**
     * The spinner in the filter bottom sheet is filled from this list only when it has entries.
     */
    public ArrayList<Norledor> FinancersList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);

        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent apps
        // view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Sets the action bar title
        actionBar.setTitle(getString(R.string.customer_list));

        searchText = findViewById(R.id.SearchTxt);
        searchIcon = findViewById(R.id.Search);
        swipeRefresh = findViewById(R.id.SwipeRefresh);
        customerList = findViewById(R.id.CustomerRV);
        progressLayout = findViewById(R.id.progressLayout);
        messageText = findViewById(R.id.Message);
        noCustomerText = findViewById(R.id.NoCustomerList);
        filterSpinner = findViewById(R.id.spinnerFL);
        totalCountText = findViewById(R.id.total_count);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        customerList.setLayoutManager(layoutManager);
        customerList.setHasFixedSize(true);

        // The first adapter is built over customers itself, so rows appended later appear after
        // notifyDataSetChanged without building a new adapter.
        adapter = new CustomerAdapter(CustomerListActivity.this, customers);
        customerList.setAdapter(adapter);

        // When both extras are present "index" wins. The spinner is hidden because the server
        // already limits the list to one status, so local status filtering is not offered.
        if (getIntent().hasExtra("index"))
        {
            statusIndex = getIntent().getIntExtra("index", -1);

            filterSpinner.setVisibility(View.GONE);
        }

        else if (getIntent().hasExtra("lockindex"))
        {
            lockIndex = getIntent().getIntExtra("lockindex", -1);

            filterSpinner.setVisibility(View.GONE);
        }
        else
        {
            filterSpinner.setVisibility(View.VISIBLE);
        }

        // The first request passes code "", which loadCustomers stores as pageCode for the pages
        // that follow.
        nextPage = "1";
        customers.clear();
        loadCustomers(null, nextPage, "");

        // Entries come from R.array.codes, and the listener below matches positions 1 to 4 to
        // fixed status values, so the array order has to line up with that mapping.
        ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.codes, R.layout.spinner_list_item);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(dataAdapter);

        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id)
            {
                // A selection made while a page is pending is skipped; onResponse replays the
                // current selection once the page arrives, so the choice is not lost.
                if (!loading)
                {

                    filteredCustomers.clear();

                            for (int i = 0; i < customers.size(); i++) {

                                // Position 0 keeps every row. Positions 1, 2, 3 and 4 keep rows
                                // whose status equals "1", "3", "0" and "2", ignoring case. For
                                // example, loaded statuses "1", "0", "1" at position 1 leave two
                                // rows.
                                if (position == 0 ||
                                        (position == 1 && customers.get(i).getStatus().equalsIgnoreCase("1")) ||
                                        (position == 2 && customers.get(i).getStatus().equalsIgnoreCase("3")) ||
                                        (position == 3 && customers.get(i).getStatus().equalsIgnoreCase("0")) ||
                                        (position == 4 && customers.get(i).getStatus().equalsIgnoreCase("2"))) {

                                    filteredCustomers.add(customers.get(i));
                                }
                            }

                    // The count shows the filtered rows, not everything loaded.
                    totalCountText.setText("Total : " + filteredCustomers.size());

                    if (filteredCustomers.size() == 0)
                    {
                        customerList.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                    } else
                    {
                        customerList.setVisibility(View.VISIBLE);
                        noCustomerText.setVisibility(View.GONE);
                    }

                    // A new adapter is bound to filteredCustomers, replacing whichever adapter was
                    // shown before.
                    adapter = new CustomerAdapter(CustomerListActivity.this, filteredCustomers);
                    customerList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Refresh drops the loaded rows and any intent-given restriction, and resets
                // lastRequestedPage so the page "1" request below is not treated as a repeat.
                // Clearing the search text fires the watcher, which rebinds the adapter to the now
                // empty customers list.
                swipeRefresh.setRefreshing(true);

                customers.clear();
                searchText.setText("");
                lastRequestedPage = null;
                statusIndex = -1;
                lockIndex = -1;
                filterSpinner.setVisibility(View.VISIBLE);
                filterSpinner.setSelection(0);

                // Passing code "" also resets pageCode for later pages.
                loadCustomers(null, "1", "");


            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // An empty box only shows a hint; nothing is cleared or requested.
                if (searchText.getText().toString().equalsIgnoreCase(""))
                {
                    Toast.makeText(CustomerListActivity.this, getString(R.string.PleaseEnterCustomerAnyDetails), Toast.LENGTH_SHORT).show();
                } else
                {
                    swipeRefresh.setRefreshing(true);

                    // A search restarts paging from page 1 on the search endpoint. statusIndex and
                    // lockIndex are cleared so a later refresh or paging call does not bring back
                    // the old restriction.
                    customers.clear();
                    lastRequestedPage = null;
                    statusIndex = -1;
                    lockIndex =-1;
                    filterSpinner.setVisibility(View.VISIBLE);
                    filterSpinner.setSelection(0);

                    loadCustomers(searchText.getText().toString(), "1", "");
                }
            }
        });

        searchText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Local filter: a row matches when its full name, mobile, IMEI slot or
                // registration number starts with the typed text, ignoring case, and null fields
                // are skipped. Typing "98" keeps a row whose mobile begins "98" even if its name
                // does not.
                if (s.length() != 0)
                {
                    filteredCustomers.clear();

                    for (int i = 0; i < customers.size(); i++)
                    {
                        if ((customers.get(i).getFullname() != null &&
                                customers.get(i).getFullname().toLowerCase().startsWith(s.toString()
                                        .toLowerCase())) ||
                                (customers.get(i).getMobile() != null &&
                                        customers.get(i).getMobile().toLowerCase().startsWith(s.toString()
                                                .toLowerCase())) ||
                                (customers.get(i).getImeiSlot() != null &&
                                        customers.get(i).getImeiSlot().toLowerCase().startsWith(s.toString()
                                                .toLowerCase())) ||
                                (customers.get(i).getRegistrationNo() != null &&
                                        customers.get(i).getRegistrationNo().toLowerCase().startsWith(s.toString()
                                                .toLowerCase())))
                        {
                            filteredCustomers.add(customers.get(i));
                        }
                    }

                    if (filteredCustomers.size() == 0)
                    {
                        customerList.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                    } else
                    {
                        customerList.setVisibility(View.VISIBLE);
                        noCustomerText.setVisibility(View.GONE);
                    }

                    adapter = new CustomerAdapter(CustomerListActivity.this, filteredCustomers);
                    customerList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else
                {
                    // With the box empty the adapter goes back to the full loaded list, and the
                    // empty message shows only when nothing has loaded.
                    if (customers.size() == 0)
                    {
                        customerList.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                    } else
                    {
                        customerList.setVisibility(View.VISIBLE);
                        noCustomerText.setVisibility(View.GONE);
                    }

                    adapter = new CustomerAdapter(CustomerListActivity.this, customers);
                    customerList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs the same prefix match on the final Editable, so the list reflects the text
                // after the edit is applied.
                if (s.length() != 0)
                {
                    filteredCustomers.clear();

                    for (int i = 0; i < customers.size(); i++)
                    {
                        if ((customers.get(i).getFullname() != null &&
                                customers.get(i).getFullname().toLowerCase().startsWith(s.toString()
                                        .toLowerCase())) ||
                                (customers.get(i).getMobile() != null &&
                                        customers.get(i).getMobile().toLowerCase().startsWith(s.toString()
                                                .toLowerCase())) ||
                                (customers.get(i).getImeiSlot() != null &&
                                        customers.get(i).getImeiSlot().toLowerCase().startsWith(s.toString()
                                                .toLowerCase())) ||
                                (customers.get(i).getRegistrationNo() != null &&
                                        customers.get(i).getRegistrationNo().toLowerCase().startsWith(s.toString()
                                                .toLowerCase())))
                        {
                            filteredCustomers.add(customers.get(i));
                        }
                    }

                    if (filteredCustomers.size() == 0)
                    {
                        customerList.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                    } else
                    {
                        customerList.setVisibility(View.VISIBLE);
                        noCustomerText.setVisibility(View.GONE);
                    }

                    adapter = new CustomerAdapter(CustomerListActivity.this, filteredCustomers);
                    customerList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else
                {
                    if (customers.size() == 0)
                    {
                        customerList.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                    } else
                    {
                        customerList.setVisibility(View.VISIBLE);
                        noCustomerText.setVisibility(View.GONE);
                    }

                    adapter = new CustomerAdapter(CustomerListActivity.this, customers);
                    customerList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });


        // Loads the next page once the list is scrolled to its end
        customerList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // These three counts are recomputed from the layout manager on every scroll event.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // Loads when the last row is on screen and the adapter shows exactly the loaded
                // list. For example, 20 loaded rows with the first visible at 13 and 7 visible
                // gives 13 + 7 == 20, so the next page is requested. When a filter shows fewer
                // rows than are loaded, the counts differ and no page is requested.
                if (canLoadMore && (visibleItemCount + firstVisibleItem == totalItemCount) && totalItemCount == customers.size())
                {
                    // Cleared before the request so further onScrolled calls in the same gesture
                    // do not start more loads.
                    canLoadMore = false;

                    // A null nextPage means the last reply reported no further page, so scrolling
                    // stops loading.
                    if (nextPage != null)
                    {
                        noCustomerText.setVisibility(View.GONE);

                        // Non-empty search text keeps paging on the search endpoint; pageCode
                        // carries the code of the latest page-1 request.
                        String search = null;
                        if (!searchText.getText().toString().isEmpty())
                            search = searchText.getText().toString();

                        loadCustomers(search, nextPage, pageCode);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // Only a drag by the user re-arms loading, so a fling or a layout change alone
                // does not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    canLoadMore = true;
            }
        });

        try
        {
            Log.e("RESPONSE", "norledor_list");
            // Fetches the financer list and hands the reply to FinancerListCallback with this
            // activity. Any exception while starting the request is ignored, and the customer list
            // keeps working.
            RetrofitClient.getPostService().norledor_list("", "YOUR_SECURITY_TOKEN").enqueue(new FinancerListCallback(this));
        }
        catch (Exception e)
        {
        }
    }


    /**
     * -1 means no restriction. Values of 0 or more come only from the launching intent and are
     * sent as the status filter; refresh and search reset them.
     */
    public int statusIndex = -1;
    public int lockIndex = -1;

    /**
     * Requests one page and appends its rows to customers. A null search picks, in order of
     * priority, the customer-status endpoint (statusIndex >= 0), the device-status endpoint
     * (lockIndex >= 0) or the plain list with code; a non-null search always uses the search
     * endpoint.
     */
    public final void loadCustomers(String search, String pageNo, String code)
    {
        try
        {
            // A request for the same page as the last one returns at once and only stops the
            // refresh spinner. For example, while page "2" is pending, a second call for "2" does
            // nothing.
            if (lastRequestedPage != null && lastRequestedPage.equals(pageNo))
            {
                if (swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);

                return;
            }

            lastRequestedPage = pageNo;
            // Only a first-page request changes pageCode, so later pages keep the code the listing
            // began with.
            if ("1".equals(pageNo)) pageCode = code;

            messageText.setText(getString(R.string.PleaseWaitLoadingCustomerList));
            progressLayout.setVisibility(View.VISIBLE);
            noCustomerText.setVisibility(View.GONE);

            mpin = PrefsHelper.getStringPref("MPIN", getApplicationContext());
            accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());
            authToken = PrefsHelper.getStringPref("AuthToken", getApplicationContext());

            loading = true;

            Call<DeviceListResponse> call = null;

            if (search == null)
            {
                if(statusIndex>=0)
                {
                    // The index is sent as text, so statusIndex 2 goes out as "2".
                    call = RetrofitClient.getPostService().getCustomerListByCustomerStatusPage("", accountId, authToken, mpin, pageNo, String.valueOf(statusIndex), "YOUR_SECURITY_TOKEN");
                    Log.e("RESPONSE", "getCustomerListByCustomerStatusPage");
                }
                else if(lockIndex>=0)
                {
                    call = RetrofitClient.getPostService().getCustomerListByDeviceStatusPage("", accountId, authToken, mpin, pageNo, String.valueOf(lockIndex), "YOUR_SECURITY_TOKEN");
                    Log.e("RESPONSE", "getCustomerListByDeviceStatusPage");
                }
                else
                {
                    call = RetrofitClient.getPostService().getCustomerListPage("", accountId, authToken, mpin, pageNo, code, "YOUR_SECURITY_TOKEN");
                    Log.e("RESPONSE", "getCustomerListPage");
                }
            } else
            {
                call = RetrofitClient.getPostService().getCustomerListSearchPage("", accountId, authToken, mpin, search, pageNo, "YOUR_SECURITY_TOKEN");
                Log.e("RESPONSE", "getCustomerListSearchPage");
            }

            // Retrofit on Android delivers these callbacks on the main thread, so they can update
            // views and customers directly.
            call.enqueue(new Callback<DeviceListResponse>()
            {
                @Override
                public void onResponse(Call<DeviceListResponse> call, Response<DeviceListResponse> response)
                {
                    try
                    {
                        loading = false;
                        progressLayout.setVisibility(View.GONE);

                        if (swipeRefresh.isRefreshing())
                            swipeRefresh.setRefreshing(false);



                        Log.e("RESPONSE", String.valueOf(response.isSuccessful()));
                        Log.e("RESPONSE", response.raw().message());

                        if (response.isSuccessful())
                        {
                            DeviceListResponse deviceListResponse = response.body();

                            Log.e("RESPONSE", String.valueOf(response.isSuccessful()));

                            // An empty page number from the server ends paging by setting nextPage
                            // to null.
                            if (!deviceListResponse.getPageNo().isEmpty())
                            {
                                nextPage = deviceListResponse.getPageNo();
                                Log.e("RESPONSE", "onResponse: " + deviceListResponse.getPageNo());
                            } else
                            {
                                nextPage = null;
                                Log.e("RESPONSE", "null");
                            }


                            // A reply with no response field is treated as an error; the list view
                            // is hidden even if earlier pages were loaded.
                            if (deviceListResponse.getResponse() == null)
                            {
                                customerList.setVisibility(View.GONE);
                                noCustomerText.setVisibility(View.VISIBLE);
                                totalCountText.setText("0");
                                Toast.makeText(CustomerListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                            } else
                            {
                                Log.e("RESPONSE", deviceListResponse.getResponse());
                                Log.e("RESPONSE", String.valueOf(deviceListResponse.getMessage()));

                                // Rows are added only when the response is "success" (any case)
                                // and carries at least one row. An empty page shows the
                                // no-customer view, a count of "0" and the server's message.
                                if (deviceListResponse.getResponse().equalsIgnoreCase("success") &&
                                        deviceListResponse.getData() != null &&
                                        deviceListResponse.getData().size() > 0)
                                {
                                    // The count covers every page loaded, so 20 rows plus a page
                                    // of 15 shows "Total : 35".
                                    customers.addAll(deviceListResponse.getData());
                                    totalCountText.setText("Total : " + customers.size());

                                    Toast.makeText(CustomerListActivity.this, deviceListResponse.getMessage(), Toast.LENGTH_LONG).show();

                                    // Sets the customers field of whichever adapter is current,
                                    // possibly one built over filteredCustomers, to the full list
                                    // before notifying.
                                    adapter.customers = customers;
                                    adapter.notifyDataSetChanged();

                                    customerList.setVisibility(View.VISIBLE);
                                    noCustomerText.setVisibility(View.GONE);
                                    // a status chosen in the spinner filters the new rows too
                                    if (filterSpinner.getSelectedItemPosition() > 0)
                                        filterSpinner.getOnItemSelectedListener().onItemSelected(filterSpinner, null, filterSpinner.getSelectedItemPosition(), 0);
                                } else
                                {
                                    customerList.setVisibility(View.GONE);
                                    noCustomerText.setVisibility(View.VISIBLE);
                                    totalCountText.setText("0");
                                    Toast.makeText(CustomerListActivity.this, deviceListResponse.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        } else
                        {
                            // A non-2xx HTTP reply shows the raw HTTP message text.
                            customerList.setVisibility(View.GONE);
                            noCustomerText.setVisibility(View.VISIBLE);
                            totalCountText.setText("0");
                            Toast.makeText(CustomerListActivity.this, response.raw().message(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e)
                    {
                        // Any exception thrown while reading the reply lands here and shows its
                        // message.
                        customerList.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                        totalCountText.setText("0");
                        Toast.makeText(CustomerListActivity.this, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<DeviceListResponse> call, Throwable throwable)
                {
                    loading = false;
                    // the page can be asked for again; pages already shown stay
                    lastRequestedPage = null;
                    if (swipeRefresh.isRefreshing())
                        swipeRefresh.setRefreshing(false);

                    progressLayout.setVisibility(View.GONE);

                    // The empty view and zero count are shown only when no page has loaded at all.
                    if (customers.isEmpty())
                    {
                        customerList.setVisibility(View.GONE);
                        noCustomerText.setVisibility(View.VISIBLE);
                        totalCountText.setText("0");
                    }

                    Toast.makeText(CustomerListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }
            });


        } catch (Exception e)
        {
            // Reached when building or enqueuing the request throws; it resets the same progress
            // state as a failure and always shows the empty view.
            loading = false;

            Log.e("RESPONSE", "Exception- " + e.getMessage());


            if (swipeRefresh.isRefreshing())
                swipeRefresh.setRefreshing(false);

            progressLayout.setVisibility(View.GONE);

            customerList.setVisibility(View.GONE);
            noCustomerText.setVisibility(View.VISIBLE);
            totalCountText.setText("0");

            Toast.makeText(CustomerListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the filter item builds a fresh bottom sheet each time it
        // is chosen.
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;

            case R.id.menu_filter:
                // Theme resource 0 uses the default bottom sheet theme.
                filterSheet = new BottomSheetDialog(this, 0);
                filterSheet.setContentView(R.layout.filterbottomsheetlayout);
                // The sheet's spinner and apply button are kept in fields on this activity, which
                // is passed to both listener classes.
                bottomSheetSpinner = filterSheet.findViewById(R.id.spinnerFL);
                applyButton = filterSheet.findViewById(R.id.apply);

                Log.e("RESPONSE", "showBottomSheetDialog");

                applyButton.setOnClickListener(new ClearFiltersClickListener(this));

                // Without any financers the sheet still opens, with an empty spinner and a toast.
                if (FinancersList != null && FinancersList.size() > 0)
                {
                    FinancerSpinnerAdapter spinnerAdapter = new FinancerSpinnerAdapter(CustomerListActivity.this, R.layout.spinner_list_item, FinancersList);
                    bottomSheetSpinner.setAdapter(spinnerAdapter);

                    bottomSheetSpinner.setOnItemSelectedListener(new FinancerSelectListener(this));

                } else
                {
                    Toast.makeText(CustomerListActivity.this, getString(R.string.NorledorListNotFound), Toast.LENGTH_LONG).show();
                }

                filterSheet.show();

                break;
        }

        // The filter case breaks here, so its return value comes from the superclass.
        return super.onOptionsItemSelected(item);
    }

    public Spinner bottomSheetSpinner;
    public BottomSheetDialog filterSheet;
    public AppCompatButton applyButton;
    public String selectedFinancer = null;
    /**
     * The code sent with the latest page-1 request, replayed for every later page.
     */
    public String pageCode = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 10, 11 and 12 are handled the same way: with RESULT_OK and a true "Flag"
        // extra the list reloads from page 1. statusIndex, lockIndex and the spinner selection are
        // kept, so the reload follows the same restriction and onResponse reapplies the status
        // filter. Resetting lastRequestedPage keeps page "1" from being skipped as a repeat.
        if (requestCode == 10 && resultCode == RESULT_OK)
        {
            if (data != null)
            {
                if (data.getBooleanExtra("Flag", false))
                {
                    customers.clear();
                    lastRequestedPage = null;
                    loadCustomers(null, "1", "");
                }
            }
        }

        if (requestCode == 11 && resultCode == RESULT_OK)
        {
            if (data != null)
            {
                if (data.getBooleanExtra("Flag", false))
                {
                    customers.clear();
                    lastRequestedPage = null;
                    loadCustomers(null, "1", "");

                }
            }
        }

        if (requestCode == 12 && resultCode == RESULT_OK)
        {
            if (data != null)
            {
                if (data.getBooleanExtra("Flag", false))
                {
                    customers.clear();
                    lastRequestedPage = null;
                    loadCustomers(null, "1", "");
                }
            }
        }
    }
}
