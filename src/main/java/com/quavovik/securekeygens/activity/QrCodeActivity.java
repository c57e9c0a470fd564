/*
 * Shows a QR image, loaded by URL through Glide into an ImageView, under a titled app bar whose
 * back arrow closes the screen.
 */
package com.quavovik.securekeygens.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.quavovik.securekeygens.R;

public class QrCodeActivity extends AppCompatActivity {

    public ActionBar actionBar;
    public ImageView qrImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.Process1));

        qrImageView=findViewById(R.id.iv_QrCode);

        // Glide.with(this) ties the load to this activity's lifecycle, and asBitmap decodes the
        // image as a single still bitmap.
        Glide.with(this)
                .asBitmap()
                .load(System.getProperty("securekeygens.picture.host", "https://vendor.example") + "/images/qrcode.png")
                .into(qrImageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;

            default: return super.onOptionsItemSelected(item);
        }
    }
}
