/*
 * Supplies a RecyclerView with a row of heading tabs from one of three sets, chosen by a type key:
 * "propertyfor", "searchfor" or "listingsfor". The constructor fills the matching list through
 * setHeading. Every later step (count, inflate, bind, click) switches on the same key to use that
 * list and its layout. Each row shows its label in headingTv when selected and in headingTv1
 * otherwise. Tapping headingTv1 moves the selection to that label, redraws all rows and passes the
 * label and key to the HeadingItemClicked callback.
 */
package com.calrara.ui.listingsearches.property.advance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;

import java.util.ArrayList;

public class HeadingAdapter extends RecyclerView.Adapter<HeadingAdapter.User_ViewHolder> {
    private Context context;
    /**
     * Type key fixed at construction; it must be non-null, because switching on a null String
     * throws.
     */
    private String headingtype;
    /**
     * Only the list that matches headingtype is ever filled; the other two stay empty.
     */
    private ArrayList<HeadingModel> headingsProperty = new ArrayList<>();
    private ArrayList<HeadingModel> headingSearch = new ArrayList<>();
    private ArrayList<HeadingModel> headingScroll=new ArrayList<>();
    /**
     * Read by setHeading for "searchfor" (matched exactly) and "listingsfor" (matched by
     * substring), so those types need the four-argument constructor.
     */
    private String searchType;

    /**
     * Leaves searchType null, which fits "propertyfor", where searchType is never read.
     */
    public HeadingAdapter(Context context, String headingtype, HeadingItemClicked itemClicked) {
        this.context = context;
        this.headingtype = headingtype;
        this.itemClicked = itemClicked;
        setHeading(headingtype);
    }

    public HeadingAdapter(Context context, String headingtype, HeadingItemClicked itemClicked,
                          String searchType) {
        this.context = context;
        this.headingtype = headingtype;
        this.itemClicked = itemClicked;
        this.searchType=searchType;
        setHeading(headingtype);
    }


    private HeadingItemClicked itemClicked;


    /**
     * Appends to the list for type, so calling it again adds a second set of headings. An unknown
     * type adds nothing, leaving getItemCount at 0.
     */
    public void setHeading(String type) {
        switch (type) {
            case "propertyfor": {
                // All starts selected and the other five start unselected.
                HeadingModel all = new HeadingModel("All", true);
                HeadingModel rent = new HeadingModel("Rent", false);
                HeadingModel buy = new HeadingModel("Buy", false);
                HeadingModel wanted = new HeadingModel("Wanted", false);
                HeadingModel projects = new HeadingModel("Projects", false);
                HeadingModel auction = new HeadingModel("Auction", false);

                headingsProperty.add(all);
                headingsProperty.add(rent);
                headingsProperty.add(buy);
                headingsProperty.add(wanted);
                headingsProperty.add(projects);
                headingsProperty.add(auction);

            }
            break;
            case "searchfor":
            {
                // searchType decides whether Property or Map starts selected. With any other
                // value, e.g. "Professional", neither is added and the list holds only
                // Professional and E-showroom, both unselected.
                if(searchType.equals("Property")) {
                    HeadingModel property = new HeadingModel("Property", true);
                    HeadingModel map = new HeadingModel("Map", false);
                    headingSearch.add(property);
                    headingSearch.add(map);
                }else if(searchType.equals("Map")) {
                    HeadingModel property = new HeadingModel("Property", false);
                    HeadingModel map = new HeadingModel("Map", true);
                    headingSearch.add(property);
                    headingSearch.add(map);
                }
                HeadingModel professional = new HeadingModel("Professional", false);
                HeadingModel eshowroom = new HeadingModel("E-showroom", false);

                headingSearch.add(professional);
                headingSearch.add(eshowroom);
            }
            break;
            case "listingsfor":
            {
                HeadingModel nearbyhome,nearbyrent,openHomes;
                // contains lets several headings start selected: searchType "Near by Homes, Open
                // Houses" marks the first and third. A value matching none leaves all six
                // unselected.
                if(searchType.contains("Near by Homes"))
                { nearbyhome = new HeadingModel("Near by Homes", true);}
                else
                { nearbyhome = new HeadingModel("Near by Homes", false);}

                if(searchType.contains("Near by Rentals"))
                { nearbyrent = new HeadingModel("Near by Rentals", true);}
                else
                { nearbyrent = new HeadingModel("Near by Rentals", false);}

                if(searchType.contains("Open Houses"))
                {  openHomes= new HeadingModel("Open Houses", true);}
                else
                {  openHomes = new HeadingModel("Open Houses", false);}

                HeadingModel allplots = new HeadingModel("All Plots", false);
                HeadingModel agents = new HeadingModel("By Agents", false);
                HeadingModel owner = new HeadingModel("By Owners", false);

                headingScroll.add(nearbyhome);
                headingScroll.add(nearbyrent);
                headingScroll.add(openHomes);
                headingScroll.add(allplots);
                headingScroll.add(agents);
                headingScroll.add(owner);
            }
            default:
                break;

        }
    }


    @NonNull
    @Override
    public HeadingAdapter.User_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each type inflates its own layout; every one must contain headingTv and headingTv1,
        // because User_ViewHolder looks both up and setHeadingData uses them.
        switch (headingtype) {
            case "propertyfor":
                return new User_ViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.heading_item, parent, false));
            case "searchfor":
                return new User_ViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_heading_search_for, parent, false));

            case "listingsfor":
                return new User_ViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_heading_b, parent, false));

        }

        // Reached only for an unknown key, whose empty list means no row is ever created.
        return null;
    }

    @Override
    public void onBindViewHolder(User_ViewHolder holder, int position) {

        // position indexes the same list that getItemCount sized for this key.
        switch (headingtype) {
            case "propertyfor":
                holder.setHeadingData(headingsProperty.get(position));
                break;
            case "searchfor":
                holder.setHeadingData(headingSearch.get(position));
                break;

            case "listingsfor":
                holder.setHeadingData(headingScroll.get(position));
                break;
            default:
                break;

        }

    }

    /**
     * Non-static, so its click handler can reach the adapter's lists, headingtype, callback and
     * notifyDataSetChanged.
     */
    class User_ViewHolder extends RecyclerView.ViewHolder {
        TextView headingTv, headingTv1;

        User_ViewHolder(View itemView) {
            super(itemView);
            headingTv = itemView.findViewById(R.id.headingTv);
            headingTv1 = itemView.findViewById(R.id.headingTv1);


        }

        /**
         * Hides the unused view with GONE, so only one label takes up space in the row.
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
            // This bind sets a listener only on headingTv1, the unselected view. The listener is
            // replaced on each bind, so it holds the heading most recently bound to this row.
            headingTv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (headingtype.equals("propertyfor")) {
                        for (int i = 0; i < headingsProperty.size(); i++) {
                            // Matching is by label text; labels within a list are distinct, so the
                            // tapped heading becomes the only selected one.
                            if (headingsProperty.get(i).getHeading().equals(heading.getHeading())) {
                                headingsProperty.get(i).setSelected(true);
                            } else {
                                headingsProperty.get(i).setSelected(false);
                            }
                            setHeadingData(heading);
                            // notifyDataSetChanged rebinds every row, so the old selection moves
                            // back to headingTv1 and the tapped row shows in headingTv.
                            notifyDataSetChanged();
                        }
                        // Runs after the list is updated and passes the label with the type key,
                        // e.g. ("Rent", "propertyfor").
                        itemClicked.onHeadingItemClicked(heading.getHeading(), headingtype);

                    } else if (headingtype.equals("searchfor")) {
                        for (int j = 0; j < headingSearch.size(); j++) {
                            if (headingSearch.get(j).getHeading().equals(heading.getHeading())) {
                                headingSearch.get(j).setSelected(true);

                            } else {
                                headingSearch.get(j).setSelected(false);
                            }
                            setHeadingData(heading);
                            notifyDataSetChanged();
                        }
                        itemClicked.onHeadingItemClicked(heading.getHeading(), headingtype);

                    } else {
                        for (int j = 0; j < headingScroll.size(); j++) {
                            if (headingScroll.get(j).getHeading().equals(heading.getHeading())) {
                                headingScroll.get(j).setSelected(true);

                            } else {
                                headingScroll.get(j).setSelected(false);
                            }
                            setHeadingData(heading);
                            notifyDataSetChanged();
                        }
                        itemClicked.onHeadingItemClicked(heading.getHeading(), headingtype);

                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Any key but the first two counts headingScroll, which is empty unless the key was
        // "listingsfor".
        if (headingtype.equals("propertyfor"))
            return headingsProperty.size();
        else if (headingtype.equals("searchfor"))
            return headingSearch.size();
        else
            return headingScroll.size();
    }
}
