package adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.ui.dialog.ImageZoomDialog;
import app.model.ImageItem;

import com.quavovik.securekeygens.R;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends c.h.a.g_2<ImageAdapter.ImageViewHolder> {

    public final List<ImageItem> items;
    public Activity activity;
    public ImageZoomDialog callback;
    public boolean multiSelect = false;

    public ImageAdapter(Activity context, ArrayList<ImageItem> items, boolean multiSelect) {
        this.activity = context;
        this.items = items;
        this.multiSelect = multiSelect;
    }

    @Override
    public int c() {
        return items.size();
    }

    public static class ImageViewHolder extends c.h.a.g_2.a_2 {
        public View itemView;
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.myimage);
            this.itemView = itemView;
        }
    }
}
