/*
 * Shows a customer's agreement PDF in a WebView through an embedded online document viewer, and
 * lets the user print it or save it through the system print service. onCreate reads the IMEI and
 * customer ID from the launching intent, builds the viewer URL from the customer ID and loads it.
 * A chrome client drives the progress bar and may reload the viewer once a load finishes. The menu
 * item starts a print job named after the IMEI. printPending and printJob carry that job across to
 * onResume, which reports its state once when the user comes back.
 */
package com.quavovik.securekeygens.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quavovik.securekeygens.R;

public class DownloadDocumentActivity extends AppCompatActivity {
    /**
     * Both come from intent extras and are null if the launcher left them out; imei names the
     * print job and its document, and customerId selects the agreement.
     */
    public String imei, customerId;
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Holds the last progress value below 100 seen by the chrome client. It is not reset when a
     * reload starts, so it keeps the previous load's value until a new value below 100 arrives.
     */
    public int loadProgress = 0;
    public PrintJob printJob;
    /**
     * Set when a print job starts and cleared by onResume after one status toast, so the status is
     * reported only once per print request.
     */
    public boolean printPending = false;
    public ActionBar actionBar;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_document);
        // FLAG_SECURE keeps the agreement out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        actionBar = getSupportActionBar();
        
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.Agreement));
        imei = getIntent().getStringExtra("IMEI");
        customerId = getIntent().getStringExtra("CustomerID");
        Log.e("RESPONSE", customerId);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressbar);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if(newProgress==100) {
                    progressBar.setVisibility(View.GONE);
                    // Reload the viewer if the previous load last reported 10% progress
                    if (loadProgress == 10) {
                        // Example: progress of 10 followed directly by 100 reloads the viewer. A
                        // sequence of 10, 60, 100 leaves loadProgress at 60 and does not reload.
                        webView.loadUrl(agreementViewerUrl());
                    }
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    loadProgress = newProgress;
                }
            }
        });
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.loadUrl(agreementViewerUrl());
    }
    
    private String agreementViewerUrl() {
        // The customer ID is percent-encoded into the document path, then the whole document URL
        // is encoded again as the viewer's url parameter. For an ID of "A 1" the path holds
        // "A%201", which appears as "A%25201" in the final query.
        String documentUrl = "https://pdfhost.example/createPdfAggrement/" + Uri.encode(customerId);
        return "https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(documentUrl);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_pdf:
                if (webView != null) {
                    // Marked before the print UI opens. That UI covers this activity, so onResume
                    // runs when the user returns and then reads printJob.
                    printPending = true;
                    PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                    // The adapter renders the WebView's current content, and the IMEI serves as
                    // the document name.
                    PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(imei);
                    printJob = printManager.print(imei, printAdapter,
                        new PrintAttributes.Builder().build());
                } else {
                    Toast.makeText(DownloadDocumentActivity.this, getString(R.string.PDFNotLoaded), Toast.LENGTH_SHORT).show();
                }
                
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pdf_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (printJob != null && printPending) {
            // Only the first matching state gets a toast, checked from completed down to queued. A
            // job in none of these states shows nothing, yet printPending is still cleared below.
            if (printJob.isCompleted()) {
                Toast.makeText(this, getString(R.string.Completed), Toast.LENGTH_SHORT).show();
            } else if (printJob.isStarted()) {
                Toast.makeText(this, getString(R.string.isStarted), Toast.LENGTH_SHORT).show();
            } else if (printJob.isBlocked()) {
                Toast.makeText(this, getString(R.string.isBlocked), Toast.LENGTH_SHORT).show();
            } else if (printJob.isCancelled()) {
                Toast.makeText(this, getString(R.string.isCancelled), Toast.LENGTH_SHORT).show();
            } else if (printJob.isFailed()) {
                Toast.makeText(this, getString(R.string.isFailed), Toast.LENGTH_SHORT).show();
            } else if (printJob.isQueued()) {
                Toast.makeText(this, getString(R.string.isQueued), Toast.LENGTH_SHORT).show();
            }
            printPending = false;
        }
    }
}
