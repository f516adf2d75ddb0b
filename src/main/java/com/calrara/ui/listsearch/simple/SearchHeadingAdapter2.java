/*
 * Shows a list of search headings in a RecyclerView and lets the user drill down through up to
 * three levels: a first-level category, a second-level type and a third-level property kind.
 * setHeading replaces the entries for a level. Binding a selected row records its label in
 * headingFirst, headingSecond or headingThird. Each tap either rebuilds the list or moves the
 * selection, then reports all three labels through MultiHeadingItemClicked. The three labels are
 * adapter fields shared by every view holder, so their values depend on which rows were bound or
 * tapped last.
 */
package com.calrara.ui.listsearch.simple;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.ui.listingsearches.property.advance.HeadingModel;

import java.util.ArrayList;

public class SearchHeadingAdapter2 extends RecyclerView.Adapter<SearchHeadingAdapter2.User_ViewHolder> {

    /**
     * Used only to show the Toast messages on tap.
     */
    private Context context;
    /**
     * Backing list whose order is the display order; every setHeading branch except "listingsfor"
     * clears it before refilling.
     */
    private ArrayList<HeadingModel> headingScroll=new ArrayList<>();
    private String headingtype;
    /**
     * Receives the three labels after every tap on either text view of a row.
     */
    private MultiHeadingItemClicked itemClicked;
    /**
     * Any entry label contained in this string starts selected in the "listingsfor" list; e.g.
     * "Near by Homes,Open Houses" marks those two rows.
     */
    private String searchType;

    /**
     * Current selection path, one label per level; empty means no choice yet at that level.
     * Written by setHeadingData and both click listeners, and read by every view holder.
     */
    private String headingFirst="";
    private String headingSecond="";
    private String headingThird="";

    public SearchHeadingAdapter2(Context context, String headingtype, MultiHeadingItemClicked itemClicked,
                                 String searchType){

        this.context=context;
        this.headingtype=headingtype;
        this.itemClicked=itemClicked;
        this.searchType=searchType;

        // Must come after searchType is assigned, since the "listingsfor" branch reads it; the
        // list is still empty here, which that branch relies on because it appends without
        // clearing.
        setHeading(headingtype);

    }

    /**
     * Rebuilds headingScroll for one level, chosen by the headingtype key; a key matching no
     * branch leaves the list unchanged. Branches are tested in order, so the "allhomes," check
     * runs before "allrentals".
     */
    public void setHeading(String headingtype) {

        // Top level: six first-level entries, appended without clearing or notifying, so it
        // expects the empty list that the constructor provides.
        if(headingtype.equals("listingsfor")){
            HeadingModel homes=new HeadingModel("Near by Homes",false);
            HeadingModel rentals=new HeadingModel("Near by Rentals",false);
            HeadingModel openhouse=new HeadingModel("Open Houses",false);
            HeadingModel plots=new HeadingModel("All Plots",false);
            HeadingModel agents=new HeadingModel("By Agents",false);
            HeadingModel owners=new HeadingModel("By Owners",false);

            // Only the first three entries can start selected, each by a substring check against
            // searchType.
            if(searchType.contains("Near by Homes")){
                homes=new HeadingModel("Near by Homes",true);
            }
            if(searchType.contains("Near by Rentals")){
                rentals=new HeadingModel("Near by Rentals",true);
            }
            if(searchType.contains("Open Houses")){
                openhouse=new HeadingModel("Open Houses",true);
            }

            headingScroll.add(homes);
            headingScroll.add(rentals);
            headingScroll.add(openhouse);
            headingScroll.add(plots);
            headingScroll.add(agents);
            headingScroll.add(owners);


        }
        else if(headingtype.equals("near by homes")){
            headingScroll.clear();
            HeadingModel homes=new HeadingModel("Near by Homes",true); //near by homes
            HeadingModel rent=new HeadingModel("Rent",false); //rent
            HeadingModel sale=new HeadingModel("Sale",false); //sale
            HeadingModel wanted=new HeadingModel("Wanted",false); //wanted
            HeadingModel projects=new HeadingModel("Projects",false); //projects

            headingScroll.add(homes);
            headingScroll.add(rent);
            headingScroll.add(sale);
            headingScroll.add(wanted);
            headingScroll.add(projects);
            notifyDataSetChanged();
        }
        else if(headingtype.contains("allhomes,")){
            headingScroll.clear();
            String[] data=headingtype.split(",");
            HeadingModel homes=new HeadingModel("Near by Homes",true); //near by homes
            HeadingModel headingModel2=new HeadingModel(data[1],true);
            HeadingModel headingModel3=new HeadingModel("Full Houses",false);
            HeadingModel headingModel4=new HeadingModel("Apartments",false);
            HeadingModel headingModel5=new HeadingModel("Form Houses",false);
            HeadingModel headingModel6=new HeadingModel("Pent Houses",false);

            headingScroll.add(homes);
            headingScroll.add(headingModel2);
            headingScroll.add(headingModel3);
            headingScroll.add(headingModel4);
            headingScroll.add(headingModel5);
            headingScroll.add(headingModel6);
            notifyDataSetChanged();
        }
        else if(headingtype.contains("allrentals")){
            headingScroll.clear();
            String[] data=headingtype.split(",");
            HeadingModel homes=new HeadingModel("Near by Rentals",true);
            HeadingModel headingModel2=new HeadingModel("Residential",false);
            HeadingModel headingModel3=new HeadingModel("Commercial",false);
            HeadingModel headingModel4=new HeadingModel("Industrial",false);
            HeadingModel headingModel5=new HeadingModel("Agricultural",false);

            headingScroll.add(homes);
            headingScroll.add(headingModel2);
            headingScroll.add(headingModel3);
            headingScroll.add(headingModel4);
            headingScroll.add(headingModel5);
            notifyDataSetChanged();
        }

    }

    /**
     * Each row inflates item_heading_b, which holds both text views used by the holder.
     */
    @NonNull
    @Override
    public SearchHeadingAdapter2.User_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchHeadingAdapter2.User_ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_heading_b,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHeadingAdapter2.User_ViewHolder holder, int position) {

        holder.setHeadingData(headingScroll.get(position));

    }

    @Override
    public int getItemCount() {
        return headingScroll.size();
    }

    /**
     * Inner rather than static, so it can write the adapter's selection fields and call setHeading
     * and notifyDataSetChanged. A row shows headingTv when its entry is selected and headingTv1
     * otherwise.
     */
    class User_ViewHolder extends RecyclerView.ViewHolder{

        TextView headingTv,headingTv1;
        RelativeLayout mainRl;

        User_ViewHolder(@NonNull View itemView) {
            super(itemView);

            headingTv=itemView.findViewById(R.id.headingTv);
            headingTv1=itemView.findViewById(R.id.headingTv1);
            mainRl=itemView.findViewById(R.id.mainRl);

        }
        /**
         * Shows one entry and, when it is selected, files its label under a level. Near by homes
         * and near by rentals go to headingFirst. Rent, sale, wanted, projects and the rental
         * categories go to headingSecond. House kinds and apartments go to headingThird, and
         * anything else goes to headingFirst. It also re-attaches both click listeners, which
         * capture this entry.
         */
        void setHeadingData(HeadingModel headingModel){

            if(headingModel.isSelected()){
                headingTv.setVisibility(View.VISIBLE);
                headingTv1.setVisibility(View.GONE);
                headingTv.setText(headingModel.getHeading());

                // Rows that open a further level get a forward arrow at the end; the other
                // branches set all drawables to 0, so a recycled view drops an arrow left from an
                // earlier bind.
                if(headingModel.getHeading().toLowerCase().equals("near by homes")){
                    headingFirst=headingModel.getHeading();
                    headingTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_forward,0);
                }else if(headingModel.getHeading().toLowerCase().equals("near by rentals")){
                    headingFirst=headingModel.getHeading();
                    headingTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_forward,0);
                }
                else if(headingModel.getHeading().toLowerCase().equals("rent")){
                    headingSecond=headingModel.getHeading();
                    headingTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_forward,0);
                }
                else if(headingModel.getHeading().toLowerCase().equals("sale")){
                    headingSecond=headingModel.getHeading();
                    headingTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_forward,0);
                }
                else if(headingModel.getHeading().toLowerCase().equals("wanted")){
                    headingSecond=headingModel.getHeading();
                    headingTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_forward,0);
                }
                else if(headingModel.getHeading().toLowerCase().equals("projects")){
                    headingSecond=headingModel.getHeading();
                    headingTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_forward,0);
                }
                else if((headingModel.getHeading().toLowerCase().contains("houses") && !headingModel.getHeading().equalsIgnoreCase("open houses")) || headingModel.getHeading().equalsIgnoreCase("apartments")){
                    headingThird=headingModel.getHeading();
                    headingTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }
                else if(headingModel.getHeading().toLowerCase().matches("residential|commercial|industrial|agricultural")){
                    headingSecond=headingModel.getHeading();
                    headingTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }
                else{
                    headingTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    headingFirst=headingModel.getHeading();
                }
                Log.e("teste","Selected  -- First: "+headingFirst+" Second: "+headingSecond+" Third: "+headingThird);
            }
            else{
                headingTv1.setVisibility(View.VISIBLE);
                headingTv.setVisibility(View.GONE);
                headingTv1.setText(headingModel.getHeading());
                Log.e("teste","  -- First: "+headingFirst+" Second: "+headingSecond+" Third: "+headingThird);
            }

            // Tap on an already selected row re-opens its level: Near by Homes reloads the homes
            // types and clears both lower levels, while Near by Rentals loads the rental
            // categories.
            headingTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(headingTv.getText().toString().toLowerCase().equals("near by homes")){
                        setHeading("near by homes");
                        headingSecond="";
                        headingThird="";
                    }
                    if(headingTv.getText().toString().toLowerCase().equals("near by rentals")){
                        setHeading("allrentals,");
                        headingSecond="";
                    }

                    // A selected type under Near by Homes with no house kind chosen yet drills
                    // down to the house-kind list; e.g. Sale loads "allhomes,Sale".
                    if(headingFirst.toLowerCase().equals("near by homes") &&
                            (headingTv.getText().toString().toLowerCase().equals("sale") ||
                                    headingTv.getText().toString().toLowerCase().equals("rent") ||
                                    headingTv.getText().toString().toLowerCase().equals("wanted") ||
                                    headingTv.getText().toString().toLowerCase().equals("projects")) && headingThird.isEmpty()){

                        headingThird="";
                        setHeading("allhomes,"+headingTv.getText().toString());
                        Toast.makeText(context,"First: "+headingFirst+" Second: "+headingSecond+" Third: "+headingThird,Toast.LENGTH_LONG).show();
                    }

                    // setHeading only requests a rebind, so the labels sent here are the ones held
                    // before the new rows are bound.
                    itemClicked.onMultiHeadingSelectionClicked(headingFirst, headingSecond, headingThird);
                }
            });

            // Tap on an unselected row makes the same level changes as above, but first writes the
            // tapped label into headingFirst or headingSecond, then moves the selection within the
            // current list to this row.
            headingTv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(headingTv1.getText().toString().toLowerCase().equals("near by homes")){
                        headingFirst=headingTv1.getText().toString();
                        setHeading("near by homes");
                        headingSecond="";
                        headingThird="";
                    }
                    if(headingTv1.getText().toString().toLowerCase().equals("near by rentals")){
                        headingFirst=headingTv1.getText().toString();
                        setHeading("allrentals,");
                        headingSecond="";
                    }

                    // e.g. with headingFirst "Near by Homes" and headingThird empty, tapping
                    // "Rent" sets headingSecond to "Rent" and loads "allhomes,Rent".
                    if(headingFirst.toLowerCase().equals("near by homes") &&
                            (headingTv1.getText().toString().toLowerCase().equals("sale") ||
                                    headingTv1.getText().toString().toLowerCase().equals("rent") ||
                                    headingTv1.getText().toString().toLowerCase().equals("wanted") ||
                                    headingTv1.getText().toString().toLowerCase().equals("projects")) && headingThird.isEmpty()){

                        headingThird="";
                        headingSecond=headingTv1.getText().toString();
                        setHeading("allhomes,"+headingTv1.getText().toString());
                        Toast.makeText(context,"First: "+headingFirst+" Second: "+headingSecond+" Third: "+headingThird,Toast.LENGTH_LONG).show();
                    }

                    // The branch is picked by which level fields are non-null; the first also
                    // requires the first level to be empty or a "near by" category.
                    if(headingThird!=null){
                        if(headingSecond!=null && (headingFirst.isEmpty() || headingFirst.toLowerCase().startsWith("near by"))){
                            // Indexes below 2 hold the fixed "Near by Homes" and second-level
                            // entries (below 1 "Near by Rentals"), so their selection is left alone.
                            for (int i = headingFirst.equalsIgnoreCase("near by homes") ? 2 : 1; i < headingScroll.size(); i++) {
                                // Entries whose heading differs from the tapped label, ignoring
                                // case, are deselected, and the row's own model is selected
                                // instead. Example: in [Near by Homes, Sale, Full Houses,
                                // Apartments, Form Houses, Pent Houses], tapping Apartments starts
                                // at 2, clears entries 2, 4 and 5 and selects 3, and
                                // setHeadingData then sets headingThird to "Apartments".
                                if (!headingScroll.get(i).getHeading().equalsIgnoreCase(headingTv1.getText().toString())) {
                                    headingScroll.get(i).setSelected(false);
                                } else {
                                    headingModel.setSelected(true);
                                }
                                // Binding the tapped model directly updates the level fields
                                // before the callback below, and notifyDataSetChanged redraws the
                                // other rows.
                                setHeadingData(headingModel);
                                notifyDataSetChanged();
                            }
                        }
                    }
                    else if(headingSecond!=null){
                        for (int i = 1; i < headingScroll.size(); i++) {
                            if (!headingModel.getHeading().equals(headingTv1.getText().toString().toLowerCase())) {
                                headingScroll.get(i).setSelected(false);
                            } else {
                                headingModel.setSelected(true);
                            }
                            setHeadingData(headingModel);
                            notifyDataSetChanged();
                        }
                    }
                    else{
                        // Reached when both lower levels are null; this loop covers every entry,
                        // including index 0.
                        for (int i = 0; i < headingScroll.size(); i++) {
                            if (!headingModel.getHeading().equals(headingTv1.getText().toString().toLowerCase())) {
                                headingScroll.get(i).setSelected(false);
                            } else {
                                headingModel.setSelected(true);
                            }
                            setHeadingData(headingModel);
                            notifyDataSetChanged();
                        }
                    }

                    // Sends the path after the selection has moved; e.g. tapping Commercial in the
                    // rental list sends headingFirst "Near by Rentals" and headingSecond
                    // "Commercial".
                    itemClicked.onMultiHeadingSelectionClicked(headingFirst,headingSecond, headingThird);
                }
            });
        }
    }

}
