package app.callback;

import android.util.Log;

import com.quavovik.securekeygens.activity.MultipleLockUnlockList;
import com.quavovik.securekeygens.api.CommonPost;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LockUnlockRetryCallback implements Callback<CommonPost> {

    private final MultipleLockUnlockList list;
    private final ArrayList items;
    private final boolean flag;

    public LockUnlockRetryCallback(MultipleLockUnlockList list, ArrayList items, boolean flag) {
        this.list = list;
        this.items = items;
        this.flag = flag;
    }

    @Override
    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
        try {
            if (response.isSuccessful()) {
                CommonPost commonPost = response.body();
                if (commonPost.getResponse() != null) {
                    if (commonPost.getResponse().equalsIgnoreCase("success")) {
                        Log.e("RESPONSE", "success");
                        list.retryAfterDelay(items, flag);

                    } else {
                        Log.e("RESPONSE", "failed");
                        list.retryAfterDelay(items, flag);
                    }
                } else {
                    Log.e("RESPONSE", "failed");
                    list.retryAfterDelay(items, flag);
                }
            } else {
                Log.e("RESPONSE", "failed");
                list.retryAfterDelay(items, flag);
            }

        } catch (Exception e) {
            Log.e("RESPONSE", "failed");
            list.retryAfterDelay(items, flag);
        }
    }

    @Override
    public void onFailure(Call<CommonPost> call, Throwable t) {
        Log.e("RESPONSE", "failed");
        list.retryAfterDelay(items, flag);
    }

}
