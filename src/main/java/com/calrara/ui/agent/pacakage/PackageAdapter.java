/*
 * Shows a list of purchasable packages, one row per PackageModel, and lets the user enter a
 * quantity and add it to a cart. Each row works out its per-unit price from the unit price and an
 * optional percentage discount and keeps it in its holder. When Add to cart is tapped, the row
 * multiplies that price by the entered quantity. Quantities already ordered, passed in as
 * OrderModel entries, are matched by package id and prefilled with their stored total. The result
 * goes back through PackageItemClicked, so the adapter keeps no cart of its own.
 */
package com.calrara.ui.agent.pacakage;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.helpers.PermissionsUtils;

import java.util.ArrayList;
import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.recyclerViewHolder> {

    Context context;
    List<PackageModel> packageModels;
    PackageItemClicked itemClicked;
    /**
     * Orders already in the cart. The list is empty by default, and the four-argument constructor
     * may replace it with null, which setData allows for.
     */
    ArrayList<OrderModel> itemsExisted = new ArrayList<>();

    public PackageAdapter(Context context, List<PackageModel> packageModels, PackageItemClicked itemClicked) {
        this.context = context;
        this.packageModels = packageModels;
        this.itemClicked = itemClicked;
    }

    public PackageAdapter(Context context, List<PackageModel> packageModels, PackageItemClicked itemClicked, ArrayList<OrderModel> itemsExisted) {
        this.context = context;
        this.itemClicked = itemClicked;
        this.packageModels = packageModels;
        this.itemsExisted = itemsExisted;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packages, parent, false);
        return new recyclerViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull recyclerViewHolder holder, int position) {
        // Rows are reused, so setData sets every field and listener again for the package at this
        // position.
        holder.setData(packageModels.get(position));

    }

    @Override
    public int getItemCount() {
        return packageModels.size();
    }

    public class recyclerViewHolder extends RecyclerView.ViewHolder {

        TextView pkgNameTV, pkgPriceTV, pkgDisPriceTV, pkgAddToCartTv, pkgReadMoreTv, pkgReadlessTv, pkgdescriptionTv, pkgtotalPriceTV;
        EditText pkgQuantityEt;
        /**
         * Per-unit price after discount for the bound package. setData writes it and the
         * add-to-cart listener reads it later.
         */
        int packageAmount;

        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            pkgNameTV = itemView.findViewById(R.id.pkgNameTV);
            pkgPriceTV = itemView.findViewById(R.id.pkgPriceTV);
            pkgDisPriceTV = itemView.findViewById(R.id.pkgDisPriceTV);
            pkgAddToCartTv = itemView.findViewById(R.id.pkgAddToCartTv);
            pkgReadMoreTv = itemView.findViewById(R.id.pkgReadMoreTv);
            pkgReadlessTv = itemView.findViewById(R.id.pkgReadlessTv);
            pkgdescriptionTv = itemView.findViewById(R.id.pkgdescriptionTv);
            pkgtotalPriceTV = itemView.findViewById(R.id.pkgtotalPriceTV);
            pkgQuantityEt = itemView.findViewById(R.id.pkgQuantityEt);

        }

        private void setData(PackageModel packageModel) {
            // Quantity and total are cleared first so a recycled row does not show values left
            // over from another package.
            pkgQuantityEt.setText("");
            pkgtotalPriceTV.setText("");
            pkgtotalPriceTV.setVisibility(View.GONE);
            // The loop has no break, so if several orders share the package id, the last one
            // decides the prefilled quantity and total.
            if (itemsExisted != null)
                for (int i = 0; i < itemsExisted.size(); i++) {

                    if (itemsExisted.get(i).getPkgId().equals(packageModel.getPkgId())) {
                        pkgQuantityEt.setText(itemsExisted.get(i).getPkgQty());
                        pkgtotalPriceTV.setVisibility(View.VISIBLE);
                        pkgtotalPriceTV.setText("Total price for " + pkgQuantityEt.getText() + " is " + itemsExisted.get(i).getTotalPrice());
                    }
                }



            pkgNameTV.setText(PermissionsUtils.capitalize(packageModel.getPkgName()));
            pkgPriceTV.setText(packageModel.getUnitPrice() + " rupee per unit");

            int discountPrice;
            // Any status other than "disabled", in any letter case, applies the discount, and the
            // status must be non-null. unitPrice and discount must be integer strings, or parseInt
            // throws NumberFormatException.
            if (!packageModel.getDiscountStatus().equalsIgnoreCase("disabled")) {
                pkgDisPriceTV.setVisibility(View.VISIBLE);
                pkgDisPriceTV.setText(packageModel.getDiscountName() + "\n" + packageModel.getDiscount() + "%");
                // Integer division truncates. A unit price of 250 with a discount of 15 gives
                // 250*15/100 = 37, so the per-unit price becomes 213.
                int deci = (Integer.parseInt(packageModel.getUnitPrice()) * Integer.parseInt(packageModel.getDiscount()) / 100);
                discountPrice = Integer.parseInt(packageModel.getUnitPrice()) - deci;
                packageAmount = discountPrice;
                // Shows the original price struck through and the discounted price in bold black.
                String nestedText = "Old <strike>" + packageModel.getUnitPrice() + "</strike> New <font color='#000000'><b> " + discountPrice + "</b> </font><br>  rupee per unit </br>";
                pkgPriceTV.setText(Html.fromHtml(nestedText));

            } else {
                pkgDisPriceTV.setVisibility(View.GONE);
                discountPrice = Integer.parseInt(packageModel.getUnitPrice());
                packageAmount = discountPrice;
            }
            if (packageModel.getPackageDesc().isEmpty() || packageModel.getPackageDesc().equals("")) {
                pkgdescriptionTv.setText("No description available yet");
            } else {
                pkgdescriptionTv.setText(packageModel.getPackageDesc());
            }

            // Read more and Read less swap places with each other and show or hide the
            // description.
            pkgReadMoreTv.setOnClickListener(view -> {

                pkgReadlessTv.setVisibility(View.VISIBLE);
                pkgReadMoreTv.setVisibility(View.GONE);
                pkgdescriptionTv.setVisibility(View.VISIBLE);
            });
            pkgReadlessTv.setOnClickListener(view -> {
                pkgReadlessTv.setVisibility(View.GONE);
                pkgReadMoreTv.setVisibility(View.VISIBLE);
                pkgdescriptionTv.setVisibility(View.GONE);
            });

            pkgAddToCartTv.setOnClickListener(view -> {
                // The empty check comes before parsing, so parseInt is never given an empty
                // string.
                if (TextUtils.isEmpty(pkgQuantityEt.getText())) {
                    pkgQuantityEt.setError("Enter quantity first");
                    pkgQuantityEt.requestFocus();
                } else if (Integer.parseInt(pkgQuantityEt.getText().toString()) <= 0) {
                    pkgQuantityEt.setError("Enter value greater then 0");
                    pkgQuantityEt.requestFocus();
                } else {
                    // The total is quantity times the per-unit price captured at bind time; for
                    // example, 3 units at 213 gives 639.
                    int packagePrice = Integer.parseInt(pkgQuantityEt.getText().toString()) * packageAmount;
                    pkgtotalPriceTV.setVisibility(View.VISIBLE);
                    pkgtotalPriceTV.setText("Total price for " + pkgQuantityEt.getText() + " is " + packagePrice);
                    // Passes name, id, quantity, total and per-unit price to the listener; the
                    // adapter does not record the order itself.
                    itemClicked.onPackageAddClick(packageModel.getPkgName(), packageModel.getPkgId(), Integer.parseInt(pkgQuantityEt.getText().toString()), packagePrice, packageAmount);
                }
            });

        }
    }
}
