/*
 * Binds each of a project's gallery images to a row that loads the picture from the project image
 * URL, shows whether it is the current thumbnail and offers a delete action. The row actions
 * change neither the list nor the thumbnail here. They only call
 * ImageUpdateClicked.projectImageUpdate with the image's name and title, the group "project" and
 * either "thumb" or "delete". The thumbnail name is set when the adapter is built, and nothing in
 * the class changes it afterwards.
 */
package com.calrara.ui.projects.ownproject;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calrara.app.R;
import com.calrara.services.URLConstants;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;

import java.util.List;

/**
 * The owner's grid of a project's gallery images. The image whose name is the project's thumbnail
 * is marked; every other one can be made the thumbnail, and any one can be deleted, both through
 * ImageUpdateClicked with the image group "project".
 */
public class ProjectMainImageAdapter extends RecyclerView.Adapter<ProjectMainImageAdapter.ViewHolder> {
    private ImageUpdateClicked itemClicked;
    /**
     * Kept as the caller's own list rather than a copy, so the item count and positions follow it
     * directly.
     */
    private List<ProjectModel.ProjectImagesList> images;
    private String thumbnail;

    public ProjectMainImageAdapter(ImageUpdateClicked itemClicked, List<ProjectModel.ProjectImagesList> images, String thumbnail) {
        this.itemClicked = itemClicked;
        this.images = images;
        this.thumbnail = thumbnail;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_main_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView projectImageIv;
        TextView thumbnailTv, deleteTv;
        ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            projectImageIv = itemView.findViewById(R.id.projectImageIv);
            thumbnailTv = itemView.findViewById(R.id.thumbnailTv);
            deleteTv = itemView.findViewById(R.id.deleteTv);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

        void setData(ProjectModel.ProjectImagesList image) {
            // Shown first on every bind, because a recycled row may still carry its previous
            // state; the listener hides it on success or failure.
            progressBar.setVisibility(View.VISIBLE);
            // The URL is the project image base followed by the trimmed image name; the ic_project
            // placeholder shows until the picture loads.
            Glide.with(projectImageIv.getContext())
                    .load(URLConstants.LOAD_PROJECT_IMAGE + image.getImageName().trim())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide go on with its normal handling; the
                            // listener only hides the progress bar.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .placeholder(R.drawable.ic_project)
                    .into(projectImageIv);

            // Exact, case-sensitive match of the image name against the thumbnail name given at
            // construction.
            if (image.getImageName().equals(thumbnail)) {
                thumbnailTv.setText("Thumbnail");
                // Cleared because holders are recycled: without this, a row reused for the
                // thumbnail would keep the earlier row's "thumb" listener.
                thumbnailTv.setOnClickListener(null);
            } else {
                thumbnailTv.setText("Set as thumbnail");
                thumbnailTv.setOnClickListener(v ->
                        itemClicked.projectImageUpdate(image.getImageName(), image.getImageTitle(), "project", "thumb"));
            }
            // Every row can be deleted, the thumbnail included.
            deleteTv.setOnClickListener(v ->
                    itemClicked.projectImageUpdate(image.getImageName(), image.getImageTitle(), "project", "delete"));
        }
    }
}
