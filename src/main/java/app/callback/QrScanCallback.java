package app.callback;

import android.util.Log;

import c.f.a.d.a.a.a_2;
import c.f.a.d.a.a.c_2;
import c.f.a.d.a.h.b_2;

import com.quavovik.securekeygens.activity.MainActivity;

public final class QrScanCallback implements b_2 {

    public final MainActivity activity;

    public QrScanCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(Object obj) {
        MainActivity mainActivity = activity;
        a_2 result = (a_2) obj;
        if (result.a == 2 && result.a(c_2.c(0)) != null || result.a == 3) {
            try {
                mainActivity.appUpdateManager.c(result, 0, mainActivity, 100);
            } catch (Exception e) {
                Log.e("Exception 1 : ", e.getMessage());
            }
        }
    }
}
