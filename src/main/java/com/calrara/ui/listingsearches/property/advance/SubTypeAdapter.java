/*
 * Builds a fixed list of subtype chips in the constructor, chosen by a category letter, and lets a
 * RecyclerView bind each chip to a holder. Each holder shows either the plain or the highlighted
 * form of its chip, based on the chip's selected flag. A tap changes the flags across the whole
 * shared list, redraws every row and then passes the chosen name to the callback.
 */
package com.calrara.ui.listingsearches.property.advance;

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

import java.util.ArrayList;

/**
 * Subtype chips of one property category ("R" residential, "P" plots, anything else commercial),
 * of which one at a time is selected. A tap selects the chip and reports its name in lower case,
 * the form listings and searches keep it in. The same subtypes are offered for every listing type.
 */
public class SubTypeAdapter extends RecyclerView.Adapter<SubTypeAdapter.recyclerViewHolder> {

    private Context context;
    private SubTypeItemClicked itemClicked;
    /**
     * Filled once in the constructor and never replaced. The selected flags on its items are the
     * only selection state, and every holder reads and writes them.
     */
    private ArrayList<SubtypeItemModel> subtypes = new ArrayList<>();

    public SubTypeAdapter(Context context, SubTypeItemClicked itemClicked, String type, String listingType) {
        this.context = context;
        this.itemClicked = itemClicked;
        // type must not be null, or equals throws. Any value other than "R" or "P", including an
        // empty string, gets the commercial list.
        if (type.equals("R")) {
            setResidential();
        } else if (type.equals("P")) {
            setPlots();
        } else {
            setCommercial();
        }
    }

    private void setResidential() {
        // The icon is stored as the decimal string of a drawable resource id and parsed back in
        // setData. Every chip starts unselected, so none is highlighted until the first tap.
        subtypes.add(new SubtypeItemModel("House", String.valueOf(R.drawable.r_house), false));
        subtypes.add(new SubtypeItemModel("Guest House", String.valueOf(R.drawable.r_guesthouse), false));
        subtypes.add(new SubtypeItemModel("Apartment", String.valueOf(R.drawable.r_apartment), false));
        subtypes.add(new SubtypeItemModel("Upper Portion", String.valueOf(R.drawable.r_uperportion), false));
        subtypes.add(new SubtypeItemModel("Lower Portion", String.valueOf(R.drawable.r_lowerportion), false));
        subtypes.add(new SubtypeItemModel("Farm House", String.valueOf(R.drawable.r_farmhouse), false));
        subtypes.add(new SubtypeItemModel("Room", String.valueOf(R.drawable.r_room), false));
        subtypes.add(new SubtypeItemModel("Pent House", String.valueOf(R.drawable.r_penthouse), false));
        subtypes.add(new SubtypeItemModel("Hotel Suites", String.valueOf(R.drawable.r_hotel), false));
        subtypes.add(new SubtypeItemModel("Annexe", String.valueOf(R.drawable.r_anexe), false));
        subtypes.add(new SubtypeItemModel("Hostel", String.valueOf(R.drawable.r_hostal), false));
    }

    private void setPlots() {
        subtypes.add(new SubtypeItemModel("Residential Plot", String.valueOf(R.drawable.p_residential), false));
        subtypes.add(new SubtypeItemModel("Commercial Plot", String.valueOf(R.drawable.p_commercil), false));
        subtypes.add(new SubtypeItemModel("Agriculture Land", String.valueOf(R.drawable.p_agricul), false));
        subtypes.add(new SubtypeItemModel("Indutrial Land Plot", String.valueOf(R.drawable.p_industrial), false));
        subtypes.add(new SubtypeItemModel("Plot File", String.valueOf(R.drawable.p_plotfile), false));
        subtypes.add(new SubtypeItemModel("Farmhouse Plot", String.valueOf(R.drawable.p_farmhouse), false));
    }

    private void setCommercial() {
        subtypes.add(new SubtypeItemModel("Office", String.valueOf(R.drawable.c_offce), false));
        subtypes.add(new SubtypeItemModel("Shop", String.valueOf(R.drawable.c_shop), false));
        subtypes.add(new SubtypeItemModel("Warehouse", String.valueOf(R.drawable.c_warehouse), false));
        subtypes.add(new SubtypeItemModel("Factory", String.valueOf(R.drawable.c_facrtory), false));
        subtypes.add(new SubtypeItemModel("Building", String.valueOf(R.drawable.c_building), false));
        subtypes.add(new SubtypeItemModel("Theatre", String.valueOf(R.drawable.c_thetre), false));
        subtypes.add(new SubtypeItemModel("Gym", String.valueOf(R.drawable.c_gym), false));
        subtypes.add(new SubtypeItemModel("Food Court", String.valueOf(R.drawable.c_foodcourt), false));
    }

    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout holds both forms of the chip, so a single holder can switch between them
        // without being re-inflated.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_property_subtype_advance, parent, false);
        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull recyclerViewHolder holder, int position) {
        holder.setData(subtypes.get(position));
    }

    @Override
    public int getItemCount() {
        return subtypes.size();
    }

    /**
     * choose shows an unselected chip and choose1 the selected one; exactly one of them is visible.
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

        public void setData(SubtypeItemModel model) {
            // Both forms get the same icon and name, so switching forms only changes which one is
            // visible.
            iconIv.setImageDrawable(context.getResources().getDrawable(Integer.parseInt(model.getIcon())));
            iconIv1.setImageDrawable(context.getResources().getDrawable(Integer.parseInt(model.getIcon())));
            iconTv.setText(model.getName());
            iconTv1.setText(model.getName());
            // Holders are recycled, so both branches set both visibilities. Setting only one would
            // leave a reused row showing the previous item's state.
            if (model.isSelected()) {
                choose1.setVisibility(View.VISIBLE);
                choose.setVisibility(View.GONE);
            } else {
                choose.setVisibility(View.VISIBLE);
                choose1.setVisibility(View.GONE);
            }

            // Only the plain form gets a listener, so tapping the chip that is already selected
            // does nothing and a chip cannot be cleared by tapping it. The listener is set again
            // on every bind, so it always captures the model currently shown.
            choose.setOnClickListener(v -> {
                for (int i = 0; i < subtypes.size(); i++) {
                    // Compares by reference, so exactly this instance ends up selected and every
                    // other flag, including the previously selected one, is cleared.
                    subtypes.get(i).setSelected(subtypes.get(i) == model);
                }
                // The whole list is redrawn because the chip that was selected before could be at
                // any position.
                notifyDataSetChanged();
                // Reports the name in lower case after the redraw; for example, "Upper Portion" is
                // passed on as "upper portion".
                itemClicked.onSubtypeItemClicked(model.getName().toLowerCase());
            });
        }
    }
}
