/*
 * Shows the fixed counts 1 through 9 and "9+" as single-choice chips, with every click tagged by
 * the type string given at construction. Rows bind HeadingModel objects from counts. Tapping an
 * unselected chip marks its model as the only selected one, redraws the rows and passes the
 * heading and type to CountItemClicked.onCountItemClicked. Selection is stored in the shared
 * HeadingModel objects rather than in views, so it survives view recycling.
 */
package com.calrara.ui.listingsearches.property;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.ui.listingsearches.property.advance.HeadingModel;

import java.util.ArrayList;

public class CountAdapter extends RecyclerView.Adapter<CountAdapter.recyclerViewHolder> {

    CountItemClicked itemClicked;
    ArrayList<HeadingModel> counts = new ArrayList<>();
    /**
     * Passed back unchanged with every click, so one listener can tell several CountAdapter
     * instances apart.
     */
    String type;


    public CountAdapter(CountItemClicked itemClicked, String type) {
        this.itemClicked = itemClicked;
        this.type=type;
        setData();
    }

    /**
     * Appends ten unselected models in display order. The constructor calls it once, and each
     * later call appends another ten rather than replacing them.
     */
    public void setData() {
        HeadingModel headingModel = new HeadingModel("1", false);
        HeadingModel headingModel1 = new HeadingModel("2", false);
        HeadingModel headingModel2 = new HeadingModel("3", false);
        HeadingModel headingModel3 = new HeadingModel("4", false);
        HeadingModel headingModel4 = new HeadingModel("5", false);
        HeadingModel headingModel5 = new HeadingModel("6", false);
        HeadingModel headingModel6 = new HeadingModel("7", false);
        HeadingModel headingModel7 = new HeadingModel("8", false);
        HeadingModel headingModel8 = new HeadingModel("9", false);
        HeadingModel headingModel9 = new HeadingModel("9+", false);
        counts.add(headingModel);
        counts.add(headingModel1);
        counts.add(headingModel2);
        counts.add(headingModel3);
        counts.add(headingModel4);
        counts.add(headingModel5);
        counts.add(headingModel6);
        counts.add(headingModel7);
        counts.add(headingModel8);
        counts.add(headingModel9);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_counts, parent, false);
        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull recyclerViewHolder holder, int position) {
        holder.setData(counts.get(position),type);
    }

    @Override
    public int getItemCount() {
        return counts.size();
    }

    public class recyclerViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout choose;
        TextView countTv;
        TextView countTv1;
        CardView c1;
        CardView c2;

        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            countTv = itemView.findViewById(R.id.countTv);
            countTv1 = itemView.findViewById(R.id.countTv1);
            c1 = itemView.findViewById(R.id.c1);
            c2 = itemView.findViewById(R.id.c2);
            choose = itemView.findViewById(R.id.choose);
        }

        /**
         * Both visibilities are set in each branch because recycled rows keep whatever state they
         * had before. Selected models show c2 with countTv1, and others show c1 with countTv.
         */
        private void setData(HeadingModel headingModel, String type) {
            if (headingModel.isSelected()) {
                c2.setVisibility(View.VISIBLE);
                c1.setVisibility(View.GONE);
                countTv1.setText(headingModel.getHeading());
            } else {
                c2.setVisibility(View.GONE);
                c1.setVisibility(View.VISIBLE);
                countTv.setText(headingModel.getHeading());
            }
            // Only c1, the unselected chip, gets a listener, so tapping a chip that is already
            // selected does nothing here. Matching is by heading text, which is unique among the
            // ten models, so exactly one ends up selected: tapping "3" sets index 2 to true and
            // the other nine to false.
            c1.setOnClickListener(v -> {
                for (int i = 0; i < counts.size(); i++) {
                    if (counts.get(i).getHeading().equals(headingModel.getHeading())) {
                        counts.get(i).setSelected(true);
                    } else {
                        counts.get(i).setSelected(false);
                    }
                }
                // Rebinding this row updates the tapped chip at once, and notifyDataSetChanged
                // redraws the row that lost its selection. The listener is called after both.
                setData(headingModel,type);
                notifyDataSetChanged();
                itemClicked.onCountItemClicked(headingModel.getHeading(),type);
            });
        }
    }
}
