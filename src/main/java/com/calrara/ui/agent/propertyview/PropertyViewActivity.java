/*
 * Shows one of the agent's own listings, passed in the launching intent under "list", and lets the
 * agent change its visibility, status, thumbnail and promotion rank. onCreate fills the screen
 * from that model and asks for ad statistics. Replies come back through onSuccess and onFailure,
 * which branch on the integer request code given to each ServicesFactory. Most changes end by
 * sending request 1, whose reply replaces the model, updates the local Room row, re-renders
 * through setDataFun and fetches quota data with request 4. The status buttons and the request 5
 * handler share the showhide and statusdelete fields, so each click sets them before the reply
 * arrives.
 */
package com.calrara.ui.agent.propertyview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.SuccessErrorDialog;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.helpers.shared_prefs.QoutaModel;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.agent.AgentOwnListingModel;
import com.calrara.ui.agent.DashboardActivity;
import com.calrara.ui.agent.pacakage.RanksToUseAdapter;
import com.calrara.ui.listadd.addupdateproperty.updateproperty.UpdatePropertyActivity;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Result receives every service reply. ClickedThumbnail supplies onImageClicked, and
 * PackageRankItemClicked supplies the two rank callbacks; RanksToUseAdapter is handed this
 * activity as its listener.
 */
public class PropertyViewActivity extends AppCompatActivity implements Result, ClickedThumbnail, PackageRankItemClicked {


    TextView priceTv, statusTv, titleTv, locationTv, ratingTv,
            propertyIdTv, propertyTitleTv, properTypeTv, PropertyPriceTV, propertyAddressTv, propertyAreaTv, propertyBedsTv, propertyBathsTv, featuredTV, utilitiesTv, PropertyDescriptionTV,
            backTv;
    AgentOwnListingModel agentOwnListingModel;
    PropertyAgentViewAdapter propertyAgentViewAdapter;
    RecyclerView propertyAgentViewImageCv, performanceRv;
    RecyclerView propertyUpdateRatingRv;
    LinearLayout propertyDeleteSoldLl, performancell, reloadll, hidell, showll, deletell, soldll, editll, sharell, promotionll, bedsBathsll;
    /**
     * Static, so it holds the panel of whichever instance ran init last. The cancel icon and a new
     * thumbnail pick both hide it.
     */
    public static RelativeLayout recyclerviewRl;
    ImageView cancelIv;
    TextView deleteTv, editTv, shareTv, soldTv, propertyStatusTv;


    Intent intent;

    /////Advertisement Performance

    AdapterProjectViewScreen adapter;
    /**
     * Read from preferences in setAdPerformance; stays null until the request 4 reply stores one,
     * which decides whether rank options are shown or fetched first.
     */
    QoutaModel qoutaModel;
    ////Advertisement Performance

    ///////////Image-Video Adapter
    private ViewPager imageVideoVp;
    /**
     * Image names for the pager and the thumbnail grid, rebuilt from the model on every setDataFun
     * call.
     */
    private List<String> imageArray = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this screen. It starts at 1 because page 0 is
     * already on screen, so the first timer tick moves to the second page.
     */
    private static int currentPage = 1;
    /**
     * Total pager pages, images plus floor plans; auto-advance stops once currentPage reaches it.
     */
    private static int NUM_PAGES = 1;
    /**
     * Replaced, not reused, in setImageVideoAdapter, because a cancelled Timer cannot schedule new
     * tasks.
     */
    Timer swipeTimer = new Timer();
    ///////////Image-Video Adapter


    String showhide = "show", statusdelete = "statusdelete";

    ArrayList<String> floorPlanesImages = new ArrayList<>();
    ArrayList<ServerModel> serverAds = new ArrayList<>();
    /**
     * Four performance cells in a fixed order (views, calls, SMS, email), built by
     * SetAdListingInfoFun from the first server record.
     */
    ArrayList<AdListingInfoModel> appAds = new ArrayList<>();

    RanksToUseAdapter ranksToUseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(PropertyViewActivity.this);
        setContentView(R.layout.activity_property_view);
        intent = getIntent();
        init();
        onClicks();

        if (intent != null) {
            agentOwnListingModel = intent.getParcelableExtra("list");
            setDataFun();
        }

        // Request 2 fetches ad statistics. Its reply runs SetAdListingInfoFun, then
        // setAdPerformance, so the performance and promotion sections are only set up after this
        // answer.
        new ServicesFactory(PropertyViewActivity.this, 2).getAdListingInfo(agentOwnListingModel.getListingId());
    }

    private void init() {
        performancell = findViewById(R.id.performancell);
        performanceRv = findViewById(R.id.performanceRv);
        propertyUpdateRatingRv = findViewById(R.id.propertyUpdateRatingRv);
        imageVideoVp = findViewById(R.id.imageVideoVp);
        priceTv = findViewById(R.id.priceTv);
        statusTv = findViewById(R.id.statusTv);
        titleTv = findViewById(R.id.titleTv);
        locationTv = findViewById(R.id.locationTv);
        ratingTv = findViewById(R.id.ratingTv);
        propertyIdTv = findViewById(R.id.propertyIdTv);
        propertyTitleTv = findViewById(R.id.propertyTitleTv);
        properTypeTv = findViewById(R.id.properTypeTv);
        PropertyPriceTV = findViewById(R.id.PropertyPriceTV);
        propertyAddressTv = findViewById(R.id.propertyAddressTv);
        propertyAreaTv = findViewById(R.id.propertyAreaTv);
        propertyBedsTv = findViewById(R.id.propertyBedsTv);
        propertyBathsTv = findViewById(R.id.propertyBathsTv);
        PropertyDescriptionTV = findViewById(R.id.PropertyDescriptionTV);
        featuredTV = findViewById(R.id.featuredTV);
        utilitiesTv = findViewById(R.id.utilitiesTv);
        recyclerviewRl = findViewById(R.id.recyclerviewRl);
        propertyAgentViewImageCv = findViewById(R.id.propertyAgentViewImageCv);
        cancelIv = findViewById(R.id.cancelIv);
        deleteTv = findViewById(R.id.deleteTv);
        editTv = findViewById(R.id.editTv);
        shareTv = findViewById(R.id.shareTv);
        soldTv = findViewById(R.id.soldTv);
        propertyStatusTv = findViewById(R.id.propertyStatusTv);
        propertyDeleteSoldLl = findViewById(R.id.propertyDeleteSoldLl);
        reloadll = findViewById(R.id.reloadLl);
        hidell = findViewById(R.id.hideLl);
        showll = findViewById(R.id.showLl);
        deletell = findViewById(R.id.deleteLl);
        soldll = findViewById(R.id.soldLl);
        editll = findViewById(R.id.editLl);
        sharell = findViewById(R.id.shareLl);
        promotionll = findViewById(R.id.promotionll);
        bedsBathsll = findViewById(R.id.bedsBathsll);
        backTv = findViewById(R.id.backTv);
    }

    // ========================================================== onClicks ================================================

    private void onClicks() {

        // Closes the thumbnail picker panel without sending anything.
        cancelIv.setOnClickListener(view -> recyclerviewRl.setVisibility(View.GONE));
        deletell.setOnClickListener(view -> showUpdateDialog(PropertyViewActivity.this, "delete"));
        // "Hide" plus "statusdelete" makes the request 5 handler swap in the show button once the
        // server confirms.
        hidell.setOnClickListener(view -> {
            showhide = "Hide";
            statusdelete = "statusdelete";
            showUpdateDialog(PropertyViewActivity.this, "hide");
        });
        // "Show" makes the request 5 handler swap the hide button back in.
        showll.setOnClickListener(view -> {
            showhide = "Show";
            statusdelete = "statusdelete";
            showUpdateDialog(PropertyViewActivity.this, "show");
        });
        // "sold" matches neither toggle branch in the request 5 handler, so button visibility
        // stays and only the listing is refetched.
        soldll.setOnClickListener(view -> {
            statusdelete = "sold";
            showUpdateDialog(PropertyViewActivity.this, "sold");
        });
        editll.setOnClickListener(view -> {
            Intent intent = new Intent(PropertyViewActivity.this, UpdatePropertyActivity.class);
            intent.putExtra("list", agentOwnListingModel);
            startActivity(intent);
        });
        sharell.setOnClickListener(view -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The link path ends with the listing's clean slug, an underscore and its listing id.
            String shareBody = "Check this proerty at: " + "propertia.example \n" + "https://propertia.example/" + "property/" + agentOwnListingModel.getCleanUrlSlug() + "_" + agentOwnListingModel.getListingId();
            String shareSub = "Propertia Listing";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        });

        // Reload asks the server to set the listing back to "pending"; the dialog sets
        // statusdelete to match.
        reloadll.setOnClickListener(view -> showUpdateDialog(PropertyViewActivity.this, "pending"));
    }

    //// Update Dialog
    public void showUpdateDialog(Context mcontext, String rankTypeorHide) {
        // Builds a confirmation dialog. The string chooses its text, and on yes decides whether a
        // status request (5) or a rank request (6) is sent.
        Dialog dialog = new Dialog(mcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back or an outside tap cannot dismiss it; only the close and yes
        // buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_upgrade_rank_type);
        TextView close = dialog.findViewById(R.id.closeTv), yes = dialog.findViewById(R.id.yesTv);
        TextView tv2 = dialog.findViewById(R.id.tv2), heading = dialog.findViewById(R.id.headingTv);
        if (rankTypeorHide.equalsIgnoreCase("highlighter")) {
            tv2.setText("Are you sure to implement Highlighter?");
            heading.setText("Propertia - Highlight Listing");

        } else if (rankTypeorHide.equalsIgnoreCase("refresh")) {
            tv2.setText("Are you sure to implement Refresh?");
            heading.setText("Propertia - Refresh Listing");

        } else if (rankTypeorHide.equalsIgnoreCase("hide")) {
            tv2.setText("Are you sure to hide your property? \n It willn't available to other's");
            heading.setText("Propertia - Hide Property");

        } else if (rankTypeorHide.equalsIgnoreCase("show")) {
            tv2.setText("Are you sure to show your property? \n It will be available to other's");
            heading.setText("Propertia - Show Property");

        } else if (rankTypeorHide.equalsIgnoreCase("delete")) {
            // This is set as soon as the dialog opens, even if the user then presses close; the
            // other status buttons set their own value. The request 5 handler uses it to remove
            // the listing and leave the screen.
            statusdelete = "delete";
            tv2.setText("Are you sure to delete your property? \n It willn't be available to anyone");
            heading.setText("Propertia - Delete Property");

        } else if (rankTypeorHide.equalsIgnoreCase("sold")) {
            tv2.setText("Are you sure to update your property status to sold? \n It willn't be available to other's");
            heading.setText("Propertia - Set Sold ");
        } else if (rankTypeorHide.equalsIgnoreCase("pending")) {
            // Set when the dialog opens, like delete, so the request 5 handler does not flip the
            // hide and show buttons.
            statusdelete = "pending";
            tv2.setText("Are you sure to reload your property? \n It will be reactivated by admin.");
            heading.setText("Propertia - Reload Property ");
        } else {
            // Any unlisted string is treated as a rank name, such as one chosen in
            // RanksToUseAdapter. The heading keeps the layout's own text.
            tv2.setText("Are you sure to update your property rank to : " + rankTypeorHide + "?");
        }
        ImageView progressBar = dialog.findViewById(R.id.imageProgress);
        Animation rotate
                = AnimationUtils.loadAnimation(
                mcontext, R.anim.rotate_image);

        // The spinning image starts as soon as the dialog is built, before it is shown.
        progressBar.startAnimation(rotate);

        close.setOnClickListener(view -> {
            dialog.dismiss();

        });
        yes.setOnClickListener(view -> {
            dialog.dismiss();
            // The five status words are sent to request 5 with the word itself as the new status.
            // Everything else, including highlighter and refresh, goes to request 6 as a rank
            // change with the owner's user id.
            if (rankTypeorHide.equalsIgnoreCase("hide") || rankTypeorHide.equalsIgnoreCase("delete") ||
                    rankTypeorHide.equalsIgnoreCase("show") || rankTypeorHide.equalsIgnoreCase("sold") || rankTypeorHide.equalsIgnoreCase("pending")) {
                new ServicesFactory(PropertyViewActivity.this, 5).setDeleteHideShow(agentOwnListingModel.getListingId(), rankTypeorHide);
            } else {
                new ServicesFactory(PropertyViewActivity.this, 6).changePropertyRankType(agentOwnListingModel.getListingId(), agentOwnListingModel.getUserId(), rankTypeorHide);
            }
        });
        dialog.show();
    }

    //// Update Dialog

    private void setDataFun() {
        //Set Data

        imageArray.clear();
        // Copies only the image names; the pager and the grid work with these strings.
        for (int i = 0; i < agentOwnListingModel.getImages().size(); i++) {
            imageArray.add(agentOwnListingModel.getImages().get(i).getImg());
        }

        // For wanted listings the thumbnail, and a video link if it is not empty, join the pager
        // list. The thumbnail grid below is never built for them.
        if (agentOwnListingModel.getListingType().equalsIgnoreCase("wanted")) {
            imageArray.add(agentOwnListingModel.getThumbnail());
            if (!agentOwnListingModel.getVideoLink().equals(""))
                imageArray.add(agentOwnListingModel.getVideoLink());
        }

        if (!agentOwnListingModel.getListingType().equalsIgnoreCase("wanted")) {
            // Two-column thumbnail grid; the adapter receives the current thumbnail so it can mark
            // it.
            propertyAgentViewImageCv.setLayoutManager(new GridLayoutManager(PropertyViewActivity.this, 2));
            propertyAgentViewAdapter = new PropertyAgentViewAdapter(PropertyViewActivity.this, imageArray, agentOwnListingModel.getThumbnail());
            propertyAgentViewImageCv.setAdapter(propertyAgentViewAdapter);
        }

        // Capitalises only the first letter, so "ACTIVE" shows as "Active". The status must have
        // at least one character for substring(0, 1).
        propertyStatusTv.setText(agentOwnListingModel.getStatus().substring(0, 1).toUpperCase() + agentOwnListingModel.getStatus().substring(1).toLowerCase());
        // Active shows only the hide button and inactive only the show button; reload is hidden
        // for both.
        if (agentOwnListingModel.getStatus().equalsIgnoreCase("active") || agentOwnListingModel.getStatus().equalsIgnoreCase("inactive")) {
            reloadll.setVisibility(View.GONE);
            if (agentOwnListingModel.getStatus().equalsIgnoreCase("active")) {
                hidell.setVisibility(View.VISIBLE);
                showll.setVisibility(View.GONE);
            } else if (agentOwnListingModel.getStatus().equalsIgnoreCase("inactive")) {
                showll.setVisibility(View.VISIBLE);
                hidell.setVisibility(View.GONE);
            }

        } else if (agentOwnListingModel.getStatus().equalsIgnoreCase("expired") ||
                agentOwnListingModel.getStatus().equalsIgnoreCase("completed")) {

            // Expired and completed listings lose edit, hide, sold and show, while reload keeps
            // its layout visibility so they can be resubmitted.
            editll.setVisibility(View.GONE);
            hidell.setVisibility(View.GONE);
            soldll.setVisibility(View.GONE);
            showll.setVisibility(View.GONE);


        } else if (agentOwnListingModel.getStatus().equalsIgnoreCase("pending")) {
            // Pending and draft listings keep edit and delete only; the same four buttons are
            // hidden for both.
            hidell.setVisibility(View.GONE);
            soldll.setVisibility(View.GONE);
            showll.setVisibility(View.GONE);
            reloadll.setVisibility(View.GONE);
        } else if (agentOwnListingModel.getStatus().equalsIgnoreCase("draft")) {
            hidell.setVisibility(View.GONE);
            soldll.setVisibility(View.GONE);
            showll.setVisibility(View.GONE);
            reloadll.setVisibility(View.GONE);
        }
        // Runs after imageArray is complete, because the pager adapter and NUM_PAGES both use the
        // finished list.
        setImageVideoAdapter();

        // getPrice must hold a whole number within long range, since Long.parseLong throws
        // NumberFormatException on anything else.
        priceTv.setText(PermissionsUtils.numberConversion(Long.parseLong(agentOwnListingModel.getPrice())));
        titleTv.setText(agentOwnListingModel.getListingTitle());
        locationTv.setText(agentOwnListingModel.getAddress());
        statusTv.setText(agentOwnListingModel.getListingType());
        backTv.setText(agentOwnListingModel.getListingType().toUpperCase() + " Property");
        propertyIdTv.setText(agentOwnListingModel.getListingId());
        propertyTitleTv.setText(agentOwnListingModel.getListingTitle());
        properTypeTv.setText(agentOwnListingModel.getPropertySubType());

        PropertyPriceTV.setText(PermissionsUtils.numberConversion(Long.parseLong(agentOwnListingModel.getPrice())));
        propertyAddressTv.setText(agentOwnListingModel.getAddress());
        propertyAreaTv.setText(agentOwnListingModel.getPropertySize() + " - " + agentOwnListingModel.getSizeUnit());
        PropertyDescriptionTV.setText(agentOwnListingModel.getPropertyDesc());
        ratingTv.setText(PermissionsUtils.capitalizeComma(agentOwnListingModel.getRankType()));

        if (agentOwnListingModel.getFeatures().equals("") || agentOwnListingModel.getFeatures().isEmpty()) {
            featuredTV.setText("No features added");
        } else {
            featuredTV.setText(agentOwnListingModel.getFeatures());
        }
        if (agentOwnListingModel.getUtilities().equals("") || agentOwnListingModel.getUtilities().isEmpty()) {
            utilitiesTv.setText("No utilities added");

        } else {
            utilitiesTv.setText(agentOwnListingModel.getUtilities());
        }

        // Beds and baths are hidden for plot types and for shop or gym subtypes. "shop" must match
        // exactly, while "gym" and "plot" are compared in lower case.
        if (agentOwnListingModel.getPropertyType().toLowerCase().equals("plot") || agentOwnListingModel.getPropertySubType().equals("shop") ||
                agentOwnListingModel.getPropertySubType().toLowerCase().equals("gym")) {
            bedsBathsll.setVisibility(View.GONE);
        } else {
            bedsBathsll.setVisibility(View.VISIBLE);
            propertyBedsTv.setText(String.valueOf(agentOwnListingModel.getBedrooms()));
            propertyBathsTv.setText(String.valueOf(agentOwnListingModel.getWashrooms()));
        }


    }

    /**
     * Builds the image and floor-plan pager and restarts its auto-swipe timer; it runs again on
     * every setDataFun call.
     */
    private void setImageVideoAdapter() {
        // Cleared first because a refetch calls this again and would otherwise add the floor plans
        // twice.
        floorPlanesImages.clear();
        if (agentOwnListingModel.getFloorPlans() != null && agentOwnListingModel.getFloorPlans().size() > 0) {
            for (int i = 0; i < agentOwnListingModel.getFloorPlans().size(); i++) {
                floorPlanesImages.add(agentOwnListingModel.getFloorPlans().get(i).getImg());
            }
        }

        ImageVideoAdapter adapter = new ImageVideoAdapter(PropertyViewActivity.this, imageArray, floorPlanesImages);
        imageVideoVp.setAdapter(adapter);
        // For example, 3 images and 2 floor plans give 5 pages, so ticks show pages 1 to 4 and
        // then stop.
        NUM_PAGES = (imageArray.size() + floorPlanesImages.size());
        // Cancels the timer from the previous render so two timers do not advance the same pager.
        swipeTimer.cancel();
        swipeTimer = new Timer();
        // Auto start of viewpager
        final Handler handler = new Handler();
        // Increments currentPage after using it, so each tick moves one page forward; once the
        // last page is reached the timer keeps firing but does nothing.
        final Runnable Update = () -> {
            if (currentPage < NUM_PAGES) {
                imageVideoVp.setCurrentItem(currentPage++, true);
            }
        };
        // The TimerTask runs on the Timer's own thread. It posts to a Handler made on the main
        // thread so setCurrentItem runs on the UI thread, first after 3 s and then every 3 s.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

    }

    /**
     * Shows the performance grid and, for the owner, the rank options. It is called after the
     * statistics reply and again after the quota reply.
     */
    private void setAdPerformance() {
        // appAds stays empty until the request 2 reply fills it, so the section remains hidden on
        // failure.
        if (appAds.size() > 0) {
            performancell.setVisibility(View.VISIBLE);
            performanceRv.setLayoutManager(new GridLayoutManager(PropertyViewActivity.this, 4));
            adapter = new AdapterProjectViewScreen(appAds);
            performanceRv.setAdapter(adapter);
        } else {
            performancell.setVisibility(View.GONE);
        }
        qoutaModel = Prefernces.getUserQoutaData(PropertyViewActivity.this);

        // Completed, draft and deleted listings get no promotion section; every other status shows
        // it.
        if (agentOwnListingModel.getStatus().equalsIgnoreCase("completed") ||
                agentOwnListingModel.getStatus().equalsIgnoreCase("draft") ||
                agentOwnListingModel.getStatus().equalsIgnoreCase("deleted")) {
            promotionll.setVisibility(View.GONE);
        } else {
            promotionll.setVisibility(View.VISIBLE);
            // Only the listing's owner, matched against the stored user id, sees rank options;
            // anyone else gets the list hidden.
            if (agentOwnListingModel.getUserId().equals(Prefernces.getUserId(PropertyViewActivity.this))) {
                if (qoutaModel != null) {
                    propertyUpdateRatingRv.setLayoutManager(new LinearLayoutManager(PropertyViewActivity.this));
                    String refreshUsed = "no";
                    // Null used flags are passed as "no" so the adapter always receives a value.
                    if (agentOwnListingModel.getRefreshUsed() != null)
                        refreshUsed = agentOwnListingModel.getRefreshUsed();
                    String highlighter = "no";
                    if (agentOwnListingModel.getHighlighterUsed() != null)
                        highlighter = agentOwnListingModel.getHighlighterUsed();
                    ranksToUseAdapter = new RanksToUseAdapter(PropertyViewActivity.this, agentOwnListingModel.getRankType(), highlighter, refreshUsed, this, "property");
                    propertyUpdateRatingRv.setAdapter(ranksToUseAdapter);
                    ranksToUseAdapter.notifyDataSetChanged();
                } else {
                    // With no cached quota, request 4 fetches it. Its reply saves the quota and
                    // calls this method again, which then takes the branch above.
                    new ServicesFactory(PropertyViewActivity.this, 4).getQuotaDetailOfUser(agentOwnListingModel.getUserId());
                }
            } else {
                propertyUpdateRatingRv.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onSuccess(String response, int i) {
        ArrayList<AgentOwnListingModel> list;
        // Request 1 returns the refreshed listing as a JSON array; only the first element is used.
        if (i == 1) {
            Type type = new TypeToken<List<AgentOwnListingModel>>() {
            }.getType();
            list = new Gson().fromJson(response, type);
            agentOwnListingModel = list.get(0);
            // Stores the new thumbnail in the local table so lists built from it match the server.
            RoomDatabase.getInstance(PropertyViewActivity.this).ownListingDao().update(agentOwnListingModel.getThumbnail(), agentOwnListingModel.getListingId());
            setDataFun();
            // Quota is fetched for the logged-in user, and its reply rebuilds the promotion
            // section for the new model.
            new ServicesFactory(PropertyViewActivity.this, 4).getQuotaDetailOfUser(Prefernces.getUserId(PropertyViewActivity.this));
        } else if (i == 2) {
            SetAdListingInfoFun(response);
        } else if (i == 3) {
            // A thumbnail change only returns a message, so the listing is refetched to show it.
            new ServicesFactory(PropertyViewActivity.this, 1).updationsInProperty(agentOwnListingModel.getListingId());
            Toast.makeText(this, "Successfully ThumbNail Updated", Toast.LENGTH_SHORT).show();
        } else if (i == 4) {
            Type type = new TypeToken<List<QoutaModel>>() {
            }.getType();
            ArrayList<QoutaModel> qutaModels = new Gson().fromJson(response, type);
            // Saved to preferences, so the next setAdPerformance call reads a non-null quota and
            // builds the rank list.
            Prefernces.setUserQoutaData(qutaModels.get(0), PropertyViewActivity.this);
            qoutaModel = qutaModels.get(0);
            setAdPerformance();
            if (ranksToUseAdapter != null)
                ranksToUseAdapter.notifyDataSetChanged();
        } else if (i == 5) {
            // Toggles only when statusdelete is "statusdelete", which the hide and show buttons
            // set. "Show" reveals the hide button, and anything else (i.e. "Hide") reveals the
            // show button.
            if (showhide.equalsIgnoreCase("Show") && statusdelete.equals("statusdelete")) {
                hidell.setVisibility(View.VISIBLE);
                showll.setVisibility(View.GONE);
            } else if (statusdelete.equals("statusdelete")) {
                showll.setVisibility(View.VISIBLE);
                hidell.setVisibility(View.GONE);
            }
            Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
            if (statusdelete.equals("delete")) {
                // Removes the row from the local table and goes to the dashboard, finishing this
                // screen because the listing no longer exists.
                RoomDatabase.getInstance(PropertyViewActivity.this).ownListingDao().deleteSomeList(agentOwnListingModel.getListingId());
                startActivity(new Intent(PropertyViewActivity.this, DashboardActivity.class));
                finish();
            } else {
                // Hide, show, sold and reload refetch the listing so status text and buttons match
                // the server.
                new ServicesFactory(PropertyViewActivity.this, 1).updationsInProperty(agentOwnListingModel.getListingId());
            }
        } else if (i == 6) {
            // Shows a toast, refetches the listing so its new rank shows, then opens a success
            // dialog.
            Toasty.custom(PropertyViewActivity.this, "Property: " + response, R.drawable.ic_checked,
                    R.color.colorPrimary, 8, true, true).show();
            new ServicesFactory(PropertyViewActivity.this, 1).updationsInProperty(agentOwnListingModel.getListingId());
            SuccessErrorDialog.succesDialog(PropertyViewActivity.this, "Success", response, "viewpropertyafterrank");
        }
    }

    @Override
    public void onFailure(String response, int i) {
        // Only the two rank requests (6 and 7) and the status request (5) report failures;
        // failures of requests 1 to 4 show nothing.
        if (i == 7) {
            SuccessErrorDialog.errorDialog(PropertyViewActivity.this, "Error", response, "viewpropertyafterrank");
        }
        if (i == 6) {
            SuccessErrorDialog.errorDialog(PropertyViewActivity.this, "Error", response, "viewpropertyafterrank");
        }
        if (i == 5) {
            Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns the first server record into the four performance cells. The inquiries count is shown
     * under the "Sms" label.
     */
    private void SetAdListingInfoFun(String jsonArray) {
        serverAds.clear();
        appAds.clear();
        Type type = new TypeToken<List<ServerModel>>() {
        }.getType();
        // Gson returns a new list, so serverAds is replaced here. The response must hold at least
        // one record, or get(0) throws.
        serverAds = new Gson().fromJson(jsonArray, type);

        AdListingInfoModel model = new AdListingInfoModel("Views", serverAds.get(0).getView());
        appAds.add(model);

        AdListingInfoModel model2 = new AdListingInfoModel("Calls", serverAds.get(0).getCalls());
        appAds.add(model2);

        AdListingInfoModel model3 = new AdListingInfoModel("Sms", serverAds.get(0).getInquiries());
        appAds.add(model3);

        AdListingInfoModel model4 = new AdListingInfoModel("Email", serverAds.get(0).getEmails());
        appAds.add(model4);
        setAdPerformance();

    }

    @Override
    public void onImageClicked(String image) {
        // The picked name and the stored thumbnail are both bare file names. Picking the current
        // thumbnail sends no request and leaves the picker open.
        if (!image.equals(agentOwnListingModel.getThumbnail())) {
            new ServicesFactory(PropertyViewActivity.this, 3).setThumbnail(agentOwnListingModel.getListingId(), image);
            recyclerviewRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPackageRankUpdateClicked(String rankType) {
        // Property rank changes go through the confirmation dialog, which sends request 6 on yes.
        showUpdateDialog(PropertyViewActivity.this, rankType);

    }

    @Override
    public void onProjectPackageRankUpdateClicked(String rankType) {
        // Project rank changes skip the dialog and send request 7 straight away; its errors appear
        // through onFailure.
        new ServicesFactory(PropertyViewActivity.this, 7).changeProjectRankType(agentOwnListingModel.getListingId(), agentOwnListingModel.getUserId(), rankType);
    }

    /**
     * Takes a View, the signature a layout's onClick attribute needs, and behaves like the system
     * back action.
     */
    public void onBackBtnPress(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the auto-swipe timer so its thread no longer posts page changes to a destroyed
        // screen.
        swipeTimer.cancel();
        super.onDestroy();
    }
}
