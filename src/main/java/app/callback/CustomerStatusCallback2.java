package app.callback;

import android.view.View;
import android.widget.Toast;

import app.util.AppMath;
import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.CustomerDetailsActivity;
import com.quavovik.securekeygens.api.CommonPost;

import i.a0;
import i.d_2;
import i.f_2;

public class CustomerStatusCallback2 implements f_2<CommonPost> {
    public final CustomerDetailsActivity activity;

    @Override
    public void a(d_2<CommonPost> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);
        AppMath.showStringToast(activity, R.string.Something_Went_Wrong, activity, Toast.LENGTH_LONG);
    }

    @Override
    public void b(d_2<CommonPost> call, a0<CommonPost> response) {
        try {
            activity.progressLayout.setVisibility(View.GONE);
            if (response.a()) {
                CommonPost resp = response.b;

                if (resp.getResponse() == null) {
                    Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();

                } else {
                    if (resp.getResponse().equalsIgnoreCase("success")) {
                        Toast.makeText(activity, resp.getMessage(), Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(activity, resp.getMessage(), Toast.LENGTH_LONG).show();

                    }
                }
            } else {
                Toast.makeText(activity, response.a.f, Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            AppMath.showErrorToast(e, AppMath.newStringBuilder("Exception - "), activity, Toast.LENGTH_LONG);
        }
    }

    public CustomerStatusCallback2(CustomerDetailsActivity activity) {
        this.activity = activity;
    }
}
