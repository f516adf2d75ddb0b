/*
 * Lists the chosen package orders in the cart, each with a remove icon that deletes the order from
 * the list the caller passed in and updates the cart count shown in PackageActivity.
 */
package com.calrara.ui.agent.pacakage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;

import java.util.List;

public class RemoveSelectedPackageAdapter extends RecyclerView.Adapter<RemoveSelectedPackageAdapter.recyclerViewHolder> {

    /**
     * Held by reference with no copy, so removals here change the caller's list too.
     */
    List<OrderModel> items;
    Context context;

    public RemoveSelectedPackageAdapter(Context context, List<OrderModel> items) {

        this.context = context;
        this.items= items;


    }

    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choosed_package, parent, false);
       return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull recyclerViewHolder holder, int position) {
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class recyclerViewHolder extends RecyclerView.ViewHolder {

        TextView pkgTv;
        ImageView removeIv;

        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            pkgTv=itemView.findViewById(R.id.pkgTv);
            removeIv=itemView.findViewById(R.id.removeIv);


        }

        private void setData(OrderModel item) {
            // For example, quantity 2, name Premium, type property and total 500 give "2 Premium
            // packages for property", then "with amount 500" on a second line.
            pkgTv.setText(item.getPkgQty()+" "+item.getPkgName()+" packages for "+item.getType()+
                    "\n with amount "+item.getTotalPrice());
            removeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first element equal to this order, writes the new size to
                    // PackageActivity's static cart label, then rebinds every row because
                    // positions after it shift.
                    items.remove(item);
                    PackageActivity.addToCartTv.setText(String.valueOf(items.size()));
                    notifyDataSetChanged();
                }
            });

        }
    }

}
