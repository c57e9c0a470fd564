package adapter;

import android.util.Log;
import android.widget.Toast;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.CommonPost;

import i.a0;

public class ResponseCallback implements i.f_2<CommonPost> {
    public final CustomerAdapter2 adapter;

    public ResponseCallback(CustomerAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void b(i.d_2<CommonPost> call, a0<CommonPost> response) {
        try {
            Log.e("RESPONSE", String.valueOf(response.a()));
            Log.e("RESPONSE", response.a.f);
            Toast toast;
            if (response.a()) {
                CommonPost body = response.b;
                if (body.getResponse() == null) {
                    toast = Toast.makeText(adapter.activity, R.string.Something_Went_Wrong, Toast.LENGTH_LONG);
                } else {
                    Log.e("RESPONSE", body.getResponse());
                    Log.e("RESPONSE", body.getMessage());
                    if (body.getResponse().equalsIgnoreCase("success")) {
                        toast = Toast.makeText(adapter.activity, body.getMessage(), Toast.LENGTH_LONG);
                    } else {
                        toast = Toast.makeText(adapter.activity, body.getMessage(), Toast.LENGTH_LONG);
                    }
                }
            } else {
                toast = Toast.makeText(adapter.activity, response.a.f, Toast.LENGTH_LONG);
            }
            toast.show();
        } catch (Exception ex) {
            Toast.makeText(adapter.activity, "Exception - " + ex.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void a(i.d_2<CommonPost> call, Throwable ex) {
        Toast.makeText(adapter.activity, R.string.Something_Went_Wrong, Toast.LENGTH_LONG)
                .show();
    }
}
