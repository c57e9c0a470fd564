/*
 * Retrofit callback that ends a load started from CustomerDetailsActivity and writes the result
 * back into that activity's public fields. Each outcome first clears the progress overlay and the
 * swipe-refresh spinner. A successful body whose response field equals "success" (case ignored)
 * and holds at least one data entry has its first entry stored in customerRecord.
 * populateCustomerDetails is then called. Every other outcome only shows a toast.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.loan.DeviceListResponse;
import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.CustomerDetailsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerDetailsLoadCallback implements Callback<DeviceListResponse> {
    public final CustomerDetailsActivity activity;

    @Override
    public void onFailure(Call<DeviceListResponse> call, Throwable t) {
        // The spinner is stopped only if it is running, whether the load came from a
        // pull-to-refresh or from some other trigger.
        SwipeRefreshLayout layout = activity.swipeRefreshLayout;
        if (layout.isRefreshing())
            layout.setRefreshing(false);
        activity.progressLayout.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<DeviceListResponse> call, Response<DeviceListResponse> response) {
        try {
            // The overlay is hidden before the body is read, so it is already gone if reading the
            // body throws and the catch block runs.
            activity.progressLayout.setVisibility(View.GONE);
            SwipeRefreshLayout layout = activity.swipeRefreshLayout;
            if (layout.isRefreshing())
                layout.setRefreshing(false);
            if (response.isSuccessful()) {
                DeviceListResponse resp = response.body();

                // A missing response field gets the generic string resource, because there is no
                // server message to show in that case.
                if (resp.getResponse() == null) {
                    Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();

                } else {
                    if (resp.getResponse().equalsIgnoreCase("success")) {
                        if (resp.getData() != null && resp.getData().size() > 0) {

                            // Only the first entry is kept and any later entries are dropped. It
                            // is assigned before populateCustomerDetails is called.
                            activity.customerRecord = resp.getData().get(0);


                            Toast.makeText(activity, resp.getMessage(), Toast.LENGTH_LONG).show();

                            activity.populateCustomerDetails();
                        } else {
                            // A "success" response with a null or empty data list shows the server
                            // message but leaves customerRecord as it was.
                            Toast.makeText(activity, resp.getMessage(), Toast.LENGTH_LONG).show();

                        }

                    } else {
                        Toast.makeText(activity, resp.getMessage(), Toast.LENGTH_LONG).show();

                    }
                }
            } else {
                // For a non-2xx status, the toast shows the HTTP reason phrase of the raw response
                // instead of a parsed body.
                Toast.makeText(activity, response.raw().message(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // Any exception thrown while the body is read is shown with an "Exception - " prefix
            // rather than passed on.
            Toast.makeText(activity, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public CustomerDetailsLoadCallback(CustomerDetailsActivity activity) {
        this.activity = activity;
    }
}
