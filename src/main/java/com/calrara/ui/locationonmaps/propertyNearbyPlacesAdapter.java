/*
 * Shows the nearby places of one type for a property as map cards with name, address and star
 * rating, and hides the price field. The category icon comes from substring checks on
 * element_type. Items are ChildLocationModel entries, as read back from the FullLocationsModel
 * row.
 */
package com.calrara.ui.locationonmaps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fuzzproductions.ratingbar.RatingBar;
import com.calrara.app.R;

import java.util.List;

public class propertyNearbyPlacesAdapter extends RecyclerView.Adapter<propertyNearbyPlacesAdapter.ViewHolder> {

    String element_type;
    List<FullLocationsModel.ChildLocationModel> childLocationModels;

    public propertyNearbyPlacesAdapter( String element_type, List<FullLocationsModel.ChildLocationModel> childLocationModels) {
        this.element_type = element_type;
        this.childLocationModels = childLocationModels;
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
        if (childLocationModels != null) {
            holder.priceTv.setVisibility(View.GONE);
            holder.placeRatingRb.setVisibility(View.VISIBLE);
            // The rating goes through String.valueOf and parseFloat, so 4.5 becomes "4.5" and then
            // 4.5f. A null rating gives the text "null", which parseFloat rejects, so every place
            // needs a rating.
            holder.placeRatingRb.setRating(Float.parseFloat(String.valueOf(childLocationModels.get(position).getRating())));
            holder.placeNameTv.setText(childLocationModels.get(position).getName());
            holder.placeAddressTv.setText(childLocationModels.get(position).getAddress());
            // All five checks run, so when element_type contains several keywords the last match
            // wins. For example "park_restaurant" ends with the restaurant icon. If none matches,
            // the image background is left as it was.
            if(element_type.contains("school")){
                holder.placeImageIv.setBackgroundResource(R.drawable.m_school);
            }
            if(element_type.contains("hospital")){
                holder.placeImageIv.setBackgroundResource(R.drawable.m_hospital);
            }
            if(element_type.contains("park")){
                holder.placeImageIv.setBackgroundResource(R.drawable.m_park);
            }
            if(element_type.contains("bus_station")){
                holder.placeImageIv.setBackgroundResource(R.drawable.m_transport);
            }
            if(element_type.contains("restaurant")){
                holder.placeImageIv.setBackgroundResource(R.drawable.m_restaurent);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        if (childLocationModels != null) {
            return childLocationModels.size();
        }
        return 0;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. choose is
     * looked up but never given a listener here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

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
