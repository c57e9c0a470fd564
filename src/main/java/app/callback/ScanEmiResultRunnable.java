package app.callback;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.Result;

import com.quavovik.securekeygens.activity.ScanEmiActivity;

public class ScanEmiResultRunnable implements Runnable {

    public final ScanEmiActivity.ScanResultCallback scanActivity;
    public final Result imeiInfo;

    public ScanEmiResultRunnable(ScanEmiActivity.ScanResultCallback scanActivity, Result imeiInfo) {
        this.scanActivity = scanActivity;
        this.imeiInfo = imeiInfo;
    }

    @Override
    public void run() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("IMEI", imeiInfo.getText());
        scanActivity.activity.setResult(Activity.RESULT_OK, returnIntent);
        scanActivity.activity.finish();
    }
}
