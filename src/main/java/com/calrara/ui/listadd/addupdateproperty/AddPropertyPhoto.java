/*
 * Shows a list of photo locations, each loaded with Glide into a row that has a delete button. The
 * adapter holds the caller's list object rather than a copy, so a delete removes the entry from
 * that list too and the caller sees the change.
 */
package com.calrara.ui.listadd.addupdateproperty;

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

public class AddPropertyPhoto extends RecyclerView.Adapter<AddPropertyPhoto.ViewHolder> {
    ArrayList<String> photo;
    Activity activity;

    public AddPropertyPhoto(Activity activity, ArrayList<String> photo) {
        this.activity = activity;
        this.photo = photo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.property_photo_itemview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(photo.get(position));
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

        void setData(String url) {
            Glide.with(photoIv.getContext()).load(url).into(photoIv);
            deleteIv.setOnClickListener(view -> {
                // remove(Object) drops the first entry equal to url, so of two identical entries
                // the earlier one goes. notifyDataSetChanged then rebinds every row.
                photo.remove(url);
                notifyDataSetChanged();
            });
        }
    }
}
