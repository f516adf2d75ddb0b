/*
 * Shows a property's saved photos or floor-plan images from a list the caller owns, each loaded
 * with Glide and deletable in place. Bind turns bare .webp file names into full addresses under
 * one of two upload folders, chosen by type. Other entries pass through unchanged, and a delete
 * edits the caller's list directly.
 */
package com.calrara.ui.listadd.addupdateproperty.updateproperty;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrara.app.R;

import java.util.ArrayList;

public class UpdatePropertyPhoto extends RecyclerView.Adapter<UpdatePropertyPhoto.ViewHolder> {
    ArrayList<String> photo;
    Activity activity;
    String type;

    public UpdatePropertyPhoto(Activity activity, ArrayList<String> photo, String type) {
        this.activity = activity;
        this.photo = photo;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.property_photo_itemview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uploaded .webp file names are relative to the server upload folders
        if (type.equals("images")) {
            // Only exactly "images" picks the listing folder; any other type, including a
            // different case, uses the floor-plan folder. The test is a substring match, so any
            // entry containing ".webp" anywhere gets the prefix.
            if (photo.get(position).contains(".webp")) {
                holder.setData("https://property-portal.example/uploads/listing_images/" + photo.get(position).trim(), position);
            } else {
                holder.setData(photo.get(position), position);
            }
        } else {
            if (photo.get(position).contains(".webp")) {
                holder.setData("https://property-portal.example/uploads/floor_plans/" + photo.get(position).trim(), position);
            } else {
                holder.setData(photo.get(position), position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return photo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoIv, deleteIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photoIv = itemView.findViewById(R.id.photoIv);
            deleteIv = itemView.findViewById(R.id.deleteIv);
        }

        void setData(String url, int position) {
            // Trims again so entries passed through without a prefix also lose surrounding spaces.
            Glide.with(photoIv.getContext()).load(url.trim()).into(photoIv);
            deleteIv.setOnClickListener(view -> {
                // Removes by the index captured at bind time. notifyDataSetChanged then rebinds
                // every row, so after index 1 of [a, b, c] is deleted, the row showing c is
                // rebound with index 1.
                photo.remove(position);
                notifyDataSetChanged();
            });
        }
    }
}
