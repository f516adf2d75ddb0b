/*
 * Shows the user's saved listings page by page in a two-column grid. fetchSaved shows a spinning
 * progress card and asks the listings service for the slice that starts at min, with page size
 * max. The reply comes back to onSuccess or onFailure, which hide the card, clear loading and
 * redraw through showSaved. The scroll listener calls fetchSaved again only when the scroll view
 * sits exactly at its bottom, no request is in flight and fewer listings are held than the
 * server's total. Tapping a listing opens its detail screen.
 */
package com.calrara.ui.listingsearches.property.savedproperty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.listingsearches.property.advance.SearchPropertyAdapter;
import com.calrara.ui.otherAgents.OtherAgentListingItemClicked;
import com.calrara.ui.propertydetails.DetailPropertyActivity;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.Result;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved listings in a two-column grid, each with its status (Sold, Not available); the
 * next ones load when the grid is scrolled to its end.
 */
public class SavedPropertyActivity extends AppCompatActivity implements Result, OtherAgentListingItemClicked {

    private CardView dialog;
    private ImageView dialogImg;
    private RecyclerView listingRv;
    private TextView noSavedTv;
    /**
     * Where the next page of saved listings starts, the size of a page, and how many the server
     * holds.
     */
    private int min = 0, max = 10, total;
    /**
     * True from a request until its reply, so that staying at the bottom while scrolling cannot
     * send a second request for the same page.
     */
    private boolean loading;
    /**
     * Every page loaded so far, appended in arrival order; the adapter is given this same list.
     */
    private final ArrayList<ListingModel> listingModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_saved_property);

        dialog = findViewById(R.id.dialog);
        dialogImg = findViewById(R.id.imageProgress);
        listingRv = findViewById(R.id.listingRv);
        noSavedTv = findViewById(R.id.noSavedTv);
        listingRv.setLayoutManager(new GridLayoutManager(this, 2));

        NestedScrollView nestedSv = findViewById(R.id.nestedSv);
        nestedSv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View child = v.getChildAt(0);
            // At the bottom, scrollY equals the content's height minus the viewport's. Before the
            // first reply total is 0, so no extra request can start.
            if (scrollY == child.getHeight() - v.getHeight() && !loading && listingModels.size() < total) {
                fetchSaved();
            }
        });

        fetchSaved();
    }

    private void fetchSaved() {
        loading = true;
        dialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(animation);
        new ListingsServicesFactory(this, 0).getSavedListings(Prefernces.getUserId(this), min, max);
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        dialog.setVisibility(View.GONE);
        loading = false;
        // listings---total
        String[] parts = response.split("---");
        Type listingsType = new TypeToken<List<ListingModel>>() {
        }.getType();
        List<ListingModel> listings = new Gson().fromJson(parts[0], listingsType);
        listingModels.addAll(listings);
        total = Integer.parseInt(parts[1]);
        // Example: a first reply with 10 listings and total 25 moves min to 10. Later pages of 10
        // and 5 bring the list to 25, which equals total, so scrolling stops loading.
        min = min + max;
        showSaved();
    }

    @Override
    public void onFailure(String message, int requestCode) {
        dialog.setVisibility(View.GONE);
        loading = false;
        // Past the last page there is nothing more to load.
        total = listingModels.size();
        showSaved();
    }

    private void showSaved() {
        if (listingModels.isEmpty()) {
            listingRv.setVisibility(View.GONE);
            noSavedTv.setVisibility(View.VISIBLE);
        } else {
            noSavedTv.setVisibility(View.GONE);
            listingRv.setVisibility(View.VISIBLE);
            // A fresh adapter over the whole list is set after each page, with the
            // "nonsearch_saved" mode and this activity as the click receiver.
            listingRv.setAdapter(new SearchPropertyAdapter(this, listingModels, this, "nonsearch_saved"));
        }
    }

    @Override
    public void onListingItemClicked(ListingModel item) {
        Intent intent = new Intent(this, DetailPropertyActivity.class);
        intent.putExtra("property", item);
        intent.putExtra("from", "savedproperty");
        startActivity(intent);
    }

    public void onBackBtnPress(View view) {
        onBackPressed();
    }
}
