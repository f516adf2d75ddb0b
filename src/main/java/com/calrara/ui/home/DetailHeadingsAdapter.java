/*
 * Lists six fixed statistic headings, each with a count, in a RecyclerView. The constructor fills
 * detailModels once, taking the counts from the HomeRecordModel, or using "0" for all of them when
 * it is null. The same null check in setHeadingData decides whether a row gets a click listener
 * that passes its heading text to DetailHeadingItemClicked. Each row shows the count and label as
 * coloured HTML in headingTv1.
 */
package com.calrara.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;

import java.util.ArrayList;
import java.util.List;

public class DetailHeadingsAdapter extends RecyclerView.Adapter<DetailHeadingsAdapter.User_ViewHolder> {

    private List<DetailModel> detailModels = new ArrayList<>();
    private Context context;
    private DetailHeadingItemClicked itemClicked;
    /**
     * Fixed at construction; whether it is null decides both where the counts come from and
     * whether rows respond to clicks.
     */
    private HomeRecordModel homeRecordModel;
    private boolean databoolin = false;

    public DetailHeadingsAdapter(Context context, HomeRecordModel homeRecordModel, DetailHeadingItemClicked itemClicked) {
        this.context = context;
        this.itemClicked = itemClicked;
        this.homeRecordModel = homeRecordModel;
        if (homeRecordModel != null) {
            setUpRecord();
        } else {
            setUpRecord1();
        }
    }


    private void setUpRecord() {
        // Each of the six totals must be non-null here, since toString is called on the boxed
        // Integer, which Gson leaves null when a key is absent.
        DetailModel model = new DetailModel("Projects", homeRecordModel.getTotalProjects().toString());
        DetailModel model1 = new DetailModel("Plots", homeRecordModel.getTotalPlots().toString());
        DetailModel model2 = new DetailModel("Residential", homeRecordModel.getTotalResidentials().toString());
        DetailModel model3 = new DetailModel("Commercial", homeRecordModel.getTotalCommercials().toString());
        DetailModel model4 = new DetailModel("Houses", homeRecordModel.getTotalHouses().toString());
        DetailModel model5 = new DetailModel("Agents", homeRecordModel.getTotalAgents().toString());

        // The add order fixes positions 0 to 5; nothing clears the list, so this relies on running
        // once from the constructor.
        detailModels.add(model);
        detailModels.add(model1);
        detailModels.add(model2);
        detailModels.add(model3);
        detailModels.add(model4);
        detailModels.add(model5);
    }

    private void setUpRecord1() {
        DetailModel model = new DetailModel("Projects", "0");
        DetailModel model1 = new DetailModel("Plots", "0");
        DetailModel model2 = new DetailModel("Residential", "0");
        DetailModel model3 = new DetailModel("Commercial", "0");
        DetailModel model4 = new DetailModel("Houses", "0");
        DetailModel model5 = new DetailModel("Agents", "0");

        detailModels.add(model);
        detailModels.add(model1);
        detailModels.add(model2);
        detailModels.add(model3);
        detailModels.add(model4);
        detailModels.add(model5);
    }


    @NonNull
    @Override
    public DetailHeadingsAdapter.User_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_heading, parent, false);
        return new DetailHeadingsAdapter.User_ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull DetailHeadingsAdapter.User_ViewHolder holder, int position) {
        holder.setHeadingData(detailModels.get(position));
    }

    @Override
    public int getItemCount() {
        return detailModels.size();
    }

    class User_ViewHolder extends RecyclerView.ViewHolder {
        TextView headingTv, headingTv1;
        RelativeLayout mainRl;

        @SuppressLint("RestrictedApi")
        User_ViewHolder(View itemView) {
            super(itemView);
            headingTv = itemView.findViewById(R.id.headingTv);
            headingTv1 = itemView.findViewById(R.id.headingTv1);
            mainRl = itemView.findViewById(R.id.mainRl);

        }

        @SuppressLint("SetTextI18n")
        void setHeadingData(DetailModel heading) {
            // None of the six headings set here contains a space, so words has length 1 and the
            // else branch runs; a two-word heading would put words[1] after a </br> tag.
            String[] words = heading.getHeading().split(" ");
            if (homeRecordModel != null) {

                if (words.length == 2) {
                    String refr = "<font color=#0572CD>" + heading.getCount() + "</font>" + "" + "<br> " +
                            "<font color=" + "#a2a2a2>" + " " + words[0] + "</br>" + words[1] + "</font>";
                    headingTv1.setText(Html.fromHtml(refr));

                } else {
                    // For a count of 12 and heading "Plots" this builds the count in one font
                    // colour, then a <br>, then " Plots" in the other colour, so the number sits
                    // above its label.
                    String refr = "<font color=#0572CD>" + heading.getCount() + "</font>" + "" + "<br> " +
                            "<font color=" + "#a2a2a2>" + " " + heading.getHeading() + "</font>";
                    headingTv1.setText(Html.fromHtml(refr));
                }


                // Only set when a record exists; since that state never changes for this adapter,
                // recycled holders never carry a listener into the null case.
                mainRl.setOnClickListener(v -> {
                    itemClicked.onDetailHeadingClicked(heading.getHeading());
                });
            } else {
                // Without a record the count is always 0 and the row gets no click listener.
                String refresh = "<font color=#0572CD>0</font>" + "" + "<br> " +
                        "<font color=" + "#a2a2a2>" + "   " + heading.getHeading() + "</font>";
                headingTv1.setText(Html.fromHtml(refresh));
            }
        }


    }
}
