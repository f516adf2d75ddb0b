/*
 * Shows a checklist of fixed labels and reports each check or uncheck to a listener. The category
 * string given to the constructor chooses which labels appear. The constructor fills the label
 * list once. Binding then pairs each label with the category and hands both to the row holder.
 * Checked state lives in one set shared by every row, so a recycled row redraws from that set
 * rather than from its old images. The listener hears the label and the category on each toggle.
 */
package com.calrara.ui.projects.addproject;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;

import java.util.ArrayList;
import java.util.HashSet;

public class AddProjectFeaturesAdapter extends RecyclerView.Adapter<AddProjectFeaturesAdapter.ViewHolder> {

    /**
     * Receives every toggle; if it is null, clicking a row throws NullPointerException.
     */
    AddProjectFeatureItemClicked listener;
    ArrayList<String> locations=new ArrayList<>();
    /**
     * Labels currently checked, keyed by their text and shared by all holders so that state
     * survives view recycling; each built-in list has distinct labels, so no two rows share an
     * entry.
     */
    HashSet<String> checkedLocations=new HashSet<>();
    String type;
    /**
     * Only an exact, case-sensitive match of one of six category strings fills the list. Any other
     * type leaves the list empty, so getItemCount returns 0 and no row is ever bound. A null type
     * throws NullPointerException at the first comparison.
     */
    public AddProjectFeaturesAdapter(AddProjectFeatureItemClicked listener,String type) {
        this.listener = listener;
        this.type=type;
        if(type.equals("NEARBY-LOCATIONS-AND-OTHER-FACILITIES"))
        {
            setNearbyLocations();
        }
        if(type.equals("OTHER-FACILITIES"))
        {
            setOtherFacilities();
        }
        if(type.equals("MAIN-FEATURES"))
        {
            setMainFeatures();
        }
        if(type.equals("PLOT-FEATURES"))
        {
            setPlotFeatures();
        }
        if(type.equals("COMMUNITY-FEATURES"))
        {
            setCommunityFacilities();
        }
        if(type.equals("BUSINESS-AND-COMMUNICATION"))
        {
            setBNC();
        }
    }

    /**
     * Each setter only appends, and the constructor calls at most one of them, so insertion order
     * is display order.
     */
    private  void setNearbyLocations(){
        locations.add("Nearby Schools");
        locations.add("Nearby Hospitals");
        locations.add("Nearby Shopping Malls");
        locations.add("Nearby Restaurants");
        locations.add("Nearby Public Transport Service");
    }
    private  void setOtherFacilities(){

        locations.add("Maintenance Staff");
        locations.add("CCTV Security");
        locations.add("Security Staff");

    }
    private  void setMainFeatures(){

        locations.add("Electricity Backup");
        locations.add("Balcony or Terrace");
        locations.add("Elevator or Lift");
        locations.add("Parking Spaces");
        locations.add("Built in year");
    }
    private  void setPlotFeatures(){
        locations.add("Sewerage");
        locations.add("Electricity");
        locations.add("Water Supply");
        locations.add("Sui Gas");
        locations.add("Accessible by Road");

    }
    private  void setCommunityFacilities(){
        locations.add("Mosque");
        locations.add("Community Lawn or Garden");
        locations.add("Community Swimming Pool");
        locations.add("Community Gym");
        locations.add("Kids Play Area");
        locations.add("Community Center");
    }
    private  void setBNC(){
        locations.add("Satellite or Cable TV Ready");
        locations.add("ATM Machines");
        locations.add("Broadband Internet Access");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_add_property, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Each branch passes the constant it matched, so for type "MAIN-FEATURES" position 2 binds
     * "Elevator or Lift" with category "MAIN-FEATURES". The list is non-empty only after an exact
     * match in the constructor, so whenever a row is bound, the case-insensitive tests here meet
     * that same constant.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if(type.equalsIgnoreCase("NEARBY-LOCATIONS-AND-OTHER-FACILITIES")) {
            holder.setItem(locations.get(position),"NEARBY-LOCATIONS-AND-OTHER-FACILITIES");}
        else if(type.equalsIgnoreCase("OTHER-FACILITIES")) {
            holder.setItem(locations.get(position),"OTHER-FACILITIES");
        }
        else if(type.equalsIgnoreCase("MAIN-FEATURES")) {
            holder.setItem(locations.get(position),"MAIN-FEATURES");
        }
        else if(type.equalsIgnoreCase("PLOT-FEATURES")) {
            holder.setItem(locations.get(position),"PLOT-FEATURES");
        }
        else if(type.equalsIgnoreCase("COMMUNITY-FEATURES")) {
            holder.setItem(locations.get(position),"COMMUNITY-FEATURES");
        }
        else if(type.equalsIgnoreCase("BUSINESS-AND-COMMUNICATION")) {
            holder.setItem(locations.get(position),"BUSINESS-AND-COMMUNICATION");
        }
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    /**
     * Inner class, so its click handlers reach the adapter's shared checked set and its listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTv,itemTv2;
        ImageView unCheckedCb,checkedCb;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);


            unCheckedCb=itemView.findViewById(R.id.unCheckedCb);
            checkedCb=itemView.findViewById(R.id.checkedCb);

            itemTv=itemView.findViewById(R.id.itemTv);
            itemTv2=itemView.findViewById(R.id.itemTv2);
        }

        /**
         * Sets the click listeners and shows the checkbox image matching the tracked checked
         * state of this label.
         */
        public void setItem(String location, String type) {
            itemTv.setText(location);
            boolean checked = checkedLocations.contains(location);
            checkedCb.setVisibility(checked ? View.VISIBLE : View.GONE);
            unCheckedCb.setVisibility(checked ? View.GONE : View.VISIBLE);

            // The handlers are replaced on every bind, so a recycled row reports its current label
            // rather than the label it showed before.
            unCheckedCb.setOnClickListener((v->{
                checkedCb.setVisibility(View.VISIBLE);
                unCheckedCb.setVisibility(View.GONE);
                checkedLocations.add(location);
                listener.onProjectFeaturedAddItemClicked(location,type);
            }));

            // Removing a label that is absent from the set changes nothing there, but the listener
            // is still told.
            checkedCb.setOnClickListener((v->{
                unCheckedCb.setVisibility(View.VISIBLE);
                checkedCb.setVisibility(View.GONE);
                checkedLocations.remove(location);
                listener.onProjectFeaturedRemoveItemClicked(location,type);
            }));

        }
    }
}
