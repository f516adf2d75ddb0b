/*
 * Shows one property project, received as a Parcelable intent extra under "project", and lets the
 * viewer contact the owner or reserve a unit. onCreate binds views through init, fills the text
 * fields and the image and plan pagers, and builds a horizontal menu whose labels onDetailClick
 * later matches to scroll the page to a section. Contact actions open the dialer, an email
 * chooser, a chat screen or a visitor message dialog. Reserving goes through a sign-in/sign-up
 * dialog when no user id is stored. Requests go through ServicesFactory with an integer code (0
 * view count, 2 message, 3 login, 4 sign-up, 5 reservation), and onSuccess and onFailure branch on
 * the same codes.
 */
package com.calrara.ui.projects.searchproject.othersprojectsview;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amar.library.ui.StickyScrollView;
import com.amar.library.ui.interfaces.IScrollViewListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.SuccessErrorDialog;
import com.calrara.helpers.Utils;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.chats.MessagingActivity;
import com.calrara.ui.locationonmaps.LocationsOnMapActivity;
import com.calrara.ui.locationonmaps.MapLocation;
import com.calrara.ui.otherAgents.AgentsListingActivity;
import com.calrara.ui.otherAgents.OtherAgent;
import com.calrara.ui.projects.ownproject.DeleteBottomPlansImageDescriptionClicked;
import com.calrara.ui.propertydetails.ChildViewPagerAdapter;
import com.calrara.ui.propertydetails.DisplayFullImageClicked;
import com.calrara.ui.propertydetails.RecyclerImagesDisplayAdapter;
import com.calrara.ui.propertydetails.ViewPagerMainClick;
import com.calrara.ui.startups.User;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicReference;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callbacks that the adapters, pagers and ServicesFactory built here are given;
 * each of them receives this activity as its listener, so taps and request results all come back
 * to the methods below.
 */
public class ProjectViewScreenActivity extends AppCompatActivity implements DetailViewClickIF, ViewPagerMainClick, DisplayFullImageClicked, DeleteBottomPlansImageDescriptionClicked, Result {

    /**
     * Image names per section, filled by onCreate (imageArray, from the "project" group) and
     * setPRojectPlanesData (the five plan sections). Each plan images list is appended together
     * with its descriptions list, one name and one title per image, so index i in one always
     * matches index i in the other.
     */
    private List<String> imageArray = new ArrayList<>(), floorPlanesImages = new ArrayList<>(), paymentPlanesImages = new ArrayList<>(), specialFeaturesImages = new ArrayList<>(), broucherImagesPdfs = new ArrayList<>(), progressUpdatesImages = new ArrayList<>();
    private List<String> floorPlanesDescriptions = new ArrayList<>(), paymentPlanesDescriptions = new ArrayList<>(), specialFeaturesDescriptions = new ArrayList<>(), broucherDescriptions = new ArrayList<>(), progressUpdatesDescriptions = new ArrayList<>();
    private ViewPager projectImagesVp, floorPlanesVp, paymentPlanesVp, specialFeaturesVp, brouchersVp, progressVp;
    /**
     * currentPage is the next page the auto-swipe moves the top pager to, and NUM_PAGES is the
     * number of top images. Both are static, so every instance of this activity reads and writes
     * the same two values.
     */
    private static int currentPage = 1, NUM_PAGES = 1;
    /**
     * Runs the auto-swipe ticks on its own background thread; onDestroy cancels it so the ticks
     * stop with the screen.
     */
    Timer swipeTimer = new Timer();
    private RecyclerView projectDetailListRv, projectMainFeatureRv, projectPropertyTypeRv;
    private LinearLayout progressBlockLL, floorPlanesBlockLL, paymentPlanesBlockLL, specialFeaturesBlockLL, broucherBlockLL;
    OtherAgent developer;
    /**
     * menuItems and menuIcons are parallel lists: every label added is paired with exactly one
     * icon add, and AdapterProjectDetailList receives both. A label only scrolls the page if it
     * matches a case string in onDetailClick exactly, including letter case.
     */
    ArrayList<String> menuItems = new ArrayList<>();
    ArrayList<Integer> menuIcons = new ArrayList<>();
    TextView projectPriceTV, headingTv, projectTitleTv, projectAddressTv, projectPropertyTypeTv, developerNameTv, projectNameTv, projectIdTv, cityNameTv, localAreaTv, minMaxPriceTv, developerNameOvTv, projectDescriptionTv, developerDetailTv2;
    ImageView projectLogoIv, pagerprofileIv;
    AdapterProjectDetailList adapterProjectDetailList;
    LinearLayout overviewBlock, featuresBlock, mapBlock, projectPropertyTypeBlock, projectVideoBlock, developerBlock, developerBlock2;
    FrameLayout ProjectVideoFl;
    ConstraintLayout mainBg;
    RelativeLayout recyclerRl, pageRl;
    RecyclerView imagesRv;
    ViewPager vpfull;
    TextView pagernameTv, pagerpriceTv, pageraddressTv, pagerlogoTv, pagertypeTv;
    YouTubePlayerView youTubePlayerView;
    LinearLayout reserveBlockTopll, socialBlockTopll, reserveBlockBottomll;
    CardView socialBlockBottomll;
    /**
     * Replaced in SetRecyclerview by the project's own property-detail list, which also feeds the
     * reservation dialog's property-type picker.
     */
    List<ProjectModel.ProjectPropertyDetail> propertyDetails = new ArrayList<>();
    /**
     * One OuterModel per feature group of the project, built in onCreate and shown by
     * AdapterProjectOuterFeature.
     */
    ArrayList<OuterModel> outerModel = new ArrayList<>();
    AdapterProjectOuterFeature adapterProjectOuterFeature;
    ArrayList<ProjectOuterFeatureModel> outerFeatureModels;
    ArrayList<ProjectInnerFeatureModel> innerFeatureModel;
    AdapterProjectPropertyType adapterProjectPropertyType;
    /**
     * Assigned once from the intent in onCreate; every click handler and request callback below
     * reads it.
     */
    ProjectModel projectModel;
    private StickyScrollView stickyScrollView;
    /**
     * Name of the first image in the first "logo" group, used for both the header logo and the
     * contact card image.
     */
    String image_logo = null;
    /**
     * Request code passed with the permission request in onDialUpCallClick.
     */
    int CALL = 1;
    /**
     * Permissions checked by hasDialPermissions and requested together when any of them is
     * missing.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_project_view_screen);
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // init must follow setContentView, because it looks every view up in the inflated layout,
        // and must come before any use of the view fields below.
        init();
        projectModel = getIntent().getParcelableExtra("project");

        // A signed-in viewer who owns the project sees neither the social nor the reserve bars, at
        // the top or at the bottom.
        if (Prefernces.getUserLoggedIn(this) && projectModel.getProjUserId().equals(Prefernces.getUserId(this))) {
            socialBlockBottomll.setVisibility(View.GONE);
            socialBlockTopll.setVisibility(View.GONE);
            reserveBlockBottomll.setVisibility(View.GONE);
            reserveBlockTopll.setVisibility(View.GONE);
        }
        // Only viewers other than the owner raise the view count. Code 0 marks this request for
        // the callbacks; onFailure shows nothing for code 0 apart from the host-lookup case, so a
        // failed count stays silent.
        if (projectModel != null && !Prefernces.getUserId(this).equals(projectModel.getProjUserId())) {
            new ServicesFactory(this, 0).incrementProjectViews(projectModel.getProjId(), projectModel.getProjUserId());
        }

        // Premium projects show the reserve and social bars at the top and hide the bottom ones;
        // the scroll listener set in init later swaps them as the page moves.
        if (projectModel.getProjectRankType().equalsIgnoreCase("premium")) {
            reserveBlockTopll.setVisibility(View.VISIBLE);
            socialBlockTopll.setVisibility(View.VISIBLE);
            reserveBlockBottomll.setVisibility(View.GONE);
            socialBlockBottomll.setVisibility(View.GONE);
        }

        // The menu always starts with OVERVIEW and MAP. FEATURES and PROPERTY TYPES follow only
        // when their lists are non-empty, then setPRojectPlanesData appends the plan sections,
        // VIDEO and DEVELOPER, so the strip reads in that order.
        menuItems.add("OVERVIEW");
        menuIcons.add(R.drawable.pro_overview);
        menuItems.add("MAP");
        menuIcons.add(R.drawable.pro_map);

        if (projectModel.getFeatures().size() > 0) {
            menuItems.add("FEATURES");
            menuIcons.add(R.drawable.pro_featurs);
        }

        if (projectModel.getProjectPropertyDetail().size() > 0) {
            menuItems.add("PROPERTY TYPES");
            menuIcons.add(R.drawable.pro_property_types);
        }

        // Must run before SetRecyclerview, which hands menuItems to the adapter, because it
        // appends the remaining menu entries and binds the plan pagers.
        setPRojectPlanesData();

        // Takes the first image of the first group whose type, trimmed and ignoring case, is
        // "logo"; any later logo groups are skipped by the break.
        for (int i = 0; i < projectModel.getImages().size(); i++) {
            if (projectModel.getImages().get(i).getImageType().trim().equalsIgnoreCase("logo")) {
                image_logo = projectModel.getImages().get(i).getProjectImagesList().get(0).getImageName();
                break;
            }
        }

        // Copies every image name from the first "project" group into imageArray, which feeds the
        // top pager and its auto-swipe; with no such group the pager has no pages.
        for (int i = 0; i < projectModel.getImages().size(); i++) {
            if (projectModel.getImages().get(i).getImageType().trim().equalsIgnoreCase("project")) {
                for (int j = 0; j < projectModel.getImages().get(i).getProjectImagesList().size(); j++) {
                    imageArray.add(projectModel.getImages().get(i).getProjectImagesList().get(j).getImageName());
                }
                break;
            }
        }

        // Glide shows the placeholder drawable while the remote logo loads.
        Glide.with(projectLogoIv.getContext())
                .load("https://media.estatia.example/uploads/project_images/" + image_logo)
                .placeholder(R.drawable.logo)
                .into(projectLogoIv);

        // headingTv is looked up here rather than in init; like the other lookups it depends on
        // setContentView having run.
        headingTv = findViewById(R.id.headingTv);
        headingTv.setText(PermissionsUtils.capitalize(projectModel.getProjTitle().trim()));

        projectPriceTV.setText(PermissionsUtils.projectPrice(projectModel.getMinPrice(), projectModel.getMaxPrice()));
        projectTitleTv.setText(PermissionsUtils.capitalize(projectModel.getProjTitle()));
        projectAddressTv.setText(projectModel.getProjArea());
        projectNameTv.setText(projectModel.getProjTitle());
        projectIdTv.setText(projectModel.getProjId());
        cityNameTv.setText(projectModel.getProjCity());
        localAreaTv.setText(projectModel.getProjArea());
        minMaxPriceTv.setText(PermissionsUtils.projectPrice(projectModel.getMinPrice(), projectModel.getMaxPrice()));
        // The owner sees "Added by: You"; anyone else sees the owner's first and last name after
        // "Added by: ".
        if (Prefernces.getUserId(this).equals(projectModel.getProjUserId())) {
            developerNameTv.setText("Added by: You");
        } else {
            developerNameTv.setText("Added by: " + projectModel.getUser().getFName() + " " + projectModel.getUser().getLName());
        }
        developerNameOvTv.setText(projectModel.getUser().getFName() + " " + projectModel.getUser().getLName());

        // Html.fromHtml renders the tags in the stored description as styled text instead of
        // showing them literally.
        projectDescriptionTv.setText(Html.fromHtml(projectModel.getProjDesc()));

        // The same logo image is loaded into the contact card, with a different placeholder.
        Glide.with(pagerprofileIv.getContext())
                .load("https://media.estatia.example/uploads/project_images/" + image_logo)
                .placeholder(R.drawable.pro_detail)
                .into(pagerprofileIv);

        pagernameTv.setText(projectModel.getUser().getFName() + " " + projectModel.getUser().getLName());
        pageraddressTv.setText(projectModel.getProjLocation());
        pagerpriceTv.setText(PermissionsUtils.projectPrice(projectModel.getMinPrice(), projectModel.getMaxPrice()));
        // Upper-cases only the first character and keeps the rest as typed, so "sky tower" shows
        // as "Sky tower".
        pagertypeTv.setText(projectModel.getProjTitle().substring(0, 1).toUpperCase() + projectModel.getProjTitle().substring(1));
        projectPropertyTypeTv.setText(PermissionsUtils.capitalizeComma(projectModel.getProjPropertyTypes()));

        // The two developer blocks are shown only for a non-empty owner description;
        // setPRojectPlanesData adds the DEVELOPER menu entry on the same test, so the entry and
        // the block appear together.
        if (!projectModel.getUser().getUserDesc().equals("")) {
            developerBlock.setVisibility(View.VISIBLE);
            developerBlock2.setVisibility(View.VISIBLE);
            developerDetailTv2.setText(projectModel.getUser().getUserDesc());

        }

        // Same pairing for the video: the block shows only when a link is set, matching the VIDEO
        // menu entry. The player listener runs once the embedded player is ready, so the video ID
        // is worked out there.
        if (!projectModel.getVideoLink().equals("")) {
            projectVideoBlock.setVisibility(View.VISIBLE);
            ProjectVideoFl.setVisibility(View.VISIBLE);
            String videoLink = projectModel.getVideoLink();
            youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    String videoId;
                    Uri videoUri = Uri.parse(videoLink);
                    // For a link containing youtube.com the ID is the "v" query parameter, falling
                    // back to the last path segment when there is none. Any other link, such as a
                    // short form whose path is just the ID, uses its last path segment. cueVideo
                    // loads the video at 0 seconds without starting playback.
                    if (videoLink.contains("youtube.com")) {
                        videoId = videoUri.getQueryParameter("v");
                        if (videoId == null) {
                            videoId = videoUri.getLastPathSegment();
                        }
                        youTubePlayer.cueVideo(videoId, 0);
                    } else {
                        videoId = videoUri.getLastPathSegment();
                        youTubePlayer.cueVideo(videoId, 0);
                    }

                }
            });
        }
        outerFeatureModels = new ArrayList<>();
        innerFeatureModel = new ArrayList<>();

        // Each feature group becomes one OuterModel holding its type and item list, in the
        // project's order.
        if (projectModel.getFeatures() != null) {
            for (int i = 0; i < projectModel.getFeatures().size(); i++) {
                OuterModel outerModels = new OuterModel(projectModel.getFeatures().get(i).getFeatureType(), projectModel.getFeatures().get(i).getFeatureList());
                outerModel.add(outerModels);
            }
        }
        // Both setup calls come last: the pager needs imageArray filled, and the menu adapter
        // needs every label already added.
        setProjectImagesAdapter();
        SetRecyclerview();
    }

    private void SetRecyclerview() {
        projectDetailListRv.setHasFixedSize(true);
        // The menu strip scrolls horizontally; the feature and property-type lists below use
        // vertical layouts.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        projectDetailListRv.setLayoutManager(layoutManager);
        // The adapter gets the label and icon lists built in onCreate and setPRojectPlanesData.
        adapterProjectDetailList = new AdapterProjectDetailList(this, menuItems, menuIcons);
        projectDetailListRv.setAdapter(adapterProjectDetailList);

        projectMainFeatureRv.setHasFixedSize(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        projectMainFeatureRv.setLayoutManager(layoutManager2);
        adapterProjectOuterFeature = new AdapterProjectOuterFeature(outerModel, null, "other");
        projectMainFeatureRv.setAdapter(adapterProjectOuterFeature);

        propertyDetails = projectModel.getProjectPropertyDetail();
        // The property-type list is bound only when the project has at least one property detail;
        // otherwise its RecyclerView gets no adapter.
        if (propertyDetails.size() > 0) {
            projectPropertyTypeRv.setHasFixedSize(true);
            LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
            projectPropertyTypeRv.setLayoutManager(layoutManager3);
            adapterProjectPropertyType = new AdapterProjectPropertyType(propertyDetails, null, "other");
            projectPropertyTypeRv.setAdapter(adapterProjectPropertyType);
        }
    }

    /**
     * Looks up every view field by id; attaching the scroll listener at the end is the only
     * behaviour set up here.
     */
    private void init() {
        socialBlockTopll = findViewById(R.id.socialBlockTopll);
        socialBlockBottomll = findViewById(R.id.socialBlockBottomll);
        reserveBlockBottomll = findViewById(R.id.reserveBlockBottomll);
        reserveBlockTopll = findViewById(R.id.reserveBlockTopll);
        mainBg = findViewById(R.id.mainBg);
        recyclerRl = findViewById(R.id.recyclerRl);
        imagesRv = findViewById(R.id.imagesRv);
        vpfull = findViewById(R.id.vp_full);
        pageRl = findViewById(R.id.pagerRl);
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        projectLogoIv = findViewById(R.id.projectLogoIv);
        projectPriceTV = findViewById(R.id.projectPriceTV);
        projectTitleTv = findViewById(R.id.projectTitleTv);
        projectAddressTv = findViewById(R.id.projectAddressTv);
        developerNameTv = findViewById(R.id.developerNameTv);
        projectNameTv = findViewById(R.id.projectNameTv);
        projectIdTv = findViewById(R.id.projectIdTv);
        cityNameTv = findViewById(R.id.cityNameTv);
        localAreaTv = findViewById(R.id.localAreaTv);
        minMaxPriceTv = findViewById(R.id.minMaxPriceTv);
        developerNameOvTv = findViewById(R.id.developerNameOvTv);
        projectDescriptionTv = findViewById(R.id.projectDescriptionTv);
        projectPropertyTypeTv = findViewById(R.id.projectPropertyTypeTv);
        developerBlock2 = findViewById(R.id.developerBlock2);
        developerDetailTv2 = findViewById(R.id.developerDetailTv2);
        ProjectVideoFl = findViewById(R.id.ProjectVideoFl);
        projectVideoBlock = findViewById(R.id.projectVideoBlock);
        overviewBlock = findViewById(R.id.overviewBlock);
        featuresBlock = findViewById(R.id.featuresBlock);
        mapBlock = findViewById(R.id.mapBlock);
        projectPropertyTypeBlock = findViewById(R.id.projectPropertyTypeBlock);
        floorPlanesBlockLL = findViewById(R.id.floorPlanesBlockLL);
        paymentPlanesBlockLL = findViewById(R.id.paymentPlanesBlockLL);
        broucherBlockLL = findViewById(R.id.broucherBlockLL);
        specialFeaturesBlockLL = findViewById(R.id.specialFeaturesBlockLL);
        progressBlockLL = findViewById(R.id.progressBlockLL);
        developerBlock = findViewById(R.id.developerBlock);

        projectImagesVp = findViewById(R.id.imageVideoVp);
        floorPlanesVp = findViewById(R.id.floorPlanesVp);
        paymentPlanesVp = findViewById(R.id.paymentPlanesVp);
        brouchersVp = findViewById(R.id.brouchersVp);
        specialFeaturesVp = findViewById(R.id.specialFeaturesVp);
        progressVp = findViewById(R.id.progressVp);
        projectDetailListRv = findViewById(R.id.projectDetailListRv);
        projectMainFeatureRv = findViewById(R.id.projectMainFeatureRv);
        projectPropertyTypeRv = findViewById(R.id.projectPropertyTypeRv);

        pagerprofileIv = findViewById(R.id.pagerprofileIv);
        pagernameTv = findViewById(R.id.pagernameTv);
        pagerpriceTv = findViewById(R.id.pagerpriceTv);
        pageraddressTv = findViewById(R.id.pagerownerAddressTv);
        pagertypeTv = findViewById(R.id.pagertypeTv);
        pagerlogoTv = findViewById(R.id.pagerlogoTv);

        stickyScrollView = findViewById(R.id.stickyScrollView);
        // Swaps the action bars between top and bottom as the page scrolls. The listener reads
        // projectModel only from scroll events, which arrive after onCreate has assigned it.
        stickyScrollView.setScrollViewListener(new IScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Past 950 px from the top: when the top reserve bar is visible, the bottom
                // reserve bar appears and the bottom social card is hidden; otherwise, when the
                // top social bar is visible, the bottom social card appears. For example, at t =
                // 1200 on a premium project the bottom reserve bar shows.
                if (t > 950) {
                    if (reserveBlockTopll.getVisibility() == View.VISIBLE) {
                        reserveBlockBottomll.setVisibility(View.VISIBLE);
                        socialBlockBottomll.setVisibility(View.GONE);
                    } else if (socialBlockTopll.getVisibility() == View.VISIBLE) {
                        socialBlockBottomll.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Back within 950 px: a premium project whose top reserve bar is visible
                    // returns to the layout set in onCreate (top bars on, bottom bars off); in any
                    // other case the top social bar shows and the bottom social card hides.
                    if (reserveBlockTopll.getVisibility() == View.VISIBLE && projectModel.getProjectRankType().equalsIgnoreCase("premium")) {
                        reserveBlockTopll.setVisibility(View.VISIBLE);
                        socialBlockTopll.setVisibility(View.VISIBLE);
                        reserveBlockBottomll.setVisibility(View.GONE);
                        socialBlockBottomll.setVisibility(View.GONE);
                    } else {
                        socialBlockTopll.setVisibility(View.VISIBLE);
                        socialBlockBottomll.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStopped(boolean isScrollStopped) {
            }
        });
    }

    private void setProjectImagesAdapter() {
        ProjectTopImagesVpAdapter childViewPagerAdapter = new ProjectTopImagesVpAdapter(this, imageArray, this);
        projectImagesVp.setAdapter(childViewPagerAdapter);
        // NUM_PAGES becomes the upper bound for the auto-swipe below.
        NUM_PAGES = imageArray.size();
        // The Handler is created on the main thread, while the TimerTask runs on the Timer's own
        // thread, so each tick posts update through the Handler to change the ViewPager on the
        // main thread.
        final Handler handler = new Handler();
        final Runnable update = () -> {
            // Each tick shows page currentPage, then advances it, and stops at NUM_PAGES with no
            // wrap-around. With 4 images and currentPage starting at 1, ticks at 3 s, 6 s and 9 s
            // show pages 1, 2 and 3; later ticks change nothing, though the timer keeps firing
            // until onDestroy.
            if (currentPage < NUM_PAGES) {
                projectImagesVp.setCurrentItem(currentPage++, true);
            }
        };

        // First tick after 3000 ms, then one every 3000 ms.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 3000, 3000);

        CircleIndicator indicator = findViewById(R.id.indicator);

        // Binding the ViewPager to the Circle Indicator
        indicator.setViewPager(projectImagesVp);

        // Registering the indicator's observer keeps its dots in step when the adapter reports a
        // data change.
        childViewPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
    }

    private void setPRojectPlanesData() {
        // Five passes over the image groups, one per type keyword (floor, payment, special,
        // brochure, progress), each compared trimmed and ignoring case. Each pass copies only the
        // first matching group, adding name and title together so the two lists stay aligned, then
        // breaks; a second group of the same type is skipped.
        for (int i = 0; i < projectModel.getImages().size(); i++) {
            if (projectModel.getImages().get(i).getImageType().trim().equalsIgnoreCase("floor")) {

                List<ProjectModel.ProjectImagesList> list1 = projectModel.getImages().get(i).getProjectImagesList();
                for (int j = 0; j < list1.size(); j++) {
                    floorPlanesImages.add(projectModel.getImages().get(i).getProjectImagesList().get(j).getImageName());
                    floorPlanesDescriptions.add(projectModel.getImages().get(i).getProjectImagesList().get(j).getImageTitle());
                }
                break;
            }
        }

        for (int i = 0; i < projectModel.getImages().size(); i++) {
            if (projectModel.getImages().get(i).getImageType().trim().equalsIgnoreCase("payment")) {

                List<ProjectModel.ProjectImagesList> list1 = projectModel.getImages().get(i).getProjectImagesList();
                for (int j = 0; j < list1.size(); j++) {
                    paymentPlanesImages.add(projectModel.getImages().get(i).getProjectImagesList().get(j).getImageName());
                    paymentPlanesDescriptions.add(projectModel.getImages().get(i).getProjectImagesList().get(j).getImageTitle());
                }
                break;
            }
        }

        for (int i = 0; i < projectModel.getImages().size(); i++) {
            if (projectModel.getImages().get(i).getImageType().trim().equalsIgnoreCase("special")) {

                List<ProjectModel.ProjectImagesList> list1 = projectModel.getImages().get(i).getProjectImagesList();
                for (int j = 0; j < list1.size(); j++) {
                    specialFeaturesImages.add(projectModel.getImages().get(i).getProjectImagesList().get(j).getImageName());
                    specialFeaturesDescriptions.add(projectModel.getImages().get(i).getProjectImagesList().get(j).getImageTitle());
                }
                break;
            }
        }

        for (int i = 0; i < projectModel.getImages().size(); i++) {
            if (projectModel.getImages().get(i).getImageType().trim().equalsIgnoreCase("brochure")) {

                List<ProjectModel.ProjectImagesList> list1 = projectModel.getImages().get(i).getProjectImagesList();
                for (int j = 0; j < list1.size(); j++) {
                    broucherImagesPdfs.add(projectModel.getImages().get(i).getProjectImagesList().get(j).getImageName());
                    broucherDescriptions.add(projectModel.getImages().get(i).getProjectImagesList().get(j).getImageTitle());
                }
                break;
            }
        }

        for (int i = 0; i < projectModel.getImages().size(); i++) {
            if (projectModel.getImages().get(i).getImageType().trim().equalsIgnoreCase("progress")) {

                List<ProjectModel.ProjectImagesList> list1 = projectModel.getImages().get(i).getProjectImagesList();
                for (int j = 0; j < list1.size(); j++) {
                    progressUpdatesImages.add(projectModel.getImages().get(i).getProjectImagesList().get(j).getImageName());
                    progressUpdatesDescriptions.add(projectModel.getImages().get(i).getProjectImagesList().get(j).getImageTitle());
                }
                break;
            }
        }

        // The plan sections add their menu labels before VIDEO and DEVELOPER are added, which
        // fixes the order of those entries in the strip.
        setPlanesViewPagerAdapter();

        if (!projectModel.getVideoLink().equals("")) {
            menuItems.add("VIDEO");
            menuIcons.add(R.drawable.pro_video);
        }
        if (!projectModel.getUser().getUserDesc().equals("")) {
            menuItems.add("DEVELOPER");
            menuIcons.add(R.drawable.ic_person);
        }
    }

    private void setPlanesViewPagerAdapter() {
        // Each of the five sections follows the same pattern. When its images list is non-empty,
        // it shows its block, appends its menu label and icon, and binds a FloorPlaneAdapter to
        // its pager and its own indicator (indicator1 to indicator5). When the list is empty, the
        // block is hidden and no label is added, so none of these five labels points at a hidden
        // block.
        if (floorPlanesImages.size() > 0) {
            floorPlanesBlockLL.setVisibility(View.VISIBLE);
            menuItems.add("Floor Planes");
            menuIcons.add(R.drawable.pro_floor_planes);
            FloorPlaneAdapter childViewPagerAdapter = new FloorPlaneAdapter(this, floorPlanesImages, floorPlanesDescriptions, this, null, "other", "");
            floorPlanesVp.setAdapter(childViewPagerAdapter);
            CircleIndicator indicator = findViewById(R.id.indicator1);
            indicator.setViewPager(floorPlanesVp);
            childViewPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        } else {
            floorPlanesBlockLL.setVisibility(View.GONE);
        }

        if (paymentPlanesImages.size() > 0) {
            paymentPlanesBlockLL.setVisibility(View.VISIBLE);
            menuItems.add("Payment Planes");
            menuIcons.add(R.drawable.pro_paymnt_plane);
            FloorPlaneAdapter childViewPagerAdapter = new FloorPlaneAdapter(this, paymentPlanesImages, paymentPlanesDescriptions, this, null, "other", "");
            paymentPlanesVp.setAdapter(childViewPagerAdapter);
            CircleIndicator indicator = findViewById(R.id.indicator2);
            indicator.setViewPager(paymentPlanesVp);
            childViewPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        } else {
            paymentPlanesBlockLL.setVisibility(View.GONE);
        }

        if (specialFeaturesImages.size() > 0) {
            specialFeaturesBlockLL.setVisibility(View.VISIBLE);
            menuItems.add("Special Features");
            menuIcons.add(R.drawable.pro_special);
            FloorPlaneAdapter childViewPagerAdapter = new FloorPlaneAdapter(this, specialFeaturesImages, specialFeaturesDescriptions, this, null, "other", "");
            specialFeaturesVp.setAdapter(childViewPagerAdapter);
            CircleIndicator indicator = findViewById(R.id.indicator3);
            indicator.setViewPager(specialFeaturesVp);
            childViewPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        } else {
            specialFeaturesBlockLL.setVisibility(View.GONE);
        }

        if (broucherImagesPdfs.size() > 0) {
            broucherBlockLL.setVisibility(View.VISIBLE);
            menuItems.add("Brochures");
            menuIcons.add(R.drawable.pro_broucher);
            // Only the brochure adapter gets this activity as its fifth argument; the other four
            // sections pass null there.
            FloorPlaneAdapter childViewPagerAdapter = new FloorPlaneAdapter(this, broucherImagesPdfs, broucherDescriptions, this, this, "other", "");
            brouchersVp.setAdapter(childViewPagerAdapter);
            CircleIndicator indicator = findViewById(R.id.indicator4);
            indicator.setViewPager(brouchersVp);
            childViewPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        } else {
            broucherBlockLL.setVisibility(View.GONE);
        }

        if (progressUpdatesImages.size() > 0) {
            progressBlockLL.setVisibility(View.VISIBLE);
            menuItems.add("Progress Update");
            menuIcons.add(R.drawable.ic_clock);
            FloorPlaneAdapter childViewPagerAdapter = new FloorPlaneAdapter(this, progressUpdatesImages, progressUpdatesDescriptions, this, null, "other", "");
            progressVp.setAdapter(childViewPagerAdapter);
            CircleIndicator indicator = findViewById(R.id.indicator5);
            indicator.setViewPager(progressVp);
            childViewPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        } else {
            progressBlockLL.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops any further ticks from posting page changes to this screen's
        // pager.
        swipeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onDetailClick(String title) {
        // Each label scrolls the sticky scroll view to its block. post defers the scroll until the
        // queued message runs, after pending layout, so getTop gives the laid-out position. Most
        // targets land 200 px above the block's top, so a block at 1500 scrolls to 1300; DEVELOPER
        // lands 200 px below its top.
        switch (title) {
            case "OVERVIEW":
                stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, overviewBlock.getTop() - 200));
                break;
            case "FEATURES":
                stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, featuresBlock.getTop() - 200));
                break;
            case "MAP":
                stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, mapBlock.getTop() - 200));
                break;
            case "PROPERTY TYPES":
                stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, projectPropertyTypeBlock.getTop() - 200));
                break;
            case "VIDEO":
                stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, projectVideoBlock.getTop() - 200));
                break;
            case "DEVELOPER":
                stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, developerBlock.getTop() + 200));
                break;
            case "Floor Planes":
                stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, floorPlanesBlockLL.getTop() - 200));
                break;
            case "Payment Planes":
                stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, paymentPlanesBlockLL.getTop() - 200));
                break;
            case "Special Features":
                stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, specialFeaturesBlockLL.getTop() - 200));
                break;
            case "Brochures":
                stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, broucherBlockLL.getTop() - 200));
                break;
            default:
                break;
        }
    }

    public void onOpenMapClick(View view) {
        // Both coordinates must be non-empty strings. They are parsed as doubles and sent, with
        // the project's id, title, location, max price and city, as a MapLocation under "map",
        // with "from" set to "project".
        if (!projectModel.getProjectLatitude().equals("") && !projectModel.getProjectLongitude().equals("")) {
            MapLocation mapLocation = new MapLocation(projectModel.getProjId(), projectModel.getProjTitle(),
                    projectModel.getProjLocation(), projectModel.getMaxPrice(), Double.parseDouble(projectModel.getProjectLatitude()),
                    Double.parseDouble(projectModel.getProjectLongitude()), projectModel.getProjCity());
            Intent intent = new Intent(this, LocationsOnMapActivity.class);
            intent.putExtra("map", mapLocation);
            intent.putExtra("from", "project");
            startActivity(intent);
        } else {
            Toasty.custom(this, "Missing Latitude or Longitude",
                    R.drawable.ic_checked, R.color.red, 5, true, true).show();
        }
    }

    /**
     * Returns true below Android M, or when context or permissions is null, without checking
     * anything; otherwise it returns false at the first permission not granted. With READ_CONTACTS
     * granted and CALL_PHONE denied, the result is false.
     */
    public static boolean hasDialPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void onDialUpCallClick(View view) {
        // Without the permissions this requests them; the dialer needs none, so it opens whatever
        // the answer.
        if (!hasDialPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, CALL);
        }
        // The number is picked in order: the owner's phone, then phone1, then phone2, taking the
        // first that is neither null nor empty. ACTION_DIAL only opens the dialer with the number
        // filled in; the user still places the call.
        if (projectModel.getUser().getPhone() != null && !projectModel.getUser().getPhone().equals("")) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + projectModel.getUser().getPhone())));
        } else if (projectModel.getPhone1() != null && !projectModel.getPhone1().equals("")) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + projectModel.getPhone1())));
        } else if (projectModel.getPhone2() != null && !projectModel.getPhone2().equals("")) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + projectModel.getPhone2())));
        } else {
            Toasty.custom(this, "No phone number is provided",
                    R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
        }
    }

    public void onEmailClick(View view) {
        // The ACTION_SENDTO "mailto:" selector limits the chooser to mail apps, while the
        // ACTION_SEND intent carries the data. The recipient is the owner's trimmed email, the
        // subject is the project title, and the body names the title and location.
        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
        selectorIntent.setData(Uri.parse("mailto:"));

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{projectModel.getUser().getEmail().trim()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, projectModel.getProjTitle());
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi I am interested in your project \"" + projectModel.getProjTitle() + "\" at \"" + projectModel.getProjLocation() + "\" could you help?");

        emailIntent.setSelector(selectorIntent);

        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    @Override
    public void onPagerClick(List<String> list, int pos) {
        // First level of the full-screen gallery: the main content is hidden and the given images
        // fill a three-column grid whose adapter gets this activity as its listener. The levels go
        // mainBg, then recyclerRl, then pageRl, and the two close handlers step back through them
        // in reverse.
        mainBg.setVisibility(View.GONE);
        recyclerRl.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        recyclerRl.startAnimation(animation);
        RecyclerImagesDisplayAdapter recyclerImagesDisplayAdapter = new RecyclerImagesDisplayAdapter(this, list, this, "project");
        imagesRv.setLayoutManager(new GridLayoutManager(this, 3));
        imagesRv.setAdapter(recyclerImagesDisplayAdapter);
    }

    @Override
    public void onImageClicked(ArrayList<String> imageAssets, int pos) {
        // Second level: the grid is hidden and a full-size pager opens at pos, with its own
        // indicator.
        recyclerRl.setVisibility(View.GONE);
        pageRl.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        pageRl.startAnimation(animation);
        ChildViewPagerAdapter childViewPagerAdapter = new ChildViewPagerAdapter(this, imageAssets, "project");
        vpfull.setAdapter(childViewPagerAdapter);
        vpfull.setCurrentItem(pos);

        CircleIndicator indicator = findViewById(R.id.indicatorfull);
        indicator.setViewPager(vpfull);

        childViewPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
    }

    /**
     * Steps back from the full pager to the grid and replays the slide-in animation on the grid.
     */
    public void onCloseFullPagerRl(View view) {
        recyclerRl.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        recyclerRl.startAnimation(animation);
        pageRl.setVisibility(View.GONE);
    }

    /**
     * Closes the grid and shows the main content again.
     */
    public void onCloseRecyclerRl(View view) {
        recyclerRl.setVisibility(View.GONE);
        mainBg.setVisibility(View.VISIBLE);
    }

    public void onMessageClick(View view) {
        // Signed-in users go to the chat screen with the owner's details; "reciever" carries the
        // current user's id and "sender" the project owner's id. Visitors get the message form in
        // sendMessageAsVisitor instead.
        if (Prefernces.getUserLoggedIn(ProjectViewScreenActivity.this)) {
            Intent intent = new Intent(ProjectViewScreenActivity.this, MessagingActivity.class);
            intent.putExtra("from", "detail");
            intent.putExtra("logo", projectModel.getUser().getLogoPic().trim());
            intent.putExtra("reciever", Prefernces.getUserId(ProjectViewScreenActivity.this));
            intent.putExtra("sender", projectModel.getProjUserId());
            intent.putExtra("name", PermissionsUtils.capitalize(projectModel.getUser().getFName().trim()) + " " + PermissionsUtils.capitalize(projectModel.getUser().getLName().trim()));
            intent.putExtra("phone", projectModel.getUser().getPhone());
            intent.putExtra("email", projectModel.getUser().getEmail());
            intent.putExtra("listing", projectModel.getProjId());
            startActivity(intent);
        } else {
            sendMessageAsVisitor();
        }
    }

    private void sendMessageAsVisitor() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside touches do not close it; only the close text or a valid send
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_send_visitor_message);
        TextView cancelBtn = dialog.findViewById(R.id.closeTv);
        TextView sendBtn = (TextView) dialog.findViewById(R.id.sendTv);
        ImageView imageProgress = dialog.findViewById(R.id.imageProgress);
        EditText fullNameEt = dialog.findViewById(R.id.fullNameEt);
        EditText emailEt = dialog.findViewById(R.id.emailEt);
        EditText phoneEt = dialog.findViewById(R.id.phoneEt);
        EditText messageEt = dialog.findViewById(R.id.messageEt);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        // The progress image starts spinning as soon as the dialog is built.
        imageProgress.startAnimation(animation);
        cancelBtn.setOnClickListener(v -> dialog.dismiss());
        sendBtn.setOnClickListener(view1 -> {
            // Fields are checked in order: name, email, phone, message. The first empty one gets
            // the error and focus, and nothing is sent.
            if (TextUtils.isEmpty(fullNameEt.getText())) {
                fullNameEt.setError("Required");
                fullNameEt.setFocusable(true);
                fullNameEt.requestFocus();
            } else if (TextUtils.isEmpty(emailEt.getText())) {
                emailEt.setError("Required");
                emailEt.setFocusable(true);
                emailEt.requestFocus();
            } else if (TextUtils.isEmpty(phoneEt.getText())) {
                phoneEt.setError("Required");
                phoneEt.setFocusable(true);
                phoneEt.requestFocus();
            } else if (TextUtils.isEmpty(messageEt.getText())) {
                messageEt.setError("Required");
                messageEt.requestFocus();
            } else {
                // Once the email passes Utils.isValid, the message goes out with code 2 and no
                // attachments, and onSuccess shows "Message sent" for that code. When the owner's
                // phone is not null, the same text is also handed to sendMessageToWhatsapp. The
                // dialog closes at once, without waiting for the reply.
                if (Utils.isValid(emailEt.getText().toString())) {
                    File[] images = new File[]{};
                    new ServicesFactory(this, 2).sendMessage(emailEt.getText().toString(), projectModel.getProjUserId(), projectModel.getProjId(), fullNameEt.getText().toString(), phoneEt.getText().toString(), emailEt.getText().toString(), messageEt.getText().toString(), images);

                    if (projectModel.getUser().getPhone() != null) {
                        sendMessageToWhatsapp(messageEt.getText().toString(), projectModel.getUser().getPhone());
                    }
                    messageEt.setText("");
                    dialog.dismiss();
                } else {
                    emailEt.setError("Email is not in format");
                    emailEt.setFocusable(true);
                    emailEt.requestFocus();
                }
            }

        });
        dialog.show();
    }

    /**
     * Opens a chat with the given number through an smsto: URI limited to the com.whatsapp
     * package, with the message filled in. When that package is absent, a toast is shown and its
     * store page is opened through a market: URI instead.
     */
    public void sendMessageToWhatsapp(String message, String phone) {

        if (whatsappInstalledOrNot()) {
            String smsNumber = phone;
            Uri sendSmsTo = Uri.parse("smsto:" + smsNumber);
            Intent intent = new Intent(Intent.ACTION_SENDTO, sendSmsTo);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.setPackage("com.whatsapp");
            startActivity(intent);

        } else {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, which maps to
     * false.
     */
    private boolean whatsappInstalledOrNot() {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public void onBackBtnPress(View view) {
        onBackPressed();
    }

    public void onShareBtnClick(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The share text ends with the project title and id joined by an underscore, so title "Sky
        // Tower" and id "42" give a path ending in "Sky Tower_42".
        String shareurl = "Check this project at: Estatia.example \nhttps://estatia.example/project/" + projectModel.getProjTitle() + "_" + projectModel.getProjId();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Estatia Project - " + projectModel.getProjTitle());
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareurl);
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    @Override
    public void onSuccess(String success, int type) {
        // Code 0 belongs to incrementProjectViews, the only request made here with that code. Its
        // reply is split on "---" and the first part is parsed as a JSON list of OtherAgent; the
        // first agent becomes developer, which the reservation dialog's visit action needs.
        if (type == 0) {
            Type infoList = new TypeToken<List<OtherAgent>>() {}.getType();
            String[] developerInfo = success.split("---");
            ArrayList<OtherAgent> arrayList = new Gson().fromJson(developerInfo[0], infoList);
            developer = arrayList.get(0);
        }
        if (type == 2) {
            Toasty.custom(this, "Message sent",
                    R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
        }
        // Codes 3 (login) and 4 (sign-up) return the user as JSON. Text that does not parse is
        // passed to onFailure with the same code, and handling stops there. Otherwise the user is
        // stored in preferences and marked signed in with sign-up type "direct", a toast confirms
        // it, and the reservation dialog opens, so signing in from the reserve button goes
        // straight on to reserving.
        if (type == 3 || type == 4) {
            Gson gson = new Gson();
            JSONObject obj = null;
            try {
                obj = new JSONObject(success);
            } catch (JSONException e) {
                e.printStackTrace();
                onFailure(success, type);
                return;
            }
            User user = gson.fromJson(obj.toString(), User.class);
            Prefernces.setUserData(user, this);
            Prefernces.setUserId(this, user.getUserId());
            Prefernces.setUserLoggedIn(this, true);
            Prefernces.setUserType(this, user.getRole());
            Prefernces.setPhoneVerification(this, user.getPhoneVerification());
            Prefernces.setEmailVerification(this, user.getEmailVerification());
            Prefernces.setSignUpType(this, "direct");
            if (type == 3) {
                Toasty.custom(this, "Login successfull",
                        R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
            }
            if (type == 4) {
                Toasty.custom(this, "Signup Successfull",
                        R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
            }
            reserverYourProperty();
        }
        // Code 5 is the reservation; success shows a dialog with action "reservation".
        if (type == 5) {
            String action = "reservation";
            SuccessErrorDialog.succesDialog(this, "Reservation Success",
                    "Reservation made successfully", action);
        }
    }

    @Override
    public void onFailure(String success, int type) {
        // The host-lookup error text is compared as a whole string and reported as a network
        // problem. For any other failure, code 0 (view count) stays silent, code 5 shows the
        // reservation error dialog, and every other code shows a generic toast.
        if (success.equals("Unable to resolve host \"estatia.example\": No address associated with hostname")) {
            Toast.makeText(this, "Some internet problem, kindly check your network connection", Toast.LENGTH_SHORT).show();
        } else {
            if (type != 0) {
                if (type == 5) {
                    String action = "reservation";
                    SuccessErrorDialog.errorDialog(this, "Reservation Error",
                            "Reservation is not made, retry.", action);
                } else {
                    Toasty.custom(this, "Some error occur",
                            R.drawable.ic_checked, R.color.red, 5, true, true).show();
                }
            }
        }
    }

    @Override
    public void onDisplayPdfBrochure(String pdf) {
        // Opens the brochure address with the PDF MIME type through a chooser;
        // FLAG_ACTIVITY_NEW_TASK is set on the chooser intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(pdf), "application/pdf");
        Intent intent1 = Intent.createChooser(intent, "Open Pdf");
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
    }

    @Override
    public void onDeleteBottomPlansImageDescriptionClicked(String s, String s1, String s2) {

    }

    public void onReserveBtnClick(View view) {
        // An empty stored user id counts as signed out, so the sign-in/sign-up dialog comes first;
        // its success path in onSuccess then opens the reservation dialog.
        if (Prefernces.getUserId(this).equals("")) {
            showSigninSignupDialog();
        } else {
            reserverYourProperty();
        }
    }

    private void showSigninSignupDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside touches do not close it; only the close icon or a sent request
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_signin_signup_);
        // Spinner picks are kept in AtomicReference holders because the lambdas below can only
        // capture effectively final variables; an empty string means nothing has been picked yet.
        AtomicReference<String> spinnerCity = new AtomicReference<>("");
        AtomicReference<String> spinnerJoinAs = new AtomicReference<>("");

        LinearLayout signInLl = (LinearLayout) dialog.findViewById(R.id.signinll);
        EditText signInEmail = dialog.findViewById(R.id.signInEmailEt);
        EditText signInPassword = dialog.findViewById(R.id.signInPasswordEt);
        TextView signInBtn = (TextView) dialog.findViewById(R.id.loginBtn);
        TextView signupTv = dialog.findViewById(R.id.signUpTv);
        ScrollView signupSv = dialog.findViewById(R.id.signupSv);
        TextView signinTv = dialog.findViewById(R.id.signInTv);
        ImageView closeIv = dialog.findViewById(R.id.closeIv);
        TextView signupBtn = dialog.findViewById(R.id.signupBtn);

        // Sign-in needs both fields non-empty. The trimmed email and password go out with code 3,
        // and the dialog closes before the reply, which onSuccess handles.
        signInBtn.setOnClickListener(view1 -> {
            if (signInEmail.getText().toString().isEmpty()) {
                signInEmail.setError("Required");
                signInEmail.setFocusable(true);
                signInEmail.requestFocus();
            } else if (signInPassword.getText().toString().isEmpty()) {
                signInPassword.setError("Required");
                signInPassword.setFocusable(true);
                signInPassword.requestFocus();
            } else {
                new ServicesFactory(this, 3).login(signInEmail.getText().toString().trim(), signInPassword.getText().toString().trim());
                dialog.dismiss();
            }

        });
        // The one dialog holds both forms; these two links switch which of them is visible.
        signupTv.setOnClickListener(v -> {
            signupSv.setVisibility(View.VISIBLE);
            signInLl.setVisibility(View.GONE);
        });

        signinTv.setOnClickListener(v -> {
            signupSv.setVisibility(View.GONE);
            signInLl.setVisibility(View.VISIBLE);
        });

        EditText firstNameEt = dialog.findViewById(R.id.firstNameEt);
        EditText lastNameEt = dialog.findViewById(R.id.lastNameEt);
        EditText emailEt = dialog.findViewById(R.id.emailEt);
        EditText phoneEt = dialog.findViewById(R.id.phoneEt);
        EditText passwordEt = dialog.findViewById(R.id.passwordEt);
        EditText userDescription = dialog.findViewById(R.id.userDescriptionEt);
        EditText conformPasswordEt = dialog.findViewById(R.id.conformPasswordEt);
        CountryCodePicker countryCodePicker = dialog.findViewById(R.id.userCountryPicker);
        TextView spinnerCityTv = dialog.findViewById(R.id.spinnerCity);
        TextView spinnerJoinAsTv = dialog.findViewById(R.id.spinnerJoinAs);
        EditText companyEt = dialog.findViewById(R.id.agencyAddressEt);

        // The four join-as choices; the picked one is stored in spinnerJoinAs and sent with the
        // sign-up.
        ArrayList<String> joinAsList = new ArrayList<>();
        joinAsList.add("Buyer");
        joinAsList.add("Owner");
        joinAsList.add("Agent");
        joinAsList.add("Developer");
        SpinnerDialog joinAsDialog = new SpinnerDialog(this, joinAsList, "Whom you are?", "Done");
        joinAsDialog.setCancellable(true);
        joinAsDialog.setShowKeyboard(false);
        spinnerJoinAsTv.setOnClickListener(view -> {
            joinAsDialog.showSpinerDialog();
        });

        joinAsDialog.bindOnSpinerListener((s, i) -> {
            spinnerJoinAsTv.setText(s);
            spinnerJoinAs.set(s);
        });

        // City names come from the cities string array, sorted in natural String order, which is
        // case-sensitive, so upper-case names sort before lower-case ones.
        ArrayList<String> citites = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.cities)));
        Collections.sort(citites, String::compareTo);
        SpinnerDialog spinnerDialog = new SpinnerDialog(this, citites, "Select or search City", "Done");
        spinnerDialog.setCancellable(true);
        spinnerDialog.setShowKeyboard(false);
        spinnerCityTv.setOnClickListener(view -> {
            spinnerDialog.showSpinerDialog();
        });
        spinnerDialog.bindOnSpinerListener((s, i) -> {
            spinnerCityTv.setText(s);
            spinnerCity.set(s);
        });

        // Sign-up checks run in order: first name, last name, email, phone present and at least 10
        // characters, password, confirmation, join-as, city. The first failure gets the error and
        // focus. Only when the two passwords match is the request sent with code 4 and the dialog
        // closed; otherwise the confirmation field shows the mismatch.
        signupBtn.setOnClickListener(view -> {
            if (TextUtils.isEmpty(firstNameEt.getText())) {
                firstNameEt.setError("Required");
                firstNameEt.requestFocus();
            } else if (TextUtils.isEmpty(lastNameEt.getText())) {
                lastNameEt.setError("Required");
                lastNameEt.setFocusable(true);
                lastNameEt.requestFocus();
            } else if (TextUtils.isEmpty(emailEt.getText())) {
                emailEt.setError("Required");
                emailEt.setFocusable(true);
                emailEt.requestFocus();
            } else if (TextUtils.isEmpty(phoneEt.getText())) {
                phoneEt.setError("Required");
                phoneEt.setFocusable(true);
                phoneEt.requestFocus();
            } else if (phoneEt.getText().toString().length() < 10) {
                phoneEt.setError("Phone number is not accurate");
                phoneEt.setFocusable(true);
                phoneEt.requestFocus();
            } else if (TextUtils.isEmpty(passwordEt.getText())) {
                passwordEt.setError("Required");
                passwordEt.setFocusable(true);
                passwordEt.requestFocus();
            } else if (TextUtils.isEmpty(conformPasswordEt.getText())) {
                conformPasswordEt.setError("Required");
                conformPasswordEt.setFocusable(true);
                conformPasswordEt.requestFocus();
            } else if (spinnerJoinAs.get().equals("")) {
                spinnerJoinAsTv.setError("Required");
                spinnerJoinAsTv.setFocusable(true);
                spinnerJoinAsTv.requestFocus();
            } else if (spinnerCity.get().equals("")) {
                spinnerCityTv.setError("Required");
                spinnerCityTv.setFocusable(true);
                spinnerCityTv.requestFocus();
            } else if (passwordEt.getText().toString().equals(conformPasswordEt.getText().toString())) {
                // The picker's selected country code is put in front of the typed number with no
                // separator.
                String userNumber = countryCodePicker.getSelectedCountryCode() + phoneEt.getText().toString();
                new ServicesFactory(this, 4).signUpAll1("", firstNameEt.getText().toString(), lastNameEt.getText().toString(), emailEt.getText().toString(),
                        userNumber, passwordEt.getText().toString(),
                        "", spinnerCity.get(), userDescription.getText().toString(), "", "",
                        "", "", "", "", companyEt.getText().toString(), "", spinnerJoinAs.get(), "direct", "0", "", "", "", "", "individual", "");
                dialog.dismiss();
            } else {
                conformPasswordEt.setError("Password doesn't matched");
                conformPasswordEt.setFocusable(true);
                conformPasswordEt.requestFocus();
            }
        });

        closeIv.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    private void reserverYourProperty() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside touches do not close it; the close text, the visit action or a
        // valid submission dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_reserve_property);
        TextView cancelBtn = dialog.findViewById(R.id.closeTv);
        TextView sendBtn = dialog.findViewById(R.id.reserveTv);
        TextView visitTv = dialog.findViewById(R.id.visitTv);
        TextView pickPropertyTypesTv = dialog.findViewById(R.id.spinnerPropertyTypes);
        ImageView imageProgress = dialog.findViewById(R.id.imageProgress);
        EditText fullNameEt = dialog.findViewById(R.id.fullNameEt);
        EditText emailEt = dialog.findViewById(R.id.emailEt);
        EditText phoneEt = dialog.findViewById(R.id.phoneEt);
        EditText messageEt = dialog.findViewById(R.id.messageEt);
        CountryCodePicker countryCodePickerUser = dialog.findViewById(R.id.userCountryPicker);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        imageProgress.startAnimation(animation);

        // Stored user data, when present, fills in the name (first and last), email and phone; the
        // fields stay editable.
        User user = Prefernces.getUserData(this);
        // propertyId is a one-element array so the spinner lambda can change it; an empty string
        // means no property type has been picked.
        final String[] propertyId = {""};
        if (user != null) {
            fullNameEt.setText(user.getFName() + " " + user.getLName());
            emailEt.setText(user.getEmail());
            phoneEt.setText(user.getPhone());
        }
        // The picker lists each property detail's heading, in the project's order.
        ArrayList<String> propertyTypes = new ArrayList<>();

        for (int i = 0; i < projectModel.getProjectPropertyDetail().size(); i++) {
            propertyTypes.add(projectModel.getProjectPropertyDetail().get(i).getPropertyHeading());
        }
        SpinnerDialog spinnerDialog = new SpinnerDialog(this, propertyTypes, "Choose to reserve", "Done");
        spinnerDialog.setCancellable(true);
        spinnerDialog.setShowKeyboard(false);
        pickPropertyTypesTv.setOnClickListener(view -> {
            spinnerDialog.showSpinerDialog();
        });
        spinnerDialog.bindOnSpinerListener((s, i) -> {
            pickPropertyTypesTv.setText(s);
            // The picked heading is matched back to its id by scanning every detail without
            // stopping, so if two details share a heading, the last one's id wins.
            for (int j = 0; j < projectModel.getProjectPropertyDetail().size(); j++) {
                if (s.equals(projectModel.getProjectPropertyDetail().get(j).getPropertyHeading())) {
                    propertyId[0] = projectModel.getProjectPropertyDetail().get(j).getId();
                }
            }
        });
        cancelBtn.setOnClickListener(view -> dialog.dismiss());
        sendBtn.setOnClickListener(view -> {
            // The property type is checked first, then name, email, phone and message; the first
            // failure gets the error and focus.
            if (propertyId[0].equals("")) {
                pickPropertyTypesTv.setError("Select property type");
                pickPropertyTypesTv.setFocusable(true);
                pickPropertyTypesTv.requestFocus();
            } else if (TextUtils.isEmpty(fullNameEt.getText())) {
                fullNameEt.setError("Required");
                fullNameEt.setFocusable(true);
                fullNameEt.requestFocus();
            } else if (TextUtils.isEmpty(emailEt.getText())) {
                emailEt.setError("Required");
                emailEt.setFocusable(true);
                emailEt.requestFocus();
            } else if (TextUtils.isEmpty(phoneEt.getText())) {
                phoneEt.setError("Required");
                phoneEt.setFocusable(true);
                phoneEt.requestFocus();
            } else if (TextUtils.isEmpty(messageEt.getText())) {
                messageEt.setError("Required");
                messageEt.requestFocus();
            } else {
                String phone = "";
                // A number typed with a leading "92" is sent as typed. Any other number gets the
                // picker's selected country code in front. For example, selected code "44" and input
                // "7700900123" give "447700900123".
                if (phoneEt.getText().toString().startsWith("92")) {
                    phone = phoneEt.getText().toString();
                } else {
                    phone = countryCodePickerUser.getSelectedCountryCode() + phoneEt.getText().toString();
                }
                // With a valid email, the reservation goes out with code 5 and status "pending".
                // It carries the project id, the picked property id, the stored user's id and the
                // owner's id, and onSuccess or onFailure reports the outcome in a dialog. The form
                // closes at once.
                if (Utils.isValid(emailEt.getText().toString())) {
                    new ServicesFactory(this, 5).reserveProjectProperty("",
                            projectModel.getProjId(), propertyId[0], user.getUserId(),
                            projectModel.getProjUserId(), fullNameEt.getText().toString(),
                            emailEt.getText().toString(), phone, messageEt.getText().toString(), "pending"
                    );
                    messageEt.setText("");
                    dialog.dismiss();
                } else {
                    emailEt.setError("Email is not in format");
                    emailEt.setFocusable(true);
                    emailEt.requestFocus();
                }
            }

        });

        // Closes the dialog and opens the developer's listing with the agent parsed in onSuccess
        // for code 0; if that reply has not arrived, a toast says so instead.
        visitTv.setOnClickListener(v -> {
            dialog.dismiss();
            if (developer != null) {
                Intent intent = new Intent(this, AgentsListingActivity.class);
                intent.putExtra("agent", developer);
                startActivity(intent);
            } else {
                Toasty.custom(this, "Developer data is not fetched",
                        R.drawable.ic_checked, R.color.red, 5, true, true).show();
            }
        });
        dialog.show();
    }
}
