// Stand-in for the auto image slider library (com.smarteist.autoimageslider), which no registry here serves.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages through its {@link SliderViewAdapter}'s views with a swipe.
 */
public class SliderView extends FrameLayout {

    private final ViewPager pager;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, no auto-cycling and no page indicator.
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        pager.setAdapter(adapter);
    }
}
