/*
 * Shows newly added property listings in a two-column grid. onCreate shows a rotating progress
 * card and, only when the internet is available, asks ListingsServicesFactory for new listing
 * records. The answer arrives through the Result callbacks: onSuccess parses the JSON and attaches
 * an adapter, and onFailure shows a toast. Taps on listings or projects arrive through the two
 * click interfaces and open detail screens, with the model put in the Intent.
 */
package com.calrara.ui.agent.propertyview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.ui.listingsearches.property.PropertySearchResultActivity;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.listingsearches.property.advance.SearchPropertyAdapter;
import com.calrara.ui.otherAgents.OtherAgentListingItemClicked;
import com.calrara.ui.projects.ownproject.OwnProjectViewUpdateActivity;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectItemClicked;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectViewScreenActivity;
import com.calrara.ui.propertydetails.DetailPropertyActivity;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.Result;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class NewListingsActivity extends AppCompatActivity implements Result, OtherAgentListingItemClicked, ProjectItemClicked {
    private ImageView dialogImg;
    private CardView dialog;
    private SearchPropertyAdapter listingAdapter;
    private RecyclerView listingRv;
    private GridLayoutManager gridLayoutManager;
    /**
     * Gathers listings across successful responses. contains() skips any entry equal to one
     * already held, using ListingModel's equals.
     */
    ArrayList<ListingModel> listingModels = new ArrayList<>();
    /**
     * Stays empty in this activity and is passed to the adapter next to the listings.
     */
    ArrayList<ProjectModel> projectModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_new_listings);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        dialog = findViewById(R.id.dialog);
        dialogImg = findViewById(R.id.imageProgress);
        listingRv = findViewById(R.id.listingRv);


        // Without a connection nothing is requested and no callback runs, so neither a grid nor a
        // toast appears.
        if (PermissionsUtils.isInternetAvailable(this)) {
            dialog.setVisibility(View.VISIBLE);
            Animation myAnim = AnimationUtils.loadAnimation(NewListingsActivity.this, R.anim.rotate_image);
            dialogImg.startAnimation(myAnim);
            new ListingsServicesFactory(this, 0).newListingRecords();
        }

    }


    @Override
    public void onSuccess(String result, int searchType) {
        // The progress card is hidden for every result, including search types other than 0, which
        // are otherwise ignored.
        dialog.setVisibility(View.GONE);


        if (searchType == 0) {
            // Only the text before the first "---" is parsed as JSON. For example, "[...]---5"
            // leaves "[...]" to parse.
            String[] parts = result.split("---");
            result = parts[0];
            Type listingType = new TypeToken<List<ListingModel>>() {
            }.getType();
            // Gson returns null for an empty string, which would then throw in the loop below.
            ArrayList<ListingModel> listings = new Gson().fromJson(result, listingType);
            for (ListingModel model : listings) {
                if (!listingModels.contains(model)) {
                    listingModels.add(model);

                }
            }


            // Every success creates a new adapter and layout manager over the full list gathered
            // so far.
            listingAdapter = new SearchPropertyAdapter(this, listingModels,
                    this, projectModels, this, "nonsearch", 0);
            gridLayoutManager = new GridLayoutManager(this, 2);
            listingRv.setLayoutManager(gridLayoutManager);
            listingRv.setItemAnimator(new SlideInUpAnimator());
            listingRv.setAdapter(listingAdapter);
        }


    }

    @Override
    public void onFailure(String result, int searchType) {
        dialog.setVisibility(View.GONE);
        // Only this exact message is reported as an internet problem. Any other failure text is
        // shown as no new listings.
        if (result.equals("Unable to resolve host \"property-app.example\": No address associated with hostname")) {
            Toasty.custom(this, "Some internet problem occur.Kindly refresh", R.drawable.ic_cancel,
                    R.color.red, 5, true, true).show();
        } else {
            Toasty.custom(this, "No new listing found", R.drawable.ic_cancel,
                    R.color.red, 5, true, true).show();

        }
    }


    @Override
    public void onListingItemClicked(ListingModel agentListingModel) {
        // A listing with no user is not opened; a toast is shown instead.
        if (agentListingModel.getUser() == null) {
            Toasty.custom(NewListingsActivity.this, "Property holder has been removed.",
                    R.drawable.ic_checked,
                    R.color.greyColor, 7, true, true).show();
        } else {
            Intent intent = new Intent(this, DetailPropertyActivity.class);
            intent.putExtra("property", agentListingModel);
            // Tells the detail screen that it was opened from this list.
            intent.putExtra("from", "newlisting");
            startActivity(intent);
        }
    }

    @Override
    public void onProjectItemClicked(ProjectModel projectModel, String type) {

         // Only the exact type "other" opens ProjectViewScreenActivity. Any other value, including
         // the same word in another case, opens OwnProjectViewUpdateActivity.
         if (type.equals("other")) {
             Intent intent = new Intent(this, ProjectViewScreenActivity.class);
             intent.putExtra("project", projectModel);
             this.startActivity(intent);
         } else {
             Intent intent = new Intent(this, OwnProjectViewUpdateActivity.class);
             intent.putExtra("project", projectModel);
             this.startActivity(intent);
         }

    }


    /**
     * Behaves like the system back action, since onBackPressed only calls the default behavior.
     */
    public void onBackBtnPress(View view) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the search results with each filter set to "all".
     */
    public void onViewMoreClick(View view) {
        startActivity(PropertySearchResultActivity.newListingsSearchResultActivity(this,
                "all", "all", "all", "all", "all", "non"));
    }

}
