/*
 * Binds project search results to rows of item_simpleproject, filling badge, title, location,
 * created time, types, area, price, a logo and a thumbnail loaded with Glide, and hands row taps
 * to a ProjectItemClicked callback with the from tag given at construction. Positions where
 * position % 7 == 6 report AD_TYPE and also run loadBannerAd before their project is bound, but
 * every view type inflates the same row layout. The context field is set in onCreateViewHolder and
 * read by setProjectData for the highlight colours, so binding relies on a holder having been
 * created first.
 */
package com.calrara.ui.projects.searchproject;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calrara.app.R;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectItemClicked;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;

import java.util.List;

/**
 * Adapter for project search rows, with every seventh row also given an ad slot. The list is
 * held by reference, so the owner's changes show up after a notify or a rebind.
 */
public class ProjectSimpleSearchItemAdapter extends RecyclerView.Adapter<ProjectSimpleSearchItemAdapter.ViewHolder> {
    List<ProjectModel> projectModels;
    ProjectItemClicked projectItemClicked;
    public static final int CONTENT_TYPE = 1;
    public static final int AD_TYPE = 2;
    private Context context;
    /**
     * Tag handed back unchanged with each tap so the handler can tell which screen built the
     * adapter; the activity passes "other" or "own".
     */
    String from;
    public ProjectSimpleSearchItemAdapter(List<ProjectModel> projectModels, ProjectItemClicked projectItemClicked, String from) {
        this.projectModels = projectModels;
        this.projectItemClicked = projectItemClicked;
        this.from = from;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simpleproject, parent, false);
        // Kept for setProjectData, which resolves the highlight colour and drawable through it;
        // each new holder overwrites it.
        context = view.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // every seventh slot also holds an ad
        if (position % 7 == 6)
            holder.loadBannerAd();
        // The project is bound at every position, ad slot or not, so with 14 items positions 6 and
        // 13 run loadBannerAd and still show their own projects.
        holder.setProjectData(projectModels.get(position));
    }
    public int getItemCount() {
        return projectModels.size();
    }
    /**
     * Same test as onBindViewHolder: positions 6, 13, 20 and so on report AD_TYPE, all others
     * CONTENT_TYPE; onCreateViewHolder does not read the type.
     */
    public int getItemViewType(int position) {
        if (position % 7 == 6) {
            return AD_TYPE;
        }
        return CONTENT_TYPE;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        View item, view;
        TextView featuredTV;
        TextView listingNameTv;
        TextView locationTv;
        TextView propertyTimeTv;
        TextView dealinTv;
        TextView areaAgentTv;
        TextView minMaxPriceTv;
        TextView listingPriceTv;
        ImageView projectlogoIv;
        ImageView logoPicIv;
        ProgressBar progressBar;
        ConstraintLayout clClicked;
        /**
         * Looks up each child view once per holder; areaTv is held as areaAgentTv and agentLogoIv
         * as projectlogoIv.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView;

            featuredTV = itemView.findViewById(R.id.featuredTV);
            listingNameTv = itemView.findViewById(R.id.listingNameTv);
            locationTv = itemView.findViewById(R.id.locationTv);
            propertyTimeTv = itemView.findViewById(R.id.propertyTimeTv);
            dealinTv = itemView.findViewById(R.id.dealinTv);
            areaAgentTv = itemView.findViewById(R.id.areaTv);
            listingPriceTv = itemView.findViewById(R.id.listingPriceTv);
            minMaxPriceTv = itemView.findViewById(R.id.minMaxPriceTv);
            projectlogoIv = itemView.findViewById(R.id.agentLogoIv);
            logoPicIv = itemView.findViewById(R.id.logoPicIv);
            progressBar = itemView.findViewById(R.id.progressBar);
            clClicked = itemView.findViewById(R.id.clClicked);
            view = itemView.findViewById(R.id.view);
        }

        private void loadBannerAd() {
        }
        public void setProjectData(ProjectModel model) {
            String miD = PermissionsUtils.capitalize(model.getProjectRankType());
            featuredTV.setText(miD);
            listingNameTv.setText(PermissionsUtils.capitalize(model.getProjTitle()));
            locationTv.setText(model.getProjLocation());
            propertyTimeTv.setText(model.getProjCreated());
            dealinTv.setText(PermissionsUtils.capitalizeComma(model.getProjPropertyTypes()));
            areaAgentTv.setText(PermissionsUtils.projectArea(model.getMinArea(), model.getMaxArea(), model.getSizeUnit()));
            minMaxPriceTv.setText(PermissionsUtils.projectPrice(model.getMinPrice(), model.getMaxPrice()));
            // Each branch is a whole-string match ignoring case, so "Premium Plus" never falls
            // into the "Premium" branch; any other rank, an empty one included, hides the badge.
            if (model.getProjectRankType().equalsIgnoreCase("Premium")) {
                featuredTV.setBackgroundResource(R.drawable.pkg_blue_bg_smallradius_fill);
            } else if (model.getProjectRankType().equalsIgnoreCase("Standard")) {
                featuredTV.setBackgroundResource(R.drawable.pkg_yellow_bg_smallradius_fill);
            } else if (model.getProjectRankType().equalsIgnoreCase("Featured")) {
                featuredTV.setBackgroundResource(R.drawable.pkg_red_bg_smallradius_fill);
            } else if (model.getProjectRankType().equalsIgnoreCase("Premium Plus")) {
                featuredTV.setBackgroundResource(R.drawable.pkg_green_bg_smallradius_fill);
            }
            else {
                featuredTV.setVisibility(View.GONE);
            }

            // Only a YES flag, in any case, changes the row background and the inner view's
            // drawable; other values leave both as they are.
            if(model.getHighlighterUsed().equalsIgnoreCase("YES")){
                clClicked.setBackgroundColor(ContextCompat.getColor(context, R.color.detailviewb));
                view.setBackground(context.getResources().getDrawable(R.drawable.round_shape_highlighter));
            }
            // Takes the first image group typed logo and the first file in it, so that group's
            // list needs at least one entry; with no logo group, img stays null and the URL ends
            // in the text null.
            String img = null;
            for (int x = 0; x < model.getImages().size(); x++) {
                if (model.getImages().get(x).getImageType().equalsIgnoreCase("logo")){
                    img = model.getImages().get(x).getProjectImagesList().get(0).getImageName();
                    break;
                }
            }
            Glide.with(featuredTV.getContext()).load("https://estate-portal.example/uploads/project_images/" + img).placeholder(R.drawable.logo).into(logoPicIv);
            // The thumbnail name is trimmed before it is appended; both callbacks only hide the
            // spinner and return false, so Glide still shows the image or handles the failure
            // itself.
            Glide.with(featuredTV.getContext()).load("https://estate-portal.example/uploads/project_images/" + model.getProjThumbnail().trim()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).placeholder(R.drawable.ic_project).into(projectlogoIv);
            // The lambda captures this model, so a tap reports the project bound at that time
            // together with the adapter's from tag.
            clClicked.setOnClickListener(view -> {
                projectItemClicked.onProjectItemClicked(model, from);
            });
        }
    }
}
