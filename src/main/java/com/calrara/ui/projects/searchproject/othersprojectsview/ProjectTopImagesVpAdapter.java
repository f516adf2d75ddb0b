/*
 * Supplies ViewPager pages for a project's top gallery, one page per file name in IMAGES. Each
 * page loads its image with Glide from the upload base path plus the trimmed name, with a
 * placeholder and a spinner that is hidden when loading ends. Tapping any page gives listener the
 * whole IMAGES list and its size, not just the tapped item. Pages are attached in instantiateItem
 * and removed in destroyItem, and no pager state is saved or restored.
 */
package com.calrara.ui.projects.searchproject.othersprojectsview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calrara.app.R;
import com.calrara.ui.propertydetails.ViewPagerMainClick;

import java.util.List;

public class ProjectTopImagesVpAdapter extends PagerAdapter {

    public List<String> IMAGES;
    private LayoutInflater inflater;
    private Context context;
    private ViewPagerMainClick listener;

    public ProjectTopImagesVpAdapter(Context context, List<String> IMAGES, ViewPagerMainClick listener) {
        this.IMAGES = IMAGES;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = inflater.inflate(R.layout.item_detail_view, container, false);
        // Uses the container's context for the Glide request below, replacing the one given at
        // construction.
        context = container.getContext();
        ImageView imageView = layout.findViewById(R.id.image);
        ProgressBar progressBar = layout.findViewById(R.id.progressBar);

        // Sends the full list rather than the position, so the receiver cannot tell which page was
        // tapped.
        imageView.setOnClickListener(v -> listener.onPagerClick(IMAGES,IMAGES.size()));

        // Names are trimmed before being joined to the base path; a null entry would throw here.
        Glide.with(context)
                .load("https://estate.example/uploads/project_images/" + IMAGES.get(position).trim())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false keeps Glide's default failure handling; only the spinner
                        // is changed.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .placeholder(R.drawable.ic_project)
                .into(imageView);

        // The view must be added to the container before it is returned, to match isViewFromObject
        // and destroyItem.
        container.addView(layout);

        return layout;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returns no saved state, so restoreState has nothing to read.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
