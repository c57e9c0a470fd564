/*
 * Supplies pages to an auto image slider, one slider_item page per ImageItem. Glide loads the
 * item's path into the page's image view. When zoomOnClick is true, binding also puts a
 * ShowDialogClickListener on the whole page, carrying this adapter and the path.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.dialog.ImageZoomDialog;
import app.model.ImageItem;

import com.quavovik.securekeygens.R;
import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends SliderViewAdapter<ImageAdapter.ImageViewHolder> {

    public final List<ImageItem> items;
    public Activity activity;
    public ImageZoomDialog zoomDialog;
    /**
     * Set per adapter in the constructor; when it is false, binding attaches no click listener.
     */
    public boolean zoomOnClick = false;

    public ImageAdapter(Activity context, ArrayList<ImageItem> items, boolean zoomOnClick) {
        this.activity = context;
        this.items = items;
        this.zoomOnClick = zoomOnClick;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        String path = items.get(position).path;
        // Glide.with(activity) ties the load to the activity's lifecycle, so pending loads stop
        // when the activity is destroyed.
        Glide.with(activity).load(path).into(holder.image);
        if (zoomOnClick) {
            holder.itemView.setOnClickListener(new ShowDialogClickListener(this, path));
        }
    }

    public static class ImageViewHolder extends SliderViewAdapter.ViewHolder {
        /**
         * Keeps the page root so that binding can attach the zoom click listener to the whole
         * page.
         */
        public View itemView;
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.myimage);
            this.itemView = itemView;
        }
    }
}
