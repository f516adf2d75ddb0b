/*
 * Supplies a ViewPager with one page per drawable resource id in IMAGES, each page an inflated
 * banner layout whose ImageView shows that drawable. instantiateItem adds the page to the
 * container and returns the page view as its key, isViewFromObject matches views to keys by
 * equals, and destroyItem removes the view it is handed back as that key.
 */
package com.calrara.ui.home;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.calrara.app.R;

import java.util.List;

public class BannerViewPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    public List<Integer> IMAGES;

    public BannerViewPagerAdapter(Context context, List<Integer> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }


    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.item_banner_home_viewpager, view, false);
        // The context field is replaced by the container's context, which the drawable lookup
        // below then uses.
        this.context = view.getContext();
        ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.image);

        int loopCount = 4;

        for (int i = 0; i < loopCount; i++) {
            imageView.setImageDrawable(context.getResources().getDrawable(IMAGES.get(position)));
        }
        view.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no adapter state, and restoreState ignores whatever it is given.
        return null;
    }
}
