/*
 * Handles the CommonPost reply to a request started from a bottom-sheet dialog on the customer
 * details screen. Both outcomes first hide the given progress layout and show the optional button
 * again. A success reply also closes the dialog and reloads the customer through the activity's
 * static loadCustomerDetails, and every other outcome only shows a toast.
 */
package app.callback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.CustomerDetailsActivity;
import com.quavovik.securekeygens.api.CommonPost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerDetailsDialogCallback implements Callback<CommonPost> {

    private final CustomerDetailsActivity activity;
    private final LinearLayout layout;
    private final AppCompatButton button;
    private final BottomSheetDialog dialog;

    /**
     * The button and dialog may be null, and each use checks for that; activity and layout are
     * used without a check.
     */
    public CustomerDetailsDialogCallback(CustomerDetailsActivity activity, LinearLayout layout, AppCompatButton button, BottomSheetDialog dialog) {
        this.activity = activity;
        this.layout = layout;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
        // Any exception in the steps below, including one from reading the body, ends as a toast
        // starting with "Exception - ".
        try {
            layout.setVisibility(View.GONE);
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }

            if (response.isSuccessful()) {
                CommonPost commonPost = response.body();
                if (commonPost.getResponse() != null) {
                    // The match ignores case, so "Success" or "SUCCESS" also count; any other
                    // value shows the server's message and leaves the dialog open.
                    if (commonPost.getResponse().equalsIgnoreCase("success")) {
                        Toast.makeText(activity, commonPost.getMessage(), Toast.LENGTH_LONG).show();

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Runs after the dismiss and takes the id from the activity's
                        // customerRecord as it stands when the reply arrives.
                        CustomerDetailsActivity.loadCustomerDetails(activity, activity.customerRecord.getId());

                    } else {
                        Toast.makeText(activity, commonPost.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }
            } else {
                // For a non-2xx status, the HTTP reason phrase from the response is shown.
                Toast.makeText(activity, response.message(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(activity, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<CommonPost> call, Throwable t) {
        layout.setVisibility(View.GONE);
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }

        Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
    }
}
