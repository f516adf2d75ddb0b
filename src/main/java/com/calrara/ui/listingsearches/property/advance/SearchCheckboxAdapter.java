/*
 * Shows a fixed set of text options as checkbox rows in a RecyclerView and reports each tick or
 * untick to a SearchCheckedItemClicked listener. The type passed in picks the list once:
 * "conditions" fills the five condition strings, and any other value fills the three availability
 * strings. onBindViewHolder and getItemCount branch on the same test. Each row shows whether it is
 * ticked by swapping the visibility of two image views, and the adapter keeps no record of which
 * options are ticked.
 */
package com.calrara.ui.listingsearches.property.advance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;

import java.util.ArrayList;

public class SearchCheckboxAdapter extends RecyclerView.Adapter<SearchCheckboxAdapter.ViewHolder> {
    /**
     * Only one of these two lists is filled, chosen by type in the constructor. The other stays
     * empty.
     */
    ArrayList<String> conditions = new ArrayList<>();
    ArrayList<String> availability = new ArrayList<>();
    SearchCheckedItemClicked clickedItem;

    /**
     * Sent back with every callback so one listener can tell the two lists apart. It must be
     * non-null, because equals is called on it.
     */
    String type;

    public SearchCheckboxAdapter(SearchCheckedItemClicked clickedItem, String type) {
        this.clickedItem = clickedItem;
        this.type = type;

        if(type.equals("conditions"))
            setConditions();
        else
            setAvailibility();
    }

    /**
     * These strings reach the listener verbatim as itemName, so any listener code that matches on
     * them must use the same text.
     */
    private void setConditions() {
        conditions.add("Grey Structure");
        conditions.add("New Construction");
        conditions.add("Liveable");
        conditions.add("Need a bit renovation");
        conditions.add("Demolishable");
    }

    private void setAvailibility() {
        availability.add("Ready to move in");
        availability.add("Vaccing soon");
        availability.add("Coming soon");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkbox, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if(type.equals("conditions")){
            holder.itemTv.setText(conditions.get(position));
            holder.setItem(conditions.get(position));
        }else {
            holder.setItem(availability.get(position));
            holder.itemTv.setText(availability.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // 5 rows for "conditions" and 3 for any other type.
        if(type.equals("conditions"))
            return conditions.size();
        else
            return availability.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView unCheckedCb, checkedCb;
        TextView itemTv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            unCheckedCb = itemView.findViewById(R.id.unCheckedCb);
            checkedCb = itemView.findViewById(R.id.checkedCb);
            itemTv = itemView.findViewById(R.id.itemTv);
        }

        /**
         * Called on every bind. It replaces both click listeners so they report the item at the
         * row's current position, not one the row showed before it was recycled.
         */
        public void setItem(String item) {
            unCheckedCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tick is shown before the listener is told. A listener that rejects the
                    // choice has no way here to undo the view change.
                    checkedCb.setVisibility(View.VISIBLE);
                    unCheckedCb.setVisibility(View.GONE);
                    clickedItem.onChecked(item, type);
                }
            });

            checkedCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the empty box, then reports the untick with the same item text and
                    // type that were sent when it was ticked.
                    unCheckedCb.setVisibility(View.VISIBLE);
                    checkedCb.setVisibility(View.GONE);
                    clickedItem.onUnchecked(item, type);
                }
            });
        }
    }
}
