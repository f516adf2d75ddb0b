/*
 * Shows one fixed list of property option labels as tappable rows and reports each check or
 * uncheck to a CheckedClickedItem. The constructor picks one of eight hard-coded lists from the
 * property string and from whether type is exactly "feature", and fills only that list.
 * getItemCount and onBindViewHolder repeat the same choice, so property and type must not change
 * after construction. Checked labels live in a set owned by the adapter; each ViewHolder reads it
 * on bind and updates it on tap before calling the listener. The "DetailPropertyActivity" property
 * uses its own row layout and label view.
 */
package com.calrara.ui.listadd.addupdateproperty;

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

public class AddPropertyAdapter extends RecyclerView.Adapter<AddPropertyAdapter.ViewHolder> {
    /**
     * Each pair below holds one property kind's feature and utility labels; the constructor fills
     * only the one it selects, and the others stay empty.
     */
    ArrayList<String> featuresR = new ArrayList<>();
    ArrayList<String> utlisR = new ArrayList<>();
    ArrayList<String> featuresP = new ArrayList<>();
    ArrayList<String> utlisP = new ArrayList<>();
    ArrayList<String> featuresC = new ArrayList<>();
    ArrayList<String> utlisC = new ArrayList<>();
    ArrayList<String> featureDP = new ArrayList<>();
    ArrayList<String> utilsDP = new ArrayList<>();
    /**
     * Labels currently checked, keyed by label text. It starts empty, so every row first shows
     * unchecked, and it is lost when the adapter is recreated.
     */
    HashSet<String> checkedItems = new HashSet<>();
    CheckedClickedItem clickedItem;
    String type;
    String property;

    public AddPropertyAdapter(CheckedClickedItem clickedItem, String property, String type) {
        this.clickedItem = clickedItem;
        this.type = type;
        this.property = property;
        // The comparisons are exact and case-sensitive, and any type other than "feature" selects
        // utilities. For example, ("Plot", "feature") loads the 6 plot features, and "Plot" with
        // any other type loads the 4 plot utilities. An unknown property fills no list, so
        // getItemCount returns 0 and nothing binds. A null property or type throws
        // NullPointerException here.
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
        // Only the detail property gets the detail row layout; the other three properties share
        // the add layout.
        if (property.equals("DetailPropertyActivity"))
            view = inflater.inflate(R.layout.itemview_detail_property, parent, false);
        else
            view = inflater.inflate(R.layout.itemview_add_property, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // These ifs mirror the constructor's choice, so position indexes the same list whose size
        // getItemCount returned; for example, Residential features bind positions 0 to 21.
        if (property.equals("Residential")) {
            if (type.equals("feature")) {
                holder.itemTv.setText(featuresR.get(position));
                holder.setItem(featuresR.get(position));
            } else {
                holder.setItem(utlisR.get(position));
                holder.itemTv.setText(utlisR.get(position));
            }
        }
        if (property.equals("Plot")) {
            if (type.equals("feature")) {
                holder.setItem(featuresP.get(position));
                holder.itemTv.setText(featuresP.get(position));
            } else {
                holder.setItem(utlisP.get(position));
                holder.itemTv.setText(utlisP.get(position));
                holder.itemTv.setText(utlisP.get(position));
            }
        }
        if (property.equals("Commercial")) {
            if (type.equals("feature")) {
                holder.setItem(featuresC.get(position));
                holder.itemTv.setText(featuresC.get(position));
            } else {
                holder.setItem(utlisC.get(position));
                holder.itemTv.setText(utlisC.get(position));
            }
        }
        // Detail rows write the label to itemTv2 rather than itemTv.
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

    /**
     * Appends 22 labels in display order without clearing first. A second call would give 44 rows,
     * and each repeated label would share one entry in checkedItems.
     */
    public void setFeaturesR() {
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
     * Holds 4 labels. The residential and commercial utility lists hold the same four, and the
     * plot list swaps Maintenance for Sewerage.
     */
    public void setUtilsR() {
        utlisR.add("Electricity");
        utlisR.add("Gas");
        utlisR.add("Maintenance");
        utlisR.add("Water");
        notifyDataSetChanged();
    }

    /**
     * Holds 6 labels, shown in this order.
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
     * Holds 8 labels, with capitalisation kept as written, so "internet" is shown and reported in
     * lower case.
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
     * Holds 10 labels for the detail layout.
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
        // Makes the same selection as the constructor and returns that list's current size; an
        // unrecognised property gives 0.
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
     * Holds both label views because the detail layout shows its label in itemTv2 and the add
     * layout uses itemTv; each bind branch writes only one of them.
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
         * Listeners are replaced on every bind, so a recycled holder reports its current label.
         * Visibility is set from the checked labels on every bind, so a recycled row shows the
         * state of the item it now holds.
         */
        public void setItem(String item) {
            // Checked state is looked up by label text, so the same label at two positions shows
            // the same state.
            boolean checked = checkedItems.contains(item);
            checkedCb.setVisibility(checked ? View.VISIBLE : View.GONE);
            unCheckedCb.setVisibility(checked ? View.GONE : View.VISIBLE);
            unCheckedCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkedCb.setVisibility(View.VISIBLE);
                    unCheckedCb.setVisibility(View.GONE);
                    // The set is updated before the listener runs, so a rebind triggered from
                    // onChecked already sees the row as checked.
                    checkedItems.add(item);
                    // The adapter's type is passed along so one listener can tell feature taps
                    // from utility taps.
                    clickedItem.onChecked(item, type);
                }
            });
            checkedCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unCheckedCb.setVisibility(View.VISIBLE);
                    checkedCb.setVisibility(View.GONE);
                    checkedItems.remove(item);
                    // onUnchecked receives the same raw label string that onChecked got.
                    clickedItem.onUnchecked(item, type);
                }
            });
        }
    }
}
