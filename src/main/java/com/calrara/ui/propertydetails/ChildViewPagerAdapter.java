/*
 * Supplies ViewPager pages that each show one remote image, built from a file name in the list and
 * a folder URL picked once from the type. The pager calls instantiateItem to inflate a page, start
 * an asynchronous Glide load and add the page to the container, and destroyItem to remove it. The
 * page view itself is the key object, which isViewFromObject and destroyItem rely on. No pager
 * state is saved or restored.
 */
package com.calrara.ui.propertydetails;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calrara.app.R;

import java.util.List;

public class ChildViewPagerAdapter extends PagerAdapter {
    /**
     * Held by reference, not copied. getCount reads its size on each call, so edits show only
     * after the pager is told the data changed.
     */
    public List<String> IMAGES;
    private LayoutInflater inflater;
    private Context context;
    private String baseUrl;

    public ChildViewPagerAdapter(Context context, List<String> IMAGES, String type) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
        // Only the exact string "project" picks the project image folder. Any other type,
        // including another letter case, uses the listing folder, and a null type throws here.
        if (type.equals("project"))
            baseUrl = "https://estates.example/uploads/project_images/";
        else
            baseUrl = "https://estates.example/uploads/listing_images/";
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
    public Object instantiateItem(ViewGroup view, final int position) {
        View myImageLayout = inflater.inflate(R.layout.item_child_propertydetail_viewpager, view, false);
        context = view.getContext();
        final ImageView myImage = myImageLayout.findViewById(R.id.image);
        ProgressBar progressBar = myImageLayout.findViewById(R.id.progressBars);
        try {
            // PDF attachments are not rendered as images
            if (!IMAGES.get(position).contains(".pdf")) {
                // The name is trimmed before joining, so " a.webp " adds "a.webp" to the folder
                // URL. Both callbacks return false, so Glide still sets the loaded or error
                // drawable itself, and the placeholder shows until then.
                Glide.with(myImage.getContext()).load(baseUrl + IMAGES.get(position).trim()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).placeholder(R.drawable.ic_homebg).into(myImage);
            }

        } catch (Exception e) {
        }
        // Runs even after a swallowed exception or for a PDF name, so every position gets a page.
        view.addView(myImageLayout);
        return myImageLayout;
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
        return null;
    }

}
