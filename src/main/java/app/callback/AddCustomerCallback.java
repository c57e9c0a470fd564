/*
 * Handles the server reply to a customer save sent from AddCustomerActivity. Each outcome first
 * hides the progress layout and shows the submit button again, then reports by toast. On a
 * "success" reply with at least one customer, edit mode returns RESULT_OK with Flag true to the
 * caller. Add mode instead opens UpdateCustomerActivity with the returned customer id and the
 * stored imei. In both modes the activity then finishes.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.api.customers.CustomerListResponse;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.AddCustomerActivity;
import com.quavovik.securekeygens.activity.UpdateCustomerActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCustomerCallback implements Callback<CustomerListResponse> {

    public final AddCustomerActivity activity;
    /**
     * Passed on to UpdateCustomerActivity as the "IMEI" extra after a new customer is created.
     */
    public final String imei;

    public AddCustomerCallback(AddCustomerActivity activity, String imei) {
        this.activity = activity;
        this.imei = imei;
    }

    @Override
    public void onFailure(Call<CustomerListResponse> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.submitButton.setVisibility(View.VISIBLE);
        Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<CustomerListResponse> call, Response<CustomerListResponse> response) {
        try {
            activity.progressLayout.setVisibility(View.GONE);
            activity.submitButton.setVisibility(View.VISIBLE);
            Log.e("RESPONSE", String.valueOf(response.isSuccessful()));
            Log.e("RESPONSE", response.raw().message());
            if (response.isSuccessful()) {
                // A null body makes the next line throw, and the catch then toasts the exception
                // message.
                CustomerListResponse result = response.body();
                if (result.getResponse() != null) {
                    Log.e("RESPONSE", result.getResponse());
                    Log.e("RESPONSE", String.valueOf(result.getMessage()));
                    // The comparison ignores case, so "Success" and "SUCCESS" also count as
                    // success.
                    if (result.getResponse().equalsIgnoreCase("success")) {
                        Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
                        // A success with missing or empty data shows the message but leaves the
                        // activity open.
                        if (result.getData() != null && result.getData().size() > 0) {
                            Log.e("RESPONSE", result.getData().get(0).getCustomerId());
                            // In edit mode the caller gets RESULT_OK with Flag true; otherwise the
                            // update screen opens for the new customer.
                            if (activity.editMode) {
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("Flag", true);
                                activity.setResult(Activity.RESULT_OK, returnIntent);
                            } else {
                                Intent customerDetail = new Intent(activity, UpdateCustomerActivity.class);
                                customerDetail.putExtra("CustomerID", result.getData().get(0).getCustomerId());
                                customerDetail.putExtra("IMEI", imei);
                                customerDetail.putExtra("Flag", true);
                                activity.startActivity(customerDetail);
                            }
                            // Runs after either branch, so the form screen is removed from the
                            // back stack.
                            activity.finish();
                        }
                    } else {
                        Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }
            } else {
                // For a non-2xx HTTP reply, the toast shows the status message from the raw
                // response.
                Toast.makeText(activity, response.raw().message(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
