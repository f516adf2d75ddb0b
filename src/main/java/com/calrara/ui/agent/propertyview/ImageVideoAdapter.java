/*
 * Pages through a list of media entries in a ViewPager. Each entry is shown either as an image
 * loaded with Glide from the listing uploads path or as an embedded YouTube player. Each page is
 * inflated in instantiateItem, added to the container and returned as its own key, which
 * isViewFromObject compares and destroyItem removes. Tapping an image makes a view held by
 * PropertyViewActivity visible.
 */
package com.calrara.ui.agent.propertyview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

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

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ImageVideoAdapter extends PagerAdapter {

    public List<String> IMAGES,FLOORIMAGES;
    private LayoutInflater inflater;
    private Context context;
    private int imagesindex;
    private int floorindex;

    /**
     * Both lists are kept by reference. getCount and instantiateItem read IMAGES, so it must not
     * be null.
     */
    public ImageVideoAdapter(Context context, List<String> images, List<String> floorimages) {
        this.IMAGES = images;
        this.context = context;
        this.FLOORIMAGES = floorimages;
        imagesindex=0;
        floorindex=0;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the page view itself as the key, so the object can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        // The page count is the size of IMAGES, so an empty list gives no pages.
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        View imageLayout = inflater.inflate(R.layout.item_detail_view, view, false);
        // The context is replaced with the pager's context on every call, and the Glide load below
        // uses it.
        context =view.getContext();
        ImageView imageView = imageLayout.findViewById(R.id.image);
        ProgressBar progressBar = imageLayout.findViewById(R.id.progressBar);
        YouTubePlayerView youtube_player_view = imageLayout.findViewById(R.id.youtube_player_view);

        // The static field on PropertyViewActivity is read when the image is tapped, not when the
        // page is built.
        imageView.setOnClickListener(view1 -> PropertyViewActivity.recyclerviewRl.setVisibility(View.VISIBLE));
        // Any exception during setup is swallowed. The layout is still added and returned below
        // with whatever was set before the failure.
        try {
            if (IMAGES.size() > 0) {
                // The loop runs once per entry, but every pass loads and checks the entry at
                // position, so that entry's type decides whether the page is an image or a player.
                for (int i = 0; i < IMAGES.size(); i++) {
                     // Only names containing ".webp", ".jpg", ".jpeg" or ".png" count as images;
                     // anything else is taken as a video link.
                     if (IMAGES.get(position).contains(".webp") || IMAGES.get(position).contains(".jpg")
                             || IMAGES.get(position).contains(".jpeg") || IMAGES.get(position).contains(".png")) {
                        // Image pages hide the player view and release it, so only the ImageView
                        // shows.
                        youtube_player_view.setVisibility(View.GONE);
                        youtube_player_view.release();
                        // The trimmed entry name is appended to the fixed uploads URL. The same
                        // drawable serves as the placeholder while loading and as the error image.
                        Glide.with(context)
                                .load("https://listings-site.example/uploads/listing_images/" + IMAGES.get(position).trim())
                                .error(R.drawable.ic_homebg)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Returning false from either callback lets Glide still
                                        // put the error or loaded drawable into the ImageView. The
                                        // listener only hides the spinner.
                                        progressBar.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);

                                        return false;
                                    }
                                })
                                .placeholder(R.drawable.ic_homebg)
                                .into(imageView);
                        imagesindex++;
                        }
                    else {
                        // Entries that are not images are YouTube links
                        youtube_player_view.setVisibility(View.VISIBLE);
                        // The video is loaded only after the player reports it is ready, so the
                        // entry at position is read from IMAGES at that moment, not when the page
                        // is built.
                        youtube_player_view.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                            @Override
                            public void onReady(@NotNull YouTubePlayer youTubePlayer) {

                                String video_url = IMAGES.get(position);

                                String videoId;
                                // For "youtube.com" links the id is the "v" query parameter,
                                // e.g. "watch?v=abc" gives "abc", or else the last path segment.
                                // Other links are split on "be/", as in
                                // "youtu.be/abc". Such a link missing the separator throws inside
                                // onReady, outside the surrounding try.
                                if (video_url.contains("youtube.com")){
                                     Uri uri = Uri.parse(video_url.trim());
                                     String v = uri.getQueryParameter("v");
                                     String last = uri.getLastPathSegment();
                                     // When both the "v" parameter and the last path segment are
                                     // missing, the id is an empty string.
                                     videoId = v != null ? v : last != null ? last : "";

                                }else {
                                     videoId = video_url.split("be/")[1];

                                }
                                // The second argument is the start time in seconds, so playback
                                // begins at the start of the video.
                                youTubePlayer.loadVideo(videoId, 0);
                            }
                        });
                        imagesindex++;
                    }

                }
            }
        }catch (Exception e){}



        // The page is added even if setup threw, so each position still gets a view.
        view.addView(imageLayout);
        return imageLayout;
    }

    public boolean isViewFromObject(View view, Object object) {
        // The key from instantiateItem is the page view itself, so comparing them with equals
        // finds the page.
        return view.equals(object);
    }

    /**
     * No adapter state is restored here, and saveState returns null, so the pager saves nothing
     * for this adapter.
     */
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Parcelable saveState() {
        return null;
    }


}
