/*
 * Callback for a bulk request from MultipleLockUnlockList that carries the selected items and a
 * lock flag set at construction. Success, a non-success or missing response field, a failed HTTP
 * status, a transport failure and an exception thrown while reading the body all lead to the same
 * step. Each logs "success" or "failed" and then calls retryAfterDelay with the stored list and
 * flag, so the activity decides what follows.
 */
package app.callback;

import android.util.Log;

import com.quavovik.securekeygens.activity.MultipleLockUnlockList;
import com.quavovik.securekeygens.api.CommonPost;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BulkUnlockCallback implements Callback<CommonPost> {

    private final MultipleLockUnlockList activity;
    /**
     * Raw list passed back as given; nothing here reads or changes its contents.
     */
    private final ArrayList selectedItems;
    private final boolean sendLock;

    public BulkUnlockCallback(MultipleLockUnlockList activity, ArrayList selectedItems, boolean sendLock) {
        this.activity = activity;
        this.selectedItems = selectedItems;
        this.sendLock = sendLock;
    }

    @Override
    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
        try {
            if (response.isSuccessful()) {
                CommonPost commonPost = response.body();
                // A null body throws at this point and the catch block still calls
                // retryAfterDelay.
                if (commonPost.getResponse() != null) {
                    if (commonPost.getResponse().equalsIgnoreCase("success")) {
                        Log.e("RESPONSE", "success");
                        activity.retryAfterDelay(selectedItems, sendLock);

                    } else {
                        Log.e("RESPONSE", "failed");
                        activity.retryAfterDelay(selectedItems, sendLock);
                    }
                } else {
                    Log.e("RESPONSE", "failed");
                    activity.retryAfterDelay(selectedItems, sendLock);
                }
            } else {
                Log.e("RESPONSE", "failed");
                activity.retryAfterDelay(selectedItems, sendLock);
            }

        } catch (Exception e) {
            Log.e("RESPONSE", "failed");
            activity.retryAfterDelay(selectedItems, sendLock);
        }
    }

    @Override
    public void onFailure(Call<CommonPost> call, Throwable t) {
        Log.e("RESPONSE", "failed");
        activity.retryAfterDelay(selectedItems, sendLock);
    }

}
