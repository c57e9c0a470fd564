/*
 * Fills the EMI details screen from the server's EMI list reply. Every reply, whether it succeeds
 * or fails, first hides the progress overlay and ends any pull-to-refresh spinner. On a success
 * status with at least one record, the first record is stored on the activity and each summary
 * field is written to its view. When a value is null, empty or the literal "null", the view falls
 * back to 0 or empty text. If that record carries instalment rows, they are stored and shown
 * through a new EmiAdapter. Other statuses and HTTP errors only show a toast.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.EmiDetailsActivity;

import adapter.EmiAdapter;
import app.emi.EmiListResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmiDetailsCallback implements Callback<EmiListResponse> {

    public final EmiDetailsActivity activity;

    public EmiDetailsCallback(EmiDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<EmiListResponse> call, Response<EmiListResponse> response) {

        try {

            activity.progressLayout.setVisibility(View.GONE);
            // Checked on every reply, so a spinner started by a swipe always ends, whichever way
            // the load began.
            if (activity.swipeRefresh.isRefreshing())
                activity.swipeRefresh.setRefreshing(false);

            if (response.isSuccessful()) {

                EmiListResponse emiResponse = response.body();

                if (emiResponse.getResponse() == null) {

                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();

                } else if (emiResponse.getResponse().equalsIgnoreCase("success")
                        && emiResponse.getData() != null && emiResponse.getData().size() > 0) {

                    // Only the first record is used; any further records in data are ignored.
                    activity.emiDetails = emiResponse.getData().get(0);

                    // The text "null" is handled like null or empty. For example, a price of
                    // "null" shows as the Rupees prefix followed by 0.
                    if (activity.emiDetails.getProductPrice() != null && !activity.emiDetails.getProductPrice().equalsIgnoreCase("null") &&
                            !activity.emiDetails.getProductPrice().isEmpty()) {

                        // The prefix is joined to the raw value without formatting, so "15000"
                        // shows as the Rupees label followed by 15000.
                        activity.productPrice.setText(activity.getString(R.string.Rupees) + activity.emiDetails.getProductPrice());

                    } else {

                        activity.productPrice.setText(activity.getString(R.string.Rupees) + "0");

                    }

                    if (activity.emiDetails.getNorledorName() != null && !activity.emiDetails.getNorledorName().equalsIgnoreCase("null") &&
                            !activity.emiDetails.getNorledorName().isEmpty()) {

                        activity.norledor.setText(activity.emiDetails.getNorledorName());

                    } else {

                        // Unlike the amount fields, a missing norledor name shows as empty text
                        // rather than 0.
                        activity.norledor.setText("");

                    }

                    if (activity.emiDetails.getDownPayment() != null && !activity.emiDetails.getDownPayment().equalsIgnoreCase("null") &&
                            !activity.emiDetails.getDownPayment().isEmpty()) {

                        activity.downPayment.setText(activity.getString(R.string.Rupees) + activity.emiDetails.getDownPayment());

                    } else {

                        activity.downPayment.setText(activity.getString(R.string.Rupees) + "0");

                    }

                    if (activity.emiDetails.getBalanceAmt() != null && !activity.emiDetails.getBalanceAmt().equalsIgnoreCase("null") &&
                            !activity.emiDetails.getBalanceAmt().isEmpty()) {

                        activity.balanceAmount.setText(activity.getString(R.string.Rupees) + activity.emiDetails.getBalanceAmt());

                    } else {

                        activity.balanceAmount.setText(activity.getString(R.string.Rupees) + "0");

                    }

                    if (activity.emiDetails.getInterestRate() != null && !activity.emiDetails.getInterestRate().equalsIgnoreCase("null") &&
                            !activity.emiDetails.getInterestRate().isEmpty()) {

                        // The interest rate and the month value are shown without the currency
                        // prefix.
                        activity.interestRate.setText(activity.emiDetails.getInterestRate());

                    } else {

                        activity.interestRate.setText("0");

                    }

                    if (activity.emiDetails.getEmiAmount() != null && !activity.emiDetails.getEmiAmount().equalsIgnoreCase("null") &&
                            !activity.emiDetails.getEmiAmount().isEmpty()) {

                        activity.monthlyEmi.setText(activity.getString(R.string.Rupees) + activity.emiDetails.getEmiAmount());

                    } else {

                        activity.monthlyEmi.setText(activity.getString(R.string.Rupees) + "0");

                    }

                    if (activity.emiDetails.getTotalEmiAmt() != null && !activity.emiDetails.getTotalEmiAmt().equalsIgnoreCase("null") &&
                            !activity.emiDetails.getTotalEmiAmt().isEmpty()) {

                        activity.totalEmi.setText(activity.getString(R.string.Rupees) + activity.emiDetails.getTotalEmiAmt());

                    } else {

                        activity.totalEmi.setText(activity.getString(R.string.Rupees) + "0");

                    }

                    if (activity.emiDetails.getMonth() != null && !activity.emiDetails.getMonth().equalsIgnoreCase("null") &&
                            !activity.emiDetails.getMonth().isEmpty()) {

                        activity.emiMonth.setText(activity.emiDetails.getMonth());

                    } else {

                        activity.emiMonth.setText("0");

                    }

                    // When the record has no rows, emiItems, the adapter and the list keep their
                    // earlier contents, and no success toast is shown.
                    if (activity.emiDetails.getData() != null && activity.emiDetails.getData().size() > 0) {

                        activity.emiItems = activity.emiDetails.getData();

                        Toast.makeText(activity.getApplicationContext(), emiResponse.getMessage(), Toast.LENGTH_LONG).show();

                        // A new adapter is built for each reply, and it also receives the
                        // activity's customerId.
                        activity.adapter = new EmiAdapter(activity, activity.emiItems, activity.customerId);

                        activity.recyclerView.setAdapter(activity.adapter);
                    }
                } else {

                    // Reached for a non-success status, or for a success with null or empty data.
                    Toast.makeText(activity.getApplicationContext(), emiResponse.getMessage(), Toast.LENGTH_LONG).show();

                }
            } else {

                Toast.makeText(activity.getApplicationContext(), response.raw().message(), Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {

            // Also catches a null body, whose getResponse call throws.
            Toast.makeText(activity.getApplicationContext(), "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onFailure(Call<EmiListResponse> call, Throwable t) {

        activity.progressLayout.setVisibility(View.GONE);
        if (activity.swipeRefresh.isRefreshing())
            activity.swipeRefresh.setRefreshing(false);

        // Uses a short toast, unlike the long ones in onResponse.
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();

    }
}
