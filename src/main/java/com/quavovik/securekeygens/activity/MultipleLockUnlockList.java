/*
 * Shows a paged list of customers filtered by lock status and lets the user select several of them
 * and send a lock or unlock request for each, one after another. loadCustomers fetches a page and
 * appends its entries to the customers list that the adapter displays. A scroll listener asks for
 * the next page using nextPageToken, and currentToken stops the same page from being requested
 * twice. Bulk actions start in startBulkAction and then walk the selection through
 * processNextCustomer, sendLockRequest and retryAfterDelay, with retryIndex as the shared cursor.
 * The options menu and bottom bar are rebuilt from the adapter's selection state whenever the menu
 * is invalidated.
 */
package com.quavovik.securekeygens.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.LockUnlockAdapter;

import app.callback.DatePickerDialogListener;
import app.callback.DatePickerShowListener;
import app.callback.BulkLockCallback;
import app.callback.BulkUnlockCallback;
import app.callback.SearchDateClickListener;
import app.callback.SpinnerItemSelectedListener;

import app.loan.DeviceListResponse;
import app.loan.LoanDetails;
import app.model.customer.CustomerItem;
import app.ui.dialog.NotificationHelper;
import app.ui.dialog.PrefsHelper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.RetrofitClient;
import com.google.android.material.bottomappbar.BottomAppBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Also acts as the adapter's SelectionListener, so each selection change in a row re-runs
 * onCreateOptionsMenu and updates the select/deselect items and the bottom bar.
 */
public class MultipleLockUnlockList extends AppCompatActivity implements LockUnlockAdapter.SelectionListener {


    public ActionBar actionBar;
    public RecyclerView customerRecycler;
    public LinearLayout progressLayout;
    public TextView messageView, emptyListView,lockButton,unlockButton;
    public LockUnlockAdapter customerAdapter;
    public LinearLayoutManager layoutManager;
    public int visibleItemCount, itemCount, firstVisibleItem;

    public androidx.appcompat.widget.AppCompatButton applyButton;
    public TextView startDateView, endDateView;
    public Spinner filterSpinner;
    public Calendar filterCalendar;

    /**
     * The same list instance is given to the adapter in onCreate and again after each page, so
     * every page's entries are appended here and accumulate rather than being replaced.
     */
    public ArrayList<CustomerItem> customers = new ArrayList<>();
    /**
     * True only between the start of a drag and the next page request, as managed by the scroll
     * listener.
     */
    public boolean canLoadMore = false;
    /**
     * Page value to send with the next load; "1" on start, then whatever the server returns, and
     * null once the server reports no further page, which stops scroll loading.
     */
    public String nextPageToken = null;
    /**
     * Page value of the last load started; loadCustomers returns early when asked for it again,
     * and only the failure and non-2xx paths reset it to null.
     */
    public String currentToken = null;
    /**
     * Read from preferences at the start of every loadCustomers call and reused by
     * sendLockRequest, so bulk actions send the values read at the most recent load.
     */
    public String mpin = "", accountId = "", authToken = "";
    public BottomSheetDialog filterSheet;
    /**
     * Index into the current selection for the running bulk action; startBulkAction resets it to 0
     * and retryAfterDelay advances it by one.
     */
    public int retryIndex = 0;

    /**
     * Static, so it is shared by every instance of this activity; startBulkAction replaces it and
     * processNextCustomer dismisses it when the selection is exhausted.
     */
    public static ProgressDialog progressDialog;
    public BottomAppBar bottomAppBar;

    /**
     * Status filter and optional date range passed to every page request, including those
     * triggered by scrolling.
     */
    public String filterType = null, startDate = null, endDate = null;


// Date listeners of the filter sheet
public DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        try {
            // DatePicker months are zero-based, hence the +1, and no padding is added: day 5 of
            // month index 2 produces text ending in "-3-5".
            startDateView.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
};

/**
 * Writes into endDateView, which is rebound each time the filter sheet is built, so the text lands
 * in the sheet shown most recently.
 */
public DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        try {
            endDateView.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multiple_lock_unlock_list);

        // FLAG_SECURE keeps the window out of screenshots and hides its content in the recent-apps
        // view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);


        actionBar = getSupportActionBar();
        // Set up the toolbar and enable the back button
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Set the title of the toolbar
        actionBar.setTitle(getString(R.string.Multiple_LockUnlock_List));


        customerRecycler = findViewById(R.id.CustomerRV);

        bottomAppBar = findViewById(R.id.bottomAppBar);
        progressLayout = findViewById(R.id.progressLayout);
        messageView = findViewById(R.id.Message);
        emptyListView = findViewById(R.id.NoCustomerList);
        
        lockButton = findViewById(R.id.Lock);
        unlockButton = findViewById(R.id.Unlock);

        // setHasFixedSize tells RecyclerView that content changes do not resize the list itself,
        // so adapter updates skip a full relayout of the RecyclerView.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        customerRecycler.setLayoutManager(layoutManager);
        customerRecycler.setHasFixedSize(true);
        // Initialize the adapter
        customerAdapter = new LockUnlockAdapter(this, customers);
        customerRecycler.setAdapter(customerAdapter);


        // The first request asks for page "1", and the list is emptied so the first response
        // starts from nothing.
        nextPageToken = "1";
        customers.clear();


        customerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                // canLoadMore is set only when a drag starts and is cleared as soon as a load
                // fires. One gesture therefore triggers at most one page request.
                if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    canLoadMore = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                itemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // A page is requested only when the visible rows reach the last item (visible count plus
                // first visible position equals itemCount),
                // and itemCount matches customers.size(). The second check holds off loading until
                // the adapter has caught up with the list.
                if (canLoadMore && (visibleItemCount + firstVisibleItem) == itemCount && itemCount == customers.size()) {
                    canLoadMore = false;
                    if (nextPageToken != null) {
                        emptyListView.setVisibility(View.GONE);
                        loadCustomers(nextPageToken, filterType, startDate, endDate);
                    }
                }
            }
        });

        // Lock asks for confirmation first; only Yes continues, and then only when a network is
        // available and at least one row is selected.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MultipleLockUnlockList.this);
                builder.setIcon(R.drawable.ic_lock);
                builder.setTitle(getString(R.string.Alert));
                builder.setMessage(getString(R.string.LockTitle));
                builder.setCancelable(false); // Prevent dismissing by tapping outside

                builder.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The network check comes before reading the selection, so with no
                        // connection the user sees the no-internet message even when nothing is
                        // selected.
                        if (NotificationHelper.isNetworkAvailable(MultipleLockUnlockList.this)) {

                            ArrayList<CustomerItem> selectedItems = customerAdapter.getSelectedItems();

                            if (selectedItems.size() > 0) {

                                startBulkAction(MultipleLockUnlockList.this, selectedItems, true);

                            } else {
                                Toast.makeText(MultipleLockUnlockList.this, getString(R. string.PleaseSelectatleastoneitem), Toast.LENGTH_LONG).show();
                            }


                        } else {
                            Toast.makeText(MultipleLockUnlockList.this, getString(R. string.NoInternet), Toast.LENGTH_LONG).show();
                        }

                        // Dismissed on every path, including after a bulk action has started,
                        // whose own progress dialog takes over.
                        dialog.dismiss();
                    }
                });

                builder.show(); // Show the dialog
            }
        });

        // Same flow as the lock button, but passes false so startBulkAction sends unlock requests.
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MultipleLockUnlockList.this);
                builder.setIcon(R.drawable.ic_lock_black);
                builder.setTitle(getString(R.string.Alert));
                builder.setMessage(getString(R.string.UnLockTitle));
                builder.setCancelable(false); // Prevent dismissing by tapping outside

                builder.setNegativeButton(getString(R. string.No), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (NotificationHelper.isNetworkAvailable(MultipleLockUnlockList.this)) {

                            ArrayList<CustomerItem> selectedItems = customerAdapter.getSelectedItems();

                            if (selectedItems.size() > 0) {

                                startBulkAction(MultipleLockUnlockList.this, selectedItems, false);

                            } else {
                                Toast.makeText(MultipleLockUnlockList.this, getString(R. string.PleaseSelectatleastoneitem), Toast.LENGTH_LONG).show();
                            }


                        } else {
                            Toast.makeText(MultipleLockUnlockList.this, getString(R. string.NoInternet), Toast.LENGTH_LONG).show();
                        }

                        dialog.dismiss();
                    }
                });

                builder.show(); // Show the dialog
            }
        });

        // Initial status filter; since it is not "Lock", loadCustomers sends "0" as the lock flag
        // and the first page lists unlocked devices.
        filterType = "Unlock";

        // Initialize startDate and endDate as null
        startDate = null;
        endDate = null;

        // Started after the scroll listener and buttons are set up; nextPageToken is "1" here, so
        // currentToken is still null and the request always goes out.
        loadCustomers(nextPageToken, filterType, startDate, endDate);

    }

    /**
     * Static entry point for a bulk action: it shows a non-cancelable progress dialog worded for
     * lock or unlock, resets the cursor to the first selected customer and starts the serial
     * chain.
     */
    public static void startBulkAction(MultipleLockUnlockList activity, ArrayList<CustomerItem> selectedItems, boolean sendLock) {

        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(sendLock ? activity.getResources().getString(R.string.lockingdevice) : activity.getResources().getString(R.string.unlockingdevice));
        progressDialog.show();
        activity.retryIndex = 0;
        activity.processNextCustomer(selectedItems, sendLock);
    }

    /**
     * Sends one lock or unlock request for a customer and hands the response to BulkLockCallback
     * or BulkUnlockCallback together with the full selection, so the chain can carry on from
     * there. Any exception while building or enqueuing the request goes to retryAfterDelay, which
     * skips to the next customer after two seconds.
     */
    public final void sendLockRequest(final CustomerItem customer, final ArrayList<CustomerItem> selectedItems, final boolean sendLock) {


        try {

            if (sendLock) {
                Log.e("RESPONSE", "Send lock");
                // Only the device id of the first entry in data is used. An empty data list
                // throws here, and the outer catch then moves on to the next customer after the
                // delay.
                String imei = customer.data.get(0).getId();

                try {
                    // Uses the accountId, authToken and mpin stored by the most recent
                    // loadCustomers call.
                    RetrofitClient.getPostService().devicelock("",accountId, authToken, mpin, imei, "DEVICE_ID_PLACEHOLDER")
                            .enqueue(new BulkLockCallback(MultipleLockUnlockList.this, selectedItems, sendLock));

                } catch (Exception e) {
                    Log.e("RESPONSE", "failed");
                    retryAfterDelay(selectedItems, sendLock);
                }
            } else {
                Log.e("RESPONSE", "Send unlock");
                // Same rule as the lock branch: only the id of the first entry in data is sent,
                // and an empty or null data list is caught by the outer catch.
                String imei = customer.data.get(0).getId();

                try {
                    RetrofitClient.getPostService().deviceunlock("",accountId, authToken, mpin, imei, "DEVICE_ID_PLACEHOLDER")
                            .enqueue(new BulkUnlockCallback(MultipleLockUnlockList.this, selectedItems, sendLock));
                } catch (Exception e) {
                    Log.e("RESPONSE", "failed");
                    retryAfterDelay(selectedItems, sendLock);
                }
            }
        } catch (Exception e) {
            retryAfterDelay(selectedItems, sendLock);

        }
    }

    /**
     * Handles the customer at retryIndex, or closes the progress dialog once the index passes the
     * end; with three selected customers, indexes 0, 1 and 2 send requests and index 3 closes the
     * dialog.
     */
    public final void processNextCustomer(ArrayList<CustomerItem> selectedItems, boolean sendLock) {

        try {
            // An empty selection never gets here through the buttons, because they check size() >
            // 0 first.
            if (retryIndex < selectedItems.size()) {
                CustomerItem nextCustomer = selectedItems.get(retryIndex);
                sendLockRequest(nextCustomer, selectedItems, sendLock);
            } else {
                // All customers have been processed
                if (progressDialog != null && progressDialog.isShowing()) {
                    // Reached only after the last customer has been handled, so the dialog stays
                    // up for the whole bulk action.
                    progressDialog.dismiss();
                }
            }

        } catch (Exception e) {
            // On an unexpected error the chain stops here without advancing, and hiding the dialog
            // gives the user back control of the screen.
            Log.e("RESPONSE", "Exception - " + e.getMessage());

            // If any exception occurs, make sure to hide the progress dialog
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    // Delay helper
    public final void retryAfterDelay(final ArrayList<CustomerItem> selectedItems, final boolean sendLock) {
        // Runs on the looper of the calling thread, which is the main thread here, so run() can
        // touch views and retryIndex without extra synchronization. Despite the name, it moves on
        // to the next customer rather than repeating the current one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                retryIndex++;
                processNextCustomer(selectedItems, sendLock);
            }
        }, 2000);
    }

    /**
     * Called again after every invalidateOptionsMenu. With at least one selected row: deselect and
     * the bottom bar are shown and select is hidden. With rows but none selected: only select is
     * shown. With no rows: neither item is shown and the bottom bar is hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_menu_, menu);

        MenuItem menuItem = menu.findItem(R.id.select_filter);
        MenuItem deselectItem = menu.findItem(R.id.deselect_filter);

        // customers.size() decides whether to offer select at all, while the loop reads the
        // adapter's items; both refer to the same list once a page has loaded.
        if (customers.size() > 0) {
            // Check whether any customer is selected
            boolean hasSelection = false;
            for (int index = 0; index < customerAdapter.items.size(); index++) {
                if (customerAdapter.items.get(index).selected) {
                    hasSelection = true;
                    break;
                }
            }

            if (hasSelection) {
                menuItem.setVisible(false);
                deselectItem.setVisible(true);
                bottomAppBar.setVisibility(View.VISIBLE);
                return true;
            }

            // Falls through to hide deselect and the bottom bar, because nothing is selected.
            menuItem.setVisible(true);
        } else {

            menuItem.setVisible(false);

        }

        deselectItem.setVisible(false);
        bottomAppBar.setVisibility(View.GONE);

        return true;
    }

    /**
     * The filter and select/deselect cases break and then reach super; only home returns directly
     * after finishing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_filter:
                // A new sheet is built on every tap, and the view fields are rebound to it, so the
                // date listeners and SearchDateClickListener work on the latest sheet's views.
                filterSheet = new BottomSheetDialog(this, 0);

                filterSheet.setContentView(R.layout.lockunlockbottomsheetlayout);

                // The spinner is filled from the lockunlock array resource, and
                // SpinnerItemSelectedListener receives this activity to act on the choice.
                filterSpinner = filterSheet.findViewById(R.id.spinnerFL);


                startDateView = filterSheet.findViewById(R.id.StartDate);
                endDateView = filterSheet.findViewById(R.id.EndDate);
                applyButton = filterSheet.findViewById(R.id.apply);

                Log.e("RESPONSE", "showBottomSheetDialog");
                applyButton.setOnClickListener(new SearchDateClickListener(this));

                ArrayAdapter<CharSequence> filterAdapter = ArrayAdapter.createFromResource(
                        getApplicationContext(),
                        R.array.lockunlock,
                        R.layout.spinner_list_item
                );
                filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                filterSpinner.setAdapter(filterAdapter);

                filterSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));

                // getActualMinimum for DAY_OF_MONTH is 1, so min + 1 places both pickers on day 2
                // of the current month and year.
                filterCalendar = Calendar.getInstance();
                int min = filterCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
                int currentMonth = filterCalendar.get(Calendar.MONTH);
                int currentYear = filterCalendar.get(Calendar.YEAR);

                // Start the pickers on the second day of the current month
                filterCalendar.set(currentYear, currentMonth, min + 1);

                // Both pickers start on the same date; each one only writes to its own text view
                // through its listener.
                DatePickerDialog startPickerDialog = new DatePickerDialog(this, startDateListener, filterCalendar.get(Calendar.YEAR), filterCalendar.get(Calendar.MONTH), filterCalendar.get(Calendar.DAY_OF_MONTH));
                DatePickerDialog endPickerDialog = new DatePickerDialog(this, endDateListener, filterCalendar.get(Calendar.YEAR), filterCalendar.get(Calendar.MONTH), filterCalendar.get(Calendar.DAY_OF_MONTH));

                startDateView.setOnClickListener(new DatePickerShowListener(this, startPickerDialog));
                endDateView.setOnClickListener(new DatePickerDialogListener(this,endPickerDialog));

                filterSheet.show();


                break;

            case android.R.id.home:
                finish();
                return true;
            case R.id.select_filter:
                // Mark every customer as selected
                for (int index = 0; index < customerAdapter.items.size(); index++) {
                    // Changes only the in-memory flag on each item; notifyDataSetChanged then
                    // redraws every row with the new state.
                    customerAdapter.items.get(index).selected = true;
                }
                customerAdapter.notifyDataSetChanged();
                bottomAppBar.setVisibility(View.VISIBLE);
                // Rebuilds the menu so select and deselect swap according to the new selection.
                invalidateOptionsMenu();
                break;
            case R.id.deselect_filter:
                // Clear the selection of every customer
                for (int index = 0; index < customerAdapter.items.size(); index++) {
                    customerAdapter.items.get(index).selected = false;
                }
                customerAdapter.notifyDataSetChanged();
                bottomAppBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * loadMore is the page value to fetch. Either date being non-null switches to the date-wise
     * request, which is sent without authToken; otherwise the status-only request is used. The
     * result arrives asynchronously and is appended to customers.
     */
    public final void loadCustomers(String loadMore, String statusFilter, String startDate, String endDate) {

        try {

            Log.e("RESPONSE", "CustomerList");

            // Guard against repeated requests: if the page asked for equals the last page started,
            // the call is skipped. For example, after page "2" loads and the server still reports
            // "2" as the next page, further scrolls do nothing.
            String oldtokens = currentToken;
            if (oldtokens == null) {
                Log.e("RESPONSE", "oldtokens");
            } else {
                if (oldtokens.equals(loadMore)) {
                    return;
                }
                Log.e("RESPONSE", "oldtokens");
            }

            // Set before the request is sent, so a second scroll during the request for the same
            // page returns at the guard above.
            currentToken = loadMore;


            messageView.setText(getString(R.string.PleaseWaitLoadingCustomerList));

            progressLayout.setVisibility(View.VISIBLE);

            emptyListView.setVisibility(View.GONE);

            // Credentials are read from preferences on each load and kept in fields for later bulk
            // actions.
            mpin = PrefsHelper.getStringPref("MPIN", getApplicationContext());
            accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());
            authToken = PrefsHelper.getStringPref("AuthToken", getApplicationContext());

            Call<DeviceListResponse> call;

            // Case-insensitive: "Lock" or "lock" becomes "1", and any other filter, such as
            // "Unlock", becomes "0". A null statusFilter throws here and lands in the outer catch.
            boolean locked = statusFilter.equalsIgnoreCase("Lock");
            String isLock = locked == true ? "1" : "0";

            // Handle date filtering
            if (startDate != null || endDate != null) {
                // An empty string or a date value counts as set; only when both are null is the
                // status-only request used.
                call = RetrofitClient.getPostService()
                        .getCustomerDateWiseListPage("",accountId, mpin, loadMore, startDate, endDate, isLock, "DEVICE_ID_PLACEHOLDER");
            } else {
                call = RetrofitClient.getPostService()
                        .getCustomerListByDeviceStatusPage("",accountId, authToken, mpin, loadMore, isLock, "DEVICE_ID_PLACEHOLDER");
            }

            Log.e("RESPONSE", "getCustomerDateWiseListPage");

            // Make the API call
            call.enqueue(new Callback<DeviceListResponse>() {
                // Network-level failure; with currentToken cleared, the same page can be requested
                // again by the next drag that reaches the end.
                @Override
                public void onFailure(Call<DeviceListResponse> call, Throwable t) {
                    // Handle failure
                    // the page can be asked for again; pages already shown stay
                    currentToken = null;
                    invalidateOptionsMenu();
                    progressLayout.setVisibility(View.GONE);
                    if (customers.isEmpty()) {
                        customerRecycler.setVisibility(View.GONE);
                        emptyListView.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(MultipleLockUnlockList.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<DeviceListResponse> call, Response<DeviceListResponse> response) {
                    try {
                        progressLayout.setVisibility(View.GONE);
                        Log.e("RESPONSE", String.valueOf(response.isSuccessful()));
                        Log.e("RESPONSE", response.raw().message());

                        // Every failure path below invalidates the menu, so the select item is
                        // recomputed; while no page has loaded it also hides the list and shows
                        // the empty view.
                        if (response.isSuccessful()) {
                            Log.e("RESPONSE", String.valueOf(response.isSuccessful()));
                            DeviceListResponse loanResponse = response.body();
                            // An empty page value means no more pages, so nextPageToken becomes
                            // null and scrolling stops loading. A null page value or a null body
                            // throws and is handled by the catch at the end of onResponse.
                            if (!loanResponse.getPageNo().isEmpty()) {
                                nextPageToken = loanResponse.getPageNo();
                                Log.e("RESPONSE", "onResponse: " + loanResponse.getPageNo());
                            } else {
                                nextPageToken = null;
                                Log.e("RESPONSE", "null");
                            }

                            // The progress layout was already hidden at the start of onResponse,
                            // so every branch below only deals with the list, the empty view and
                            // the toast.
                            if (loanResponse.getResponse() != null) {
                                Log.e("RESPONSE", loanResponse.getResponse());
                                Log.e("RESPONSE", String.valueOf(loanResponse.getMessage()));

                                // Process loan details
                                if (loanResponse.getResponse().equalsIgnoreCase("success")) {
                                    // Only a "success" response with at least one entry adds rows;
                                    // a success with no data keeps the rows already shown.
                                    if (loanResponse.getData() != null && loanResponse.getData().size() > 0) {
                                        for (LoanDetails loans : loanResponse.getData()) {

                                            // Create a CustomerItem and add it to the customers list
                                            CustomerItem loanItem = new CustomerItem();
                                            loanItem.fullName = loans.getFullname();
                                            loanItem.email = loans.getEmail();
                                            loanItem.mobile = loans.getMobile();
                                            loanItem.imei = loans.getImeiSlot();
                                            loanItem.purchaseDate = loans.getCreatedDate();
                                            loanItem.code = loans.getRegistrationNo();
                                            loanItem.status = loans.getStatus();

                                            // New rows always start unselected, so loading another
                                            // page never adds to the current selection.
                                            loanItem.selected = false;
                                            // The nested data list is what sendLockRequest later
                                            // reads the device id from, using its first entry.
                                            loanItem.data =loans.getData();
                                            customers.add(loanItem);
                                        }

                                        Toast.makeText(MultipleLockUnlockList.this, loanResponse.getMessage(), Toast.LENGTH_LONG).show();
                                        // Hand the list to the adapter and refresh it
                                        customerAdapter.items = (customers);
                                        customerAdapter.notifyDataSetChanged();
                                        customerRecycler.setVisibility(View.VISIBLE);
                                        emptyListView.setVisibility(View.GONE);
                                        invalidateOptionsMenu();

                                    } else {
                                        invalidateOptionsMenu();
                                        if (customers.isEmpty()) {
                                            customerRecycler.setVisibility(View.GONE);
                                            emptyListView.setVisibility(View.VISIBLE);
                                        }
                                        Toast.makeText(MultipleLockUnlockList.this, loanResponse.getMessage(), Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    invalidateOptionsMenu();
                                    if (customers.isEmpty()) {
                                        customerRecycler.setVisibility(View.GONE);
                                        emptyListView.setVisibility(View.VISIBLE);
                                    }
                                    Toast.makeText(MultipleLockUnlockList.this, loanResponse.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                invalidateOptionsMenu();
                                if (customers.isEmpty()) {
                                    customerRecycler.setVisibility(View.GONE);
                                    emptyListView.setVisibility(View.VISIBLE);
                                }
                                Toast.makeText(MultipleLockUnlockList.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            // Only a non-2xx response clears currentToken here, so the same page
                            // can be asked for again; the other unsuccessful branches keep it set.
                            currentToken = null;
                            invalidateOptionsMenu();
                            if (customers.isEmpty()) {
                                customerRecycler.setVisibility(View.GONE);
                                emptyListView.setVisibility(View.VISIBLE);
                            }
                            Toast.makeText(MultipleLockUnlockList.this, response.raw().message(), Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        // Also catches errors from parsing the body, such as a null page value,
                        // after the progress layout has already been hidden at the top of
                        // onResponse.
                        invalidateOptionsMenu();
                        if (customers.isEmpty()) {
                            customerRecycler.setVisibility(View.GONE);
                            emptyListView.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(MultipleLockUnlockList.this, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();

                    }
                }
            });

        } catch (Exception e) {
            // Errors while building the request, including a null status filter, hide the whole
            // list even when earlier pages were shown; currentToken already holds the new page
            // value at that point.
            invalidateOptionsMenu();
            Log.e("RESPONSE", "Exception- " + e.getMessage());
            progressLayout.setVisibility(View.GONE); customerRecycler.setVisibility(View.GONE);
            emptyListView.setVisibility(View.VISIBLE);
            Toast.makeText(this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Called by LockUnlockAdapter whenever a row's selection changes, so the menu and bottom bar
     * follow the current selection.
     */
    @Override
    public void onSelectionChanged() {
        invalidateOptionsMenu();  // Update the menu to show/hide the deselect option
    }

    /**
     * Only passes the result on to the superclass; this activity adds no handling of its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
