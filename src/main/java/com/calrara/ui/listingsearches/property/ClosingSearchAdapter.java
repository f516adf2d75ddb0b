/*
 * Keeps an ordered list of chosen filter strings, shown as removable rows in a RecyclerView.
 * Adding shows the static PropertySearchResultActivity.itemsRv, which is shared with that
 * activity, and removing down to an empty list hides it. Callers add through setData and remove
 * through removeData. A row's delete button removes its own text and then reports it through
 * ClosingItemClicked.
 */
package com.calrara.ui.listingsearches.property;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClosingSearchAdapter extends RecyclerView.Adapter<ClosingSearchAdapter.recyclerViewHolder> {

    Context conetxtl;
    List<String> items = new ArrayList<>();
    ClosingItemClicked itemClicked;

    public ClosingSearchAdapter(Context conetxtl, ClosingItemClicked itemClicked) {
        this.conetxtl = conetxtl;
        this.itemClicked = itemClicked;
    }

    /**
     * Adds one entry after dropping older ones that match its first word, and always makes the
     * shared list visible. Example: items ["city one", "area two"] with setData("City three")
     * lowercases the key to "city", drops "city one", keeps "area two" and ends as ["area two",
     * "City three"]. An empty item gives the key "", which every entry contains, so the list is
     * cleared first.
     */
    public void setData(String item) {
        PropertySearchResultActivity.itemsRv.setVisibility(View.VISIBLE);
        // Drop existing entries that contain the first word of the new one
        if (items.size() > 0) {
            // Removing by index runs from the end, so no element slides past the loop.
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).toLowerCase().contains(item.toLowerCase().split(" ")[0])) {
                    items.remove(i);
                }
            }
        }
        if (!items.contains(item)) {
            items.add(item);
        }

        notifyDataSetChanged();
    }

    public void removeData(String item) {
        // The check is case-sensitive, unlike the matching in setData. Removing an entry that
        // contains "city" also drops every entry containing "area". The iterator is used so that
        // removing during traversal does not throw ConcurrentModificationException.
        if (item.contains("city")) {
            Iterator<String> iterator = items.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().contains("area")) {
                    iterator.remove();
                }
            }
        }
        if (items.contains(item)) {
            items.remove(item);
        }
        // The list is hidden here and in the row delete path, and only setData shows it again.
        if (items.size() == 0) {
            PropertySearchResultActivity.itemsRv.setVisibility(View.GONE);
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_closingsearch_adapter, parent, false);
        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull recyclerViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class recyclerViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        Button deleteSelectedCountaryBtn;

        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.citynameTv);
            deleteSelectedCountaryBtn = itemView.findViewById(R.id.deleteSelectedCountaryBtn);
            // The listener is set once per holder and reads the TextView at click time, so it
            // always acts on whatever text the row is currently bound to.
            deleteSelectedCountaryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is removed from items before the listener is called, so the adapter
                    // already reflects the removal when the callback runs.
                    cityPosition(textView.getText().toString());
                    itemClicked.onClosingItemClicked(textView.getText().toString());
                }
            });
        }

        /**
         * Removes only the first equal entry and does not apply the city/area cascade that
         * removeData performs.
         */
        private void cityPosition(String text) {
            items.remove(text);
            if (items.size() == 0) {
                PropertySearchResultActivity.itemsRv.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }
    }
}
