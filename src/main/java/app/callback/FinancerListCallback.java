/*
 * Loads the financer list for the customer list screen from a NorledorResponse reply, and
 * FinancerSelectListener later reads that list by spinner position. The activity's list is
 * replaced only when the HTTP call succeeds, the response field is "success" in any letter case,
 * and the data list is non-null and non-empty. Any other outcome keeps the previous list and shows
 * nothing to the user.
 */
package app.callback;

import android.util.Log;

import app.norledor.NorledorResponse;
import com.quavovik.securekeygens.activity.CustomerListActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinancerListCallback implements Callback<NorledorResponse> {

    public final CustomerListActivity activity;

    public FinancerListCallback(CustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<NorledorResponse> call, Response<NorledorResponse> response) {

        try {

            // Logs at error level under the "RESPONSE" tag purely for tracing.
            Log.e("RESPONSE", String.valueOf(response.isSuccessful()));
            Log.e("RESPONSE", response.raw().message());

            if (response.isSuccessful()) {

                NorledorResponse norledorResponse = response.body();

                if (norledorResponse.getResponse() != null) {

                    Log.e("RESPONSE", norledorResponse.getResponse());
                    Log.e("RESPONSE", String.valueOf(norledorResponse.getMessage()));

                    if (norledorResponse.getResponse().equalsIgnoreCase("success")
                            && norledorResponse.getData() != null && norledorResponse.getData().size() > 0) {

                        activity.FinancersList = norledorResponse.getData();

                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * A network failure is ignored, leaving FinancersList as it was.
     */
    @Override
    public void onFailure(Call<NorledorResponse> call, Throwable t) {

    }
}
