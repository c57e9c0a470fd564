/*
 * Shows a second QR image, loaded through Glide under a titled app bar whose back arrow closes the
 * screen. A random number is added to the image URL as a query value on each creation, and the
 * in-memory cache is skipped, so that repeated openings can fetch the image again.
 */
package com.quavovik.securekeygens.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.quavovik.securekeygens.R;

import java.util.Random;

public class QrCodeSecondActivity extends AppCompatActivity {

    public ActionBar actionBar;
    public ImageView qrImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_second);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.QRCode));

        qrImageView=findViewById(R.id.iv_QrCode_others);

        int min = 2000, max = 4000;
        // nextInt(max - min) is nextInt(2000), which gives 0 to 1999, so randomNum is 2000 to
        // 3999; a draw of 0 gives 2000 and a draw of 1999 gives 3999.
        int randomNum = new Random().nextInt(max - min) + min;
        Log.e("RESPONSE", "Random: "+ randomNum);

        Glide.with(this)
                .load(System.getProperty("securekeygens.picture.host", "https://vendor.example") + "/images/qrcode_other.png?v1="+randomNum)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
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
