/*
 * Feeds an auto image slider with drawable resource ids, loading each into its slide's ImageView
 * through Glide, with a placeholder shown until the load finishes. mSliderItems starts empty, so
 * the slider shows no slides until renewItems hands it a list and notifies it.
 */
package com.calrara.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrara.app.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

public class SliderAdapter extends
        SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    ArrayList<Integer> mSliderItems = new ArrayList<>();

    private Context context;

    public SliderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, not a copy; later changes to that list reach getCount and
     * binding only after another notify.
     */
    public void renewItems(ArrayList<Integer> mSliderItems) {
        this.mSliderItems = mSliderItems;
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflating with a null parent means the item root's layout attributes are not resolved
        // against the slider container.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_property_detail_slider, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {


        Integer resource = mSliderItems.get(position);
        // Glide is keyed to the image's own context, and load with an Integer treats it as a
        // resource id.
        Glide.with(viewHolder.image.getContext())
                .load(resource)
                .placeholder(R.drawable.ic_homebg)
                .into(viewHolder.image);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView image;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            this.itemView = itemView;
        }
    }

}
