/*
 * Lists image thumbnails in a RecyclerView and reports taps through a DisplayFullImageClicked
 * listener. Each image is loaded from a folder URL chosen by type plus the file name in the list.
 * onBindViewHolder starts the Glide load and then calls setData, which wires the click for that
 * position. The holder is an inner class so it can read the adapter's photo list and listener.
 */
package com.calrara.ui.propertydetails;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calrara.app.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerImagesDisplayAdapter extends RecyclerView.Adapter<RecyclerImagesDisplayAdapter.recyclerViewHolder> {

    /**
     * Held by reference. getItemCount reads its size on each call.
     */
    List<String> photos;
    Context context;
    DisplayFullImageClicked itemClicked;
    String baseUrl;

    public RecyclerImagesDisplayAdapter(Context context, List<String> photos, DisplayFullImageClicked listener, String type) {
        this.context = context;
        this.itemClicked = listener;
        this.photos = photos;
        // Only the exact string "project" selects the project folder. Other values select the
        // listing folder, and a null type throws.
        if (type.equals("project"))
            baseUrl = "https://estates.example/uploads/project_images/";
        else
            baseUrl = "https://estates.example/uploads/listing_images/";
    }

    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaced with the parent's context, which the Glide loads in onBindViewHolder then use.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_images, parent, false);

        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull recyclerViewHolder holder, int position) {


            // Empty names start no load, but the click is still wired below, so the row can still
            // be tapped.
            if (!photos.get(position).equals("")) {
                // Both callbacks hide the row's progress bar and return false, letting Glide set
                // the result or error drawable. The placeholder shows until then.
                Glide.with(context).load(baseUrl + photos.get(position).trim()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).error(Drawable.createFromPath(photos.get(position))).placeholder(R.drawable.ic_homebg).into(holder.image);
            }
            holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class recyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ConstraintLayout choose;
        ProgressBar progressBar;
        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageIv);
            choose = itemView.findViewById(R.id.choose);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

        private void setData(int position) {
                // A listener is set on every bind and replaces the previous one, so a recycled row
                // reports the position it was last bound to.
                image.setOnClickListener(v -> {
                    // Copies the list at tap time, so the receiver can change its copy without
                    // touching this adapter's list.
                    ArrayList list = new ArrayList<>(photos);
                    itemClicked.onImageClicked(list , position);
                });

        }
    }

}
