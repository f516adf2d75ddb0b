/*
 * Shows a newly delivered listing notification and the stored history of earlier ones. A factory
 * method puts a "from" marker, and optionally a parcelled NotificationModel, into the arguments.
 * onCreateView only binds views, and onViewCreated reads the arguments to decide which panels
 * show. With "from" equal to "new_notif" and a model present, setData fills the header panel and
 * the unseen-listing count is reset. History rows come from the Room notification DAO, and their
 * delete and open callbacks come back here through ListingNotificationHistoryItemClicked.
 */
package com.calrara.ui.getnotification.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.getnotification.ListingNotificationHistoryItemClicked;
import com.calrara.ui.getnotification.ListingsNotificationHistoryAdapter;
import com.calrara.ui.getnotification.NotificationModel;
import com.calrara.ui.listingsearches.property.PropertySearchResultActivity;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.listingsearches.property.advance.SearchModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The history adapter is built with this fragment as its listener, so deletes and taps on rows
 * arrive in onDeleteClick and onItemClick.
 */
public class ListingsNotification extends Fragment implements ListingNotificationHistoryItemClicked {

    ImageView deleteIv;
    TextView titleTv, subtypeaddressTv, priceareaTv;
    TextView bedsbathsTv,dateTv, nonotificationsTv;
    LinearLayout newNotifll;
    Bundle bundle;
    RelativeLayout newNotifRl;
    List<ListingModel> listingModels = new ArrayList<>();
    RecyclerView existingNotifRv;
    ArrayList<NotificationModel> notificationModels;
    /**
     * Android recreates fragments through this public no-argument constructor, so every input
     * travels in the arguments bundle that newInstance sets.
     */
    public ListingsNotification() {
        notificationModels = new ArrayList<>();

    }

  /**
   * Static, so every instance shares it. Each load of a non-empty history replaces it, and
   * onDeleteClick removes rows through whichever adapter was assigned last; it stays null until a
   * non-empty list has loaded.
   */
  public  static ListingsNotificationHistoryAdapter adapter;



    /**
     * The model is stored as a Parcelable under "notification" and the marker under "from";
     * onViewCreated compares the marker with "new_notif" to decide whether the header panel is
     * filled.
     */
    public static ListingsNotification newInstance(NotificationModel notificationModel,String from) {
        ListingsNotification fragment = new ListingsNotification();
        Bundle args = new Bundle();
        args.putParcelable("notification",notificationModel);
        args.putString("from",from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores no "notification" entry; if from is "new_notif" anyway, onViewCreated finds a null
     * model and shows only the empty message.
     */
    public static ListingsNotification newInstance(String from) {
        ListingsNotification fragment = new ListingsNotification();
        Bundle args = new Bundle();
        args.putString("from",from);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_listings_notification,container,false);

        deleteIv=(ImageView) view.findViewById(R.id.deleteIv);
        titleTv=(TextView)view.findViewById(R.id.titleTv);
        subtypeaddressTv=(TextView)view.findViewById(R.id.subtypeaddressTv);
        priceareaTv=(TextView)view.findViewById(R.id.priceareaTv);
        bedsbathsTv=(TextView)view.findViewById(R.id.bedsbathsTv);
        newNotifll=(LinearLayout)view.findViewById(R.id.newNotificationll);
        existingNotifRv=(RecyclerView)view.findViewById(R.id.existingNotifRv);
        nonotificationsTv=(TextView)view.findViewById(R.id.nonotificationsTv);
        newNotifRl=(RelativeLayout)view.findViewById(R.id.newNotifRl);


        return view;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bundle=this.getArguments();

        // Without arguments neither branch runs, and every view keeps the visibility the layout
        // gave it.
        if (bundle != null) {
            // "from" must be present, since requireNonNull throws NullPointerException otherwise;
            // both newInstance overloads set it.
            if (Objects.requireNonNull(bundle.getString("from")).equals("new_notif")){
                nonotificationsTv.setVisibility(View.GONE);
                newNotifll.setVisibility(View.VISIBLE);
                final NotificationModel model=bundle.getParcelable("notification");
                if (model!=null){
                    SearchModel searchModel=model.getSearchModel();
                    listingModels.addAll(model.getAgentsListingModels());
                    setData(searchModel,model.getTitle(),model.getDate());
                    // Resets the count that BackgroundWork increments for each stored listing
                    // notification.
                    Prefernces.setListingNotificationCount(getContext(),0);
                    // notificationModels is cleared before each load, so recreating the view of the
                    // same instance shows the stored rows once.
                    notificationModels.clear();
                    notificationModels.addAll(RoomDatabase.getInstance(getContext()).notificationModelDao().getAllNotifications());
                    if (notificationModels.size()>0){


                        existingNotifRv.setVisibility(View.VISIBLE);
                        // Reverses the order the DAO returned; for example, rows A, B, C are shown
                        // as C, B, A.
                        Collections.reverse(notificationModels);
                        adapter = new ListingsNotificationHistoryAdapter(getContext(), notificationModels, this);

                        existingNotifRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                        existingNotifRv.setAdapter(adapter);
                    }
                    else {
                        // With no stored rows the header panel is hidden as well, even though a
                        // model arrived, and only the empty message shows.
                        newNotifll.setVisibility(View.GONE);
                        nonotificationsTv.setVisibility(View.VISIBLE);
                    }

                    // Captures the final model above, so tapping the header opens the same search
                    // and listings that setData displayed, with the same "notif" marker that
                    // onItemClick passes.
                    newNotifRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           List<ListingModel> agentsListingModels=model.getAgentsListingModels();
                           SearchModel searchModel=model.getSearchModel();

                            Intent intent=PropertySearchResultActivity.newListingsSearchResultActivity(getContext(), searchModel.getCategory(),searchModel.getCity(),searchModel.getArea(),
                                    searchModel.getType(),searchModel.getSubtype(),agentsListingModels,"notif");
                            startActivity(intent);
                        }
                    });

                }
                else {
                    newNotifll.setVisibility(View.GONE);
                    nonotificationsTv.setVisibility(View.VISIBLE);

                }




            }
            else {
                // History-only path: the header panel stays hidden whatever is stored, and the
                // empty message appears only when the DAO returns no rows.
                nonotificationsTv.setVisibility(View.GONE);
                newNotifll.setVisibility(View.GONE);
                    notificationModels.clear();
                    notificationModels.addAll(RoomDatabase.getInstance(getContext()).notificationModelDao().getAllNotifications());
                    if (notificationModels.size()>0){


                        existingNotifRv.setVisibility(View.VISIBLE);
                        Collections.reverse(notificationModels);
                        adapter = new ListingsNotificationHistoryAdapter(getContext(), notificationModels, this);

                        existingNotifRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                        existingNotifRv.setAdapter(adapter);
                    }
                    else {
                        newNotifll.setVisibility(View.GONE);
                        nonotificationsTv.setVisibility(View.VISIBLE);
                    }




            }
    }
    }

    /**
     * Picks one of eight summary phrasings from which of type, subtype and area equal "all",
     * compared case-insensitively. For example, type "All", subtype "House" and area "all" fail
     * the first two tests and match the third, giving "Searched in all types for House in <city>
     * in all areas". All three values must be non-null.
     */
    private void setData(SearchModel searchModel,String title,String date) {

       if (searchModel.getType().toLowerCase().equals("all")&&searchModel.getSubtype().toLowerCase().equals("all")&&searchModel.getArea().toLowerCase().equals("all")) {
            subtypeaddressTv.setText("Searched in all types for any subtype in " + searchModel.getCity() + " in all areas ");
        }
        else if (searchModel.getType().toLowerCase().equals("all")&&searchModel.getSubtype().toLowerCase().equals("all")) {
           subtypeaddressTv.setText("Searched in all types for any subtype in " + searchModel.getCity() + " at " + searchModel.getArea());
       }
       else if (searchModel.getType().toLowerCase().equals("all")&&searchModel.getArea().toLowerCase().equals("all")){
           subtypeaddressTv.setText("Searched in all types for "+searchModel.getSubtype()+" in "+searchModel.getCity()+" in all areas");
       }
       else if (searchModel.getSubtype().toLowerCase().equals("all")&&searchModel.getArea().toLowerCase().equals("all")) {
           subtypeaddressTv.setText("Searched in " + searchModel.getType() + " for all subtypes  in " + searchModel.getCity() + " in all areas");
       }
     else if (searchModel.getType().toLowerCase().equals("all")) {

            subtypeaddressTv.setText("Searched in all types for "+searchModel.getSubtype()+" in "+searchModel.getCity()+" at "+searchModel.getArea());
        }

        else if (searchModel.getSubtype().toLowerCase().equals("all")) {

            subtypeaddressTv.setText("Searched in "+searchModel.getType()+" for all subtypes  in "+searchModel.getCity()+" at "+searchModel.getArea());

        }

        else if (searchModel.getArea().toLowerCase().equals("all")){
            subtypeaddressTv.setText("Searched in "+searchModel.getType()+" for "+searchModel.getSubtype()+" in "+searchModel.getCity()+" in all areas");

        }


        else {
            subtypeaddressTv.setText("Searched in "+searchModel.getType()+" for "+searchModel.getSubtype()+" in "+searchModel.getCity()+" at "+searchModel.getArea());
        }
        // The title is shown in black, followed by the date in smaller grey text, rendered through
        // Html.fromHtml.
        String htmlString = "<font color=#000000>"+title+"</font> "+"<font color=#808080><small> at "+date+"</small></font>";
        titleTv.setText(Html.fromHtml(htmlString));
        priceareaTv.setText("Max price: "+searchModel.getMaxprice()+" Max Size: "+searchModel.getMaxsize()+" "+searchModel.getSizetype());

            // For a plot this whole block is skipped, so the beds/baths view keeps the layout's
            // visibility. Otherwise it is hidden only when both counts are 0, so 3 beds and 0
            // baths still shows "3 Beds 0 Baths".
            if (!searchModel.getType().toLowerCase().equals("plot")) {
                if (searchModel.getBaths() == 0 && searchModel.getBeds() == 0) {
                    bedsbathsTv.setVisibility(View.GONE);
                } else {
                    bedsbathsTv.setVisibility(View.VISIBLE);
                    bedsbathsTv.setText(searchModel.getBeds() + " Beds " + searchModel.getBaths() + " Baths");
                }

        }
    }

    /**
     * The row is removed from the shared static adapter first, then the stored row is deleted by
     * its id.
     */
    @Override
    public void onDeleteClick(NotificationModel notificationModel) {
        adapter.remove(notificationModel);
        RoomDatabase.getInstance(getContext()).notificationModelDao().delete(notificationModel.getId());
    }

    /**
     * Opens the result screen with the row's saved search fields and listings; the stored row
     * itself is left unchanged.
     */
    @Override
    public void onItemClick(NotificationModel notificationModel) {
        List<ListingModel> agentsListingModels=notificationModel.getAgentsListingModels();
        SearchModel searchModel=notificationModel.getSearchModel();

        Intent intent=PropertySearchResultActivity.newListingsSearchResultActivity(getContext(), searchModel.getCategory(),searchModel.getCity(),searchModel.getArea(),
                searchModel.getType(),searchModel.getSubtype(),agentsListingModels,"notif");
        startActivity(intent);
    }
}
