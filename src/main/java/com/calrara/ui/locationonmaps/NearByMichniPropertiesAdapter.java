/*
 * Fills map cards (item_map_card) with property listings and reports a tapped card through
 * MichniPropertyItemClicked. Each bind loads the listing thumbnail from a fixed upload path with
 * Glide. It also sets title and address and shows the price in a compact PKR form. Only an
 * element_type containing "michni" fills the card, and only the exact value "michni" makes a tap
 * report the listing.
 */
package com.calrara.ui.locationonmaps;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fuzzproductions.ratingbar.RatingBar;
import com.calrara.app.R;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.ui.listingsearches.property.advance.ListingModel;

import java.util.List;

public class NearByMichniPropertiesAdapter extends RecyclerView.Adapter<NearByMichniPropertiesAdapter.ViewHolder> {

    MichniPropertyItemClicked itemClicked;
    String element_type;
    List<ListingModel> listingModels;

    public NearByMichniPropertiesAdapter(String element_type, List<ListingModel> listingModels, MichniPropertyItemClicked itemClicked) {
        this.element_type = element_type;
        this.listingModels = listingModels;
        this.itemClicked = itemClicked;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With a null list getItemCount returns 0, so binding never runs; the check only guards
        // direct calls.
        if (listingModels != null) {
            // For any other element_type the recycled card keeps whatever an earlier bind left in
            // its views.
            if (element_type.contains("michni")) {
                holder.priceTv.setVisibility(View.VISIBLE);
                // The thumbnail name is trimmed before being appended to the path. Both listener
                // methods return false, so Glide still sets the image or its error state itself.
                // The placeholder shows while loading.
                Glide.with(holder.placeImageIv.getContext()).load("https://listings.example/uploads/listing_images/" + listingModels.get(position).getThumbnail().trim()).
                        listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                return false;
                            }
                        }).placeholder(R.drawable.michni).into(holder.placeImageIv);
                holder.placeNameTv.setText(listingModels.get(position).getListingTitle());
                holder.placeAddressTv.setText(listingModels.get(position).getAddress());
                // The price string must be a plain integer; for example "15000000" parses to a
                // long before numberConversion formats it. A decimal, blank or null price makes
                // parseLong throw, which fails the bind.
                holder.priceTv.setText("PKR " + PermissionsUtils.numberConversion(Long.parseLong(listingModels.get(position).getPrice())));
                holder.placeRatingRb.setVisibility(View.GONE);

                // The lambda captures this bind's position. A card whose type only contains
                // "michni" gets a listener that does nothing, because the inner test needs an
                // exact match.
                holder.choose.setOnClickListener(view -> {
                    if (element_type.equals("michni")) {
                        itemClicked.onListingItemClicked(listingModels.get(position));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        if (listingModels != null) {
            return listingModels.size();
        }
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView placeNameTv, placeAddressTv, priceTv;
        RatingBar placeRatingRb;
        ImageView placeImageIv;
        ConstraintLayout choose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            placeNameTv = itemView.findViewById(R.id.placeNameTv);
            placeAddressTv = itemView.findViewById(R.id.placeAddressTv);
            placeRatingRb = itemView.findViewById(R.id.placeRatingRb);
            placeImageIv = itemView.findViewById(R.id.placeImageIv);
            priceTv = itemView.findViewById(R.id.priceTv);
            choose = itemView.findViewById(R.id.choose);
        }
    }
}
