/*
 * Shows a list of labelled menu entries, each with an icon, and reports taps back through a
 * DetailViewClickIF callback. The label list and the icon list are paired by index, and the item
 * count comes from the labels alone. Each bind sets the row's text and icon, then attaches a click
 * handler to the card that passes the row's label to the callback.
 */
package com.calrara.ui.projects.searchproject.othersprojectsview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;

import java.util.ArrayList;

public class AdapterProjectDetailList extends RecyclerView.Adapter<AdapterProjectDetailList.ViewHolder> {
    ArrayList<String> menuItems = new ArrayList<>();
    DetailViewClickIF detailViewClickIF;
    ArrayList<Integer> menuIcons = new ArrayList<>();

    /**
     * Both lists are kept by reference. The icon list must hold at least as many entries as the
     * label list, or binding a row with no matching icon throws IndexOutOfBoundsException.
     */
    public AdapterProjectDetailList(DetailViewClickIF detailViewClickIF, ArrayList<String> menuItems, ArrayList<Integer> menuIcons) {
        this.detailViewClickIF = detailViewClickIF;
        this.menuItems = menuItems;
        this.menuIcons = menuIcons;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_project_detail_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.projectDetailListTv.setText(menuItems.get(position));
        holder.projectDetailListIv.setBackgroundResource(menuIcons.get(position));
        // The handler is set again on every bind, so a recycled holder reports the label of the
        // row it now shows rather than an earlier one.
        holder.DetailViewClick(menuItems.get(position));
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView projectDetailListTv;
        ImageView projectDetailListIv;
        CardView detailCV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            detailCV = itemView.findViewById(R.id.detailCV);
            projectDetailListIv = itemView.findViewById(R.id.projectDetailListIv);
            projectDetailListTv = itemView.findViewById(R.id.projectDetailListTv);
        }

        private void DetailViewClick(String detailName) {
            detailCV.setOnClickListener(v -> {
                detailViewClickIF.onDetailClick(detailName);
            });
        }

    }
}
