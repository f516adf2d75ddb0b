/*
 * Shows a list of area names, one row each with a delete button. setData swaps in the list, and a
 * tap on delete removes that row's name from the same list and redraws. When either path leaves
 * the list empty, it sets the agentAreasRv view in the host screen to GONE, so the context given
 * to the constructor must be an Activity.
 */
package com.calrara.ui.startups;

import android.app.Activity;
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
import java.util.List;

/**
 * Shows the agent's chosen area names as removable rows, and hides its screen's list once it
 * becomes empty.
 */
public class AgentMultiAreaAdapter extends RecyclerView.Adapter<AgentMultiAreaAdapter.recyclerViewHolder> {

    List<String> areas = new ArrayList<>();
    /**
     * Used only to reach the host screen's views; it is cast to Activity when a list becomes
     * empty, so any other kind of context fails there with a ClassCastException.
     */
    Context context;

    public AgentMultiAreaAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> areas){
        this.areas = areas;
        // The list is not copied, so later removals from the delete button also change the
        // caller's list; an empty list hides the screen's list.
        if(areas.size()==0){
            ((Activity) context).findViewById(R.id.agentAreasRv).setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.countary_picker_itemview, parent, false);
        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull recyclerViewHolder holder, int position) {

        holder.textView.setText(areas.get(position));
    }


    @Override
    public int getItemCount() {
        return areas.size();
    }

    public class recyclerViewHolder extends RecyclerView.ViewHolder {

        Button deleteSelectedCountaryBtn;
        TextView textView;

        public recyclerViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.citynameTv);

            deleteSelectedCountaryBtn = itemView.findViewById(R.id.deleteSelectedCountaryBtn);

            deleteSelectedCountaryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is read back from the row's text, not from its adapter position.
                    cityPosition(textView.getText().toString());
                }
            });


        }


        private void cityPosition(String data) {

            // This removes the first entry equal to the name, so with duplicates such as
            // ["Lahore", "Lahore"], tapping either row drops index 0 and one row remains.
            areas.remove(data);

            if(areas.size()==0){
                ((Activity) context).findViewById(R.id.agentAreasRv).setVisibility(View.GONE);
            }

            // A full redraw rebinds every row, so the text of the remaining rows follows the
            // shifted list.
            notifyDataSetChanged();
        }

    }
}
