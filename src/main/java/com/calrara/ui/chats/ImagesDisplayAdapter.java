/*
 * Lists a message's photos as a RecyclerView of images loaded with Glide from the chat-images
 * upload path. Each image has a progress bar that is hidden once the load succeeds or fails.
 * Tapping any image passes a copy of the whole photo list, not just the tapped one, to the
 * DisplayFullImageClicked listener, so the listener can page through all of them.
 */
package com.calrara.ui.chats;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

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

public class ImagesDisplayAdapter extends RecyclerView.Adapter<ImagesDisplayAdapter.recyclerViewHolder> {
    Context context;
    List<String> photos;
    DisplayFullImageClicked itemClicked;

    public ImagesDisplayAdapter(Context context, List<String> photos, DisplayFullImageClicked itemClicked) {
        this.context = context;
        this.itemClicked = itemClicked;
        this.photos = photos;
    }


    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is replaced by the parent's, so the constructor's context is only used until
        // the first holder is created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_images, parent, false);

        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final recyclerViewHolder holder, final int position) {
        // An empty name skips loading, so a recycled holder keeps the image and progress bar state
        // it last had.
        if (!photos.get(position).toString().equals("")) {
            Glide.with(context)
                    .load("https://pk.homefinder.example/uploads/chat_images/" + photos.get(position).trim())
                    .listener(new RequestListener<Drawable>() {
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
                    })
                    .error(Drawable.createFromPath(photos.get(position)))
                    .placeholder(R.drawable.ic_homebg)
                    .into(holder.image);

            holder.setData(photos.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * The click listener is set once per holder and reads the adapter's photos at click time, so
     * it needs no position.
     */
    public class recyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ProgressBar progressBar;
        ConstraintLayout choose;

        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageIv);
            choose = itemView.findViewById(R.id.choose);
            progressBar = itemView.findViewById(R.id.progressBar);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh copy is passed, so the listener can keep or change it without
                    // touching this adapter's list.
                    ArrayList<String> path = new ArrayList<>();
                    path.addAll(photos);
                    itemClicked.onImagesClicked(path);
                    Toast.makeText(context, "clicked", Toast.LENGTH_SHORT).show();
                }
            });
        }

        private void setData(String photo) {

        }
    }
}
