/*
 * Shows five fixed headings in a RecyclerView and tracks which one is selected. The constructor
 * fills headingScroll through setHeading. Binding shows each heading in one of two text views,
 * depending on whether it is selected. A click marks that heading selected, clears the rest,
 * rebinds every row and passes the heading text to the SearchHeadingItemClicked callback. The
 * selection flags live in the HeadingModel objects in headingScroll, which all view holders read
 * and write.
 */
package com.calrara.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.ui.agent.SearchHeadingItemClicked;
import com.calrara.ui.listingsearches.property.advance.HeadingModel;

import java.util.ArrayList;

public class CategoryHeadingsAdapter extends RecyclerView.Adapter<CategoryHeadingsAdapter.User_ViewHolder> {

    private ArrayList<HeadingModel> headingScroll = new ArrayList<>();
    private Context context;
    private SearchHeadingItemClicked itemClicked;

    public CategoryHeadingsAdapter(Context context, SearchHeadingItemClicked itemClicked) {
        this.context = context;
        this.itemClicked = itemClicked;
        setHeading();
    }

    /**
     * Sets the five headings, none selected; calling this again starts them afresh.
     */
    public void setHeading() {
        // Clearing first keeps the list at five entries; without it a second call would append
        // another five.
        headingScroll.clear();
        HeadingModel model = new HeadingModel("Rent", false);
        HeadingModel model1 = new HeadingModel("Sale", false);
        HeadingModel model2 = new HeadingModel("Wanted", false);
        HeadingModel model3 = new HeadingModel("Projects", false);
        HeadingModel model4 = new HeadingModel("Maps", false);

        headingScroll.add(model);
        headingScroll.add(model1);
        headingScroll.add(model2);
        headingScroll.add(model3);
        headingScroll.add(model4);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryHeadingsAdapter.User_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_heading_home, parent, false);
        return new CategoryHeadingsAdapter.User_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHeadingsAdapter.User_ViewHolder holder, int position) {
        holder.setHeadingData(headingScroll.get(position));

        // Holders are recycled, so the child with id view is set visible again on every other row
        // rather than only hidden on the first.
        if (position == 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return headingScroll.size();
    }

    class User_ViewHolder extends RecyclerView.ViewHolder {
        TextView headingTv, headingTv1;
        RelativeLayout mainRl;
        View view;

        User_ViewHolder(View itemView) {
            super(itemView);

            headingTv = itemView.findViewById(R.id.headingTv);
            headingTv1 = itemView.findViewById(R.id.headingTv1);
            mainRl = itemView.findViewById(R.id.mainRl);
            view = itemView.findViewById(R.id.view);

        }

        /**
         * Exactly one of the two text views is visible: headingTv when the heading is selected,
         * headingTv1 otherwise.
         */
        void setHeadingData(HeadingModel heading) {
            if (heading.isSelected()) {
                headingTv.setVisibility(View.VISIBLE);
                headingTv1.setVisibility(View.GONE);
                headingTv.setText(heading.getHeading());
            } else {
                headingTv1.setVisibility(View.VISIBLE);
                headingTv.setVisibility(View.GONE);
                headingTv1.setText(heading.getHeading());
            }

            mainRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < headingScroll.size(); i++) {
                        // Rows are matched by heading text, so clicking "Sale" sets index 1
                        // selected and indexes 0, 2, 3 and 4 unselected; two headings with the
                        // same text would both turn selected.
                        if (headingScroll.get(i).getHeading().equals(heading.getHeading())) {
                            headingScroll.get(i).setSelected(true);
                        } else {
                            headingScroll.get(i).setSelected(false);
                        }
                    }
                    setHeadingData(heading);
                    // Rebinding every row is what switches the previously selected row back to the
                    // unselected text view; the callback runs only after the flags are updated.
                    notifyDataSetChanged();
                    itemClicked.onSearchHeadingItemClicked(heading.getHeading());
                }
            });
        }


    }
}
