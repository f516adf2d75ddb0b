/*
 * Shows the same fixed feature and utility label lists as the add adapter, but marks rows whose
 * labels are already in the features or utils list handed in. The constructor fills one list from
 * property and type, and getItemCount and onBindViewHolder repeat that choice. Each bind resets
 * the row to unchecked, then scans the passed list for the label in its lower-case hyphenated
 * saved form and shows the checked icon on a match. Taps only swap the icons and call the
 * CheckedClickedItem. The adapter keeps no record of them, so after a rebind a row shows whatever
 * features and utils hold then.
 */
package com.calrara.ui.listadd.addupdateproperty.updateproperty;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.ui.listadd.addupdateproperty.CheckedClickedItem;

import java.util.ArrayList;
import java.util.List;

public class UpdatePropertyAdapter extends RecyclerView.Adapter<UpdatePropertyAdapter.ViewHolder> {
    ArrayList<String> featuresR = new ArrayList<>();
    ArrayList<String> utlisR = new ArrayList<>();
    ArrayList<String> featuresP = new ArrayList<>();
    ArrayList<String> utlisP = new ArrayList<>();
    ArrayList<String> featuresC = new ArrayList<>();
    ArrayList<String> utlisC = new ArrayList<>();
    ArrayList<String> featureDP = new ArrayList<>();
    ArrayList<String> utilsDP = new ArrayList<>();
    CheckedClickedItem clickedItem;
    String type;
    String property;

    /**
     * Previously selected values in saved form. The constructor replaces them with the caller's
     * lists, kept by reference, so later changes to those lists show on the next bind. A null list
     * passes the constructor but throws at the first bind that scans it.
     */
    List<String> features = new ArrayList<>();
    List<String> utils = new ArrayList<>();

    public UpdatePropertyAdapter(CheckedClickedItem clickedItem, String property, String type, List<String> features, List<String> utils) {
        this.clickedItem = clickedItem;
        this.type = type;
        this.property = property;
        this.features = features;
        this.utils = utils;
        // Uses the same exact, case-sensitive selection as the add adapter: any type other than
        // "feature" loads utilities. For example, ("Commercial", "feature") loads 8 labels, and an
        // unknown property loads none.
        if (property.equals("Residential")) {
            if (type.equals("feature"))
                setFeaturesR();
            else
                setUtilsR();
        } else if (property.equals("Plot")) {
            if (type.equals("feature"))
                setFeaturesP();
            else
                setUtilsP();
        } else if (property.equals("Commercial")) {
            if (type.equals("feature"))
                setFeaturesC();
            else
                setUtilsC();
        } else if (property.equals("DetailPropertyActivity")) {
            if (type.equals("feature"))
                setFeatureDetailPropertyActivity();
            else
                setUtilsDetailPropertyActivity();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The detail property gets its own row layout; the other three share the add layout.
        if (property.equals("DetailPropertyActivity"))
            view = inflater.inflate(R.layout.itemview_detail_property, parent, false);
        else
            view = inflater.inflate(R.layout.itemview_add_property, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are reused, so the icons are reset to unchecked first. Without this, a row
        // recycled from a checked row would stay checked when its new label has no match. The
        // detail property is left out and keeps whatever visibility its views already have.
        if (!property.equals("DetailPropertyActivity")) {
            holder.checkedCb.setVisibility(View.GONE);
            holder.unCheckedCb.setVisibility(View.VISIBLE);
        }
        if (property.equals("Residential")) {
            if (type.equals("feature")) {
                // Linear scan per row: n saved labels times m rows. A label is matched in the
                // form onChecked saves it in, so "Central Heating" checks "central-heating".
                for (int i = 0; i < features.size(); i++) {
                    if (features.get(i).equals(saved(featuresR.get(position)))) {
                        // A row with no match stays unchecked, as set at the start of the bind.
                        holder.checkedCb.setVisibility(View.VISIBLE);
                        holder.unCheckedCb.setVisibility(View.GONE);
                    }
                }
                holder.itemTv.setText(featuresR.get(position));
                // setItem only attaches listeners, so calling it after the scan does not undo the
                // visibility just set.
                holder.setItem(featuresR.get(position));
            } else {
                // The loop does not stop at a match, so a label listed twice in utils just sets
                // the same visibility twice.
                for (int i = 0; i < utils.size(); i++) {
                    if (utils.get(i).equals(saved(utlisR.get(position)))) {
                        holder.checkedCb.setVisibility(View.VISIBLE);
                        holder.unCheckedCb.setVisibility(View.GONE);
                    }
                }
                holder.setItem(utlisR.get(position));
                holder.itemTv.setText(utlisR.get(position));
            }
        }
        // These are separate ifs rather than else-if, but property holds one value, so only one
        // block runs per bind.
        if (property.equals("Plot")) {
            if (type.equals("feature")) {
                for (int i = 0; i < features.size(); i++) {
                    if (features.get(i).equals(saved(featuresP.get(position)))) {
                        holder.checkedCb.setVisibility(View.VISIBLE);
                        holder.unCheckedCb.setVisibility(View.GONE);
                    }
                }
                holder.setItem(featuresP.get(position));
                holder.itemTv.setText(featuresP.get(position));
            } else {
                for (int i = 0; i < utils.size(); i++) {
                    if (utils.get(i).equals(saved(utlisP.get(position)))) {
                        holder.checkedCb.setVisibility(View.VISIBLE);
                        holder.unCheckedCb.setVisibility(View.GONE);
                    }
                }
                holder.setItem(utlisP.get(position));
                holder.itemTv.setText(utlisP.get(position));
            }
        }
        if (property.equals("Commercial")) {
            if (type.equals("feature")) {
                for (int i = 0; i < features.size(); i++) {
                    if (features.get(i).equals(saved(featuresC.get(position)))) {
                        holder.checkedCb.setVisibility(View.VISIBLE);
                        holder.unCheckedCb.setVisibility(View.GONE);
                    }
                }
                holder.setItem(featuresC.get(position));
                holder.itemTv.setText(featuresC.get(position));
            } else {
                for (int i = 0; i < utils.size(); i++) {
                    if (utils.get(i).equals(saved(utlisC.get(position)))) {
                        holder.checkedCb.setVisibility(View.VISIBLE);
                        holder.unCheckedCb.setVisibility(View.GONE);
                    }
                }
                holder.setItem(utlisC.get(position));
                holder.itemTv.setText(utlisC.get(position));
            }
        }
        // Detail rows skip both the reset and the scan, so they are never pre-checked. Only the
        // label, in itemTv2, and the listeners are set.
        if (property.equals("DetailPropertyActivity")) {
            if (type.equals("feature")) {
                holder.itemTv2.setText(featureDP.get(position));
                holder.setItem(featureDP.get(position));
            } else {
                holder.setItem(utilsDP.get(position));
                holder.itemTv2.setText(utilsDP.get(position));
            }
        }
    }

    /** A label in the form UpdatePropertyActivity.onChecked saves it in: "Central Heating" as "central-heating". */
    private static String saved(String label) {
        // The character class matches a space or an apostrophe, and every other character
        // survives. For example, "Accessible For Specially Abled person" becomes
        // "accessible-for-specially-abled-person" and "WiFi" becomes "wifi". toLowerCase() uses
        // the default locale.
        return label.toLowerCase().replaceAll("[ '']", "-");
    }

    /**
     * Pre-checking finds a label in the stored features in the form onChecked saves it in.
     */
    public void setFeaturesR() {
        // Holds 22 labels in display order. They are appended rather than replaced, so a second
        // call doubles the rows.
        featuresR.add("Central Heating");
        featuresR.add("Drawing Room");
        featuresR.add("Central Cooling");
        featuresR.add("Fully Furnished");
        featuresR.add("Balcony");
        featuresR.add("Dirty Kitchen");
        featuresR.add("Powder Room");
        featuresR.add("Nearby Landmark");
        featuresR.add("Tv Lounge");
        featuresR.add("Kitchen Room");
        featuresR.add("Lawn");
        featuresR.add("Semi Furnished");
        featuresR.add("Laundry Room");
        featuresR.add("Elevators");
        featuresR.add("Security Staff");
        featuresR.add("Dining Room");
        featuresR.add("Store Room");
        featuresR.add("Swimming Pool");
        featuresR.add("WiFi");
        featuresR.add("Servant Quater");
        featuresR.add("Study Room");
        featuresR.add("Accessible For Specially Abled person");
        notifyDataSetChanged();
    }

    /**
     * Holds 4 labels, which are matched against utils.
     */
    public void setUtilsR() {
        utlisR.add("Electricity");
        utlisR.add("Gas");
        utlisR.add("Maintenance");
        utlisR.add("Water");
        notifyDataSetChanged();
    }

    /**
     * Holds 6 labels; "Park Facing" is matched as "park-facing".
     */
    public void setFeaturesP() {
        featuresP.add("Possesion");
        featuresP.add("Corner");
        featuresP.add("Park Facing");
        featuresP.add("Boundary Wall");
        featuresP.add("Extra Land");
        featuresP.add("Main Boulevard");

        notifyDataSetChanged();
    }

    public void setUtilsP() {
        utlisP.add("Electricity");
        utlisP.add("Gas");
        utlisP.add("Sewerage");
        utlisP.add("Water");
        notifyDataSetChanged();
    }

    /**
     * Holds 8 labels. "internet" is already lower case with no spaces, so its saved form is the
     * same string.
     */
    public void setFeaturesC() {
        featuresC.add("Central Heating");
        featuresC.add("Central Cooling");
        featuresC.add("Elevator Lift");
        featuresC.add("Public Parking");
        featuresC.add("Underground Parking");
        featuresC.add("internet");
        featuresC.add("Cctv Camera");
        featuresC.add("Backup Generator");

        notifyDataSetChanged();
    }

    public void setUtilsC() {
        utlisC.add("Electricity");
        utlisC.add("Gas");
        utlisC.add("Maintenance");
        utlisC.add("Water");
        notifyDataSetChanged();
    }

    /**
     * Holds 10 labels, which the detail branch never compares with features.
     */
    public void setFeatureDetailPropertyActivity() {
        featureDP.add("Central Heating");
        featureDP.add("Central Cooling");
        featureDP.add("Tv Lounge");
        featureDP.add("Lawn");
        featureDP.add("Drawing Room");
        featureDP.add("Fully Furnished");
        featureDP.add("Kitchen Room");
        featureDP.add("Balcony");
        featureDP.add("Dirty Kitchen");
        featureDP.add("Powder Room");

        notifyDataSetChanged();
    }

    /**
     * Holds 2 labels.
     */
    public void setUtilsDetailPropertyActivity() {
        utilsDP.add("Electricity");
        utilsDP.add("Gas");
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Mirrors the constructor's choice so bind positions stay in range; an unknown property
        // gives 0 rows.
        if (property.equals("Residential")) {
            if (type.equals("feature"))
                return featuresR.size();
            else
                return utlisR.size();
        } else if (property.equals("Plot")) {
            if (type.equals("feature"))
                return featuresP.size();
            else
                return utlisP.size();
        } else if (property.equals("Commercial")) {
            if (type.equals("feature"))
                return featuresC.size();
            else
                return utlisC.size();
        } else if (property.equals("DetailPropertyActivity")) {
            if (type.equals("feature"))
                return featureDP.size();
            else
                return utilsDP.size();
        }
        return 0;
    }

    /**
     * Looks up both label views; the bind writes itemTv for the add layout and itemTv2 for the
     * detail layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView unCheckedCb, checkedCb;
        TextView itemTv, itemTv2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            unCheckedCb = itemView.findViewById(R.id.unCheckedCb);
            checkedCb = itemView.findViewById(R.id.checkedCb);
            itemTv = itemView.findViewById(R.id.itemTv);
            itemTv2 = itemView.findViewById(R.id.itemTv2);
        }

        /**
         * Attaches fresh listeners on every bind so a reused holder reports its current label.
         * Unlike the add adapter, it sets no visibility, because onBindViewHolder has already
         * decided it.
         */
        public void setItem(String item) {
            unCheckedCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkedCb.setVisibility(View.VISIBLE);
                    unCheckedCb.setVisibility(View.GONE);
                    // The listener gets the raw label, such as "Central Heating", not its saved
                    // form, together with type.
                    clickedItem.onChecked(item, type);
                }
            });
            checkedCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unCheckedCb.setVisibility(View.VISIBLE);
                    checkedCb.setVisibility(View.GONE);
                    // Only the icons change and the listener is called; features and utils are not
                    // touched here.
                    clickedItem.onUnchecked(item, type);
                }
            });
        }
    }
}
