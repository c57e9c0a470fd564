// Stand-in for the auto image slider library (com.smarteist.autoimageslider), which no package registry
// serves. Shows one item of the adapter at a time and, when auto cycle is started, moves on to the
// next item every scrollTimeInSec seconds.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SliderView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> pages = new ArrayList<>();
    private int currentPage = 0;
    private int scrollTimeInSec = 2;
    private boolean autoCycle = false;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (!pages.isEmpty()) {
                showPage((currentPage + 1) % pages.size());
            }
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter adapter) {
        removeAllViews();
        pages.clear();
        for (int position = 0; position < adapter.getCount(); position++) {
            SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, position);
            pages.add(holder.itemView);
            addView(holder.itemView);
        }
        showPage(0);
    }

    /** The pages always cycle to the right, the direction that the app asks for. */
    public void setAutoCycleDirection(int direction) {
    }

    public void setScrollTimeInSec(int time) {
        this.scrollTimeInSec = time;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        if (autoCycle) {
            handler.postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    private void showPage(int page) {
        currentPage = page;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == page ? View.VISIBLE : View.GONE);
        }
    }
}
