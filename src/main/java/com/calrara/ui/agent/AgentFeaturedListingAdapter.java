/*
 * Binds listing models into horizontal featured rows showing a thumbnail, view count, type,
 * sub-type, price, address, bedrooms, washrooms, size and total floors. The edit icon hands the
 * row's model back through UpdatePropertyClicked, so the owning screen decides what editing does.
 * The adapter only reads the list it is given; it never adds, removes or reorders rows.
 */
package com.calrara.ui.agent;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrara.app.R;
import com.calrara.helpers.PermissionsUtils;

import java.util.ArrayList;

public class AgentFeaturedListingAdapter extends RecyclerView.Adapter<AgentFeaturedListingAdapter.recyclerViewHolder> {
    Context context;
    ArrayList<AgentOwnListingModel> listingModels;
    UpdatePropertyClicked propertyClicked;

    public AgentFeaturedListingAdapter(Context context, ArrayList<AgentOwnListingModel> listingModels, UpdatePropertyClicked propertyClicked) {
        this.context = context;
        this.listingModels = listingModels;
        this.propertyClicked = propertyClicked;
    }

    @NonNull
    @Override
    public AgentFeaturedListingAdapter.recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The stored context is replaced with the parent's, while image loading in setData uses
        // each view's own context.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_agent_own_featured_listing_horiz, parent, false);
        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AgentFeaturedListingAdapter.recyclerViewHolder holder, int position) {
        holder.setData(listingModels.get(position));
    }

    @Override
    public int getItemCount() {
        return listingModels.size();
    }

    public class recyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView logoIv, editIv;
        TextView typeTv, nameTv, locationTv, priceTv, bedTv, bathsTv, areaTv, portionTv, viewTv;

        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            viewTv = itemView.findViewById(R.id.viewstext);
            logoIv = itemView.findViewById(R.id.agentLogoIv);
            typeTv = itemView.findViewById(R.id.agentTypeTv);
            nameTv = itemView.findViewById(R.id.propertyTypeTv);
            locationTv = itemView.findViewById(R.id.locationTv);
            bedTv = itemView.findViewById(R.id.agentBedTv);
            priceTv = itemView.findViewById(R.id.priceAgentTv);
            bathsTv = itemView.findViewById(R.id.agentBathTv);
            areaTv = itemView.findViewById(R.id.areasAgentTv);
            portionTv = itemView.findViewById(R.id.areaPortionsTv);
            editIv = itemView.findViewById(R.id.editIv);

        }

        /**
         * Fills one row from the model and wires its edit icon; onBindViewHolder calls it on every
         * bind, including on recycled views.
         */
        private void setData(AgentOwnListingModel model) {
            // Any other failure while binding is logged and leaves the rest of the row unbound.
            // The edit click listener is set first, so a recycled view never keeps the previous
            // row's listener.
            editIv.setOnClickListener(v -> propertyClicked.onPropertyClicked(model));
            try {
                String thumbnail = model.getThumbnail();
                // A null thumbnail gives Glide a null model instead of a path ending in "null"; a
                // present name is trimmed before it is appended to the upload path, and the
                // placeholder shows while the image loads.
                Glide.with(logoIv.getContext()).
                        load(thumbnail == null ? null : "https://media-host.example/uploads/listing_images/" + thumbnail.trim())
                        .placeholder(R.drawable.ic_homebg)
                        .into(logoIv);

                viewTv.setText("views " + model.getViewCounter());
                typeTv.setText(PermissionsUtils.capitalize(model.getPropertyType()));
                nameTv.setText(PermissionsUtils.capitalize(model.getPropertySubType()));
                // Price is stored as text; a whole number is converted, anything else is shown
                // as stored.
                try {
                    // Long.parseLong also throws NumberFormatException for null, so a missing
                    // price drops into the catch as well; "2500000" is converted, while "2.5" or
                    // "1,200" is shown as stored.
                    long price = Long.parseLong(model.getPrice());
                    priceTv.setText(PermissionsUtils.numberConversion(price));
                } catch (NumberFormatException nfe) {
                    priceTv.setText(model.getPrice());
                }
                locationTv.setText(PermissionsUtils.capitalize(model.getAddress()));
                bedTv.setText(String.valueOf(model.getBedrooms()));
                bathsTv.setText(String.valueOf(model.getWashrooms()));
                // The literal comes first, so a null unit takes the else branch without throwing;
                // only the exact unit "square-feet" is shortened, so size 1200 shows "1200 sqft",
                // and any other unit is appended as stored.
                if ("square-feet".equals(model.getSizeUnit())) {
                    areaTv.setText(model.getPropertySize() + " sqft");
                } else {
                    areaTv.setText(model.getPropertySize() + " " + model.getSizeUnit());
                }
                portionTv.setText(String.valueOf(model.getTotalFloors()));
            } catch (Exception e) {
                // The message may be null, such as an NPE on some runtimes, so it is logged
                // through String.valueOf together with the exception.
                Log.e("CRASH ", String.valueOf(e.getMessage()), e);
            }

        }

    }

}
