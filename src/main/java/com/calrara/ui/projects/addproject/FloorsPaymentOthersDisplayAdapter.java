/*
 * Displays stored attachments, each a source and a description joined by "---". For the
 * "brouches_pdfs" list type a row shows the source as text; for any other type it loads the source
 * as an image with Glide. The type string given to the constructor is sent back with the index
 * when a row's remove control is clicked. One listener can therefore tell which list the request
 * came from.
 */
package com.calrara.ui.projects.addproject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrara.app.R;

import java.util.ArrayList;

public class FloorsPaymentOthersDisplayAdapter extends RecyclerView.Adapter<FloorsPaymentOthersDisplayAdapter.ViewHolder> {

    FloorPaymentOtherItemClicked listener;
    ArrayList<String> storedValues;
    /**
     * Set again from the inflated view in onCreateViewHolder, and used as the context for Glide
     * loads.
     */
    Context context;
    String type;

    public FloorsPaymentOthersDisplayAdapter(Context context, FloorPaymentOtherItemClicked listener, ArrayList<String> storedValues,String type) {
        this.listener = listener;
        this.context=context;
        this.storedValues=storedValues;
        this.type=type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_floorspaayementother, parent, false);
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
        TextView descriptionTv,removeFromList,pdfTv;
        ImageView imageIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            descriptionTv= itemView.findViewById(R.id.descriptionTv);
            pdfTv= itemView.findViewById(R.id.pdfTv);
            removeFromList= itemView.findViewById(R.id.removeFromList);
            imageIv= itemView.findViewById(R.id.imageIv);

        }

        /**
         * split keeps trailing empty strings, so an entry ending in "---" with no description
         * yields an empty second element and reaches the empty-description branch, as does an
         * entry such as "a.png------x".
         */
        public void setData(String s,int position) {
            // file or image source, then "---", then the description
            String[] value =s.split("---", -1);
            if(type.equals("brouches_pdfs")){
                pdfTv.setVisibility(View.VISIBLE);
                imageIv.setVisibility(View.GONE);
                pdfTv.setText(value[0]);
            }
            else {
                pdfTv.setVisibility(View.GONE);
                imageIv.setVisibility(View.VISIBLE);

                // If loading fails, for example because the source cannot be read, the logo
                // drawable is shown instead.
                Glide.with(context).load(value[0]).error(R.drawable.logo).into(imageIv);}

            // "plan.png---Ground floor" gives "plan.png" and "Ground floor". An entry with no
            // "---" splits to a single element, so value[1] throws ArrayIndexOutOfBoundsException.
            if(!value[1].toString().isEmpty()) {
                 descriptionTv.setText((value[1]));
            }
            else {
                descriptionTv.setText("description loading failed");
            }

            // Sends the index captured at this bind together with the adapter's type, and is
            // replaced on each rebind.
            removeFromList.setOnClickListener((v)->{
                listener.onProjectFloorPaymentOtherRemoveItemClicked(position,type);
            });
        }
    }
}
