/*
 * Shows a banner image in a title-less dialog and reports the close button to the activity that
 * opened it. The constructor stores the activity and the banner item. It also casts the activity
 * to CloseListener, so any activity that does not implement that interface fails with a
 * ClassCastException at construction. onCreate then inflates the layout, loads the picture through
 * Glide and wires the close button to that listener.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;

import app.banner.BannerItem;

import com.quavovik.securekeygens.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AdDialog extends Dialog {

    public Activity activity;
    public CloseListener listener;
    public BannerItem ad;
    public ImageView adImage;
    public AppCompatImageButton closeButton;


    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customs_dialog);
        adImage = findViewById(R.id.AdvImg);
        closeButton = findViewById(R.id.AdvClose);
        // The image URL is the host from the "securekeygens.picture.host" system property (or the
        // built-in default), then "/upload/banner_image/", then the banner's image name; the
        // result is cached on disk but not in memory.
        Glide.with(this.activity)
                .load(System.getProperty("securekeygens.picture.host", "https://api-host.example") + "/upload/banner_image/" + ad.getBannerImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(adImage);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog does not dismiss itself here; closing is left entirely to the
                // activity's onClose.
                listener.onClose();
            }
        });
    }

    public AdDialog(Activity activity, BannerItem adItem) {

        super(activity);
        this.activity = activity;
        this.listener = (CloseListener) activity;
        this.ad = adItem;

    }

    public interface CloseListener {

        void onClose();
    }
}
