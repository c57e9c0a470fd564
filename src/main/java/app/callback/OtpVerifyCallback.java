package app.callback;

import android.view.View;
import android.widget.Toast;

import app.account.OtpInfo;
import app.account.OtpResponse;
import app.util.AppMath;
import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.OtpSmsVerificationActivity;

import i.a0;
import i.d_2;
import i.f_2;

public class OtpVerifyCallback implements f_2<OtpResponse> {
    public final OtpSmsVerificationActivity activity;

    @Override
    public void a(d_2<OtpResponse> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
    }

    @Override
    public void b(d_2<OtpResponse> call, a0<OtpResponse> response) {
        try {
            activity.progressLayout.setVisibility(View.GONE);
            if (response.a()) {
                OtpResponse resp = response.b;
                if (resp.getResponse().equalsIgnoreCase("success")) {
                    Toast.makeText(activity.getApplicationContext(), resp.getMessage(), Toast.LENGTH_LONG).show();
                    activity.expectedOtp = ((OtpInfo) resp.getData().get(0)).getOtp();
                    return;
                }
                Toast.makeText(activity.getApplicationContext(), resp.getMessage(), Toast.LENGTH_LONG).show();

            } else {
                Toast.makeText(activity.getApplicationContext(), response.a.f, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(),
                    AppMath.newStringBuilder("Exception - ").append(e.getMessage()).toString(), Toast.LENGTH_LONG).show();

        }
    }

    public OtpVerifyCallback(OtpSmsVerificationActivity activity) {
        this.activity = activity;
    }
}
