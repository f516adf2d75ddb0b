/*
 * Shows a list of AdListingInfoModel entries in a RecyclerView, one row per entry, each with a
 * name, a count and an icon. onCreateViewHolder stores the inflating context in an adapter-wide
 * field, and the holders later use it to load their icons, so a view must be created before any
 * row is bound. setData picks the row's icon by matching the entry's name without regard to case.
 */
package com.calrara.ui.agent.propertyview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;

import java.util.ArrayList;

public class AdapterProjectViewScreen extends RecyclerView.Adapter<AdapterProjectViewScreen.ViewHolder> {
    ArrayList<AdListingInfoModel> adInfos;
    Context context;

    /**
     * The list is kept as given, and getItemCount reads its size on every call.
     */
    public AdapterProjectViewScreen(ArrayList<AdListingInfoModel> adInfos) {
        this.adInfos = adInfos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.property_view_screen_itemview,parent,false);
        context =view.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(this.adInfos.get(position));
    }

    @Override
    public int getItemCount() {
        return adInfos.size();    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView PerformanceNameTv,PerformanceCountTv;
        ImageView PerformanceIconIv;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.PerformanceIconIv = itemView.findViewById(R.id.PerformanceIconIv);
            this.PerformanceCountTv = itemView.findViewById(R.id.PerformanceCountTv);
            this.PerformanceNameTv = itemView.findViewById(R.id.PerformanceNameTv);
        }

        public void setData(AdListingInfoModel data) {
            // Four names are matched: views, calls, Sms and Email, each with its own drawable. A
            // name that matches none of them leaves the row's views as they were. Entries built
            // with the one-argument constructor have a null name, which throws here.
            if (data.getName().equalsIgnoreCase("views")){
                this.PerformanceNameTv.setText(data.getName());
                // String.valueOf on a String gives the same text, or "null" when the count is
                // null.
                this.PerformanceCountTv.setText(String.valueOf(data.getCount()));
                this.PerformanceIconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_visibility));
            }

            if (data.getName().equalsIgnoreCase("calls")){
                this.PerformanceNameTv.setText(data.getName());
                this.PerformanceCountTv.setText(String.valueOf(data.getCount()));
                this.PerformanceIconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_call));
            }
            if (data.getName().equalsIgnoreCase("Sms")){
                this.PerformanceNameTv.setText(data.getName());
                this.PerformanceCountTv.setText(String.valueOf(data.getCount()));
                this.PerformanceIconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_message));
            }
            if (data.getName().equalsIgnoreCase("Email")){
                this.PerformanceNameTv.setText(data.getName());
                this.PerformanceCountTv.setText(String.valueOf(data.getCount()));
                this.PerformanceIconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_email));
            }


        }
    }







}
