/*
 * Shows property features or utilities as icon-and-name rows in a RecyclerView. The constructor
 * builds a fixed catalogue of names and icons for the chosen kind, then keeps only the catalogue
 * entries whose names match strings in the given list. Binding and counting read the filtered list
 * for that kind. The type is fixed at construction: "feature" selects features, and every other
 * value selects utilities.
 */
package com.calrara.ui.propertydetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;

import java.util.ArrayList;

public class PropertySpecificationAdapter extends RecyclerView.Adapter<PropertySpecificationAdapter.ViewHolder>
{
    /**
     * Filtered feature rows in catalogue order, filled only when type is "feature".
     */
    ArrayList<SpecificationsModel> featuresSp = new ArrayList<>();
    /**
     * Full feature catalogue filled by setFeatures. Only the constructor's filter reads it.
     */
    ArrayList<SpecificationsModel> existingFeaturesSp = new ArrayList<>();
    /**
     * Filtered utility rows, filled only when type is not "feature".
     */
    ArrayList<SpecificationsModel> utilsSp = new ArrayList<>();
    ArrayList<SpecificationsModel> existingUtilsSp = new ArrayList<>();
    /**
     * Kind chosen at construction, compared with "feature" in the constructor, on bind and on
     * count.
     */
    String type;
    /**
     * type must not be null, since equals is called on it. Entries in list are only trimmed for
     * comparison and are not changed.
     */
    public PropertySpecificationAdapter( String type, ArrayList<String> list)
    {
        this.type = type;
        if (type.equals("feature"))
        {
            setFeatures();
            // The outer loop runs over the catalogue and the inner loop over the input, so rows
            // come out in catalogue order and input names with no catalogue entry are dropped. An
            // empty list yields no rows. Each matching pair adds one row, so a name given twice,
            // or matched by two catalogue entries, is added twice.
            for (SpecificationsModel obj : existingFeaturesSp)
            {
                // For catalogue name "Swimming Pool" the dashed form is "swimming-pool", so input
                // " Swimming-Pool " matches after trimming, with case ignored. Apostrophes also
                // become dashes.
                for (int i=0; i<list.size(); i++)
                {
                    // match either the plain name or its dashed form
                    if (obj.getName().equalsIgnoreCase( list.get(i).trim() ) || obj.getName().toLowerCase().replaceAll("[ '']", "-").equalsIgnoreCase( list.get(i).trim() ) )
                        featuresSp.add(obj);
                }
            }
        }
        else
        {
            setUtilities();
            // Same matching as the feature branch, over the five utility entries.
            for (SpecificationsModel obj : existingUtilsSp)
            {
                for (int i=0; i<list.size(); i++)
                {
                    if (obj.getName().equalsIgnoreCase( list.get(i).trim() ) || obj.getName().toLowerCase().replaceAll("[ '']", "-").equalsIgnoreCase( list.get(i).trim() ) )
                        utilsSp.add(obj);
                }
            }
        }
    }

    /**
     * Builds the 35-entry feature catalogue. "Central Cooling" appears twice with the same icon,
     * and Backup Generator is added before Cctv Camera, so that is their row order.
     */
    private void setFeatures()
    {
        // Each entry pairs a display name, which is also used for matching, with an icon resource.
        SpecificationsModel highlight1 = new SpecificationsModel("Central Heating", R.drawable.feature_central_heating);
        SpecificationsModel highlight2 = new SpecificationsModel("Drawing Room", R.drawable.feature_drawing);
        SpecificationsModel highlight3 = new SpecificationsModel("Central Cooling", R.drawable.feature_cooling);
        SpecificationsModel highlight4 = new SpecificationsModel("Fully Furnished", R.drawable.feature_furnihed);
        SpecificationsModel highlight5 = new SpecificationsModel("Balcony", R.drawable.feature_balcony);
        SpecificationsModel highlight6 = new SpecificationsModel("Dirty Kitchen", R.drawable.feature_kitchen);
        SpecificationsModel highlight7 = new SpecificationsModel("Powder Room", R.drawable.feature_powder_room);
        SpecificationsModel highlight8 = new SpecificationsModel("Nearby Landmark", R.drawable.feature_nearby_land);
        SpecificationsModel highlight9 = new SpecificationsModel("Tv Lounge", R.drawable.feature_tv_launge);
        SpecificationsModel highlight10 = new SpecificationsModel("Kitchen Room", R.drawable.feature_kitchen_room);
        SpecificationsModel highlight11 = new SpecificationsModel("Lawn", R.drawable.feature_lawn);
        SpecificationsModel highlight12 = new SpecificationsModel("Semi Furnished", R.drawable.feature_semi_furnish);
        SpecificationsModel highlight13 = new SpecificationsModel("Laundry Room", R.drawable.feature_laundary);
        SpecificationsModel highlight14 = new SpecificationsModel("Elevators", R.drawable.feature_lift);
        SpecificationsModel highlight15 = new SpecificationsModel("Security Staff", R.drawable.feature_security);
        SpecificationsModel highlight16 = new SpecificationsModel("Dining Room", R.drawable.faeture_dining_room);
        SpecificationsModel highlight17 = new SpecificationsModel("Store Room", R.drawable.feature_store_room);
        SpecificationsModel highlight18 = new SpecificationsModel("Swimming Pool", R.drawable.feature_swim);
        SpecificationsModel highlight19 = new SpecificationsModel("WiFi", R.drawable.feature_wifi);
        SpecificationsModel highlight20 = new SpecificationsModel("Servant Quater", R.drawable.feature_servant);
        SpecificationsModel highlight21 = new SpecificationsModel("Study Room", R.drawable.feature_study_room);
        SpecificationsModel highlight22 = new SpecificationsModel("Accessible For Specially Abled person", R.drawable.feature_abled);
        SpecificationsModel highlight23 = new SpecificationsModel("Possesion", R.drawable.feature_posetion);
        SpecificationsModel highlight24 = new SpecificationsModel("Corner", R.drawable.feature_corner);
        SpecificationsModel highlight25 = new SpecificationsModel("Park Facing", R.drawable.feature_park_facing);
        SpecificationsModel highlight26 = new SpecificationsModel("Boundary Wall", R.drawable.feature_boundary);
        SpecificationsModel highlight27 = new SpecificationsModel("Extra Land", R.drawable.feature_extra_land);
        SpecificationsModel highlight28 = new SpecificationsModel("Main Boulevard", R.drawable.feature_main_baulevard);

        SpecificationsModel highlight29 = new SpecificationsModel("Central Cooling", R.drawable.feature_cooling);
        SpecificationsModel highlight30 = new SpecificationsModel("Elevator Lift", R.drawable.feature_lift);

        SpecificationsModel highlight31 = new SpecificationsModel("Public Parking", R.drawable.feature_parking);
        SpecificationsModel highlight32 = new SpecificationsModel("Underground Parking", R.drawable.feature_undr_parking);
        SpecificationsModel highlight33 = new SpecificationsModel("Internet", R.drawable.feature_net);
        SpecificationsModel highlight34 = new SpecificationsModel("Cctv Camera", R.drawable.feature_cctv);
        SpecificationsModel highlight35 = new SpecificationsModel("Backup Generator", R.drawable.feature_generator);
        existingFeaturesSp.add(highlight1);
        existingFeaturesSp.add(highlight2);
        existingFeaturesSp.add(highlight3);
        existingFeaturesSp.add(highlight4);
        existingFeaturesSp.add(highlight5);
        existingFeaturesSp.add(highlight6);
        existingFeaturesSp.add(highlight7);
        existingFeaturesSp.add(highlight8);
        existingFeaturesSp.add(highlight9);
        existingFeaturesSp.add(highlight10);
        existingFeaturesSp.add(highlight11);
        existingFeaturesSp.add(highlight12);
        existingFeaturesSp.add(highlight13);
        existingFeaturesSp.add(highlight14);
        existingFeaturesSp.add(highlight15);
        existingFeaturesSp.add(highlight16);
        existingFeaturesSp.add(highlight17);
        existingFeaturesSp.add(highlight18);
        existingFeaturesSp.add(highlight19);
        existingFeaturesSp.add(highlight20);
        existingFeaturesSp.add(highlight21);
        existingFeaturesSp.add(highlight22);
        existingFeaturesSp.add(highlight23);
        existingFeaturesSp.add(highlight24);
        existingFeaturesSp.add(highlight25);
        existingFeaturesSp.add(highlight26);
        existingFeaturesSp.add(highlight27);
        existingFeaturesSp.add(highlight28);
        existingFeaturesSp.add(highlight29);
        existingFeaturesSp.add(highlight30);
        existingFeaturesSp.add(highlight31);
        existingFeaturesSp.add(highlight32);
        existingFeaturesSp.add(highlight33);
        existingFeaturesSp.add(highlight35);
        existingFeaturesSp.add(highlight34);
    }



    /**
     * Builds the five-entry utility catalogue. Input strings must match the names as spelled here,
     * such as "Maintaince".
     */
    private void setUtilities()
    {
        SpecificationsModel utility1 = new SpecificationsModel("Gas", R.drawable.util_gas);
        SpecificationsModel utility2 = new SpecificationsModel("Water", R.drawable.util_water);
        SpecificationsModel utility3 = new SpecificationsModel("Electricity", R.drawable.util_electricity);
        SpecificationsModel utility4 = new SpecificationsModel("Sewerage", R.drawable.util_sewarage);
        SpecificationsModel utility5 = new SpecificationsModel("Maintaince", R.drawable.util_maintanace);
        existingUtilsSp.add(utility1);
        existingUtilsSp.add(utility2);
        existingUtilsSp.add(utility3);
        existingUtilsSp.add(utility4);
        existingUtilsSp.add(utility5);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType)
    {
        // Inflates a fresh row without attaching it, because RecyclerView attaches and recycles
        // it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_property_specification_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // Re-checks type on each bind to pick the list. getItemCount uses the same test, so
        // position stays within the list it indexes.
        if (this.type.equals("feature"))
            holder.setItem( featuresSp.get(position));
        else
            holder.setItem(utilsSp.get(position));
    }

    @Override
    public int getItemCount()
    {
        // Counts only the list for the current kind; the other list stays empty.
        if (this.type.equals("feature"))
        return featuresSp.size();
        else
            return utilsSp.size();
    }

    /**
     * Static holder that looks up its icon and name views once per row view, so binding only sets
     * values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iconIv;
        TextView nameTv;
        public ViewHolder( @NonNull View itemView)
        {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iconIv);
            nameTv = itemView.findViewById(R.id.nameTv);
        }

        public void setItem( SpecificationsModel model)
        {
            // The icon is a drawable resource id from the catalogue, loaded through the row's own
            // context resources.
            iconIv.setImageDrawable(iconIv.getContext().getResources().getDrawable( model.getIcon() ));
            nameTv.setText( model.getName() );
        }
    }

}
