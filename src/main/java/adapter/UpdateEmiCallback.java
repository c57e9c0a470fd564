package adapter;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.CommonPost;

import i.a0;
import i.d_2;
import i.f_2;

public class UpdateEmiCallback implements f_2<CommonPost> {
    public final EmiAdapter owner;
    public final ProgressBar progressBar;

    @Override
    public void a(d_2<CommonPost> call, Throwable t) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(owner.activity, owner.activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(d_2<CommonPost> call, a0<CommonPost> response) {
        try {
            progressBar.setVisibility(View.GONE);
            Log.e("RESPONSE", String.valueOf(response.a()));
            Log.e("RESPONSE", response.a.f);
            if (response.a()) {
                CommonPost commonPost = response.b;
                if (commonPost.getResponse() != null) {
                    Log.e("RESPONSE", commonPost.getResponse());
                    Log.e("RESPONSE", commonPost.getMessage());
                    if (commonPost.getResponse().equalsIgnoreCase("success")) {
                        Toast.makeText(owner.activity, commonPost.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(owner.activity, commonPost.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception ignored) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(owner.activity, owner.activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
        }
    }

    public UpdateEmiCallback(EmiAdapter owner, ProgressBar progressBar) {
        this.owner = owner;
        this.progressBar = progressBar;
    }
}
