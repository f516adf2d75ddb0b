/*
 * Shows filter headings as single-choice tabs, built once in the constructor: six headings, or
 * eight with Beds and Baths when sort equals "expanded". Each row has two TextViews for the same
 * heading, headingTv for the unselected look and headingTv1 for the selected look, and only one is
 * visible at a time. Tapping an unselected heading makes it the only selected HeadingModel,
 * refreshes the list and reports it through DetailItemClicked.onDetailedItemClicked. Tapping the
 * selected one reports it through onUnDetailedItemClicked.
 */
package com.calrara.ui.listingsearches.property;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.ui.listingsearches.property.advance.HeadingModel;

import java.util.ArrayList;
import java.util.List;

public class SearchHeadingsAdapter extends RecyclerView.Adapter<SearchHeadingsAdapter.User_ViewHolder> {


    private List<HeadingModel> detailModels = new ArrayList<>();
    private Context context;
    private DetailItemClicked itemClicked;

    /**
     * sort must not be null, because equals is called on it. Any other value, including "Expanded"
     * with different casing, gives the six-heading set.
     */
    public SearchHeadingsAdapter(Context activity, DetailItemClicked itemClicked, String sort) {
        this.context = activity;
        this.itemClicked = itemClicked;
        if (sort.equals("expanded")) {
            setExpandedHeading();
        } else {
            setCloseHeading();
        }
    }

    /**
     * Appends rather than replaces, so calling it after construction adds a second set.
     * setHeadingData picks icons by these exact names, compared in lower case.
     */
    public void setCloseHeading() {
        HeadingModel headingModel = new HeadingModel("Sort", false);
        HeadingModel headingModel1 = new HeadingModel("City", false);
        HeadingModel headingModel2 = new HeadingModel("Location", false);
        HeadingModel headingModel3 = new HeadingModel("Type", false);
        HeadingModel headingModel4 = new HeadingModel("Size", false);
        HeadingModel headingModel5 = new HeadingModel("Price", false);
        detailModels.add(headingModel);
        detailModels.add(headingModel1);
        detailModels.add(headingModel2);
        detailModels.add(headingModel3);
        detailModels.add(headingModel4);
        detailModels.add(headingModel5);
    }

    /**
     * The first six headings match setCloseHeading in name and order, with Beds and Baths added
     * after them.
     */
    public void setExpandedHeading() {
        HeadingModel headingModel = new HeadingModel("Sort", false);
        HeadingModel headingModel1 = new HeadingModel("City", false);
        HeadingModel headingModel2 = new HeadingModel("Location", false);
        HeadingModel headingModel3 = new HeadingModel("Type", false);
        HeadingModel headingModel4 = new HeadingModel("Size", false);
        HeadingModel headingModel5 = new HeadingModel("Price", false);
        HeadingModel headingModel6 = new HeadingModel("Beds", false);
        HeadingModel headingModel7 = new HeadingModel("Baths", false);
        detailModels.add(headingModel);
        detailModels.add(headingModel1);
        detailModels.add(headingModel2);
        detailModels.add(headingModel3);
        detailModels.add(headingModel4);
        detailModels.add(headingModel5);
        detailModels.add(headingModel6);
        detailModels.add(headingModel7);
    }

    @NonNull
    @Override
    public User_ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_search_heading, viewGroup, false);
        return new User_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull User_ViewHolder productViewHolder, int i) {
        productViewHolder.setHeadingData(detailModels.get(i));
    }

    @Override
    public int getItemCount() {
        return this.detailModels.size();
    }

    class User_ViewHolder extends RecyclerView.ViewHolder {
        TextView headingTv;
        TextView headingTv1;
        RelativeLayout mainRl;

        User_ViewHolder(View view) {
            super(view);
            headingTv = view.findViewById(R.id.headingTv);
            headingTv1 = view.findViewById(R.id.headingTv1);
            mainRl = view.findViewById(R.id.mainRl);
        }

        void setHeadingData(HeadingModel headingModel) {
            // Sort gets a leading sort icon, and City and Location get a trailing drop-down. Each
            // icon has a white variant set on the selected-look TextView.
            if (headingModel.getHeading().toLowerCase().equals("sort")) {
                headingTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort, 0, 0, 0);
                headingTv1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_white, 0, 0, 0);
            } else if (headingModel.getHeading().toLowerCase().equals("city")) {
                headingTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down, 0);
                headingTv1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down_white, 0);
            } else if (headingModel.getHeading().toLowerCase().equals("location")) {
                headingTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down, 0);
                headingTv1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down_white, 0);
            } else {
                // Drawables are cleared for every other heading because a recycled row may still
                // carry the icon from an earlier Sort, City or Location binding.
                headingTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                headingTv1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Both TextViews get their visibility set in each branch, so a recycled row never
            // shows both or neither.
            if (headingModel.isSelected()) {
                headingTv1.setVisibility(View.VISIBLE);
                headingTv.setVisibility(View.GONE);
                headingTv1.setText(headingModel.getHeading());
            } else {
                headingTv.setVisibility(View.VISIBLE);
                headingTv1.setVisibility(View.GONE);
                headingTv.setText(headingModel.getHeading());
            }
            // Listeners are set again on each bind so that they capture this row's current model.
            // Selection is matched by heading text, so headings must stay unique. For example,
            // tapping "Type" in the six-heading list sets index 3 to true and the other five to
            // false. The row is rebound, the adapter is notified, and then the listener is told.
            headingTv.setOnClickListener(v -> {
                for (int i = 0; i < detailModels.size(); i++) {
                    if (detailModels.get(i).getHeading().equals(headingModel.getHeading())) {
                        detailModels.get(i).setSelected(true);
                    } else {
                        detailModels.get(i).setSelected(false);
                    }
                }
                setHeadingData(headingModel);
                notifyDataSetChanged();
                itemClicked.onDetailedItemClicked(headingModel.getHeading());
            });
            // Leaves every selected flag as it is and only passes on the heading name, so the
            // heading stays highlighted.
            headingTv1.setOnClickListener(
                    v -> itemClicked.onUnDetailedItemClicked(headingModel.getHeading()));
        }
    }
}
