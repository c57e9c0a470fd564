/*
 * Reports the result of a request started from CustomerDetailsActivity. It hides the progress
 * layout, then toasts one of four texts: the server message, a generic error string, the HTTP
 * status message or the exception text. It changes no other state of the activity.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.CustomerDetailsActivity;
import com.quavovik.securekeygens.api.CommonPost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerDetailsCallback implements Callback<CommonPost> {

    public final CustomerDetailsActivity activity;

    public CustomerDetailsCallback(CustomerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<CommonPost> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
        try {
            activity.progressLayout.setVisibility(View.GONE);
            if (response.isSuccessful()) {
                CommonPost result = response.body();
                if (result.getResponse() != null) {
                    // Both branches toast the server message, so "success" and any other response
                    // text look the same to the user.
                    if (result.getResponse().equalsIgnoreCase("success")) {
                        Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A body whose response field is null is treated as a malformed reply.
                    Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, response.raw().message(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Reached, for example, when the body is null and getResponse throws.
            Toast.makeText(activity, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
