/*
 * Fills a grid of dashboard tiles whose labels and icons are chosen by the user's role, and sends
 * each tap back as the tile's label text. setData builds two parallel lists once from the
 * constructor. A "developer" role adds two tiles at the front and two at the end, which moves
 * every later tile by two positions. onBindViewHolder puts a badge on fixed positions for each
 * role, and on the "New Listings" tile it shows the count passed to setListingsData.
 */
package com.calrara.ui.agent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.recyclerViewHolder> {

    Context context;
    DashboardItemClicked itemClicked;
    ArrayList<String> menuItems = new ArrayList<>();
    ArrayList<Integer> menuIcons = new ArrayList<>();
    String role;
    /**
     * Starts at "0", so the count badge stays off until setListingsData passes a positive number.
     */
    String count = "0";

    public DashboardAdapter(Context context,DashboardItemClicked itemClicked, String role){
        this.context = context;
        this.itemClicked = itemClicked;
        this.role = role;
        setData();
    }

    /**
     * Icons and labels are appended in pairs, so index i of menuIcons always belongs to index i of
     * menuItems; each call adds the whole menu again.
     */
    public void setData() {
        // The two developer tiles come first, so for developers every shared tile sits two
        // positions later, e.g. "New Listings" at 10 instead of 8.
        if(role.equalsIgnoreCase("developer")){
            menuItems.add("Add\nProject");
            menuIcons.add(R.drawable.da_add_project);
            menuItems.add("Search\nProject");
            menuIcons.add(R.drawable.da_search_project);
            }
        menuItems.add("Add\nProperty");
        menuIcons.add(R.drawable.da_add_property);
        menuItems.add("Advance\nSearch");
        menuIcons.add(R.drawable.da_advance_search);
        menuItems.add("Nearby\nHomes");
        menuIcons.add(R.drawable.da_nearby_home);
        menuItems.add("Nearby\nRentals");
        menuIcons.add(R.drawable.da_nearby_rental);
        menuItems.add("Open\nHouse");
        menuIcons.add(R.drawable.da_open_house);
        menuItems.add("Saved\nListings");
        menuIcons.add(R.drawable.da_saved);
        menuItems.add("Search\nProfessionals");
        menuIcons.add(R.drawable.da_agents);
        menuItems.add("Saved\nProfessionals");
        menuIcons.add(R.drawable.da_saved_agents);
        menuItems.add("New\nListings");
        menuIcons.add(R.drawable.da_new_listing);
        menuItems.add("Verify\nDocs");
        menuIcons.add(R.drawable.da_verify_docs);
        menuItems.add("My\nReservations");
        menuIcons.add(R.drawable.da_myreservations);
        menuItems.add("Property\nInsurance");
        menuIcons.add(R.drawable.da_inquiry);
        menuItems.add("Leads");
        menuIcons.add(R.drawable.da_pro_insurance);
        menuItems.add("Price\nChange");
        menuIcons.add(R.drawable.da_prices);
        menuItems.add("Mortgage\nCalculation");
        menuIcons.add(R.drawable.da_calculation);
        menuItems.add("Share\nApp");
        menuIcons.add(R.drawable.da_share);
        // Developer-only tiles at the end, positions 18 and 19.
        if(role.equalsIgnoreCase("developer")) {
            menuItems.add("PDF\nProfile");
            menuIcons.add(R.drawable.da_verify_docs);
            menuItems.add("Projects\nReservations");
            menuIcons.add(R.drawable.da_projectreservation);
           }

        notifyDataSetChanged();


    }

    /**
     * count must be a decimal integer string, because onBindViewHolder parses it with
     * Integer.parseInt for the "New Listings" tile.
     */
    public void setListingsData(String count) {
        this.count = count;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public recyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_itemview, parent,false);
        return new recyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull recyclerViewHolder holder, int position) {
        holder.menuIconIv.setImageResource(menuIcons.get(position));
        holder.menuTextTv.setText(menuItems.get(position));
        if(role.equals("developer")){
            // For developers these positions are Verify Docs 11, Property Insurance 13, Leads 14,
            // Price Change 15 and Mortgage Calculation 16, the same five tiles that are badged for
            // other roles.
            if(position ==11 || position == 16 || position == 13||position == 14||position == 15){
                holder.comingtv.setVisibility(View.VISIBLE);
            }else{
                holder.comingtv.setVisibility(View.GONE);
            }
            // Position 10 is "New Listings"; a count of "7" turns the badge on and replaces its
            // text with "7".
            if(position == 10 && Integer.parseInt(count)>0){
                holder.comingtv.setVisibility(View.VISIBLE);
                holder.comingtv.setText(count);
            }
        }else{
            // Without the developer entries, "New Listings" moves to position 8, "Verify Docs"
            // to 9 and "Leads" to 12.
            if(position==9 || position == 14 || position == 11 || position ==12 || position == 13){
                holder.comingtv.setVisibility(View.VISIBLE);
            }else{
                holder.comingtv.setVisibility(View.GONE);
            }
            // The non-developer set 9 and 11 to 14 names the same five tiles as the developer
            // branch, while position 8 carries the count.
            if(position == 8 && Integer.parseInt(count)>0){
                holder.comingtv.setVisibility(View.VISIBLE);
                holder.comingtv.setText(count);
            }
        }



    }

    @Override
    public int getItemCount() {
        // Either list would do, because setData always grows both by the same amount.
        return menuIcons.size();
    }

    public class recyclerViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout choose;
        ImageView menuIconIv;
        TextView menuTextTv,comingtv;
        public recyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            menuIconIv = itemView.findViewById(R.id.menuIconIv);
            menuTextTv = itemView.findViewById(R.id.menuTextTv);
            comingtv = itemView.findViewById(R.id.comingsoon);
            choose = itemView.findViewById(R.id.choose);
            // Reports the label text with its line break, e.g. "Add\nProject", so receivers must
            // match labels exactly as setData writes them.
            choose.setOnClickListener(v ->{
                itemClicked.onDashboardItemClicked(menuTextTv.getText().toString());
            });

        }
    }
}
