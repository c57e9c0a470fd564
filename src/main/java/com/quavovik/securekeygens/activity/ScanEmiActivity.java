/*
 * Shows a live camera barcode scanner and passes each decoded result to ScanEmiResultRunnable on
 * the main thread. The scanner is bound to the layout's view in onCreate, previews from onResume,
 * releases the camera in onPause and restarts the preview when the view is tapped.
 */
package com.quavovik.securekeygens.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quavovik.securekeygens.R;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

import app.callback.ScanEmiResultRunnable;

public class ScanEmiActivity extends AppCompatActivity {

    public ActionBar actionBar;
    public CodeScanner codeScanner;
    public CodeScannerView scannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_emi);
        // FLAG_SECURE keeps the camera view out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.ScanIMEIBarcode));
        scannerView = findViewById(R.id.scanner_view);

        codeScanner = new CodeScanner(this, scannerView);
        // Decodes go through the static ScanResultCallback, which holds the activity as an
        // explicit field.
        codeScanner.setDecodeCallback(new ScanResultCallback(this));
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeScanner.startPreview();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Releasing before super.onPause frees the camera as the activity leaves the foreground;
        // onResume starts the preview again.
        codeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        codeScanner.startPreview();
    }

    /**
     * Decode callback that hands itself and the result to ScanEmiResultRunnable.
     */
    public static class ScanResultCallback implements DecodeCallback {
        public final ScanEmiActivity activity;

        public ScanResultCallback(ScanEmiActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDecoded(Result result) {
            // runOnUiThread runs the task at once when called on the main thread and otherwise
            // posts it there.
            activity.runOnUiThread(new ScanEmiResultRunnable(this, result));
        }
    }
}
