/*
 * Shows a fixed list of property subtypes for one category as selectable RecyclerView rows and
 * reports each select or deselect to a PropertyTypeItemClicked listener. The constructor picks the
 * category from the type code ("R", "P", anything else), seeds that category's list of
 * SubtypeItemModel entries and pre-marks the names the caller passed as already selected. Binding,
 * item count and both click handlers use the same type code to choose which of the three lists
 * they work on. The selected flags on those models are the shared state that clicks change and
 * that rebinds read.
 */
package com.calrara.ui.projects.addproject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.ui.listingsearches.property.advance.SubtypeItemModel;

import java.util.ArrayList;

/**
 * Rows come from only one of the three subtype lists, chosen once by the type passed to the
 * constructor.
 */
public class ProjectPropertiesTypesAdapter extends RecyclerView.Adapter<ProjectPropertiesTypesAdapter.recyclerViewHolder> {

    /**
     * Category code set in the constructor: "R" means residential, "P" means plots, and any other
     * value falls through to commercial in every branch below.
     */
    private String type;
    /**
     * Names that start out selected; a category's list is replaced by the caller's list only when
     * that list is non-empty.
     */
    ArrayList<String> selectedR=new ArrayList<>();
    ArrayList<String> selectedP=new ArrayList<>();
    ArrayList<String> selectedC=new ArrayList<>();
    /**
     * Each entry holds a display name, an icon stored as the string form of a drawable resource
     * id, and a selected flag.
     */
    ArrayList<SubtypeItemModel> residential = new ArrayList<>();
    ArrayList<SubtypeItemModel> plots = new ArrayList<>();
    ArrayList<SubtypeItemModel> commercial = new ArrayList<>();
    /**
     * Receives the subtype name and category code after each row is selected or deselected.
     */
    PropertyTypeItemClicked itemClicked;
    private Context context;


    /**
     * Both type and selected must be non-null, since equals and size are called on them here. Only
     * the list for the given category is filled, so the other two stay empty.
     */
    public ProjectPropertiesTypesAdapter(Context context, PropertyTypeItemClicked itemClicked, String type,ArrayList<String> selected) {
        this.itemClicked = itemClicked;
        this.type = type;
        this.context=context;
        if (type.equals("R")){
            if (selected.size()>0){
                selectedR=selected;
            }
            setResidential();
        }else if (type.equals("P")){
            if (selected.size()>0){
                selectedP=selected;
            }
            setPlots();
        }else {
            if (selected.size()>0){
                selectedC=selected;
            }
            setCommercial();
        }
    }

    /**
     * Builds the twelve residential entries, all unselected at first, then marks the ones whose
     * name appears in selectedR.
     */
    public void setResidential() {
        SubtypeItemModel item1 = new SubtypeItemModel("House",  String.valueOf(R.drawable.r_house),false);
        SubtypeItemModel item2 = new SubtypeItemModel("Guest House", String.valueOf(R.drawable.r_guesthouse),false);
        SubtypeItemModel item3 = new SubtypeItemModel("Apartment", String.valueOf(R.drawable.r_apartment),false);
        SubtypeItemModel item4 = new SubtypeItemModel("Upper Portion", String.valueOf(R.drawable.r_uperportion),false);
        SubtypeItemModel item5 = new SubtypeItemModel("Lower Portion", String.valueOf(R.drawable.r_lowerportion),false);
        SubtypeItemModel item6 = new SubtypeItemModel("Farm House", String.valueOf(R.drawable.r_farmhouse),false);
        SubtypeItemModel item7 = new SubtypeItemModel("Room", String.valueOf(R.drawable.r_room),false);
        SubtypeItemModel item8 = new SubtypeItemModel("Pent House", String.valueOf(R.drawable.r_penthouse),false);
        SubtypeItemModel item9 = new SubtypeItemModel("Hotel Suites", String.valueOf(R.drawable.r_hotel),false);
        SubtypeItemModel item10 = new SubtypeItemModel("Annexe",String.valueOf(R.drawable.r_anexe),false);
        SubtypeItemModel item11 = new SubtypeItemModel("Hostel", String.valueOf(R.drawable.r_hostal),false);
        SubtypeItemModel item12 = new SubtypeItemModel("Other", String.valueOf(R.drawable.r_house),false);

        residential.add(item1);
        residential.add(item2);
        residential.add(item3);
        residential.add(item4);
        residential.add(item5);
        residential.add(item6);
        residential.add(item7);
        residential.add(item8);
        residential.add(item9);
        residential.add(item10);
        residential.add(item11);
        residential.add(item12);

        // Name matching is exact and case-sensitive. For example, if selectedR is ["Room",
        // "Hostel"], only the seventh and eleventh entries become selected; names that match no
        // entry are ignored.
        for (int i=0;i<residential.size();i++){
            if (selectedR.size()>0) {
                for (int j=0;j<selectedR.size();j++){
                    if (residential.get(i).getName().equals(selectedR.get(j).toString())){
                        residential.get(i).setSelected(true);
                        // One match is enough to mark the entry, so the rest of the selected names
                        // are skipped.
                        break;
                    }
                }
            }
        }
        // Called from the constructor, before the adapter is attached, so the refresh matters only
        // when this method runs later.
        notifyDataSetChanged();
    }

    /**
     * Builds the six plot entries and marks those named in selectedP, using the same exact-match
     * loop as the residential list.
     */
    public void setPlots() {
        SubtypeItemModel item1 = new SubtypeItemModel("Residential Plot", String.valueOf(R.drawable.p_residential),false);
        SubtypeItemModel item2 = new SubtypeItemModel("Commercial Plot",  String.valueOf(R.drawable.p_commercil),false);
        SubtypeItemModel item3 = new SubtypeItemModel("Agriculture Land",  String.valueOf(R.drawable.p_agricul),false);
        SubtypeItemModel item4 = new SubtypeItemModel("Indutrial Land Plot",  String.valueOf(R.drawable.p_industrial),false);
        SubtypeItemModel item5 = new SubtypeItemModel("Plot File",  String.valueOf(R.drawable.p_plotfile),false);
        SubtypeItemModel item6 = new SubtypeItemModel("Farmhouse Plot",  String.valueOf(R.drawable.p_farmhouse),false);

        plots.add(item1);
        plots.add(item2);
        plots.add(item3);
        plots.add(item4);
        plots.add(item5);
        plots.add(item6);

        for (int i=0;i<plots.size();i++){
            if (selectedP.size()>0) {
                for (int j=0;j<selectedP.size();j++){
                    if (plots.get(i).getName().equals(selectedP.get(j).toString())){
                        plots.get(i).setSelected(true);
                        break;
                    }
                }
            }
        }

        notifyDataSetChanged();
    }


    /**
     * Builds the eight commercial entries and marks those named in selectedC.
     */
    public void setCommercial() {
        SubtypeItemModel item1 = new SubtypeItemModel("Office",  String.valueOf(R.drawable.c_offce),false);
        SubtypeItemModel item2 = new SubtypeItemModel("Shop",  String.valueOf(R.drawable.c_shop),false);
        SubtypeItemModel item3 = new SubtypeItemModel("Warehouse", String.valueOf(R.drawable.c_warehouse),false);
        SubtypeItemModel item4 = new SubtypeItemModel("Factory",  String.valueOf(R.drawable.c_facrtory),false);
        SubtypeItemModel item5 = new SubtypeItemModel("Building", String.valueOf(R.drawable.c_building),false);
        SubtypeItemModel item6 = new SubtypeItemModel("Theatre",  String.valueOf(R.drawable.c_thetre),false);
        SubtypeItemModel item7 = new SubtypeItemModel("Gym",String.valueOf(R.drawable.c_gym),false);
        SubtypeItemModel item8 = new SubtypeItemModel("Food Court",String.valueOf(R.drawable.c_foodcourt),false);

        commercial.add(item1);
        commercial.add(item2);
        commercial.add(item3);
        commercial.add(item4);
        commercial.add(item5);
        commercial.add(item6);
        commercial.add(item7);
        commercial.add(item8);


        for (int i=0;i<commercial.size();i++){
            if (selectedC.size()>0) {
                for (int j=0;j<selectedC.size();j++){
                    if (commercial.get(i).getName().equals(selectedC.get(j).toString())){
                        commercial.get(i).setSelected(true);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every category uses the same row layout, which holds a selected and an unselected
        // version of the tile.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_property_subtype_advance, parent, false);
        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectPropertiesTypesAdapter.recyclerViewHolder holder, int position) {
        // The position indexes the list chosen by type, matching the count returned by
        // getItemCount.
        if (type.equals("R")) {
            holder.setData(residential.get(position));
        }else  if (type.equals("P")) {
            holder.setData(plots.get(position));
        }else {
            holder.setData(commercial.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (type.equals("R")) {
            return residential.size();
        } else if (type.equals("P")) {
            return plots.size();
        } else {
            return commercial.size();
        }
    }

    /**
     * Each row has two alternate tiles: choose is the unselected view and choose1 is the selected
     * view, and only one is visible at a time.
     */
    public class recyclerViewHolder extends RecyclerView.ViewHolder {
        TextView iconTv, iconTv1;
        ImageView iconIv, iconIv1;
        LinearLayout choose, choose1;

        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            iconTv = itemView.findViewById(R.id.iconTv);
            iconTv1 = itemView.findViewById(R.id.iconTv1);
            choose = itemView.findViewById(R.id.choose);
            choose1 = itemView.findViewById(R.id.choose1);
            iconIv = itemView.findViewById(R.id.iconIv);
            iconIv1 = itemView.findViewById(R.id.iconIv1);
        }

        /**
         * All three type branches do the same thing: they set both images and both labels and show
         * the tile that matches the model's selected flag.
         */
        public void setData(SubtypeItemModel model) {
            if (type.equals("R")) {
                // The icon string is parsed back into the int resource id it was built from in the
                // set methods.
                iconIv.setImageDrawable(context.getResources().getDrawable(Integer.parseInt(model.getIcon())));
                iconIv1.setImageDrawable(context.getResources().getDrawable(Integer.parseInt(model.getIcon())));
                // The selected tile appears and the unselected one is hidden. Both labels get the
                // name, so iconTv holds the name whichever tile is showing.
                if (model.isSelected()){

                    choose1.setVisibility(View.VISIBLE);
                    choose.setVisibility(View.GONE);

                    iconTv.setText(model.getName());
                    iconTv1.setText(model.getName());

                }else {
                    choose.setVisibility(View.VISIBLE);
                    choose1.setVisibility(View.GONE);
                    iconTv1.setText(model.getName());
                    iconTv.setText(model.getName());

                }

            } else if (type.equals("P")) {
                iconIv.setImageDrawable(context.getResources().getDrawable(Integer.parseInt(model.getIcon())));
                iconIv1.setImageDrawable(context.getResources().getDrawable(Integer.parseInt(model.getIcon())));
                if (model.isSelected()){
                    choose1.setVisibility(View.VISIBLE);
                    choose.setVisibility(View.GONE);

                    iconTv.setText(model.getName());
                    iconTv1.setText(model.getName());

                }else {
                    choose.setVisibility(View.VISIBLE);
                    choose1.setVisibility(View.GONE);

                    iconTv1.setText(model.getName());
                    iconTv.setText(model.getName());

                }
            } else {
                iconIv.setImageDrawable(context.getResources().getDrawable(Integer.parseInt(model.getIcon())));
                iconIv1.setImageDrawable(context.getResources().getDrawable(Integer.parseInt(model.getIcon())));
                if (model.isSelected()){

                    choose1.setVisibility(View.VISIBLE);
                    choose.setVisibility(View.GONE);

                    iconTv.setText(model.getName());
                    iconTv1.setText(model.getName());

                }else {
                    choose.setVisibility(View.VISIBLE);
                    choose1.setVisibility(View.GONE);

                    iconTv1.setText(model.getName());
                    iconTv.setText(model.getName());

                }
            }

            // Tapping the unselected tile sets selected on every entry in the active list whose
            // name matches this row's name.
            choose.setOnClickListener(v -> {
                if (type.equals("R")){
                   for (int i=0;i<residential.size();i++){
                       if (residential.get(i).getName().equals(model.getName())) {
                           residential.get(i).setSelected(true);
                       }
                   }
                }else if (type.equals("P")){
                    for (int i=0;i<plots.size();i++){
                        if (plots.get(i).getName().equals(model.getName())) {
                            plots.get(i).setSelected(true);
                        }
                    }
                }else {
                    for (int i=0;i<commercial.size();i++){
                        if (commercial.get(i).getName().equals(model.getName())) {
                            commercial.get(i).setSelected(true);
                        }
                    }
                }
                // Rebinding right away flips this row's visible tile, and notifyDataSetChanged
                // then rebinds every row from the updated flags.
                setData(model);
                notifyDataSetChanged();
                // iconTv holds this row's model name, so the listener gets the subtype name along
                // with the single-letter category code.
                if (type.equals("R")) {
                    itemClicked.onPropertyTypeItemClicked(iconTv.getText().toString(), "R");
                } else if (type.equals("P")) {
                    itemClicked.onPropertyTypeItemClicked(iconTv.getText().toString(), "P");
                } else {
                    itemClicked.onPropertyTypeItemClicked(iconTv.getText().toString(), "C");
                }

            });

            // Tapping the selected tile clears the selected flag on matching entries, mirroring
            // the select handler.
            choose1.setOnClickListener(v -> {
                if (type.equals("R")){
                    for (int i=0;i<residential.size();i++){
                        if (residential.get(i).getName().equals(model.getName())) {
                            residential.get(i).setSelected(false);

                        }
                    }
                }else if (type.equals("P")){
                    for (int i=0;i<plots.size();i++){
                        if (plots.get(i).getName().equals(model.getName())) {

                            plots.get(i).setSelected(false);

                        }
                    }
                }else {
                    for (int i=0;i<commercial.size();i++){
                        if (commercial.get(i).getName().equals(model.getName())) {

                            commercial.get(i).setSelected(false);
                        }
                    }

                }
                // Rebinding shows the unselected tile again before the whole list is refreshed.
                setData(model);
                notifyDataSetChanged();
                // The unselect callback gets the same name and category code as the select
                // callback.
                if (type.equals("R")) {
                    itemClicked.onUnSelectPropertyTypeItemClicked(iconTv.getText().toString(), "R");
                } else if (type.equals("P")) {
                    itemClicked.onUnSelectPropertyTypeItemClicked(iconTv.getText().toString(), "P");
                } else {
                    itemClicked.onUnSelectPropertyTypeItemClicked(iconTv.getText().toString(), "C");
                }


            });

        }

    }


}
