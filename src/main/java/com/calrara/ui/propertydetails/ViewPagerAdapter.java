/*
 * Supplies ViewPager pages that each show either a YouTube video or a remote image, chosen per
 * list entry. instantiateItem inflates a page holding both an ImageView and a YouTubePlayerView.
 * For non-.webp entries it shows the player and queues a video load; otherwise it hides and
 * releases the player and loads the image with Glide. destroyItem releases any player still
 * visible before removing the page. No pager state is saved or restored.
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
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Held by reference. getCount reads its size on each call.
     */
    public List<String> IMAGES;
    private LayoutInflater inflater;
    private Context context;
    private ViewPagerMainClick listener;

    public ViewPagerAdapter(Context context, List<String> IMAGES, ViewPagerMainClick listener) {
        this.context = context;
        this.IMAGES = IMAGES;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Image pages already released their player in instantiateItem and left it GONE, so only
        // video pages are released here.
        YouTubePlayerView youTubePlayerView = ((View) object).findViewById(R.id.youtube_player_view);
        if (youTubePlayerView != null && youTubePlayerView.getVisibility() == View.VISIBLE) {
            youTubePlayerView.release();
        }
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View myImageLayout = inflater.inflate(R.layout.item_propertydetail_viewpager, view, false);
        context = view.getContext();
        final ImageView myImage = myImageLayout.findViewById(R.id.image);
        ProgressBar progressBar = myImageLayout.findViewById(R.id.progressBars);
        YouTubePlayerView youTubePlayerView = myImageLayout.findViewById(R.id.youtube_player_view);

        // Tapping the image reports the whole list with IMAGES.size() as the second argument,
        // whichever page was tapped.
        myImage.setOnClickListener(view1 -> listener.onPagerClick(IMAGES, IMAGES.size()));

        try {

            // entries that are not .webp images are treated as YouTube links
            if (!IMAGES.get(position).contains(".webp")) {
                youTubePlayerView.setVisibility(View.VISIBLE);

                // onReady runs when the player is set up, so the entry is read then, using the
                // position captured from this call.
                youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(YouTubePlayer youTubePlayer) {
                        String videoId = IMAGES.get(position);
                        if (!videoId.isEmpty()) {
                            if (videoId.contains("youtube.com")) {
                                // For a "youtube.com" link the id is the piece after the first
                                // "=", so "watch?v=abc" gives "abc".
                                String[] ID = videoId.split("=");
                                youTubePlayer.loadVideo(ID[1], 0);
                            } else {
                                // Other links are split on "be/", so "youtu.be/abc" gives "abc". A
                                // link without "be/" loads nothing.
                                String[] ID = videoId.split("be/");
                                if (ID.length > 1) {
                                    youTubePlayer.loadVideo(ID[1], 0);
                                }
                            }
                        }
                    }
                });

            } else {
                youTubePlayerView.setVisibility(View.GONE);
                youTubePlayerView.release();
                // Images always come from the listing folder, with the trimmed name appended. Both
                // callbacks hide the progress bar and return false, so Glide still sets the result
                // or error drawable.
                Glide.with(myImage.getContext()).load("https://estates.example/uploads/listing_images/" + IMAGES.get(position).trim()).listener(new RequestListener<Drawable>() {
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
        // Any exception while setting up the page is swallowed, and the page is still added and
        // returned, so the pager keeps a view for this position.
        view.addView(myImageLayout);
        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is the key returned by instantiateItem, so the test is whether the view
        // equals that key.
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
