/*
 * Builds the fixed checklist of sub-features for one feature group and shows each with an icon, a
 * name and a Yes/No status. The constructor picks a preset list from the group name in the
 * OuterModel. compareData then marks as "Yes" every preset whose name matches one of the group's
 * received features. Binding fills each grid cell and, in "own" mode, shows an update control. A
 * tap on it reports the group name and the feature name to a ProjectFeaturesClicked listener, plus
 * the received feature's id for features the group already has.
 */
package com.calrara.ui.projects.searchproject.othersprojectsview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.ui.projects.ownproject.ProjectFeaturesClicked;

import java.util.ArrayList;
import java.util.List;

public class AdapterProjectInnerFeature extends RecyclerView.Adapter<AdapterProjectInnerFeature.ViewHoldewr> {
    /**
     * Holds the preset rows for this group. It starts empty and is filled once in the constructor,
     * so its size is the item count.
     */
    List<ProjectInnerFeatureModel> innerFeatureModel = new ArrayList<>();
    /**
     * Holds the features the group actually has, taken from the OuterModel. The constructor
     * replaces it, so the empty list here is only a default.
     */
    List<ProjectModel.FeatureList> recivedFeatures = new ArrayList<>();
    List<ProjectInnerFeatureModel> comparedFeatures;
    /**
     * Mode string. It must be non-null, since bind calls equals on it.
     */
    String from;
    ProjectFeaturesClicked listener;
    OuterModel outerModel;

    public AdapterProjectInnerFeature(OuterModel outerModel, ProjectFeaturesClicked listener, String from) {
        this.outerModel = outerModel;
        this.from = from;
        this.listener = listener;
        this.recivedFeatures = outerModel.getFeatureList();
        // The group name is upper-cased before comparison, so "main-features" and "MAIN-FEATURES"
        // select the same preset. Each check is a separate if, but the names differ, so at most
        // one preset list is added. An unrecognised name leaves the list empty and the adapter
        // shows no rows.
        if (outerModel.getFeatureName().toUpperCase().equals("NEARBY-LOCATIONS-AND-OTHER-FACILITIES")) {
            setNearByLocationsAndOtherFacilities();
        }if (outerModel.getFeatureName().toUpperCase().equals("OTHER-FACILITIES")) {
            setOtherFacilities();
        }if (outerModel.getFeatureName().toUpperCase().equals("MAIN-FEATURES")) {
            setMainFeatures();
        }  if (outerModel.getFeatureName().toUpperCase().equals("PLOT-FEATURES")) {
            setPlotFeatures();
        }  if (outerModel.getFeatureName().toUpperCase().equals("COMMUNITY-FEATURES")) {
            setCommunityFeatures();
        }    if (outerModel.getFeatureName().toUpperCase().equals("BUSINESS-AND-COMMUNICATION")) {
            setBusninessAndCommunicationFeatures();
        }
        // This must run after a preset list is added, since it only updates rows that already
        // exist.
        compareData();

    }

    /**
     * Every preset starts with status "No"; compareData is what turns matching ones to "Yes".
     */
    private void setNearByLocationsAndOtherFacilities() {

      ProjectInnerFeatureModel school=new ProjectInnerFeatureModel(R.drawable.m_school,"Nearby Schools","No");
      innerFeatureModel.add(school);
      ProjectInnerFeatureModel hospital=new ProjectInnerFeatureModel(R.drawable.m_hospital,"Nearby Hospitals","No");
      innerFeatureModel.add(hospital);
      ProjectInnerFeatureModel shopping=new ProjectInnerFeatureModel(R.drawable.feature_balcony,"Nearby Shopping Malls","No");
      innerFeatureModel.add(shopping);
      ProjectInnerFeatureModel restaurant=new ProjectInnerFeatureModel(R.drawable.m_restaurent,"Nearby Restaurants","No");
      innerFeatureModel.add(restaurant);
      ProjectInnerFeatureModel transport=new ProjectInnerFeatureModel(R.drawable.m_transport,"Nearby Public Transport Service","No");
      innerFeatureModel.add(transport);



    }

    private void setOtherFacilities() {
        ProjectInnerFeatureModel maintanance=new ProjectInnerFeatureModel(R.drawable.util_maintanace,"Maintenance Staff","No");
        innerFeatureModel.add(maintanance);
        ProjectInnerFeatureModel cctv=new ProjectInnerFeatureModel(R.drawable.feature_cctv,"CCTV Security","No");
        innerFeatureModel.add(cctv);
        ProjectInnerFeatureModel security=new ProjectInnerFeatureModel(R.drawable.feature_security,"Security Staff","No");
        innerFeatureModel.add(security);

    }

    private void setMainFeatures() {
        ProjectInnerFeatureModel backup=new ProjectInnerFeatureModel(R.drawable.util_electricity,"Electricity Backup","No");
        innerFeatureModel.add(backup);
        ProjectInnerFeatureModel balcony=new ProjectInnerFeatureModel(R.drawable.feature_balcony,"Balcony or Terrace","No");
        innerFeatureModel.add(balcony);
        ProjectInnerFeatureModel lift=new ProjectInnerFeatureModel(R.drawable.feature_lift,"Elevator or Lift","No");
        innerFeatureModel.add(lift);
        ProjectInnerFeatureModel parking=new ProjectInnerFeatureModel(R.drawable.feature_parking,"Parking Spaces","No");
        innerFeatureModel.add(parking);
        ProjectInnerFeatureModel year=new ProjectInnerFeatureModel(R.drawable.ic_clock,"Built in year","No");
        innerFeatureModel.add(year);

    }

    private void setPlotFeatures() {
        ProjectInnerFeatureModel sewarage=new ProjectInnerFeatureModel(R.drawable.util_sewarage,"Sewerage","No");
        innerFeatureModel.add(sewarage);
        ProjectInnerFeatureModel electricity=new ProjectInnerFeatureModel(R.drawable.util_electricity,"Electricity","No");
        innerFeatureModel.add(electricity);
        ProjectInnerFeatureModel water=new ProjectInnerFeatureModel(R.drawable.util_water,"Water Supply","No");
        innerFeatureModel.add(water);
        ProjectInnerFeatureModel gas=new ProjectInnerFeatureModel(R.drawable.util_gas,"Sui Gas","No");
        innerFeatureModel.add(gas);
        ProjectInnerFeatureModel road=new ProjectInnerFeatureModel(R.drawable.feature_main_baulevard,"Accessible by Road","No");
        innerFeatureModel.add(road);

    }

    private void setCommunityFeatures() {
        ProjectInnerFeatureModel mosque=new ProjectInnerFeatureModel(R.drawable.da_open_house,"Mosque","No");
        innerFeatureModel.add(mosque);
        ProjectInnerFeatureModel lawn=new ProjectInnerFeatureModel(R.drawable.m_park,"Community Lawn or Garden","No");
        innerFeatureModel.add(lawn);
        ProjectInnerFeatureModel pool=new ProjectInnerFeatureModel(R.drawable.feature_swim,"Community Swimming Pool","No");
        innerFeatureModel.add(pool);
        ProjectInnerFeatureModel gym=new ProjectInnerFeatureModel(R.drawable.c_gym,"Community Gym","No");
        innerFeatureModel.add(gym);
        ProjectInnerFeatureModel play=new ProjectInnerFeatureModel(R.drawable.feature_lawn,"Kids Play Area","No");
        innerFeatureModel.add(play);
        ProjectInnerFeatureModel community=new ProjectInnerFeatureModel(R.drawable.feature_store_room,"Community Center","No");
        innerFeatureModel.add(community);

    }
    private void setBusninessAndCommunicationFeatures() {
        ProjectInnerFeatureModel tv=new ProjectInnerFeatureModel(R.drawable.feature_tv_launge,"Satellite or Cable TV Ready","No");
        innerFeatureModel.add(tv);
        ProjectInnerFeatureModel atm=new ProjectInnerFeatureModel(R.drawable.feature_store_room,"ATM Machines","No");
        innerFeatureModel.add(atm);
        ProjectInnerFeatureModel wifi=new ProjectInnerFeatureModel(R.drawable.feature_wifi,"Broadband Internet Access","No");
        innerFeatureModel.add(wifi);


    }

    /**
     * Compares every preset against every received feature by name, ignoring case. For example, a
     * received name of "parking spaces" sets the "Parking Spaces" row to "Yes". Names must match
     * the preset labels exactly apart from case, so a near match such as "Parking" leaves the row
     * at "No". Statuses are only ever raised, never reset, and the cost is the number of presets
     * times the number of received features.
     */
    private void compareData() {
       for (int i=0;i<innerFeatureModel.size();i++){

           for (int j=0;j<recivedFeatures.size();j++){

               if(innerFeatureModel.get(i).getFeatureName().equalsIgnoreCase(recivedFeatures.get(j).getFeatureName())){
                   innerFeatureModel.get(i).setFeatureStatus("Yes");

               }

           }

       }
    }

    @NonNull
    @Override
    public ViewHoldewr onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_project_inner_feature, parent, false);
        ViewHoldewr viewHoldewr = new ViewHoldewr(view);
        return viewHoldewr;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoldewr holder, int position) {
        holder.projectFeatureNameTv.setText(innerFeatureModel.get(position).getFeatureName());
        holder.projectFeatureStatusTv.setText(innerFeatureModel.get(position).getFeatureStatus());
        holder.projectFeatureIconIv.setBackgroundResource(innerFeatureModel.get(position).getFeatureIcon());
        // Only the exact, case-sensitive value "own" shows the control; any other value, such as
        // "OWN", hides it.
        if(from.equals("own")){
            holder.updateTv.setVisibility(View.VISIBLE);
        }else {
            holder.updateTv.setVisibility(View.GONE);
        }
        // The handler is attached in every mode, but a control set to GONE receives no taps.
        holder.updateTv.setOnClickListener(v -> {
            String featureName="",id="";
            if(innerFeatureModel.get(position).getFeatureStatus().equalsIgnoreCase("Yes")){
                 // Existing feature: report the received feature's name and id
                 for (int i=0;i<recivedFeatures.size();i++){
                     // If several received features share the name, the id and name of the last
                     // match win. The received name is sent as stored, so its case may differ from
                     // the preset label.
                     if(innerFeatureModel.get(position).getFeatureName().equalsIgnoreCase(recivedFeatures.get(i).getFeatureName())){
                         id=recivedFeatures.get(i).getId();
                         featureName=recivedFeatures.get(i).getFeatureName();
                     }
                 }
                 // Arguments are the group name, the matched feature's name and its id.
                 listener.onProjectFeaturedClick(outerModel.getFeatureName(),featureName,id);
            }else {
                 // A feature still at "No" is reported with the preset label and an empty id,
                 // since no received entry exists to supply one.
                 listener.onProjectFeaturedClick(outerModel.getFeatureName(),innerFeatureModel.get(position).getFeatureName(),"");
            }

        });

    }

    @Override
    public int getItemCount() {
        return innerFeatureModel.size();
    }

    /**
     * The holder is static, so it keeps no reference to the adapter; all click handling is
     * attached in onBindViewHolder.
     */
    public static class ViewHoldewr extends RecyclerView.ViewHolder {
        ImageView projectFeatureIconIv;
        TextView projectFeatureNameTv, projectFeatureStatusTv,updateTv;

        public ViewHoldewr(@NonNull View itemView) {
            super(itemView);
            projectFeatureIconIv = itemView.findViewById(R.id.projectFeatureIconIv);
            projectFeatureNameTv = itemView.findViewById(R.id.projectFeatureNameTv);
            projectFeatureStatusTv = itemView.findViewById(R.id.projectFeatureStatusTv);
            updateTv=itemView.findViewById(R.id.updateTv);


        }
    }
}
