/*
 * Feeds a ViewPager one page per photo name. Each page is an image loaded with Glide from a fixed
 * upload path, plus a progress bar hidden when the load ends either way. Pages are built on demand
 * in instantiateItem and removed in destroyItem. The page view itself is the key object the pager
 * keeps, which is why isViewFromObject compares by identity.
 */
package com.calrara.ui.chats;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calrara.app.R;

import java.util.ArrayList;

public class ImagesPagerAdapter extends PagerAdapter {
    // Context object
    private Context context;
    // Image file names
    private ArrayList<String> sliderImg;
    // Layout Inflater
    private LayoutInflater layoutInflater;

    // Viewpager Constructor
    public ImagesPagerAdapter(ArrayList<String> images, Context context) {
        this.sliderImg = images;


        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is read live, so a change to it only shows after notifyDataSetChanged.
        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflating the item_pager layout
        final View itemView = layoutInflater.inflate(R.layout.item_pager, null);
        // Initialize the elements of the item_pager layout
        ImageView imageView = itemView.findViewById(R.id.imageView);
        ProgressBar progressBar = itemView.findViewById(R.id.progressBar);

        // The name is trimmed before it is appended to the server path. The listeners return false
        // so that Glide still shows the image or its error drawable.
        Glide.with(context)
                .load("https://homefinder.example/homefinder_ci/uploads/chat_images/" + sliderImg.get(position).trim())
                .listener(new RequestListener<Drawable>() {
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
                })
                .error(Drawable.createFromPath(sliderImg.get(position)))
                .placeholder(R.drawable.ic_homebg)
                .into(imageView);

        //Add the view to the ViewPager
        ((ViewPager) container).addView(itemView, 0);
        // The returned view becomes the key the pager later passes to isViewFromObject and
        // destroyItem.
        return itemView;
    }

    /**
     * Removes the same view instantiateItem returned, once the pager drops that page from the
     * range it keeps.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
