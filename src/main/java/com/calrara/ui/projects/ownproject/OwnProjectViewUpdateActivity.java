/*
 * Shows one of the signed-in user's own projects and lets the owner edit it one part at a time.
 * onCreate reads the project model from the launching intent, asks the server for its ad
 * statistics and draws every section through loadExistingData. Each edit dialog, image picker or
 * upload sends a single ServicesFactory request tagged with an integer request code, and shows the
 * shared spinner card. onSuccess and onFailure switch on that code. Most successes parse a fresh
 * project list, replace ownProjectModel and redraw the whole screen. Fields such as
 * selectedHeading, imageType, status and the selection lists carry state from a dialog or picker
 * to its later callback.
 */
package com.calrara.ui.projects.ownproject;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amar.library.ui.StickyScrollView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.htmleditor.HtmlTextEditor;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.SuccessErrorDialog;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.helpers.shared_prefs.QoutaModel;
import com.calrara.ui.agent.pacakage.RanksToUseAdapter;
import com.calrara.ui.agent.propertyview.AdListingInfoModel;
import com.calrara.ui.agent.propertyview.AdapterProjectViewScreen;
import com.calrara.ui.agent.propertyview.PackageRankItemClicked;
import com.calrara.ui.agent.propertyview.ServerModel;
import com.calrara.ui.listadd.addupdateproperty.AddPropertyPhoto;
import com.calrara.ui.projects.addproject.AddProjectActivity;
import com.calrara.ui.projects.addproject.ProjectPropertiesTypesAdapter;
import com.calrara.ui.projects.addproject.PropertyTypeItemClicked;
import com.calrara.ui.projects.searchproject.othersprojectsview.AdapterProjectDetailList;
import com.calrara.ui.projects.searchproject.othersprojectsview.AdapterProjectOuterFeature;
import com.calrara.ui.projects.searchproject.othersprojectsview.AdapterProjectPropertyType;
import com.calrara.ui.projects.searchproject.othersprojectsview.DetailViewClickIF;
import com.calrara.ui.projects.searchproject.othersprojectsview.FloorPlaneAdapter;
import com.calrara.ui.projects.searchproject.othersprojectsview.OuterModel;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectTopImagesVpAdapter;
import com.calrara.ui.propertydetails.ViewPagerMainClick;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import droidninja.filepicker.FilePickerBuilder;

import es.dmoral.toasty.Toasty;

import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements the Result callbacks of ServicesFactory and the click interfaces of the adapters and
 * pickers it builds. Every request and adapter is given `this`, so all replies and item clicks
 * arrive back on this one instance.
 */
public class OwnProjectViewUpdateActivity extends AppCompatActivity implements ViewPagerMainClick, View.OnClickListener, Result, DetailViewClickIF,
        ImageUpdateClicked, ProjectPropertyDetailsUpdatClick, DeleteBottomPlansImageDescriptionClicked, ProjectFeaturesClicked, PropertyTypeItemClicked,PackageRankItemClicked {
    FrameLayout ProjectVideoFl;
    YouTubePlayerView youTubePlayerView;
    AdapterProjectViewScreen adPerformanceAdapter;
    TextView cityNameTv, localAreaTv, minMaxPriceTv, projectPriceTV, projectTitleTv, projectAddressTv, developerNameTv, projectNameTv, projectIdTv, projectAreaTv,
            projectPropertyTypeTv, projectDescriptionTv;
    CircleImageView projectLogoIv;
    LinearLayout projectVideoBlock, overviewBlock, featuresBlock, projectPropertyTypeBlock, mapBlock, adPerformancell;
    ViewPager projectImageVp, specialFeatureVp, brochuresVp, progressReportVp, paymentPlanVp, floorPlanVp;
    RecyclerView projectPropertyTypeRv, projectMainFeatureRv, projectDetailListRv, projectAddPerformanceRv;
    AdapterProjectDetailList adapterProjectDetailList;
    AdapterProjectOuterFeature adapterProjectOuterFeature;
    AdapterProjectPropertyType adapterProjectPropertyType;
    private TextView projectPropertyNameTv;
    private TextView floorPlanName;
    private TextView paymentPlanName;
    private TextView specialFeatureName;
    private TextView brochureName;
    private TextView progressReportName;
    private TextView VideoNameTv;
    private RelativeLayout progressReportVPRL;
    private LinearLayout progressReportBlock;
    private DotsIndicator progressReportDotIndicator;
    private RelativeLayout specialFeatureVpRL;
    private LinearLayout specialFeatureBlock;
    private DotsIndicator specialFeatureDotIndicator;
    private DotsIndicator brochuresDotIndicator;
    private LinearLayout brochuresBlock;
    private RelativeLayout brochuresVPRL;
    private LinearLayout paymentPlanBlock;
    private RelativeLayout paymentPlanVPRL;
    private RelativeLayout floorPlanVPRL;
    private LinearLayout floorPlanBlock;
    private DotsIndicator floorPlanDotIndicator;
    private DotsIndicator paymentPlanDotIndicator;
    LinearLayout projectDescriptionBlock;
    TextView projectUpdateRankingTv;
    RecyclerView projectUpdateRatingRv;
    /**
     * These two are static, so they are reached through the class and not through an instance.
     * init assigns them each time an instance is created. stickyRl holds the main scrolling page,
     * which is hidden while an image picker panel is open.
     */
    public static RelativeLayout projectGalleryRL, stickyRl;
    RecyclerView projectImageRV;
    /**
     * Spinner overlay card for requests in progress. Each request makes it visible, and onSuccess
     * and onFailure hide it before doing anything else. Several methods declare a local Dialog
     * also named dialog, so inside them this card must be written as this.dialog.
     */
    private CardView dialog;
    private ImageView dialogImg;
    private StickyScrollView stickyScrollView;
    ProjectMainImageAdapter projectMainImageAdapter;
    private TextView activateTv, addOtherImageTv, headingOtherImageTv;
    private ImageView addOtherImageIv;
    private EditText addOtherImageDescriptionEt;
    private RelativeLayout projectOtherImagesRl;
    private  RecyclerView projectLevelImagesRv;
    private RelativeLayout projectLevelImagesRl;
    /**
     * Property detail rows of the project. setData points this at the model's own list, and
     * setRecyclerView hands it to AdapterProjectPropertyType.
     */
    List<ProjectModel.ProjectPropertyDetail> propertyDetails = new ArrayList<>();
    /**
     * Labels of the section menu. They are parallel to menuIcons by index, and onDetailClick
     * compares a clicked name against fixed positions in this list, so the order added in setData
     * matters.
     */
    ArrayList<String> menuItems = new ArrayList<>();
    ArrayList<Integer> menuIcons = new ArrayList<>();
    /**
     * One OuterModel per feature group of the model, rebuilt on every reload and shown in the
     * horizontal features list.
     */
    ArrayList<OuterModel> outerModel = new ArrayList<>();
    /**
     * Images of the first "project" group of the model, shown in the two-column gallery grid that
     * opens over the page.
     */
    ArrayList<ProjectModel.ProjectImagesList> projectImagesLists = new ArrayList<>();
    /**
     * Current project. It is first taken from the intent and then replaced by the first element of
     * each successful update reply, after which the screen is redrawn from it.
     */
    ProjectModel ownProjectModel;
    TextView headingTv;
    /**
     * File names for the top image pager, taken from the "project" group.
     */
    private List<String> projectImageArray = new ArrayList<>();
    /**
     * Each image list below is paired by index with its description list. Entry j of one matches
     * entry j of the other because both are filled in the same loop.
     */
    private List<String> specialFeatureImage = new ArrayList<>();
    private List<String> specialFeatureDecs = new ArrayList<>();
    private List<String> floorPlanImage = new ArrayList<>();
    private List<String> floorPlaneDecs = new ArrayList<>();
    private List<String> paymentPlanImage = new ArrayList<>();
    private List<String> paymentPlaneDecs = new ArrayList<>();
    private List<String> brochuresImage = new ArrayList<>();
    private List<String> brochuresDecs = new ArrayList<>();
    private List<String> progressReportImage = new ArrayList<>();
    private List<String> progressReportDecs = new ArrayList<>();
    /**
     * File name of the first image in the "logo" group. It stays null until a logo group is found,
     * and it is passed to the basic info editor as the logo.
     */
    String image_logo = null;
    /**
     * otherLevelImages holds the single photo path picked for a floor, payment, special or
     * progress upload. projectLevelImages collects paths picked for the bulk project image upload
     * and is created in onCreate.
     */
    private ArrayList<String> otherLevelImages = new ArrayList<String>(), projectLevelImages;
    /**
     * Raw list of document paths from the file picker. It stays null until a document has been
     * picked, and it is emptied when the picked file is not a PDF.
     */
    private ArrayList otherLevelPdf = null;
    /**
     * Group type of the "add" panel that is open, such as "floor" or "brochure". It is sent to the
     * server as the group name and inserted into the result messages. An empty string means no
     * panel is open.
     */
    private String selectedHeading = "";
    /**
     * Project id cached from the model. Every update request is sent with it.
     */
    private String ownProjectId;
    /**
     * serverAds is the parsed statistics reply. appAds is the four tiles built from its first
     * element.
     */
    ArrayList<ServerModel> serverAds = new ArrayList<>();
    ArrayList<AdListingInfoModel> appAds = new ArrayList<>();
    /**
     * Image group type remembered when a delete or thumbnail change is confirmed, so that
     * onSuccess for code 1 can pick the matching message.
     */
    String imageType;
    /**
     * Every property type chosen in the selection dialog, across all three categories and without
     * duplicates. It is joined into the update request.
     */
    ArrayList<String> projectPropertiesTypesSelectedArrayList = new ArrayList<>();
    /**
     * Per-category selections for residential, plot and commercial. Each one is handed back to the
     * adapter of its category, so checked items survive a switch between radio buttons and a
     * reopening of the dialog.
     */
    ArrayList<String> selectedR = new ArrayList<>();
    ArrayList<String> selectedP = new ArrayList<>();
    ArrayList<String> selectedC = new ArrayList<>();
    /**
     * "sold" or "available" for the property detail dialog. It is set when the dialog opens and by
     * the sold switch, and it is appended as the last field of the details string.
     */
    String status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(OwnProjectViewUpdateActivity.this);
        setContentView(R.layout.activity_own_project_view_update);
        // Created before any picker result can arrive. onActivityResult and
        // selectProjectLevelImage read its size.
        projectLevelImages = new ArrayList<>();
        // Keeps the soft keyboard hidden when the screen opens, even though the layout contains
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // All view fields are bound here. Every later step writes into these views, so this call
        // has to come before any of them.
        init();
        // The launching intent must carry the project as a Parcelable under "project". The next
        // line reads its id at once, so a missing extra fails immediately.
        ownProjectModel=getIntent().getParcelableExtra("project");
        ownProjectId = ownProjectModel.getProjId();
        headingTv .setText(PermissionsUtils.capitalize(ownProjectModel.getProjTitle()));
        // The activate label is shown only when the status is anything other than exactly
        // "active".
        if(!ownProjectModel.getProjStatus().equals("active")) activateTv.setVisibility(View.VISIBLE);
        // The spinner stays up until the statistics request below answers, and either callback
        // hides it.
        dialog.setVisibility(View.VISIBLE);
        Animation am = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(am);
        // Request code 0. onSuccess sends its reply to SetAdListingInfoFun and reveals the
        // performance block.
        new ServicesFactory(this, 0).getAdProjectInfo(ownProjectId);
        // Draws every section from the intent model right away, without waiting for the statistics
        // reply.
        loadExistingData();
        // A missing refresh or highlighter flag is treated as "no" before it reaches the rank
        // adapter.
        String refresh=ownProjectModel.getRefreshCreditUsed()!=null?ownProjectModel.getRefreshCreditUsed():"no";
        String highlighter=ownProjectModel.getHighlighterUsed()!=null?ownProjectModel.getHighlighterUsed():"no";
        // The rank controls are built only when the project's user id equals the stored user id of
        // the signed-in user. Otherwise the list is hidden.
        if (ownProjectModel.getProjUserId().equals(Prefernces.getUserId(OwnProjectViewUpdateActivity.this))) {
            // The adapter gets the current rank, both usage flags and this activity as its click
            // listener. A click comes back through onPackageRankUpdateClicked or
            // onProjectPackageRankUpdateClicked.
            RanksToUseAdapter adapter = new RanksToUseAdapter(this,ownProjectModel.getProjectRankType(),
                    highlighter,refresh,this,"project");
            projectUpdateRatingRv.setVisibility(View.VISIBLE);
            projectUpdateRatingRv.setLayoutManager(new LinearLayoutManager(OwnProjectViewUpdateActivity.this));
            projectUpdateRatingRv.setAdapter(adapter);
        }
        else projectUpdateRatingRv.setVisibility(View.GONE);
    }

    private void init() {
        stickyRl=findViewById(R.id.stickyRl);
        headingTv=findViewById(R.id.headingTv);
        dialog = findViewById(R.id.dialog);
        dialogImg = findViewById(R.id.imageProgress);
        activateTv=findViewById(R.id.activateTv);
        adPerformancell=findViewById(R.id.adPerformancell);
        projectUpdateRankingTv=findViewById(R.id.projectUpdateRankingTv);
        projectUpdateRatingRv=findViewById(R.id.projectUpdateRatingRv);
        projectDescriptionBlock = findViewById(R.id.projectDescriptionBlock);
        floorPlanBlock = findViewById(R.id.floorPlanBlock);
        paymentPlanBlock = findViewById(R.id.paymentPlanBlock);
        floorPlanVPRL = findViewById(R.id.floorPlanVPRL);
        paymentPlanVPRL = findViewById(R.id.paymentPlanVPRL);
        specialFeatureBlock = findViewById(R.id.specialFeatureBlock);
        specialFeatureVpRL = findViewById(R.id.specialFeatureVpRL);
        brochuresBlock = findViewById(R.id.brochuresBlock);
        brochuresVPRL = findViewById(R.id.brochuresVPRL);
        progressReportBlock = findViewById(R.id.progressReportBlock);
        progressReportVPRL = findViewById(R.id.progressReportVPRL);
        VideoNameTv = findViewById(R.id.VideoNameTv);
        projectPropertyNameTv = findViewById(R.id.projectPropertyNameTv);
        floorPlanName = findViewById(R.id.floorPlanName);
        paymentPlanName = findViewById(R.id.paymentPlanName);
        specialFeatureName = findViewById(R.id.specialFeatureName);
        brochureName = findViewById(R.id.brochureName);
        progressReportName = findViewById(R.id.progressReportName);
        stickyScrollView = findViewById(R.id.stickyScrollView);
        projectImageVp = findViewById(R.id.projectImageVp);
        floorPlanVp = findViewById(R.id.floorPlanVp);
        paymentPlanVp = findViewById(R.id.paymentPlanVp);
        projectAddPerformanceRv = findViewById(R.id.projectAddPerformanceRv);
        projectDetailListRv = findViewById(R.id.projectDetailListRv);
        projectMainFeatureRv = findViewById(R.id.projectMainFeatureRv);
        projectPropertyTypeRv = findViewById(R.id.projectPropertyTypeRv);
        projectDescriptionTv = findViewById(R.id.projectDescriptionTv);
        floorPlanDotIndicator = findViewById(R.id.floorPlanDotIndicator);
        paymentPlanDotIndicator = findViewById(R.id.paymentPlanDotIndicator);
        projectVideoBlock = findViewById(R.id.projectVideoBlock);
        overviewBlock = findViewById(R.id.overviewBlock);
        featuresBlock = findViewById(R.id.featuresBlock);
        mapBlock = findViewById(R.id.mapBlock);
        projectPropertyTypeBlock = findViewById(R.id.projectPropertyTypeBlock);
        projectPriceTV = findViewById(R.id.projectPriceTV);
        projectTitleTv = findViewById(R.id.projectTitleTv);
        projectLogoIv = findViewById(R.id.projectLogoIv);
        projectAddressTv = findViewById(R.id.projectAddressTv);
        developerNameTv = findViewById(R.id.developerNameTv);
        projectIdTv = findViewById(R.id.projectIdTv);
        projectNameTv = findViewById(R.id.projectNameTv);
        cityNameTv = findViewById(R.id.cityNameTv);
        localAreaTv = findViewById(R.id.localAreaTv);
        minMaxPriceTv = findViewById(R.id.minMaxPriceTv);
        projectPropertyTypeTv = findViewById(R.id.projectPropertyTypeTv);
        projectAreaTv = findViewById(R.id.projectAreaTv);
        ProjectVideoFl = findViewById(R.id.ProjectVideoFl);
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        specialFeatureVp = findViewById(R.id.specialFeatureVp);
        brochuresVp = findViewById(R.id.brochuresVp);
        progressReportVp = findViewById(R.id.progressReportVp);
        specialFeatureDotIndicator = findViewById(R.id.specialFeatureDotIndicator);
        brochuresDotIndicator = findViewById(R.id.brochuresDotIndicator);
        progressReportDotIndicator = findViewById(R.id.progressReportDotIndicator);
        projectGalleryRL = findViewById(R.id.projectGalleryRL);
        // The cancel icon on the gallery overlay is routed to onClick, which hides the overlay.
        ImageView cancel = findViewById(R.id.cancelIv);
        cancel.setOnClickListener(this);
        projectImageRV =findViewById(R.id.projectImageRV);
        projectOtherImagesRl=findViewById(R.id.projectOtherImagesRl);
        addOtherImageDescriptionEt=findViewById(R.id.addOtherImageDescriptionEt);
        addOtherImageTv=findViewById(R.id.addOtherImageTv);
        headingOtherImageTv=findViewById(R.id.headingOtherImageTv);
        addOtherImageIv=findViewById(R.id.addOtherImageIv);
        projectLevelImagesRv=findViewById(R.id.projectLevelImagesRv);
        projectLevelImagesRl=findViewById(R.id.projectLevelImagesRl);
    }

    /**
     * Redraws every section from ownProjectModel. onCreate calls it, and so does onSuccess after
     * each reply that carries a new model. setData must come before setRecyclerView because it
     * fills the lists that the adapters are given.
     */
    private void loadExistingData() {
        // Shows the rank label, for example "ranked: gold" for rank "gold", with the first letter
        // capitalised by the helper.
        projectUpdateRankingTv.setText(PermissionsUtils.capitalize("Ranked: "+ownProjectModel.getProjectRankType()));
        setData();
        setRecyclerView();
        setViewPager();
        setProjectLevelImagesAdapter();

    }

    private void setData() {
        // Cleared first because setData runs again on every reload. Without the clears, the menu
        // and feature groups would repeat each time.
        menuItems.clear();
        menuIcons.clear();
        outerModel.clear();
        // onDetailClick matches the first nine labels by index and the tenth by its literal text,
        // so adding or reordering labels changes which block a tap scrolls to.
        menuItems.add("Overview");
        menuItems.add("Video");
        menuItems.add("Description");
        menuItems.add("Features");
        menuItems.add("Property Types");
        menuItems.add("Floor Plan");
        menuItems.add("Payment Plan");
        menuItems.add("Special Feature");
        menuItems.add("Brochure");
        menuItems.add("Progress Update");
        // One icon per label above, in the same order.
        menuIcons.add(R.drawable.pro_overview);
        menuIcons.add(R.drawable.pro_video);
        menuIcons.add(R.drawable.pro_detail);
        menuIcons.add(R.drawable.pro_featurs);
        menuIcons.add(R.drawable.pro_property_types);
        menuIcons.add(R.drawable.pro_floor_planes);
        menuIcons.add(R.drawable.pro_paymnt_plane);
        menuIcons.add(R.drawable.pro_special);
        menuIcons.add(R.drawable.pro_broucher);
        menuIcons.add(R.drawable.ic_schedule);
        // Features are optional. When the list is null, outerModel stays empty and setRecyclerView
        // leaves the features list hidden.
        if (ownProjectModel.getFeatures() != null) {
            for (int i = 0; i < ownProjectModel.getFeatures().size(); i++) {
                OuterModel outerAdapter = new OuterModel(ownProjectModel.getFeatures().get(i).getFeatureType(), ownProjectModel.getFeatures().get(i).getFeatureList());
                outerModel.add(outerAdapter);
            }
        }
        // Holds the model's own list, not a copy, so the adapter shows exactly what the last reply
        // contained.
        propertyDetails = ownProjectModel.getProjectPropertyDetail();
        // The description is stored as HTML and rendered with Html.fromHtml, so tags show as
        // formatting.
        projectDescriptionTv.setText(Html.fromHtml(ownProjectModel.getProjDesc()));
        // Finds the first image group whose trimmed type equals "logo" in any case, and takes the
        // file name of its first image. When no such group exists, image_logo keeps its earlier
        // value.
        for (int i = 0; i < ownProjectModel.getImages().size(); i++) {
            if (ownProjectModel.getImages().get(i).getImageType().trim().equalsIgnoreCase("logo")) {
                image_logo = ownProjectModel.getImages().get(i).getProjectImagesList().get(0).getImageName();
                break;
            }
        }
        // The logo is loaded by file name under the server's project image folder, and a person
        // icon shows until it loads.
        Glide.with(projectLogoIv.getContext()).
                load("https://media.estatia.example/uploads/project_images/" + image_logo).
                placeholder(R.drawable.ic_person).
                into(projectLogoIv);
        // The price range in the header is written only when both ends are present.
        if(ownProjectModel.getMinPrice()!=null && ownProjectModel.getMaxPrice()!=null)
            projectPriceTV.setText(PermissionsUtils.projectPrice(ownProjectModel.getMinPrice(), ownProjectModel.getMaxPrice()));
        projectTitleTv.setText(ownProjectModel.getProjTitle());
        projectAddressTv.setText(ownProjectModel.getProjArea());
        projectNameTv.setText(ownProjectModel.getProjTitle());
        projectIdTv.setText(ownProjectModel.getProjId());
        cityNameTv.setText(ownProjectModel.getProjCity());
        localAreaTv.setText(ownProjectModel.getProjArea());
        minMaxPriceTv.setText(PermissionsUtils.projectPrice(ownProjectModel.getMinPrice(), ownProjectModel.getMaxPrice()));
        projectDescriptionTv.setText(Html.fromHtml(ownProjectModel.getProjDesc()));
        projectPropertyTypeTv.setText(PermissionsUtils.capitalizeComma(ownProjectModel.getProjPropertyTypes()));
        projectAreaTv.setText(PermissionsUtils.projectArea(ownProjectModel.getMinArea(), ownProjectModel.getMaxArea(), ownProjectModel.getSizeUnit()));
        // A non-empty link reveals the player frame. The video id is taken out of the link once
        // the player reports it is ready.
        if (!ownProjectModel.getVideoLink().equals("")) {
            ProjectVideoFl.setVisibility(View.VISIBLE);
            String videlink=ownProjectModel.getVideoLink();
            // cueVideo prepares the video at second 0 without starting playback.
            youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    // Long links carry the id after "=". For example, a link ending in
                    // "watch?v=abc123" splits into "…watch?v" and "abc123", and index 1 is the id.
                    if (videlink.contains("youtube.com")) {
                        String videoId = videlink.split("=")[1];
                        youTubePlayer.cueVideo(videoId, 0);
                    } else {
                        // Short links carry the id after "be/". For example, a link ending in
                        // "be/xyz789" yields "xyz789".
                        String videoId = videlink.split("be/")[1];
                        youTubePlayer.cueVideo(videoId, 0);
                    }
                }
            });
        }
        if (ownProjectModel.getVideoLink().equals("")) {
            VideoNameTv.setText("Project video not exists");
        }
        // Only the first "project" group feeds the gallery grid. The match uses the raw type
        // without trimming.
        projectImagesLists.clear();
        for (int i = 0; i < ownProjectModel.getImages().size(); i++) {
            if (ownProjectModel.getImages().get(i).getImageType().equalsIgnoreCase("project")) {
                projectImagesLists.addAll(ownProjectModel.getImages().get(i).getProjectImagesList());
                break;
            }
        }
    }

    /**
     * Fills the five image pagers: floor plan, payment plan, special feature, brochure and
     * progress. Each one follows the same pattern. It clears its two lists, copies names and
     * titles from the first group whose trimmed type matches in any case, and shows the pager with
     * its dots when anything was found. Otherwise it writes a "not exists" label.
     */
    private void setViewPager() {
        floorPlanImage.clear();
        floorPlaneDecs.clear();
        // The break after the first matching group means a second group of the same type is
        // ignored.
        for (int i = 0; i < ownProjectModel.getImages().size(); i++) {
            if (ownProjectModel.getImages().get(i).getImageType().trim().equalsIgnoreCase("floor")) {
                for (int j = 0; j < ownProjectModel.getImages().get(i).getProjectImagesList().size(); j++) {
                    floorPlanImage.add(ownProjectModel.getImages().get(i).getProjectImagesList().get(j).getImageName());
                    floorPlaneDecs.add(ownProjectModel.getImages().get(i).getProjectImagesList().get(j).getImageTitle());
                }
                break;
            }
        }
        if (floorPlanImage.size() > 0) {
            floorPlanVPRL.setVisibility(View.VISIBLE);
            // FloorPlaneAdapter receives this activity twice, once for each callback interface it
            // needs. It also gets "own", which sets owner mode, and the group type, which it
            // reports back when an image is deleted.
            floorPlanVp.setAdapter(new FloorPlaneAdapter(this, floorPlanImage, floorPlaneDecs, this,this,"own","floor"));
            // The dots indicator is attached only after the adapter is set, so it can read the
            // page count.
            floorPlanDotIndicator.setViewPager(floorPlanVp);
        } else {
            // With no images the pager is left as it was, and only the section label changes.
            floorPlanName.setText("Floor plan not exists");
        }
        paymentPlanImage.clear();
        paymentPlaneDecs.clear();
        for (int i = 0; i < ownProjectModel.getImages().size(); i++) {
            if (ownProjectModel.getImages().get(i).getImageType().trim().equalsIgnoreCase("payment")) {
                for (int j = 0; j < ownProjectModel.getImages().get(i).getProjectImagesList().size(); j++) {
                    paymentPlanImage.add(ownProjectModel.getImages().get(i).getProjectImagesList().get(j).getImageName());
                    paymentPlaneDecs.add(ownProjectModel.getImages().get(i).getProjectImagesList().get(j).getImageTitle());
                }
                break;
            }
        }
        if (paymentPlanImage.size() > 0) {
            paymentPlanVPRL.setVisibility(View.VISIBLE);
            paymentPlanVp.setAdapter(new FloorPlaneAdapter(this, paymentPlanImage, paymentPlaneDecs, this,this,"own","payment"));
            paymentPlanDotIndicator.setViewPager(paymentPlanVp);
        } else {
            paymentPlanName.setText("Payment plan not exists");
        }
//      Special Feature Adapter
        specialFeatureImage.clear();
        specialFeatureDecs.clear();
        for (int i = 0; i < ownProjectModel.getImages().size(); i++) {
            if (ownProjectModel.getImages().get(i).getImageType().trim().equalsIgnoreCase("special")) {
                for (int j = 0; j < ownProjectModel.getImages().get(i).getProjectImagesList().size(); j++) {
                    specialFeatureImage.add(ownProjectModel.getImages().get(i).getProjectImagesList().get(j).getImageName());
                    specialFeatureDecs.add(ownProjectModel.getImages().get(i).getProjectImagesList().get(j).getImageTitle());
                }
                break;
            }
        }
        // Special feature images use the same pattern as floor plans, with group type "special".
        if (specialFeatureImage.size() > 0) {
            specialFeatureVpRL.setVisibility(View.VISIBLE);
            specialFeatureVp.setAdapter(new FloorPlaneAdapter(this, specialFeatureImage, specialFeatureDecs, this,this,"own","special"));
            specialFeatureDotIndicator.setViewPager(specialFeatureVp);
        } else {
            specialFeatureName.setText("Special feature not exists");
        }

//      Brochures Adapters
        brochuresImage.clear();
        brochuresDecs.clear();
        for (int i = 0; i < ownProjectModel.getImages().size(); i++) {
            if (ownProjectModel.getImages().get(i).getImageType().trim().equalsIgnoreCase("brochure")) {
                for (int j = 0; j < ownProjectModel.getImages().get(i).getProjectImagesList().size(); j++) {
                    brochuresImage.add(ownProjectModel.getImages().get(i).getProjectImagesList().get(j).getImageName());
                    brochuresDecs.add(ownProjectModel.getImages().get(i).getProjectImagesList().get(j).getImageTitle());
                }
                break;
            }
        }
        // Brochure entries use group type "brochure". onDisplayPdfBrochure opens them when tapped.
        if (brochuresImage.size() > 0) {
            brochuresVPRL.setVisibility(View.VISIBLE);
            brochuresVp.setAdapter(new FloorPlaneAdapter(this, brochuresImage, brochuresDecs, this,this,"own","brochure"));
            brochuresDotIndicator.setViewPager(brochuresVp);
        } else {
            brochureName.setText("Brochure not exists");
        }
//       Progress Report adapter
        progressReportImage.clear();
        progressReportDecs.clear();
        for (int i = 0; i < ownProjectModel.getImages().size(); i++) {
            if (ownProjectModel.getImages().get(i).getImageType().trim().equalsIgnoreCase("progress")) {
                for (int j = 0; j < ownProjectModel.getImages().get(i).getProjectImagesList().size(); j++) {
                    progressReportImage.add(ownProjectModel.getImages().get(i).getProjectImagesList().get(j).getImageName());
                    progressReportDecs.add(ownProjectModel.getImages().get(i).getProjectImagesList().get(j).getImageTitle());
                }
                break;
            }
        }
        // Progress reports use group type "progress", the same string that onAddNewProgressReport
        // sends when adding one.
        if (progressReportImage.size() > 0) {
            progressReportVPRL.setVisibility(View.VISIBLE);
            progressReportVp.setAdapter(new FloorPlaneAdapter(this, progressReportImage, progressReportDecs, this,this,"own","progress"));
            progressReportDotIndicator.setViewPager(progressReportVp);
        } else {
            progressReportName.setText("Progress not added yet");
        }
    }

    /**
     * Rebuilds the top image pager from the file names in the first "project" group. Page taps
     * come back through onPagerClick.
     */
    private void setProjectLevelImagesAdapter() {
        projectImageArray.clear();
        for(int i=0;i<ownProjectModel.getImages().size();i++){
            if(ownProjectModel.getImages().get(i).getImageType().trim().equalsIgnoreCase("project")){
                for(int j=0;j<ownProjectModel.getImages().get(i).getProjectImagesList().size();j++)
                    projectImageArray.add(ownProjectModel.getImages().get(i).getProjectImagesList().get(j).getImageName());
                break;
            }
        }
        // The list is created with the field, so this test always passes and the pager always gets
        // an adapter, even when the list is empty.
        if (projectImageArray != null) {
            ProjectTopImagesVpAdapter projectTopImagesVpAdapter = new ProjectTopImagesVpAdapter(OwnProjectViewUpdateActivity.this,
                    projectImageArray,this);
            projectImageVp.setAdapter(projectTopImagesVpAdapter);
        }
    }

    /**
     * Parses the statistics reply, a JSON array of ServerModel, and builds four tiles from its
     * first element. The reply must hold at least one entry, because element 0 is read directly.
     */
    private void SetAdListingInfoFun(String encodeData) {
        serverAds.clear();
        appAds.clear();
        Type adsInfo = new TypeToken<List<ServerModel>>() {}.getType();
        serverAds = new Gson().fromJson(encodeData, adsInfo);
        // The tile order is views, calls, SMS and email. The SMS tile shows the inquiries count.
        AdListingInfoModel adListingInfoModelView = new AdListingInfoModel("Views", serverAds.get(0).getView());
        appAds.add(adListingInfoModelView);
        AdListingInfoModel adListingInfoModelCalls = new AdListingInfoModel("Calls", serverAds.get(0).getCalls());
        appAds.add(adListingInfoModelCalls);
        AdListingInfoModel adListingInfoModelSms = new AdListingInfoModel("Sms", serverAds.get(0).getInquiries());
        appAds.add(adListingInfoModelSms);
        AdListingInfoModel adListingInfoModelEmail = new AdListingInfoModel("Email", serverAds.get(0).getEmails());
        appAds.add(adListingInfoModelEmail);
        // Four grid columns place all four tiles in a single row.
        projectAddPerformanceRv.setLayoutManager(new GridLayoutManager(OwnProjectViewUpdateActivity.this, 4));
        adPerformanceAdapter = new AdapterProjectViewScreen(appAds);
        projectAddPerformanceRv.setAdapter(adPerformanceAdapter);
    }

    /**
     * Sets up the section menu, the feature groups, the property type rows and the gallery grid
     * from the lists that setData has just filled.
     */
    private void setRecyclerView() {
        projectDetailListRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapterProjectDetailList = new AdapterProjectDetailList(this, menuItems, menuIcons);
        projectDetailListRv.setAdapter(adapterProjectDetailList);
        // The features list is shown only when at least one feature group exists.
        if (outerModel.size() > 0) {
            projectMainFeatureRv.setVisibility(View.VISIBLE);
            projectMainFeatureRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            adapterProjectOuterFeature = new AdapterProjectOuterFeature(outerModel, this,"own");
            projectMainFeatureRv.setAdapter(adapterProjectOuterFeature);
        }
        // Property detail rows are shown in owner mode. Their delete and update taps come back
        // through onProjectPropertyDetailsDeleteUpdateClicked.
        if (propertyDetails.size() > 0) {
            projectPropertyTypeRv.setVisibility(View.VISIBLE);
            projectPropertyTypeRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            adapterProjectPropertyType = new AdapterProjectPropertyType(propertyDetails, this,"own");
            projectPropertyTypeRv.setAdapter(adapterProjectPropertyType);
        } else {
            projectPropertyTypeRv.setVisibility(View.GONE);
            projectPropertyNameTv.setText("Project detail properties don't exists");
        }
        projectImageRV.setLayoutManager(new GridLayoutManager(this,2));
        // The thumbnail name is passed so the grid adapter knows which image is the current
        // thumbnail. Delete and thumbnail actions come back through projectImageUpdate.
        projectMainImageAdapter= new ProjectMainImageAdapter(OwnProjectViewUpdateActivity.this, projectImagesLists,ownProjectModel.getProjThumbnail());
        projectImageRV.setAdapter(projectMainImageAdapter);

    }

    @Override
    public void onClick(View view) {
        // Only the gallery's cancel icon is handled. The radio buttons of the property type dialog
        // also use this listener, but their changes are handled by the radio group listener.
        if (view.getId() == R.id.cancelIv) {
            projectGalleryRL.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls the page to the block of a tapped menu label. Scrolling is posted so it runs after
     * pending layout, when getTop returns the block's laid-out position. Most targets stop 200
     * pixels above the block top.
     */
    @Override
    public void onDetailClick(String name) {
        if (name.equalsIgnoreCase(menuItems.get(0))) {
            stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, overviewBlock.getTop() - 200));
        } else if (name.equalsIgnoreCase(menuItems.get(1))) {
            stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, projectVideoBlock.getTop() - 200));
        } else if (name.equals(menuItems.get(2))) {
            stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, projectDescriptionBlock.getTop() + 200));
        } else if (name.equalsIgnoreCase(menuItems.get(3))) {
            stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, featuresBlock.getTop() - 200));
        } else if (name.equalsIgnoreCase("MAP")) {
            stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, mapBlock.getTop() - 200));
        } else if (name.equalsIgnoreCase(menuItems.get(4))) {
            stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, projectPropertyTypeBlock.getTop() - 200));
        } else if (name.equals(menuItems.get(5))) {
            // The plan and report sections also write the tapped label into their heading. That
            // replaces any "not exists" text set in setViewPager.
            floorPlanName.setText(name);
            stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, floorPlanBlock.getTop() - 200));

        } else if (name.equals(menuItems.get(6))) {
            paymentPlanName.setText(name);
            stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, paymentPlanBlock.getTop() - 200));

        } else if (name.equals(menuItems.get(7))) {
            specialFeatureName.setText(name);
            stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, specialFeatureBlock.getTop() - 200));

        } else if (name.equals(menuItems.get(8))) {
            brochureName.setText(name);
            stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, brochuresBlock.getTop() - 200));

        } else if (name.equals("Progress Update")) {
            // Matched against the literal text, which equals the tenth menu label added in
            // setData.
            progressReportName.setText(name);
            stickyScrollView.post(() -> stickyScrollView.smoothScrollTo(0, progressReportBlock.getTop() - 200));
        }
    }

    /**
     * Any tap on the top pager opens the gallery overlay. The overlay shows the whole grid built
     * in setRecyclerView, whatever page was tapped.
     */
    @Override
    public void onPagerClick(List<String> images, int position) {
        projectGalleryRL.setVisibility(View.VISIBLE);
    }

    /**
     * Gathers the basic fields of the project, together with the logo file name found in setData,
     * into a BasicProjectModel with 17 values, and opens AddProjectActivity with it under the
     * "model" extra.
     */
    public void onUpdateBasicInfoClick(View view) {
        BasicProjectModel b=new BasicProjectModel("","","","","","","","","","","","","",
                "","","","");
        b=new BasicProjectModel(ownProjectModel.getProjId(),ownProjectModel.getProjTitle(),image_logo,ownProjectModel.getProjLocation(),ownProjectModel.
                getProjCity(),ownProjectModel.getProjArea(),ownProjectModel.getProjectLatitude(),
                ownProjectModel.getProjectLongitude(),ownProjectModel.getMinPrice(),ownProjectModel.getMaxPrice(),ownProjectModel.getMinArea(),ownProjectModel.getMaxArea(),
                ownProjectModel.getSizeUnit(),ownProjectModel.getPhone1(),ownProjectModel.getPhone2(),ownProjectModel.getNoc(),ownProjectModel.getVideoLink());
        Intent intent=new Intent(OwnProjectViewUpdateActivity.this, AddProjectActivity.class);
        intent.putExtra("model",b);
        startActivity(intent);
    }

    @Override
    public void onDeleteBottomPlansImageDescriptionClicked(String imageName, String description, String imageType) {
        DeleteBottomPlansImageDescriptionDialog(imageName, description, imageType,"Do you want to proceed deletion?");
    }

    /**
     * Both actions go through the same confirmation dialog. The message text is what tells the
     * dialog which request to send, so these strings must match the one compared there.
     */
    @Override
    public void projectImageUpdate(String imageName, String description, String imageType, String order) {
        if(order.equals("delete"))
            DeleteBottomPlansImageDescriptionDialog(imageName, description, imageType,"Do you want to proceed deletion?");
        else
            DeleteBottomPlansImageDescriptionDialog(imageName, description, imageType,"Do you want to proceed update Thumbnail?");
    }

    /**
     * Asks for confirmation, then sends a delete (code 1) or thumbnail (code 2) request for one
     * image. The local Dialog shadows the spinner field, which is why the spinner appears as
     * this.dialog. It is not cancelable, so it closes only through its two buttons.
     */
    private void DeleteBottomPlansImageDescriptionDialog(String imageName, String description, String imageType,String msg) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_project_modification);
        TextView close = dialog.findViewById(R.id.closeTv);
        TextView tv2 = dialog.findViewById(R.id.tv2);
        TextView yesTv = dialog.findViewById(R.id.yesTv);

        tv2.setText(msg);
        yesTv.setOnClickListener(v -> {
            dialog.dismiss();
            this.dialog.setVisibility(View.VISIBLE);
            Animation am = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
            dialogImg.startAnimation(am);
            // Saved before the request so that onSuccess for code 1 can choose the message for
            // this group type.
            this.imageType = imageType;
            // The mode comes from the message. The deletion prompt sends "delete", and any other
            // prompt sends "thumb".
            if(msg.equals("Do you want to proceed deletion?"))
              new ServicesFactory(this, 1).projectAllImagesUpdation(ownProjectId, imageName, description, imageType,"delete");
            else
                new ServicesFactory(this, 2).projectAllImagesUpdation(ownProjectId, imageName, description, imageType,"thumb");
        });
        close.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    public void onUpdatePropertyTypes(View view) {
        openPropertySelectionDialog(OwnProjectViewUpdateActivity.this);
    }

    /**
     * Lets the owner choose property types across the residential (R), plot (P) and commercial (C)
     * categories, and sends all of them as one request. The selections are fields, so they survive
     * closing and reopening this dialog.
     */
    private void openPropertySelectionDialog(Context context) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update_project_property);
        // A one-element array holds the adapter so the radio listener lambda can replace it. A
        // plain local variable would have to be effectively final.
        ProjectPropertiesTypesAdapter[] projectPropertiesTypesAdapter = new ProjectPropertiesTypesAdapter[1];
        RecyclerView projectPropertiesSubTypesRv = dialog.findViewById(R.id.projectPropertiesSubTypesRv);
        RadioGroup radioGroup = dialog.findViewById(R.id.radioBtn);
        TextView updatePropertyTypesBtn = dialog.findViewById(R.id.updatePropertyTypesBtn);
        ImageView close = dialog.findViewById(R.id.closeIv);

        RadioButton rb1,rb2,rb3;

        rb1=dialog.findViewById(R.id.radio_residential);
        rb2=dialog.findViewById(R.id.radio_plot);
        rb3=dialog.findViewById(R.id.radio_commercial);

        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);
        rb3.setOnClickListener(this);

        // The dialog opens on the residential category with its saved selection.
        projectPropertiesTypesAdapter[0] = new ProjectPropertiesTypesAdapter(context, this,"R",selectedR);
        projectPropertiesSubTypesRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        projectPropertiesSubTypesRv.setAdapter(projectPropertiesTypesAdapter[0]);

        // Switching category builds a new adapter for that category's letter and its saved
        // selection. The combined list keeps types chosen in the other categories.
        radioGroup.setOnCheckedChangeListener((group, checkId) -> {
            if (checkId == R.id.radio_residential){
                projectPropertiesTypesAdapter[0] = new ProjectPropertiesTypesAdapter(context, this,"R",selectedR);
                projectPropertiesSubTypesRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                projectPropertiesSubTypesRv.setAdapter(projectPropertiesTypesAdapter[0]);
            }
            if (checkId == R.id.radio_plot){
                projectPropertiesTypesAdapter[0] = new ProjectPropertiesTypesAdapter(context, this,"P",selectedP);
                projectPropertiesSubTypesRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                projectPropertiesSubTypesRv.setAdapter(projectPropertiesTypesAdapter[0]);
            }
            if (checkId == R.id.radio_commercial){
                projectPropertiesTypesAdapter[0] = new ProjectPropertiesTypesAdapter(context, this,"C",selectedC);
                projectPropertiesSubTypesRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                projectPropertiesSubTypesRv.setAdapter(projectPropertiesTypesAdapter[0]);
            }
        });
        // The dialog is dismissed before the check, so an empty selection shows the toast with the
        // dialog already closed.
        updatePropertyTypesBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if(projectPropertiesTypesSelectedArrayList.size()>0){
                // Every selected type is followed by a comma, and the result is lowercased. For
                // example, "Flat" and "House" become "flat,house,".
                StringBuilder types=new StringBuilder();
                for(int i=0;i<projectPropertiesTypesSelectedArrayList.size();i++){
                    types.append(projectPropertiesTypesSelectedArrayList.get(i));
                    types.append(",");
                }
                this.dialog.setVisibility(View.VISIBLE);
                Animation am = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
                dialogImg.startAnimation(am);
                // Request code 3. A successful reply redraws the screen with the new types.
                new ServicesFactory(this, 3).addUpdateProjectPropertyTypes(ownProjectId,types.toString().toLowerCase());
            }
            else
                Toasty.custom(this, "Select some property types to proceed", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();
        });
        close.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Called by the adapter when an item is checked. The type is added once to the combined list
     * and once to the list of its category letter.
     */
    @Override
    public void onPropertyTypeItemClicked(String type,String sub) {
        if(!projectPropertiesTypesSelectedArrayList.contains(type))
            projectPropertiesTypesSelectedArrayList.add(type);
        if(sub.equals("R")){
            if(!selectedR.contains(type))
              selectedR.add(type);
        }
        if(sub.equals("P")){
            if(!selectedP.contains(type))
                selectedP.add(type);
        }
        if(sub.equals("C")){
            if(!selectedC.contains(type))
                selectedC.add(type);
        }
    }

    @Override
    public void onUnSelectPropertyTypeItemClicked(String type, String sub) {
        // The first occurrence of the type is removed from the combined list and from its
        // category's list.
        projectPropertiesTypesSelectedArrayList.remove(type);
        if(sub.equals("R")){
            selectedR.remove(type);
        }
        if(sub.equals("P")){
            selectedP.remove(type);
        }
        if(sub.equals("C")){
            selectedC.remove(type);
          }
        Toasty.custom(this, "Property Type Removed", R.drawable.ic_checked, R.color.colorPrimary, 1, true, true).show();
    }

    public void onUpdateProjectDecription(View view) {
        showUpdateProjectDescription();
    }

    /**
     * Opens an HTML editor filled with the current description and sends the edited text under
     * request code 4. An empty text keeps the dialog open and shows a toast.
     */
    private void showUpdateProjectDescription() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update_project_description);
        TextView updateProjectDescriptionBtn = dialog.findViewById(R.id.updateProjectDescriptionBtn);
        HtmlTextEditor descriptionTitleEt = dialog.findViewById(R.id.descriptionTitleEt);
        ImageView close= dialog.findViewById(R.id.closeIv);
        descriptionTitleEt.setText(ownProjectModel.getProjDesc());
     // A one-element array lets the click lambda store the edited text.
     final   String[] des = new String[1];
        updateProjectDescriptionBtn.setOnClickListener(view -> {

            des[0] = descriptionTitleEt.getText();
            if(des[0].equals("")){
                descriptionTitleEt.requestFocus();
                Toasty.custom(this, "Add some description to proceed", R.drawable.ic_checked, R.color.colorPrimary  , 3, true, true).show();

            }
            else{
                this.dialog.setVisibility(View.VISIBLE);
                Animation am = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
                dialogImg.startAnimation(am);
                // Once the request is sent, the reply redraws the description from the returned
                // model.
                new ServicesFactory(this,4).addUpdateProjectDescription(ownProjectId,des[0]);
            }


        });
        close.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Sends the changed feature under request code 5 right away, without a confirmation dialog.
     * The toast joins the three values with no separator.
     */
    @Override
    public void onProjectFeaturedClick(String featureType, String feature, String featureValue) {
        Toast.makeText(this, featureType+""+feature+""+featureValue, Toast.LENGTH_SHORT).show();
        this.dialog.setVisibility(View.VISIBLE);
        Animation am = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(am);
        new ServicesFactory(this,5).updateProjectFeatures(ownProjectId,featureType,feature,featureValue);
    }

    @Override
    public void onProjectPropertyDetailsDeleteUpdateClicked(ProjectModel.ProjectPropertyDetail detail, String order) {
         // Delete sends the detail's id under request code 7. Update opens the details dialog,
         // which is filled from the chosen detail.
         if(order.equals("delete"))
            new ServicesFactory(this, 7).deleteProjectPropertiesDetails(ownProjectId, detail.getId());
         else
            ProjectPropertyDeatilsDialog(detail,"update");
    }

    /**
     * One dialog serves both adding and updating a property detail row. For "add", detail may be
     * null, the sold switch is hidden and the labels change. For "update", the fields and status
     * come from detail. A valid submit sends code 6 for an update, with the row id, or code 13 for
     * an add, with an empty id.
     */
    public void ProjectPropertyDeatilsDialog(ProjectModel.ProjectPropertyDetail detail,String order) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update_project_property_types_details);
        ImageView close = dialog.findViewById(R.id.closeIv);
        Switch soldSwitch = dialog.findViewById(R.id.soldS);
        TextView sizeSpinner = dialog.findViewById(R.id.sizeUnitSp1);
        TextView updatePPDBtn = dialog.findViewById(R.id.updatePPD);
        TextView headingTv = dialog.findViewById(R.id.headingTv);
        TextView hTv = dialog.findViewById(R.id.topH);
       if(order.equals("add")) soldSwitch.setVisibility(View.GONE);
       else {
           // The status starts from the row, and the switch position reflects whether it is
           // "sold".
           status=detail.getProjPropertyStatus();
           if(detail.getProjPropertyStatus().equals("sold")) soldSwitch.setChecked(true);
           else soldSwitch.setChecked(false);
       }
        EditText propertyTitleEt = dialog.findViewById(R.id.propertyTitleEt);
        EditText propertyMinSizeEt = dialog.findViewById(R.id.propertyMinSizeEt);
        EditText propertyMaxSizeEt = dialog.findViewById(R.id.propertyMaxSizeEt);
        EditText propertyMinPriceEt = dialog.findViewById(R.id.propertyMinPriceEt);
        EditText propertyMaxPriceEt = dialog.findViewById(R.id.propertyMaxPriceEt);
        EditText propertyBedsEt = dialog.findViewById(R.id.propertyBedsEt);
        EditText propertyBathsEt = dialog.findViewById(R.id.propertyBathsEt);

        ArrayList<String> sizeUnit = new ArrayList<>();
        sizeUnit.add("Square-Feet");
        sizeUnit.add("Marla");
        sizeUnit.add("Kanal");
        // The size unit is picked from a list dialog with three choices, and the choice is written
        // into the text view. That text is sent as the unit field.
        SpinnerDialog sp = new SpinnerDialog(this, sizeUnit, "Size Unit", "Done");
        sp.setCancellable(true);
        sp.setShowKeyboard(false);
        sizeSpinner.setOnClickListener(view -> sp.showSpinerDialog());
        sp.bindOnSpinerListener((item, position) -> {
            sizeSpinner.setText(item);
        });

        // Toggling the switch flips status between "sold" and "available". Only status is sent,
        // not the switch itself.
        soldSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
           if(b) status="sold";
           else status="available";
        });
        if (order.equals("update")) {
            propertyTitleEt.setText(detail.getPropertyHeading());
            propertyMinSizeEt.setText(detail.getPropertyMinArea());
            propertyMaxSizeEt.setText(detail.getPropertyMaxArea());
            propertyMaxPriceEt.setText(detail.getPropertyMaxPrice());
            propertyMinPriceEt.setText(detail.getPropertyMinPrice());
            propertyBedsEt.setText(detail.getBedrooms());
            propertyBathsEt.setText(detail.getBathrooms());
            sizeSpinner.setText(detail.getUnitSize());
        } else {
            updatePPDBtn.setText("Add Property Detail");
            headingTv.setText("Add Property");
            hTv.setText("Add a new Property Type with Details");
            // A new row always starts as available.
            status="available";

        }


       // Checks run in order and stop at the first failure: title, minimum size, maximum size,
       // minimum price and maximum price must be filled, then the price and size ranges must not
       // be reversed. Equal minimum and maximum pass. For example, minimum price 50 with maximum
       // 40 sets an error on the maximum field and sends nothing.
       updatePPDBtn.setOnClickListener(view -> {
              if(TextUtils.isEmpty(propertyTitleEt.getText())){
                  propertyTitleEt.setError("Required");
                  propertyTitleEt.requestFocus();
              }
              else if(TextUtils.isEmpty(propertyMinSizeEt.getText())) {
                     propertyMinSizeEt.setError("Required");
                  propertyMinSizeEt.setFocusable(true);
                  propertyMinSizeEt.requestFocus();
              }
              else if(TextUtils.isEmpty(propertyMaxSizeEt.getText())) {
                  propertyMaxSizeEt.setError("Required");
                  propertyMaxSizeEt.setFocusable(true);
                  propertyMaxSizeEt.requestFocus();
              }
              else if(TextUtils.isEmpty(propertyMinPriceEt.getText())) {
                  propertyMinPriceEt.setError("Required");
                  propertyMinPriceEt.setFocusable(true);
                  propertyMinPriceEt.requestFocus();
              }
              else if(TextUtils.isEmpty(propertyMaxPriceEt.getText())) {
                  propertyMaxPriceEt.setError("Required");
                  propertyMaxPriceEt.setFocusable(true);
                  propertyMaxPriceEt.requestFocus();
              }
              else if(Double.parseDouble(propertyMaxPriceEt.getText().toString())<Double.parseDouble(propertyMinPriceEt.getText().toString()))
                  propertyMaxPriceEt.setError("Max price should be more then min price");
               else if(Double.parseDouble(propertyMaxSizeEt.getText().toString())<Double.parseDouble(propertyMinSizeEt.getText().toString()))
                  propertyMaxSizeEt.setError("Max size should be more then min size");
               else {
                   // The dialog closes only when every check passes. A failure keeps it open with
                   // the error shown.
                   dialog.dismiss();
                   OwnProjectViewUpdateActivity.this.dialog.setVisibility(View.VISIBLE);
                   Animation am = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
                   dialogImg.startAnimation(am);
                   // Property detail fields joined with '_'
                   String details = propertyTitleEt.getText().toString() + "_" +
                           propertyMinSizeEt.getText().toString() + "_" +
                           propertyMaxSizeEt.getText().toString() + "_" +
                           sizeSpinner.getText().toString() + "_" +
                           propertyMinPriceEt.getText().toString() + "_" +
                           propertyMaxPriceEt.getText().toString() + "_";

                   // Empty bedroom or bathroom counts are sent as "0". For example, title "A",
                   // sizes 5 and 10 Marla, prices 100 and 200, no beds, 2 baths and available give
                   // "A_5_10_Marla_100_200_0_2_available".
                   if (propertyBedsEt.getText().toString().isEmpty())
                       details = details + "0" + "_";
                   else
                       details = details + propertyBedsEt.getText().toString() + "_";
                   if (propertyBathsEt.getText().toString().isEmpty())
                       details = details + "0" + "_";
                   else
                       details = details + propertyBathsEt.getText().toString() + "_";
                   details = details + status;

                   if(order.equals("update"))
                       new ServicesFactory(this, 6).addUpdateProjectPropertiesDetails(ownProjectId, details,detail.getId());
                   else
                       new ServicesFactory(this, 13).addUpdateProjectPropertiesDetails(ownProjectId, details,"");
               }
        });
        close.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Both rank callbacks open the same confirmation dialog.
     */
    @Override
    public void onPackageRankUpdateClicked(String rankName) {
        showUpdateDialog(this, rankName);
    }

    @Override
    public void onProjectPackageRankUpdateClicked(String rankName) {
        showUpdateDialog(this, rankName);
    }

    /**
     * Confirms a rank change, or the use of a highlighter or refresh, and sends it under request
     * code 8. The names "highlighter" and "refresh" get their own wording in any case. Any other
     * name is shown as the rank to change to.
     */
    public void showUpdateDialog(Context context, String rankName) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_upgrade_rank_type);
        TextView closeTv = dialog.findViewById(R.id.closeTv);
        TextView yesTv = dialog.findViewById(R.id.yesTv);
        TextView tv2 = dialog.findViewById(R.id.tv2);
        TextView headingTv = dialog.findViewById(R.id.headingTv);
        if (rankName.equalsIgnoreCase("highlighter")) {
            tv2.setText("" +"Are you sure to implement Highlighter?");
            headingTv.setText("Estatia - Highlight Listing");
        } else  if (rankName.equalsIgnoreCase("refresh")) {
            tv2.setText("" +"Are you sure to implement Refresh?");
            headingTv.setText("Estatia - Refresh Listing");
        }
        else tv2.setText("" +"Are you sure to update your property rank to : "+rankName+"?");
        // The dialog has its own spinner image, which keeps rotating while the dialog is open.
        ImageView imageProgress = dialog.findViewById(R.id.imageProgress);
        Animation am = AnimationUtils.loadAnimation(context, R.anim.rotate_image);
        imageProgress.startAnimation(am);
        closeTv.setOnClickListener(view -> {
            dialog.dismiss();
        });
        yesTv.setOnClickListener(view -> {
            dialog.dismiss();
            // The rank name is lowercased before sending. The project id and owner id both come
            // from the current model. No spinner card is shown for this request.
            new ServicesFactory(this, 8).changeProjectRankType(ownProjectModel.getProjId(),ownProjectModel.getProjUserId(),rankName.toLowerCase());
        });
        dialog.show();
    }

    /**
     * Handles every successful reply by its request code. Code 0 fills the statistics. Every code
     * except 8 and 9 carries the updated project as a JSON list, which replaces the model and
     * redraws the screen before the code's own message or cleanup runs.
     */
    @Override
    public void onSuccess(String encodeData, int order) {
        dialog.setVisibility(View.GONE);
        // Type for parsing the JSON array of projects that most replies return.
        Type projectDetail = new TypeToken<List<ProjectModel>>() {}.getType();
        if (order == 0) {
            adPerformancell.setVisibility(View.VISIBLE);
            SetAdListingInfoFun(encodeData);
        }
        else{
            // Codes 8 and 9 answer a rank change and a quota fetch, so they carry no project list
            // to parse.
            if(order!=9 && order!=8){
                ArrayList<ProjectModel> projectModels = new Gson().fromJson(encodeData, projectDetail);
                if (projectModels != null) {
                    ownProjectModel = projectModels.get(0);
                     // loadExistingData runs setData again, which refills the menu, the feature
                     // groups and the pictures from the new model.
                     loadExistingData();
                }
            }
                if(order==1){
                    // imageType was set when the deletion was confirmed. Group types outside these
                    // six show no message.
                    switch (imageType){
                        case "project":Toasty.custom(this, "Project level image deleted successfully", R.drawable.ic_checked, R.color.colorPrimary, 1, true, true).show();break;
                        case "floor":Toasty.custom(this, "One floor plan has been deleted", R.drawable.ic_checked, R.color.colorPrimary, 1, true, true).show();break;
                        case "payment":Toasty.custom(this, "One payment plan has been deleted", R.drawable.ic_checked, R.color.colorPrimary, 1, true, true).show();break;
                        case "special":Toasty.custom(this, "One special feature has been deleted", R.drawable.ic_checked, R.color.colorPrimary, 1, true, true).show();break;
                        case "brochure":Toasty.custom(this, "One brouchure has been deleted", R.drawable.ic_checked, R.color.colorPrimary, 1, true, true).show();break;
                        case "progress":Toasty.custom(this, "One progress report has been deleted", R.drawable.ic_checked, R.color.colorPrimary, 1, true, true).show();break;

                    }
                }
                else if(order==2) Toasty.custom(this, "Thumbnail has been updated", R.drawable.ic_checked, R.color.colorPrimary, 1, true, true).show();
                else if(order==3) Toasty.custom(this, "Property types updated successfully", R.drawable.ic_checked, R.color.colorPrimary, 1, true, true).show();
                else if(order==4) Toasty.custom(this, "Project description updated successfully", R.drawable.ic_checked, R.color.colorPrimary, 1, true, true).show();
                else if(order==5) Toasty.custom(this, "Project feature updated successfully", R.drawable.ic_checked, R.color.colorPrimary, 1, true, true).show();
                else if(order==6) Toasty.custom(this, "Project detail property updated successfully", R.drawable.ic_checked, R.color.colorPrimary, 1, true, true).show();
                else if(order==7) Toasty.custom(this, "Project property details deleted successfully", R.drawable.ic_checked, R.color.colorPrimary, 1, true, true).show();
                else if(order==8) {
                    // After a rank change, the quota is fetched under code 9, and that reply
                    // rebuilds the rank controls.
                    new ServicesFactory(this,9).getQuotaDetailOfUser(Prefernces.getUserId(this));
                    SuccessErrorDialog.succesDialog(this, "Success", "Rank updated successfully", "viewprojectafterrank");
                }
                else if(order==9){
                    Type listType=new TypeToken<List<QoutaModel>>(){}.getType();
                    // The first quota record of the reply is stored in preferences.
                    Prefernces.setUserQoutaData(new Gson().<ArrayList<QoutaModel>>fromJson(encodeData, listType).get(0),this);
                    String refresh=ownProjectModel.getRefreshCreditUsed()!=null?ownProjectModel.getRefreshCreditUsed():"no";
                    String highlighter=ownProjectModel.getHighlighterUsed()!=null?ownProjectModel.getHighlighterUsed():"no";
                    // The rank list is rebuilt from the current model's rank and usage flags, with
                    // missing flags read as "no" just as in onCreate.
                    RanksToUseAdapter adapter = new RanksToUseAdapter(OwnProjectViewUpdateActivity.this,ownProjectModel.getProjectRankType(),
                            highlighter,refresh, this,"project");
                    projectUpdateRatingRv.setAdapter(adapter);
                }
                else if(order == 10){
                    // Clearing the picked images frees the full 15 picker slots for the next bulk
                    // upload.
                    projectLevelImages.clear();
                    projectLevelImagesRl.setVisibility(View.GONE);
                    stickyRl.setVisibility(View.VISIBLE);
                    Toasty.custom(this,"Project Level Images Added Successfully",R.drawable.ic_checked,R.color.colorPrimary,3,true,true).show();
                }
                else if(order == 11 || order == 12 ){
                    // Clears the heading, closes the add panel and drops the picked photo after a
                    // successful upload.
                    Toasty.custom(this,"Project"+ selectedHeading +" Added Successfully",R.drawable.ic_checked,R.color.colorPrimary,3,true,true).show();
                    selectedHeading = "";
                    stickyRl.setVisibility(View.VISIBLE);
                    projectOtherImagesRl.setVisibility(View.GONE);
                    otherLevelImages.clear();
                }
                else if (order==13) Toasty.custom(this, "Project detail property added successfully", R.drawable.ic_checked, R.color.colorPrimary, 1, true, true).show();
        }
    }

    /**
     * Handles every failed request by its code. The spinner is hidden first. Codes 10 to 12 also
     * close their panels, while the files picked for them stay in their lists.
     */
    @Override
    public void onFailure(String error, int order) {
        dialog.setVisibility(View.GONE);
        // A host lookup failure is recognised by its exact message text and gets a network notice
        // in addition to the per-code message.
        if (error.equals("Unable to resolve host \"api.estatia.example\": No address associated with hostname")){
            Toast.makeText(this, "Some internet problem, kindly check your network connection", Toast.LENGTH_SHORT).show();
        }
        if(order==1) Toasty.custom(this, "Deletion fails", R.drawable.ic_checked, R.color.red, 1, true, true).show();
        else if(order==2)  Toasty.custom(this, "Thumbnail updation fails", R.drawable.ic_checked, R.color.red, 1, true, true).show();
        else if(order==3)  Toasty.custom(this, "Property types updation fails", R.drawable.ic_checked, R.color.red, 1, true, true).show();
        else if(order==4)  Toasty.custom(this, "Project description updation fails", R.drawable.ic_checked, R.color.red, 1, true, true).show();
        else if(order==5)  Toasty.custom(this, "Project feature updation fails", R.drawable.ic_checked, R.color.red, 1, true, true).show();
        else if(order==6)  Toasty.custom(this, "Project detail property updation fails", R.drawable.ic_checked, R.color.red, 1, true, true).show();
        else if(order==7)  Toasty.custom(this, "Project property details deletion fails", R.drawable.ic_checked, R.color.red, 1, true, true).show();
        else if(order==8)  {
            // A failed rank change shows the server's error text in a dialog, not a toast.
            SuccessErrorDialog.errorDialog(this, "Error", error, "viewprojectafterrank");
        }
        else if(order==10){
            projectLevelImagesRl.setVisibility(View.GONE);
            stickyRl.setVisibility(View.VISIBLE);
            Toasty.custom(this,"Project Level Images Addition fails",R.drawable.ic_checked,R.color.red,3,true,true).show();
        }
        else if(order == 11 || order==12 ){
            Toasty.custom(this,"Project"+ selectedHeading +" addition fails",R.drawable.ic_checked,R.color.red,3,true,true).show();
            selectedHeading = "";
            stickyRl.setVisibility(View.VISIBLE);
            projectOtherImagesRl.setVisibility(View.GONE);

        }
    }

    public void onAddProjectLevelImages(View view){
        // Permission request code 1 matches the branch in onRequestPermissionsResult that reopens
        // this picker once access is granted.
        if(PermissionsUtils.hasCameraAndFilesPermissions(this))
            selectProjectLevelImage();
        else
            PermissionsUtils.requestCameraAndFilesPermissions(this,1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // Each permission request code reopens the picker it was asked for. A denial shows a
        // notice and does not ask again.
        if(requestCode==1){
            // Only the first result is checked, so access is treated as granted when the first
            // requested permission was granted.
            if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
       selectProjectLevelImage();
            }
            else{
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
        if(requestCode==2){
            if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                selectProjectOtherImage();
            }
            else{
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
        if(requestCode==3){
            if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                selectBrochureFiles();
            }
            else{
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void selectProjectLevelImage() {
        // Project-level images are capped at 15 in total, so the picker allows only the slots
        // still free. For example, 4 already chosen leaves 11. The list is cleared after a
        // successful upload, which frees the slots again.
        FilePickerBuilder.getInstance().setMaxCount(15-projectLevelImages.size())
                .setActivityTheme(R.style.LibAppTheme)
                .pickPhoto(this, 1);
    }

    /**
     * Receives results from the three pickers. Their request codes equal the permission codes: 1
     * for bulk project images, 2 for one other-group photo and 3 for a brochure document. The
     * picker must return its list in the extras, because requireNonNull throws when they are
     * missing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1 && data!=null){
            projectLevelImagesRl.setVisibility(View.VISIBLE);
            stickyRl.setVisibility(View.GONE);
            ArrayList<String> selectedImages = (ArrayList<String>) Objects.requireNonNull(data.getExtras()).get("SELECTED_PHOTOS");
            // New picks are appended, so repeated picks add up. selectProjectLevelImage caps the
            // total at 15.
            projectLevelImages.addAll(selectedImages);
            // The preview grid gets a new adapter over the whole list after each pick, so it shows
            // every image picked so far.
            AddPropertyPhoto imageAdapter = new AddPropertyPhoto(this, projectLevelImages);
            projectLevelImagesRv.setLayoutManager(new GridLayoutManager(OwnProjectViewUpdateActivity.this,3));
            projectLevelImagesRv.setItemAnimator(new DefaultItemAnimator());
            projectLevelImagesRv.setAdapter(imageAdapter);

        }
        if(requestCode==2 && data !=null){
            addOtherImageTv.setText("Image selected");
            addOtherImageTv.setTextColor(Color.GREEN);
            ArrayList<String> selectedImages = (ArrayList<String>) Objects.requireNonNull(data.getExtras()).get("SELECTED_PHOTOS");
            // Each pick replaces the earlier one, and the preview shows it. The list is also
            // cleared after a successful upload under code 11 or 12.
            otherLevelImages.clear();
            otherLevelImages.addAll(selectedImages);
            Glide.with(this).load(otherLevelImages.get(0)).into(addOtherImageIv);
        }
        // Only the first picked document is checked for a ".pdf" ending. Any other file empties
        // the list, which leaves it non-null but empty.
        if(requestCode==3 && data != null){
            ArrayList selectedPdf = (ArrayList) Objects.requireNonNull(data.getExtras()).get("SELECTED_DOCS");
            otherLevelPdf = selectedPdf;
            if(otherLevelPdf != null) {
                if (!otherLevelPdf.get(0).toString().endsWith(".pdf")) {
                    Toast.makeText(this, "Only choose .pdf extension file, no file selected", Toast.LENGTH_SHORT).show();
                    otherLevelPdf.clear();
                } else {
                    addOtherImageTv.setText("PDF choosen ");
                    addOtherImageTv.setTextColor(Color.RED);
                }
            }

        }
    }

    /**
     * Closes the bulk upload panel without clearing projectLevelImages, so the picked images are
     * still there the next time the picker is opened.
     */
    public void oncloseProjectLevelImageSelection(View view){
        projectLevelImagesRl.setVisibility(View.GONE);
        stickyRl.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the picked project-level images under code 10. Paths that no longer point to an
     * existing file are skipped, and the rest are sent as a File array.
     */
    public void onSendProjectLevelImagesToDB(View view){
        ArrayList<File> imagePaths = new ArrayList<File>();
        if(projectLevelImages.size()>0){
            for(int i=0;i<projectLevelImages.size();i++){
                File file = new File(String.valueOf(projectLevelImages.get(i)));
                if(file.exists()){
                    imagePaths.add(file);
                }
            }
          new ServicesFactory(OwnProjectViewUpdateActivity.this,10).addProjectLevelImages(ownProjectId, imagePaths.toArray(new File[0]));

        }else{
            Toast.makeText(this, "No image is selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A brochure goes straight to the document picker. Any other group checks camera and file
     * permissions first and asks for them under code 2 when they are missing.
     */
    public void AddOtherImage(View view){
        if(selectedHeading.equals("brochure")){
            selectBrochureFiles();
        }else{
            if(PermissionsUtils.hasCameraAndFilesPermissions(this))
                selectProjectOtherImage();
            else
                PermissionsUtils.requestCameraAndFilesPermissions(this,2);
        }
    }

    /**
     * One photo per upload. The description typed in the panel belongs to that single image.
     */
    private void selectProjectOtherImage() {
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setActivityTheme(R.style.LibAppTheme)
                .pickPhoto(this, 2);
    }

    /**
     * One document per brochure upload. onActivityResult rejects any file that does not end in
     * ".pdf".
     */
    private void selectBrochureFiles() {
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setActivityTheme(R.style.LibAppTheme)
                .pickFile(this,3);
    }

    /**
     * Uploads one item for the open add panel, using the typed description as its title. The
     * description is required before anything else is checked.
     */
    public void onSendProjectOtherImagesToDB(View view){
       if(addOtherImageDescriptionEt.getText().toString().isEmpty()){
           addOtherImageDescriptionEt.setError("Required");
           addOtherImageDescriptionEt.requestFocus();
       }
       else {

           // A brochure is sent as a PDF under request code 12. Every other heading sends images
           // under code 11. The heading string is sent as the group type, so it must match the
           // image type names the server uses.
           if (selectedHeading.equals("brochure")) {
               if (otherLevelPdf == null) {
                   Toast.makeText(this, "No brochure pdf is added", Toast.LENGTH_SHORT).show();
                   return;
               } else {
                   // Only brochure paths that still exist on disk are sent.
                   ArrayList<File> brochureFile = new ArrayList<File>();
                   for (int i = 0; i < otherLevelPdf.size(); i++) {
                       File file = new File(String.valueOf(otherLevelPdf.get(i)));
                       if (file.exists()) {
                           brochureFile.add(file);
                       }
                   }
                   dialog.setVisibility(View.VISIBLE);
                   Animation am = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
                   dialogImg.startAnimation(am);
                   new ServicesFactory(OwnProjectViewUpdateActivity.this, 12).addProjectBrouchersPDF(ownProjectId,
                           addOtherImageDescriptionEt.getText().toString(),selectedHeading
                           , brochureFile.toArray(new File[0]));
               }
           } else {
               ArrayList<File> imagePaths = new ArrayList<File>();
               if (otherLevelImages.size() > 0) {
                   for (int i = 0; i < otherLevelImages.size(); i++) {
                       File file = new File(String.valueOf(otherLevelImages.get(i)));
                       if (file.exists()) {
                           imagePaths.add(file);
                       }
                   }
                   dialog.setVisibility(View.VISIBLE);
                   Animation am = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
                   dialogImg.startAnimation(am);
                   new ServicesFactory(OwnProjectViewUpdateActivity.this, 11).addProjectFloorPaymentPlanesSpecialAndBrouchersDetails(ownProjectId,
                           addOtherImageDescriptionEt.getText().toString(),selectedHeading, imagePaths.toArray(new File[0]));

               } else {
                   // With no photo picked, the label changes and the method returns before the
                   // description is cleared, so the typed text is kept.
                   addOtherImageTv.setText("No image selected");
                   return;
               }
           }
            // Cleared only after a request has been sent.
            addOtherImageDescriptionEt.setText("");

       }
    }

    /**
     * Each add button sets selectedHeading to the group type that setViewPager reads for that
     * section, retitles the panel, and swaps the main page for the upload panel.
     */
    public void onAddNewProgressReport(View view){
        selectedHeading = "progress";
        headingOtherImageTv.setText("Add a new Progress Report");
        stickyRl.setVisibility(View.GONE);
        projectOtherImagesRl.setVisibility(View.VISIBLE);

    }


    /**
     * Choosing "brochure" makes AddOtherImage open the document picker and makes the upload send a
     * PDF under code 12.
     */
    public void onAddNewBrouchure(View view){
        selectedHeading = "brochure";
        headingOtherImageTv.setText("Add a new brochure file");
        stickyRl.setVisibility(View.GONE);
        projectOtherImagesRl.setVisibility(View.VISIBLE);
    }

    public void onAddNewSpecial(View view){
        selectedHeading = "special";
        headingOtherImageTv.setText("Add a new Special Feature");
        stickyRl.setVisibility(View.GONE);
        projectOtherImagesRl.setVisibility(View.VISIBLE);
    }

    public void onAddNewPayment(View view){
        selectedHeading = "payment";
        headingOtherImageTv.setText("Add a new Payment Plan");
        stickyRl.setVisibility(View.GONE);
        projectOtherImagesRl.setVisibility(View.VISIBLE);
    }

    public void onAddNewFloor(View view){
        selectedHeading = "floor";
        headingOtherImageTv.setText("Add a new Floor Plan");
        stickyRl.setVisibility(View.GONE);
        projectOtherImagesRl.setVisibility(View.VISIBLE);
    }

    /**
     * Resetting the heading means a later upload cannot reuse the group of a panel that has been
     * closed.
     */
    public void oncloseProjectOtherImageSelection(View view){
        selectedHeading = "";
        stickyRl.setVisibility(View.VISIBLE);
        projectOtherImagesRl.setVisibility(View.GONE);



    }
    /**
     * Opens the property detail dialog in add mode with no existing row.
     */
    public void onAddProjectDetailPropertyType(View view){
        ProjectPropertyDeatilsDialog(null,"add");
    }

    public void onActivateProjectClick(View view){

    }

    public void onBackBtnPress(View view){
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens a brochure in an outside PDF viewer. The view intent carries the PDF MIME type so only
     * apps that handle PDFs are offered.
     */
    @Override
    public void onDisplayPdfBrochure(String pdf) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(pdf), "application/pdf");
            // Wrapping the intent in a chooser makes the system show the app list each time,
            // instead of using a default app.
            intent = Intent.createChooser(intent, "Open Pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
    }
}
