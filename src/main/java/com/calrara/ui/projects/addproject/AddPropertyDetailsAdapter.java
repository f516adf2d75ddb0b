/*
 * Lists stored property-detail entries, each one an underscore-joined string, by splitting it into
 * the row's text fields. When a row's remove control is clicked, the adapter reports that row's
 * index to the listener. The adapter holds the caller's list object itself rather than a copy. The
 * count and contents it shows therefore follow that list whenever the adapter is rebound. What
 * removal does is left to the listener.
 */
package com.calrara.ui.projects.addproject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;

import java.util.ArrayList;

public class AddPropertyDetailsAdapter extends RecyclerView.Adapter<AddPropertyDetailsAdapter.ViewHolder> {

    AddRemoveProjectPropertyDetailItemClicked listener;
    ArrayList<String> storedValues;
    Context context;

    public AddPropertyDetailsAdapter(Context context, AddRemoveProjectPropertyDetailItemClicked listener,ArrayList<String> storedValues) {
        this.listener = listener;
        this.context=context;
        this.storedValues=storedValues;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_propertydetails, parent, false);
        // Replaces the constructor's context with the context of the inflated view.
        context=view.getContext();
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(storedValues.get(position),position);
    }

    @Override
    public int getItemCount() {
        return storedValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        EditText propertyTitleEt,propertyMinSizeEt,propertyMaxSizeEt,propertyMinPriceEt,propertyMaxPriceEt,propertyBedsEt,propertyBathsEt;
        TextView addToList,removeFromList,sizeUnitSp;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sizeUnitSp= itemView.findViewById(R.id.sizeUnitSp);
            removeFromList= itemView.findViewById(R.id.removeFromList);
            addToList= itemView.findViewById(R.id.addToList);
            propertyTitleEt= itemView.findViewById(R.id.propertyTitleEt);
            propertyMinSizeEt= itemView.findViewById(R.id.propertyMinSizeEt);
            propertyMaxSizeEt= itemView.findViewById(R.id.propertyMaxSizeEt);
            propertyMinPriceEt= itemView.findViewById(R.id.propertyMinPriceEt);
            propertyMaxPriceEt= itemView.findViewById(R.id.propertyMaxPriceEt);
            propertyBedsEt= itemView.findViewById(R.id.propertyBedsEt);
            propertyBathsEt= itemView.findViewById(R.id.propertyBathsEt);

        }

        /**
         * Splitting without a limit drops trailing empty fields, so "Flat_5_9_sqft_1_2_3_" yields
         * seven parts and value[7] throws ArrayIndexOutOfBoundsException. Any field that itself
         * contains an underscore shifts every later value into the wrong box.
         */
        public void setData(String s,int position) {
            // title_minSize_maxSize_sizeUnit_minPrice_maxPrice_beds_baths
            String[] value =s.split("_");

            propertyTitleEt.setText(value[0]);
            propertyMinSizeEt.setText(value[1]);
            propertyMaxSizeEt.setText(value[2]);
            sizeUnitSp.setText(value[3]);
            propertyMinPriceEt.setText(value[4]);
            propertyMaxPriceEt.setText(value[5]);
            propertyBedsEt.setText(value[6]);
            propertyBathsEt.setText(value[7]);

            // Captures the index from this bind; the row keeps reporting that index until it is
            // bound again.
            removeFromList.setOnClickListener((v)->{

                listener.onProjectPropertyDetailRemoveItemClicked(position);
            });


        }
    }
}
