/*
 * Binds saved search notifications to RecyclerView rows. Each row shows a date, a sentence built
 * from the search's type, subtype, city and area, a price and size line, and an optional beds and
 * baths line. The list is the caller's own, not a copy. Row and delete taps are passed with the
 * model to ListingNotificationHistoryItemClicked, and remove redraws the whole list after dropping
 * an item.
 */
package com.calrara.ui.getnotification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.ui.listingsearches.property.advance.SearchModel;

import java.util.List;

public class ListingsNotificationHistoryAdapter extends RecyclerView.Adapter<ListingsNotificationHistoryAdapter.recyclerViewHolder> {

    Context context;
    List<NotificationModel> notificationModels;
    ListingNotificationHistoryItemClicked listener;

    public ListingsNotificationHistoryAdapter(Context context, List<NotificationModel> notificationModels, ListingNotificationHistoryItemClicked listener) {
        this.context = context;
        this.notificationModels = notificationModels;
        this.listener = listener;
    }

    /**
     * Removal goes through NotificationModel.equals, and the whole list is redrawn afterwards.
     */
    public void remove(NotificationModel notificationModel){
        notificationModels.remove(notificationModel);
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notification_listings_history, null);
        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull recyclerViewHolder holder, int i) {
        holder.setData(notificationModels.get(i));
    }

    @Override
    public int getItemCount() {
        return notificationModels.size();
    }


    public class recyclerViewHolder extends RecyclerView.ViewHolder {

        TextView timeTv;
        ImageView deleteIv;
        TextView subtypeaddressTv;
        TextView priceareaTv;
        TextView bedsbathsTv;
        RelativeLayout choose;

        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            timeTv=itemView.findViewById(R.id.timeTv);
            deleteIv=itemView.findViewById(R.id.deleteIv);
            subtypeaddressTv=itemView.findViewById(R.id.subtypeaddressTv);
            priceareaTv=itemView.findViewById(R.id.priceareaTv);
            bedsbathsTv=itemView.findViewById(R.id.bedsbathsTv);
            choose=itemView.findViewById(R.id.choose);
        }

        /**
         * getSearchModel and its type, subtype and area must be non-null, because toLowerCase is
         * called on them directly.
         */
        private void setData(NotificationModel model) {
            SearchModel searchModel=model.getSearchModel();
            timeTv.setText(model.getDate());
            // All three fields are tested before any pair and pairs before single fields, because
            // a broader match placed later would never be reached. Example: type "ALL", subtype
            // "Flat", area "all" fails the first two tests and matches the third, giving "Searched
            // in all types for Flat in <city> in all areas".
            if ((searchModel.getType().toLowerCase().equals("all"))&&(searchModel.getSubtype().toLowerCase().equals("all"))&&(searchModel.getArea().toLowerCase().equals("all"))){
                subtypeaddressTv.setText("Searched in all types for any subtype in "+searchModel.getCity()+" in all areas ");
            }
            else if ((searchModel.getType().toLowerCase().equals("all"))&&(searchModel.getSubtype().toLowerCase().equals("all"))){
                subtypeaddressTv.setText("Searched in all types for any subtype in "+searchModel.getCity()+" at "+searchModel.getArea());
            }
            else if ((searchModel.getType().toLowerCase().equals("all"))&&(searchModel.getArea().toLowerCase().equals("all"))){
                subtypeaddressTv.setText("Searched in all types for "+searchModel.getSubtype()+" in "+searchModel.getCity()+" in all areas");
            }
            else if ((searchModel.getSubtype().toLowerCase().equals("all"))&&(searchModel.getArea().toLowerCase().equals("all"))){
                subtypeaddressTv.setText("Searched in "+searchModel.getType()+" for all subtypes  in "+searchModel.getCity()+" in all areas");
            }
            else if ((searchModel.getType().toLowerCase().equals("all"))){
                subtypeaddressTv.setText("Searched in all types for "+searchModel.getSubtype()+" in "+searchModel.getCity()+" at "+searchModel.getArea());
            }
            else if ((searchModel.getSubtype().toLowerCase().equals("all"))){
                subtypeaddressTv.setText("Searched in "+searchModel.getType()+" for all subtypes  in "+searchModel.getCity()+" at "+searchModel.getArea());
            }
            else if ((searchModel.getArea().toLowerCase().equals("all"))){
                subtypeaddressTv.setText("Searched in "+searchModel.getType()+" for "+searchModel.getSubtype()+" in "+searchModel.getCity()+" in all areas");
            }
            else {
                // Reached only when none of type, subtype or area equals all in any letter case,
                // so all four values are shown as given.
                subtypeaddressTv.setText("Searched in "+searchModel.getType()+" for "+searchModel.getSubtype()+" in "+searchModel.getCity()+" at "+searchModel.getArea());

            }
            // Raw values are joined with no formatting or units beyond sizetype. Example: max
            // price 5000000, max size 10 and sizetype Marla give "Max price: 5000000 Max Size: 10
            // Marla".
            priceareaTv.setText("Max price: "+searchModel.getMaxprice()+" Max Size: "+searchModel.getMaxsize()+" "+searchModel.getSizetype());

            // For plots the beds/baths view is hidden, so a recycled holder does not keep the
            // text and visibility from a previous non-plot row.
            if (searchModel.getType().toLowerCase().equals("plot")){
                // plots have no beds or baths to show
                bedsbathsTv.setVisibility(View.GONE);
            }else {
                // The line is dropped only when both counts are zero. Beds 3 and baths 0 still
                // show as "3 Beds 0 Baths".
                if ((searchModel.getBaths()==0)&&(searchModel.getBeds()==0)){
                    bedsbathsTv.setVisibility(View.GONE);
                }else {
                    // Set back to visible here, because a recycled holder may have been hidden by
                    // an earlier plot row or a row with no beds or baths.
                    bedsbathsTv.setVisibility(View.VISIBLE);
                    bedsbathsTv.setText(searchModel.getBeds()+" Beds "+searchModel.getBaths()+" Baths");
                }
            }

            // Listeners are set again on each bind, so they carry this row's model.
            deleteIv.setOnClickListener(view -> {
                listener.onDeleteClick(model);
            });
            choose.setOnClickListener(view -> {
                listener.onItemClick(model);
            });

        }
    }
}
