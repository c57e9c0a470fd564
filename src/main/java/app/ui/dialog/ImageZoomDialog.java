/*
 * Opens a single image from a URL in a title-less dialog whose PhotoView lets the user pinch and
 * pan to zoom. The constructor only stores the activity and the URL. The view is created and the
 * image is fetched with Glide later, when the dialog is shown and onCreate runs. The fetched image
 * is cached on disk but skips the memory cache.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.quavovik.securekeygens.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageZoomDialog extends Dialog {

    public Activity activity;
    public PhotoView photoView;
    public String imageUrl;
    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.card_image_zoom);
        photoView=findViewById(R.id.image);
        // Logs the URL at error level under the tag "RESPONSE" each time the dialog is created.
        Log.e("RESPONSE",imageUrl);

        Glide.with(this.activity).
                load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(photoView);

    }

    public ImageZoomDialog(Activity activity, String imageUrl) {

        super(activity);
        this.activity = activity;
        this.imageUrl=imageUrl;

    }

}
