/*
 * Displays one of two remote help pages in a WebView inside a window marked secure, picking the
 * page by the integer "index" extra of the launching intent. The inner chrome client lets page
 * video go fullscreen by attaching the player view directly to the window's decor view, and later
 * puts back the system UI flags and orientation it saved. The WebView's page state is written to
 * and read back from the instance-state bundle so it survives activity recreation. The home button
 * simply finishes the activity.
 */
package com.quavovik.securekeygens.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quavovik.securekeygens.R;

public class HelpActivity extends AppCompatActivity {

    public ActionBar actionBar;
    public WebView webView;

    // Shows fullscreen video from the page over the whole window
    public class FullscreenChromeClient extends WebChromeClient {
        /**
         * Non-null only while a fullscreen view from the page is attached to the decor view;
         * onShowCustomView and getDefaultVideoPoster both test it.
         */
        public View customView;
        public CustomViewCallback customViewCallback;
        /**
         * Orientation and system UI flags captured when fullscreen starts, so onHideCustomView can
         * return the window to how it was.
         */
        public int originalOrientation;
        public int originalSystemUiVisibility;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // With no fullscreen view attached, null is returned to the WebView; otherwise the
            // drawable resource is decoded again on every call.
            if (customView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.video_poster);
        }

        /**
         * The steps run in a fixed order: the view is detached, the saved flags and orientation
         * are reapplied, and only then is the page told through its callback that fullscreen
         * ended.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(customView);
            customView = null;
            getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
            setRequestedOrientation(originalOrientation);
            customViewCallback.onCustomViewHidden();
            // Dropping the callback after use means it is not kept once the page has been
            // notified.
            customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while a view is already attached ends the current fullscreen
            // session instead of replacing it; the new view is not added.
            if (customView != null) {
                onHideCustomView();
                return;
            }

            customView = view;
            // Captured before the immersive flags set below overwrite them.
            originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = getRequestedOrientation();
            customViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Hides the status and navigation bars and lays content out under them; with IMMERSIVE
            // the bars stay hidden until the user swipes in from an edge.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webView);
        webView.setWebChromeClient(new FullscreenChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        // A missing extra counts as 1; any value other than 1 or 2 leaves the title unchanged and
        // loads no page.
        int i = getIntent().getIntExtra("index", 1);
        if (i == 1) {
            actionBar.setTitle(getString(R.string.help));
            webView.loadUrl("https://helpdesk.example/contact");
        } else if (i == 2) {
            actionBar.setTitle(getString(R.string.SupportGuidelines));
            webView.loadUrl("https://helpdesk.example/processfaq1");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // onRestoreInstanceState runs after onCreate, so webView is already assigned when this
        // line runs.
        webView.restoreState(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        webView.saveState(bundle);
    }
}
