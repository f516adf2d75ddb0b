/*
 * Lists image entries in a RecyclerView, loading each one from the listing uploads path with
 * Glide. The entry equal to thumbNial is marked with a "Thumbnail" label. Each bind also sets a
 * click listener on that label, which passes the row's entry to the ClickedThumbnail callback. The
 * holder remembers the label's inflated text and background so that rows which are not the
 * thumbnail can be reset.
 */
package com.calrara.ui.agent.propertyview;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calrara.app.R;

import java.util.List;

public class PropertyAgentViewAdapter extends RecyclerView.Adapter<PropertyAgentViewAdapter.ViewHolder> {
    ClickedThumbnail clickedThumbnail;
    List<String> image;
    String thumbNial;

    /**
     * The image list is kept as given, and getItemCount reads its size on every call. With a null
     * thumbnail no entry is equal to it, so no row is marked.
     */
    public PropertyAgentViewAdapter(ClickedThumbnail clickedThumbnail, List<String> image, String thumbnial) {
        this.clickedThumbnail = clickedThumbnail;
        this.image = image;
        this.thumbNial = thumbnial;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemview_property_agent_view_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The label is set on a match and restored to its inflated state otherwise, so a recycled
        // row does not keep "Thumbnail" on a different image.
        if (image.get(position).equals(thumbNial)) {
            holder.thumbnailTv.setText("Thumbnail");
            holder.thumbnailTv.setBackgroundResource(R.color.hintColor);
        } else {
            holder.thumbnailTv.setText(holder.defaultThumbnailText);
            holder.thumbnailTv.setBackground(holder.defaultThumbnailBackground);
        }

        // The URL uses the trimmed entry, but the thumbnail check above compares the untrimmed
        // entry. An entry with trailing spaces therefore loads but is not marked.
        String imageUrl = "https://listings-site.example/uploads/listing_images/" + image.get(position).trim();
        Glide.with(holder.propertyAgentIv.getContext())
                .load(imageUrl)
                .error(R.drawable.ic_homebg)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide still put the error or loaded drawable into
                        // the ImageView. The listener only hides the spinner.
                        holder.progressBar.setVisibility(View.GONE);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);

                        return false;
                    }
                })
                .placeholder(R.drawable.ic_homebg)
                .into(holder.propertyAgentIv);
        // The listener is set again on every bind, so a recycled row's label reports its current
        // entry and not an earlier one.
        holder.ClickedThumbNailImage(image.get(position));

    }

    @Override
    public int getItemCount() {
        return image.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView propertyAgentIv;
        TextView thumbnailTv;
        ProgressBar progressBar;
        CharSequence defaultThumbnailText;
        Drawable defaultThumbnailBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.propertyAgentIv = itemView.findViewById(R.id.propertyAgentIv);
            this.thumbnailTv = itemView.findViewById(R.id.thumbnailTv);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            // These are read once at creation, before any bind changes the label, so they hold the
            // layout's own values.
            this.defaultThumbnailText = thumbnailTv.getText();
            this.defaultThumbnailBackground = thumbnailTv.getBackground();
        }


        public void ClickedThumbNailImage(String url) {

            // Only the label is clickable, not the image. The captured value is the raw entry, not
            // trimmed.
            thumbnailTv.setOnClickListener(view -> clickedThumbnail.onImageClicked(url));
        }
    }
}
