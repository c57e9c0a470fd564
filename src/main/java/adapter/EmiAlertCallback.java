/*
 * Turns the outcome of a Retrofit call returning CommonPost into a long Toast on the adapter's
 * activity, and logs the HTTP status and body fields along the way. A successful reply shows the
 * body's message, or a generic error string when its response field is null. An HTTP error shows
 * the raw reason phrase, and a transport failure shows the generic string.
 */
package adapter;

import android.util.Log;
import android.widget.Toast;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.CommonPost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmiAlertCallback implements Callback<CommonPost> {
    public final EmiDueAdapter adapter;

    public EmiAlertCallback(EmiDueAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
        // Anything thrown while reading the response, including from a null body, is caught below
        // and shown as the exception's message instead.
        try {
            Log.e("RESPONSE", String.valueOf(response.isSuccessful()));
            Log.e("RESPONSE", response.raw().message());
            Toast toast;
            if (response.isSuccessful()) {
                CommonPost body = response.body();
                if (body.getResponse() == null) {
                    toast = Toast.makeText(adapter.activity, R.string.Something_Went_Wrong, Toast.LENGTH_LONG);
                } else {
                    Log.e("RESPONSE", body.getResponse());
                    Log.e("RESPONSE", String.valueOf(body.getMessage()));
                    // Both branches show the same server message, so the response value does not
                    // change what the user sees.
                    if (body.getResponse().equalsIgnoreCase("success")) {
                        toast = Toast.makeText(adapter.activity, body.getMessage(), Toast.LENGTH_LONG);
                    } else {
                        toast = Toast.makeText(adapter.activity, body.getMessage(), Toast.LENGTH_LONG);
                    }
                }
            } else {
                toast = Toast.makeText(adapter.activity, response.raw().message(), Toast.LENGTH_LONG);
            }
            toast.show();
        } catch (Exception ex) {
            Toast.makeText(adapter.activity, "Exception - " + ex.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onFailure(Call<CommonPost> call, Throwable ex) {
        Toast.makeText(adapter.activity, R.string.Something_Went_Wrong, Toast.LENGTH_LONG)
                .show();
    }
}
