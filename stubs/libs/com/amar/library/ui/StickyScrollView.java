// Stand-in for the StickyScrollView library (com.amar.library.ui), which no registry here serves.
package com.amar.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.amar.library.ui.interfaces.IScrollViewListener;

/**
 * A ScrollView that reports each scroll to its listener and, once the position has held for a
 * moment, that scrolling has stopped.
 */
public class StickyScrollView extends ScrollView {

    private static final long STOP_DELAY_MS = 100;

    private IScrollViewListener scrollViewListener;
    private final Runnable stopCheck = () -> {
        if (scrollViewListener != null) {
            scrollViewListener.onScrollStopped(true);
        }
    };

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(IScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY_MS);
    }
}
