package app.callback;

import android.app.Activity;
import android.content.Intent;

import c.f.d.n;

import com.quavovik.securekeygens.activity.ScanEmiActivity;

public class ScanEmiResultRunnable implements Runnable {

    public final ScanEmiActivity.ScanResultCallback scanActivity;
    public final n imeiInfo;

    public ScanEmiResultRunnable(ScanEmiActivity.ScanResultCallback scanActivity, n imeiInfo) {
        this.scanActivity = scanActivity;
        this.imeiInfo = imeiInfo;
    }

    @Override
    public void run() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("IMEI", imeiInfo.a);
        scanActivity.activity.setResult(Activity.RESULT_OK, returnIntent);
        scanActivity.activity.finish();
    }
}
