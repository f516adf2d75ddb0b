/*
 * Shows a vertical list of feature groups, each a title above its own two-column grid of
 * sub-features. Binding a row creates a fresh AdapterProjectInnerFeature for that group's
 * OuterModel and passes along the activity as the click listener and the mode string. Each inner
 * grid therefore works out its own Yes/No statuses and update controls.
 */
package com.calrara.ui.projects.searchproject.othersprojectsview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.ui.projects.ownproject.OwnProjectViewUpdateActivity;

import java.util.ArrayList;

public class AdapterProjectOuterFeature extends RecyclerView.Adapter<AdapterProjectOuterFeature.ViewHolder> {
    ArrayList<OuterModel> outerFeatureModels;
    Context context;
    /**
     * Overwritten on every bind, so it refers only to the most recently created inner adapter.
     */
    AdapterProjectInnerFeature adapterProjectInnerFeature;
    String from;
    /**
     * Handed to each inner adapter as its ProjectFeaturesClicked listener, so this activity
     * receives feature taps from every grid.
     */
    OwnProjectViewUpdateActivity listener;

  public   AdapterProjectOuterFeature(ArrayList<OuterModel> outerFeatureModels, OwnProjectViewUpdateActivity listener,String from) {
        this.outerFeatureModels = outerFeatureModels;
        this.from = from;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_project_outer_feature, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.projectMainFeatureNameTv.setText(outerFeatureModels.get(position).getFeatureName());
        holder.setRecyclerView(outerFeatureModels.get(position));

    }

    @Override
    public int getItemCount() {
        return outerFeatureModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView projectMainFeatureNameTv;
        RecyclerView projectFeatureRv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            projectFeatureRv = itemView.findViewById(R.id.projectFeatureRv);
            projectMainFeatureNameTv = itemView.findViewById(R.id.projectMainFeatureNameTv);

        }

        public void setRecyclerView(OuterModel outerModel) {
            // A new layout manager and adapter are set on every bind, so a recycled row drops the
            // previous group's grid instead of showing stale cells.
            projectFeatureRv.setHasFixedSize(true);
            projectFeatureRv.setLayoutManager(new GridLayoutManager(context, 2));
            adapterProjectInnerFeature=new AdapterProjectInnerFeature(outerModel,listener,from);
            projectFeatureRv.setAdapter(adapterProjectInnerFeature);
        }
    }
}
