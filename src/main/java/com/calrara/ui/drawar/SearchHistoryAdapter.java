/*
 * Binds each SearchModel of the list it is given to one item_search_history row. A row shows a
 * category line, a sentence built from type, subtype, city and area, a price and size line, and a
 * beds-and-baths line that is hidden when it has nothing to say. The list is held by reference,
 * not copied, so its order is the display order and later changes need a notify call to show. A
 * tap on the row's choose layout goes back through the SearchHistoryItemClicked listener with that
 * row's model.
 */
package com.calrara.ui.drawar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.ui.listingsearches.property.advance.SearchModel;

import java.util.List;

/**
 * Lists the saved searches, each as the sentence the listing notifications use for a search.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.recyclerViewHolder> {

    List<SearchModel> searchModels;
    SearchHistoryItemClicked listener;

    public SearchHistoryAdapter(List<SearchModel> searchModels, SearchHistoryItemClicked listener) {
        this.searchModels = searchModels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_history, viewGroup, false);
        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull recyclerViewHolder holder, int i) {
        // Position i indexes straight into searchModels, so the list must still have the size
        // getItemCount reported when the row is bound.
        holder.setData(searchModels.get(i));
    }

    @Override
    public int getItemCount() {
        return searchModels.size();
    }

    /**
     * Finds the row's views once, when the row is inflated; recycled rows reuse them and setData
     * only changes their text and visibility.
     */
    public class recyclerViewHolder extends RecyclerView.ViewHolder {

        TextView categoryTv;
        TextView subtypeaddressTv;
        TextView priceareaTv;
        TextView bedsbathsTv;
        LinearLayout choose;

        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryTv = itemView.findViewById(R.id.categoryTv);
            subtypeaddressTv = itemView.findViewById(R.id.subtypeaddressTv);
            priceareaTv = itemView.findViewById(R.id.priceareaTv);
            bedsbathsTv = itemView.findViewById(R.id.bedsbathsTv);
            choose = itemView.findViewById(R.id.choose);
        }

        private void setData(SearchModel searchModel) {
            categoryTv.setText("Listings for: " + searchModel.getCategory());
            // The most specific sentence first: all three "all", then the pairs, then the single ones.
            if (searchModel.getType().toLowerCase().equals("all") && searchModel.getSubtype().toLowerCase().equals("all") && searchModel.getArea().toLowerCase().equals("all")) {
                // Each comparison lower-cases the value first, so "All", "ALL" and "all" all count
                // as all; getType, getSubtype and getArea must not return null here.
                subtypeaddressTv.setText("Searched in all types for any subtype in " + searchModel.getCity() + " in all areas ");
            } else if (searchModel.getType().toLowerCase().equals("all") && searchModel.getSubtype().toLowerCase().equals("all")) {
                // For example, type All, subtype all and area Block B in city C give "Searched in
                // all types for any subtype in C at Block B".
                subtypeaddressTv.setText("Searched in all types for any subtype in " + searchModel.getCity() + " at " + searchModel.getArea());
            } else if (searchModel.getType().toLowerCase().equals("all") && searchModel.getArea().toLowerCase().equals("all")) {
                subtypeaddressTv.setText("Searched in all types for " + searchModel.getSubtype() + " in " + searchModel.getCity() + " in all areas");
            } else if (searchModel.getSubtype().toLowerCase().equals("all") && searchModel.getArea().toLowerCase().equals("all")) {
                subtypeaddressTv.setText("Searched in " + searchModel.getType() + " for all subtypes  in " + searchModel.getCity() + " in all areas");
            } else if (searchModel.getType().toLowerCase().equals("all")) {
                // This branch is reached only when subtype and area are both something other than
                // all, because every pair that includes type was handled above.
                subtypeaddressTv.setText("Searched in all types for " + searchModel.getSubtype() + " in " + searchModel.getCity() + " at " + searchModel.getArea());
            } else if (searchModel.getSubtype().toLowerCase().equals("all")) {
                subtypeaddressTv.setText("Searched in " + searchModel.getType() + " for all subtypes  in " + searchModel.getCity() + " at " + searchModel.getArea());
            } else if (searchModel.getArea().toLowerCase().equals("all")) {
                subtypeaddressTv.setText("Searched in " + searchModel.getType() + " for " + searchModel.getSubtype() + " in " + searchModel.getCity() + " in all areas");
            } else {
                // No value is all here, so the sentence names all four values.
                subtypeaddressTv.setText("Searched in " + searchModel.getType() + " for " + searchModel.getSubtype() + " in " + searchModel.getCity() + " at " + searchModel.getArea());
            }
            // Values are printed as stored, so a search saved without a size shows 0 followed by
            // its size type as it is.
            priceareaTv.setText("Max price: " + searchModel.getMaxprice() + " Max Size: " + searchModel.getMaxsize() + " " + searchModel.getSizetype());

            // Plots have no beds or baths; other searches show them unless both are 0.
            if (searchModel.getType().toLowerCase().equals("plot") || (searchModel.getBeds() == 0 && searchModel.getBaths() == 0)) {
                // A single nonzero count still shows the line; for example, 3 beds and 0 baths
                // gives "3 Beds 0 Baths".
                bedsbathsTv.setVisibility(View.GONE);
            } else {
                bedsbathsTv.setVisibility(View.VISIBLE);
                bedsbathsTv.setText(searchModel.getBeds() + " Beds " + searchModel.getBaths() + " Baths");
            }

            // The lambda captures this row's model, so rebinding a recycled holder replaces the
            // listener with one for the new model.
            choose.setOnClickListener(view -> listener.onSearchItemClicked(searchModel));
        }
    }
}
