/*
 * Fills ProfileActivity from the first retailer record in the profile reply. Both outcomes first
 * stop the pull-to-refresh indicator and hide the progress layout. On a "success" reply with data,
 * it saves the QR and signature picture values to preferences when they hold real text. It then
 * sets activity.profileStatus and copies the record's contact, company and location fields into
 * the activity's text views.
 */
package app.callback;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.api.retailers.RetailerListResponse;
import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.ProfileActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileCallback implements Callback<RetailerListResponse> {

    public final ProfileActivity activity;

    public ProfileCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<RetailerListResponse> call, Throwable t) {
        // The indicator is turned off only when it is showing; the progress layout is hidden in
        // every case.
        if (activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);
        }
        activity.progressLayout.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<RetailerListResponse> call, Response<RetailerListResponse> response) {
        try {
            if (activity.swipeRefresh.isRefreshing()) {
                activity.swipeRefresh.setRefreshing(false);
            }
            activity.progressLayout.setVisibility(View.GONE);
            if (response.isSuccessful()) {
                RetailerListResponse result = response.body();
                if (result.getResponse() != null) {
                    // A success reply with missing or empty data is handled like a failure: the
                    // server message is toasted and the views stay as they were.
                    if (result.getResponse().equalsIgnoreCase("success") && result.getData() != null && result.getData().size() > 0) {
                        Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
                        // A value counts as present only when it is non-null, not the text "null"
                        // in any case, and not empty. So "null" or "" leaves any earlier
                        // RETAILER_QR_PIC preference unchanged.
                        if (result.getData().get(0).getRetailerQr() != null && !result.getData().get(0).getRetailerQr().equalsIgnoreCase("null") && !result.getData().get(0).getRetailerQr().isEmpty()) {
                            Log.e("RESPONSE", result.getData().get(0).getRetailerQr());
                            // Saved through the application context, so the stored value does not
                            // depend on this activity.
                            PrefsHelper.putStringPref("RETAILER_QR_PIC", result.getData().get(0).getRetailerQr(), activity.getApplicationContext());
                        }
                        if (result.getData().get(0).getSignaturePic() != null && !result.getData().get(0).getSignaturePic().equalsIgnoreCase("null") && !result.getData().get(0).getSignaturePic().isEmpty()) {
                            // profileStatus is 2 when a signature exists and 1 when it does not.
                            // It is left unchanged on every failure path.
                            activity.profileStatus = 2;
                            Log.e("RESPONSE", result.getData().get(0).getSignaturePic());
                            PrefsHelper.putStringPref("RETAILER_SIGNATURE_PIC", result.getData().get(0).getSignaturePic(), activity.getApplicationContext());
                        } else {
                            activity.profileStatus = 1;
                        }
                        // All fields come from the same first record at index 0.
                        activity.nameView.setText(result.getData().get(0).getFullname());
                        activity.mobileView.setText(result.getData().get(0).getPhone());
                        activity.emailView.setText(result.getData().get(0).getEmail());
                        activity.distributorView.setText(result.getData().get(0).getParentName());
                        activity.companyView.setText(result.getData().get(0).getCompanyName());
                        activity.addressView.setText(result.getData().get(0).getAddress());
                        activity.stateView.setText(result.getData().get(0).getStateName());
                        activity.cityView.setText(result.getData().get(0).getCityName());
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
