/*
 * Returns a scanned code to whoever started ScanEmiActivity. It puts the decoded zxing text under
 * "IMEI", sets RESULT_OK and finishes the activity reached through the scan callback.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.Result;

import com.quavovik.securekeygens.activity.ScanEmiActivity;

public class ScanEmiResultRunnable implements Runnable {

    /**
     * Only used to reach the activity that receives the result.
     */
    public final ScanEmiActivity.ScanResultCallback scanCallback;
    public final Result imeiInfo;

    public ScanEmiResultRunnable(ScanEmiActivity.ScanResultCallback scanCallback, Result imeiInfo) {
        this.scanCallback = scanCallback;
        this.imeiInfo = imeiInfo;
    }

    @Override
    public void run() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("IMEI", imeiInfo.getText());
        scanCallback.activity.setResult(Activity.RESULT_OK, returnIntent);
        scanCallback.activity.finish();
    }
}
