/*
 * Shows listing cards in a RecyclerView and, when the mode string is "search", mixes project cards
 * in among them. The constructor's from argument sets the mode, and a value of two
 * underscore-separated parts also sets a saved flag that changes each card's title line. In search
 * mode, getItemCount returns elementcount and getItemViewType chooses the row type from position
 * and list sizes. onBindViewHolder then ignores position and walks the propertyindex and
 * projectindex cursors forward on every bind. Outside search mode, each row binds the listing at
 * its own position, and setData rewinds the listing cursor and redraws.
 */
package com.calrara.ui.listingsearches.property.advance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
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
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.otherAgents.OtherAgentListingItemClicked;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectItemClicked;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;

import java.util.ArrayList;
import java.util.Objects;

public class SearchPropertyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int AD_TYPE = 1;
    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; any code other than the
     * project one is inflated as a listing card.
     */
    public static final int PROPERTY_TYPE = 2;
    public static final int PROJECT_TYPE = 3;
    Context context;
    ArrayList<ListingModel> propertyModels;
    ProjectItemClicked projectItemClicked;
    OtherAgentListingItemClicked listener;
    String from;
    ArrayList<ProjectModel> modelsProjects = new ArrayList<>();
    /**
     * Cursor into modelsProjects for search-mode binds; onBindViewHolder advances it but never
     * past the last index.
     */
    public int projectindex;
    /**
     * Cursor into propertyModels for search-mode binds; it starts at 0, is capped at the last
     * index by onBindViewHolder, and is reset by setData.
     */
    public int propertyindex;
    public int fetchedProject = 0;
    /**
     * Starts at 1 and grows by one for each project row bound in search mode.
     */
    public int loaded;
    /**
     * Row count reported in search mode, fixed at construction from the list sizes at that time.
     */
    public int elementcount;

    /**
     * Second part of the from string; when it equals "saved", listing cards show a status instead
     * of the listing type.
     */
    String saved = "";

    /**
     * Listing-only constructor: modelsProjects stays the empty list, so elementcount equals the
     * listing count.
     */
    public SearchPropertyAdapter(Context mContext, ArrayList<ListingModel> modelArrayList, OtherAgentListingItemClicked listener, String from) {
        this.context = mContext;
        this.propertyModels = modelArrayList;
        this.listener = listener;
        this.elementcount = modelArrayList.size();
        // Example: "search_saved" gives from "search" and saved "saved"; "search" splits to one
        // part and is kept whole, and a three-part value such as "a_b_c" is also kept whole with
        // saved left empty.
        if (from.split("_").length == 2) {
            this.from = from.split("_")[0];
            this.saved = from.split("_")[1];
        } else
            this.from = from;
        this.projectindex = 0;
        this.loaded = 1;
    }

    /**
     * Mixed constructor: from is used as given with no underscore split, and elementcount counts
     * both lists, e.g. 2 projects and 20 listings give 22 rows.
     */
    public SearchPropertyAdapter(Context mContext, ArrayList<ListingModel> modelArrayList, OtherAgentListingItemClicked listener, ArrayList<ProjectModel> modelsProjects, ProjectItemClicked projectItemClicked, String from, int fetchedProject) {
        this.context = mContext;
        this.propertyModels = modelArrayList;
        this.listener = listener;
        this.modelsProjects = modelsProjects;
        this.projectItemClicked = projectItemClicked;
        this.elementcount = modelsProjects.size() + modelArrayList.size();
        this.fetchedProject = fetchedProject;
        this.projectindex = 0;
        this.propertyindex = 0;
        this.from = from;
        this.loaded = 1;
        notifyDataSetChanged();
        Log.e("CALL: ","Constructor is called");
    }

    /**
     * Rewinds only the listing cursor before a full redraw; projectindex keeps its value, so
     * project rows carry on from where the last pass stopped.
     */
    public void setData(){
        propertyindex = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder class picked here is what onBindViewHolder tests with instanceof to decide
        // which list to read.
        if (viewType == PROPERTY_TYPE) {
            Log.e("CALL: ","onCreateViewHolder is called for property");
            return new PropertyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.other_agent_property_item, null));
        } else if (viewType == PROJECT_TYPE) {
            Log.e("CALL: ","onCreateViewHolder is called in project for project");
            return new ProjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_citysearchproject, null));
        }
        return new PropertyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.other_agent_property_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Search mode reads the next listing from propertyindex rather than from position, so
        // cards follow bind order. Because the cursor stops at the last index, every bind after
        // the end repeats the final listing: with 3 listings, four binds show items 0, 1, 2, 2.
        if (from.equals("search")) {
            if (holder instanceof PropertyViewHolder) {
                ((PropertyViewHolder) holder).setPropertyData(propertyModels.get(propertyindex));
                if (propertyindex < propertyModels.size() - 1)
                    propertyindex++;
            }
            else {
                // With no projects the holder is left bound to whatever it showed before.
                if (projectindex < modelsProjects.size()) {
                    ((ProjectViewHolder) holder).setProjectData(modelsProjects.get(projectindex));
                    if (projectindex < modelsProjects.size() - 1)
                        projectindex++;
                    loaded++;
                }
            }
        } else {
            // Outside search mode the position check keeps the list lookup in range.
            if (holder instanceof AdViewNonSearchHolder) {
                ((AdViewNonSearchHolder) holder).loadBannerAd();
            } else if (holder instanceof PropertyViewHolder && position < propertyModels.size()) {
                ((PropertyViewHolder) holder).setPropertyData(propertyModels.get(position));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Search-mode layout depends on how many listings there are: four or more get projects
        // spread through them, one to three come first with projects after, and none gives only
        // project rows.
        if (from.equals("search")) {
            if (propertyModels.size() >= 4) {
                // Within the first (projects * 10) rows, row 4 of every ten shows a project
                if (modelsProjects.size() > 0) {
                    // Projects appear only while position is below projects times ten. Example
                    // with 2 projects: positions 0 to 19 qualify, positions 4 and 14 are projects,
                    // and position 20 onward is always a listing.
                    if (position / (modelsProjects.size() * 10) == 0) {
                        // propertyindex is bind state, not position, so this result can depend on
                        // which rows were bound earlier; the project branch below is reached only
                        // once the cursor equals the list size.
                        if (propertyindex < propertyModels.size()) {
                            if((position%10)==4 ) {
                                return PROJECT_TYPE;
                            }
                            return PROPERTY_TYPE;
                        } else if (projectindex < modelsProjects.size()) {
                            return PROJECT_TYPE;
                        }
                    }
                }

                return PROPERTY_TYPE;
            }else if(propertyModels.size()==3){
              if(position==0 || position==1 || position==2){
                return PROPERTY_TYPE;
              }
              return PROJECT_TYPE;
            }else if(propertyModels.size()==2){
                if(position==0 || position==1){
                    return PROPERTY_TYPE;
                }
                return PROJECT_TYPE;
            }else if(propertyModels.size()==1){
                if(position==0){
                    return PROPERTY_TYPE;
                }
                return PROJECT_TYPE;
            }
            // Reached with no listings, so every search-mode row is a project.
            return PROJECT_TYPE;
        }
        // Outside search mode every row is a listing card.
        return PROPERTY_TYPE;
    }

    @Override
    public int getItemCount() {
        // Outside search mode the count follows the live list size rather than the value fixed at
        // construction.
        if (from.equals("search"))
            return elementcount;
        return propertyModels.size();
    }


    /**
     * Caches the child views of one listing card so setPropertyData can fill them without looking
     * them up again.
     */
    public class PropertyViewHolder extends RecyclerView.ViewHolder {
        ImageView propertylogoIv;
        TextView propertyfeaturedTv, propertynameTv, propertyTimeTv, propertyareaTv, propertypriceTv,
                propertylocationTv, propertybedsTv, propertybathsTv;
        ProgressBar propertyprogressBar;
        LinearLayout propertyclClicked;
        LinearLayout propertybedBathll;
        CardView propertyhighlighterCv;
        View propertyview;
        View propertyitem;

        public PropertyViewHolder(View propertyitem) {
            super(propertyitem);
            Log.e("CALL: ","recyclerViewHolder is called");
            this.propertyitem = propertyitem;
            propertylogoIv = propertyitem.findViewById(R.id.propertyLogoIv);
            propertyTimeTv = propertyitem.findViewById(R.id.propertySubTypeTv);
            propertynameTv = propertyitem.findViewById(R.id.propertyNameTv);
            propertylocationTv = propertyitem.findViewById(R.id.propertyLocationTv);
            propertybedsTv = propertyitem.findViewById(R.id.propertyBedTv);
            propertypriceTv = propertyitem.findViewById(R.id.propertyPriceTv);
            propertybathsTv = propertyitem.findViewById(R.id.propertyBathTv);
            propertyareaTv = propertyitem.findViewById(R.id.propertyAreaTv);
            propertyclClicked = propertyitem.findViewById(R.id.propertyClClicked);
            propertyfeaturedTv = propertyitem.findViewById(R.id.propertyFeaturedTV);
            propertyprogressBar = propertyitem.findViewById(R.id.propertyProgressBar);
            propertybedBathll = propertyitem.findViewById(R.id.propertybedsBathsll);
            propertyhighlighterCv = propertyitem.findViewById(R.id.propertyHighlighterCv);
            propertyview = propertyitem.findViewById(R.id.propertyView);
        }

        /**
         * Fills every field from the model and wires the click; most fields are written on every
         * call, since a recycled holder keeps whatever the previous listing set.
         */
        private void setPropertyData(final ListingModel model) {
            Log.e("CALL: ","setPropertyData is called for index: "+propertyindex);
            try {
                // Both listener callbacks hide the spinner and return false, so Glide still shows
                // the loaded image or the error drawable.
                Glide.with(context)
                        .load("https://property-portal.example/uploads/listing_images/" + model.getThumbnail().trim())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                propertyprogressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                propertyprogressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .error(R.drawable.logo)
                        .placeholder(R.drawable.ic_homebg).into(propertylogoIv);
            } catch (Exception e) {
                // Only exceptions thrown while the request is being built are caught here; a
                // failed download arrives in onLoadFailed instead.
                e.getMessage();
                Log.e("GLIDE", Objects.requireNonNull(e.getMessage()));
            }


            propertyTimeTv.setText(PermissionsUtils.capitalize(model.getPropertySubType()));

            // Saved mode: a status matching "completed" in any case shows "Sold", exactly "active"
            // shows an empty title, and anything else shows "Not available".
            if (saved.equals("saved")) {
                String status = "";
                if (model.getStatus().equalsIgnoreCase("completed") ) {
                    status = status.concat("Sold");
                } else if (model.getStatus().equals("active")) {
                    status = status.concat("");
                } else {
                    status = status.concat("Not available");
                }
                propertynameTv.setText(status);
            } else {
                // Otherwise the listing type is matched case-insensitively, giving " Is " before
                // wanted listings and " For " before all other types.
                if (model.getListingType().toLowerCase().equals("wanted")) {
                    propertynameTv.setText(" Is " + PermissionsUtils.capitalize(model.getListingType()));
                } else {
                    propertynameTv.setText(" For " + PermissionsUtils.capitalize(model.getListingType()));
                }
            }

            // The price must be whole-number text; anything else makes Long.parseLong throw, and
            // nothing in this method catches it.
            propertypriceTv.setText(PermissionsUtils.numberConversion(Long.parseLong(model.getPrice())));

            // Highlighted listings get a tinted background and rounded highlight frame; nothing
            // here clears them for other listings.
            if (model.getHighlighterUsed()!=null) {
                if (model.getHighlighterUsed().equalsIgnoreCase("yes")) {
                    propertyclClicked.setBackgroundColor(ContextCompat.getColor(context, R.color.detailviewb));
                    propertyview.setBackground(context.getResources().getDrawable(R.drawable.round_shape_highlighter));
                }
            }

            propertylocationTv.setText(PermissionsUtils.capitalize(model.getAddress()));
            // Bed and bath counts are hidden for plots and gyms, matched in any case, and for a
            // subtype of exactly "shop".
            if (model.getPropertyType().toLowerCase().equals("plot") || model.getPropertySubType().equals("shop") || model.getPropertySubType().toLowerCase().equals("gym")) {
                propertybedBathll.setVisibility(View.GONE);
            } else {
                propertybedBathll.setVisibility(View.VISIBLE);
            }
            propertybedsTv.setText(String.valueOf(model.getBedrooms()));
            propertybathsTv.setText(String.valueOf(model.getWashrooms()));

            String sizeUnit = model.getSizeUnit();
            // Square yards are turned into square feet by multiplying by 9, e.g. "120" becomes
            // "1080 sqft"; the size must be integer text for parseInt.
            if (sizeUnit.equals("square yards")) {
                int areaIntoNine = Integer.parseInt(model.getPropertySize()) * 9;
                propertyareaTv.setText(areaIntoNine + " sqft");
            }
            if (sizeUnit.equals("square-feet") || sizeUnit.equalsIgnoreCase("square feet")) {
                propertyareaTv.setText(model.getPropertySize() + " sqft");
            }
            // Marla and kanal sizes are shown with their own unit; a unit matching none of these
            // checks leaves the area text as it was.
            if (sizeUnit.equalsIgnoreCase("marla") || sizeUnit.equalsIgnoreCase("kanal")) {
                if (model.getPropertySize() != null && model.getSizeUnit() != null) {
                    propertyareaTv.setText(model.getPropertySize() + " " + model.getSizeUnit());
                }
            }

            // Rank badge: "Premium" and "Featured" each get a colour and label; any other rank
            // hides the badge, and nothing here makes it visible again.
            if (model.getRankType().equalsIgnoreCase("Premium")) {
                propertyfeaturedTv.setBackgroundResource(R.drawable.blue_background);
                propertyfeaturedTv.setText("Premium");
            } else if (model.getRankType().equalsIgnoreCase("Featured")) {
                propertyfeaturedTv.setBackgroundResource(R.drawable.yello_background);
                propertyfeaturedTv.setText("Featured");
            } else {
                propertyfeaturedTv.setVisibility(View.GONE);
            }

            if (model.getHighlighterUsed() != null && model.getHighlighterUsed().equalsIgnoreCase("YES")) {
                propertyclClicked.setBackgroundColor(ContextCompat.getColor(context, R.color.detailviewb));
                propertyview.setBackground(context.getResources().getDrawable(R.drawable.round_shape_highlighter));
            }

            // Passes the bound model to the listener, so a recycled card reports the listing it
            // currently shows.
            propertyclClicked.setOnClickListener(v -> {
                listener.onListingItemClicked(model);
            });
        }
    }

    /**
     * Holds only its item view; onBindViewHolder calls loadBannerAd on it outside search mode.
     */
    public class AdViewNonSearchHolder extends RecyclerView.ViewHolder {
        View propertyitem;

        public AdViewNonSearchHolder(View propertyitem) {
            super(propertyitem);
            this.propertyitem = propertyitem;
        }

        private void loadBannerAd() {
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        View propertyitem;
        public AdViewHolder(View propertyitem) {
            super(propertyitem);
            this.propertyitem = propertyitem;
        }

        private void loadBannerAd() {
        }
    }

    /**
     * Caches the child views of one project card for setProjectData.
     */
    public class ProjectViewHolder extends RecyclerView.ViewHolder {
        TextView projectfeaturedTV, projectNameTv, projectlocationTv, projectdealinTv, projectMinMaxPriceTv, projectAreaTv;
        ImageView projectLogoIv, projectlogoPicIv;
        ProgressBar projectprogressBar;
        ConstraintLayout projectclClicked;
        View projectview;
        RelativeLayout projectContainer;

        public ProjectViewHolder(@NonNull View projectitem) {
            super(projectitem);
            Log.e("CALL: ","recyclerViewHolder is called");
            projectfeaturedTV = projectitem.findViewById(R.id.projectFeaturedTV);
            projectNameTv = projectitem.findViewById(R.id.projectNameTv);
            projectlocationTv = projectitem.findViewById(R.id.projectlocationTv);
            projectdealinTv = projectitem.findViewById(R.id.projectdealinTv);
            projectMinMaxPriceTv = projectitem.findViewById(R.id.projectMinMaxPriceTv);
            projectAreaTv = projectitem.findViewById(R.id.projectAreaTv);
            projectLogoIv = projectitem.findViewById(R.id.projectLogoIv);
            projectprogressBar = projectitem.findViewById(R.id.projectProgressBar);
            projectclClicked = projectitem.findViewById(R.id.projectClClicked);
            projectlogoPicIv = projectitem.findViewById(R.id.projectLogoPicIv);
            projectview = projectitem.findViewById(R.id.projectView);
            projectContainer = projectitem.findViewById(R.id.projectContainer);
        }

        public void setProjectData(final ProjectModel model) {
            Log.e("CALL: ","setProjectData is called for index: "+projectindex);

            // The badge text joins the rank and " - Project" before capitalizing, e.g. rank
            // "premium" gives a label built from "premium - Project".
            projectfeaturedTV.setText(PermissionsUtils.capitalize(model.getProjectRankType() + " - Project"));
            projectNameTv.setText(PermissionsUtils.capitalize(model.getProjTitle()));
            projectlocationTv.setText(model.getProjLocation());
            projectdealinTv.setText(PermissionsUtils.capitalizeComma(model.getProjPropertyTypes()));
            projectAreaTv.setText(PermissionsUtils.projectArea(model.getMinArea(), model.getMaxArea(), model.getSizeUnit()));
            projectMinMaxPriceTv.setText(PermissionsUtils.projectPrice(model.getMinPrice(), model.getMaxPrice()));

            // Premium, Standard, Featured and Premium Plus each get their own fill; "Premium" is
            // tested first and is an exact match, so "Premium Plus" still reaches its own branch.
            // Any other rank hides the badge.
            if (model.getProjectRankType().equalsIgnoreCase("Premium")) {
                projectfeaturedTV.setBackgroundResource(R.drawable.pkg_blue_bg_smallradius_fill);
            } else if (model.getProjectRankType().equalsIgnoreCase("Standard")) {
                projectfeaturedTV.setBackgroundResource(R.drawable.pkg_yellow_bg_smallradius_fill);
            } else if (model.getProjectRankType().equalsIgnoreCase("Featured")) {
                projectfeaturedTV.setBackgroundResource(R.drawable.pkg_red_bg_smallradius_fill);
            } else if (model.getProjectRankType().equalsIgnoreCase("Premium Plus")) {
                projectfeaturedTV.setBackgroundResource(R.drawable.pkg_green_bg_smallradius_fill);
            } else {
                projectfeaturedTV.setVisibility(View.GONE);
            }



            if (model.getHighlighterUsed().equalsIgnoreCase("YES")) {
                projectclClicked.setBackgroundColor(ContextCompat.getColor(context, R.color.detailviewb));
                projectview.setBackground(context.getResources().getDrawable(R.drawable.round_shape_highlighter));
            }
            // Takes the first image in the first group typed "logo"; with no such group, image
            // stays null and is concatenated into the URL as the text "null".
            String image = null;
            for (int i = 0; i < model.getImages().size(); i++) {
                if (model.getImages().get(i).getImageType().equalsIgnoreCase("logo")) {
                    image = model.getImages().get(i).getProjectImagesList().get(0).getImageName();
                    break;
                }
            }
            Glide.with(projectfeaturedTV.getContext())
                    .load("https://property-portal.example/uploads/project_images/" + image)
                    .placeholder(R.drawable.logo).into(projectlogoPicIv);

            // Both callbacks hide the project spinner and return false, so Glide still places the
            // result.
            Glide.with(projectfeaturedTV.getContext())
                    .load("https://property-portal.example/uploads/project_images/" + model.getProjThumbnail().trim()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            projectprogressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            projectprogressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).placeholder(R.drawable.ic_project).into(projectLogoIv);

            projectclClicked.setOnClickListener(v -> {
                // The stored user id is compared with the project owner's id, so the click handler
                // learns whether the project is the user's own ("own") or someone else's
                // ("other").
                if (Prefernces.getUserId(context).equals(model.getProjUserId())) {
                    projectItemClicked.onProjectItemClicked(model, "own");
                } else {
                    projectItemClicked.onProjectItemClicked(model, "other");
                }
            });
        }
    }
}
