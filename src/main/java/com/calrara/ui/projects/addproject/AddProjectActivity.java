/*
 * Drives a multi-step form that creates or updates a project listing: basic data first, then
 * description, property types, features, property details, image groups, brochures and a final
 * paid completion step. Each step gathers input into fields or string lists, asks for confirmation
 * through proceedingDialog, and starts a ServicesFactory call built with a number from 0 to 8;
 * onSuccess and onFailure switch on that same number to hide the spinner card and update the
 * screen. The project id comes either from the first add response or from the "model" extra when
 * editing, and every later upload sends it, so basic data must succeed before the other steps can
 * work. Picker results come back through onActivityResult, keyed by numeric request codes.
 * Location comes either from Places autocomplete or from the fused last known location, and both
 * are reverse-geocoded into city, area and coordinates.
 */
package com.calrara.ui.projects.addproject;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.htmleditor.HtmlTextEditor;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.SuccessErrorDialog;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.combine.BuyPackagesWebActivity;
import com.calrara.ui.listadd.addupdateproperty.AddPropertyPhoto;
import com.calrara.ui.projects.ownproject.BasicProjectModel;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import droidninja.filepicker.FilePickerBuilder;

import es.dmoral.toasty.Toasty;

import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements Result so the ServicesFactory calls built with this activity can report back through
 * onSuccess and onFailure. It also implements the four click interfaces, so every adapter built
 * with this activity as listener can push selections and removals back into the activity's lists.
 */
public class AddProjectActivity extends AppCompatActivity implements Result, PropertyTypeItemClicked, AddProjectFeatureItemClicked, AddRemoveProjectPropertyDetailItemClicked, FloorPaymentOtherItemClicked {

    /**
     * Request code for the full-screen Places autocomplete screen, handled in the first branch of
     * onActivityResult. The pickers use separate codes: 2 to 7, and 10.
     */
    private static int AUTOCOMPLETE_REQUEST_CODE = 101;
    /**
     * Spinner card shown over the form while a network call runs; onSuccess and onFailure hide it
     * first thing. It is a different object from the local Dialog built in proceedingDialog, which
     * is why the continue handler refers to this one as this.dialog.
     */
    private CardView dialog;
    private ImageView dialogImg;
    /**
     * Stored logo file name when editing, or empty. Picking a local logo file clears it, so the
     * basic-info call carries either a new file path or the old name. Together with projectLogoAl
     * it decides whether a logo exists before submitting.
     */
    private String projectLogoUrlText = "";
    /**
     * Empty until the edit model supplies it or the first add response is parsed in onSuccess;
     * every upload from proceedingDialog and the completion purchase sends it.
     */
    private String projectId = "";
    private ScrollView scrollView;
    private TextView headingTv, headingTv1;

    private ImageView logoPicIv;
    private EditText projectTitleEt, projectLocationEt, projectMinPriceEt, projectMaxPriceEt, projectMinSizeEt, projectMaxSizeEt, projectNOCEt, projectPhone1Et, projectPhone2Et, projectVideoLinkEt;
    private TextView sizeUnitSp, addUpdateProjectBtn;

    private LinearLayout basicInformationBlockll;

    //project logo pic
    private ArrayList projectLogoAl = null;

    //other data
    private LinearLayout otherInformationBlockll;

    TextView specialFeaturesTv;

    private RecyclerView projectPropertiesTypesRv;
    private RecyclerView mainFeaturesRv;
    private RecyclerView communityFeaturesRv;
    private RecyclerView bncFeaturesRv;
    private RecyclerView nearbyLocationsRv;
    private RecyclerView propertyDetailsRv;
    private RecyclerView plotFeaturesRv;
    private RecyclerView otherFeaturesRv;
    private RecyclerView brochuresFeaturesRv, brochuresFeaturesPDFRv;
    private RecyclerView floorPlanesRv, paymentPlanesRv, specialFeaturesRv;
    EditText propertyTitleEt, propertyMinSizeEt, propertyMaxSizeEt, propertyMinPriceEt, propertyMaxPriceEt, propertyBedsEt, propertyBathsEt, floorsDescriptionEt, paymentDescriptionEt, specialFeatureDescriptionEt, brochuresDescriptionEt, brochuresDescriptionPDFEt;
    private HtmlTextEditor descriptionTitleEt;
    TextView removeFromList, addToList, addAllPropertiesDetailsBtn, addAllFloorPlanesBtn, addAllPaymentPlanesBtn, addAllSpecialFeaturesBtn, addAllBrouchersBtn, brouchersImageTv, brouchersPDFTv,
            addAllBrouchersPDFBtn;
    TextView priceunitTv, sizeUnitSp1, paymentPlanesTv;
    /**
     * Two size-unit choosers over the same three names: the first writes into sizeUnitSp for the
     * whole project, the second into sizeUnitSp1 for a single property detail record.
     */
    private SpinnerDialog spinnerDialog, spinnerDialog1;

    // valies of entered basic data for saving
    private String projectTitleText;
    /**
     * The following strings are what the basic-info call sends. City, area and coordinates are
     * filled only by a location lookup or by loading an existing model; the other values are read
     * from the inputs at submit time in onAddUpdateBasicInfoClick.
     */
    private String projectCityText;
    private String projectCityAreaText;
    private String projectLatitudeText;
    private String projectLongitudeText;
    private String projectLocationText;
    private String projectMinPriceText;
    private String projectMaxPriceText;
    private String projectSizeUnitText;
    private String projectMinSizeText;
    private String projectMaxSizeText;
    private String projectPhone1Text;
    private String projectPhone2Text;
    private String projectNocText;
    private String projectVideoLinkText;

    private LinearLayout allFeaturesBlockll;
    private LinearLayout projectFinalBlockll;
    private LinearLayout allPropertyTypesAndFloorPlanesBlockll;
    private ProjectPropertiesTypesAdapter projectPropertiesTypesAdapter;
    AddPropertyDetailsAdapter propertyDetailsAdapter;
    /**
     * Each image list below gets its own display adapter, built with a type tag ("floor",
     * "payment", "special", "brouches_images" or "brouches_pdfs"). The adapter hands that tag back
     * in onProjectFloorPaymentOtherRemoveItemClicked, which uses it to choose the list to edit.
     */
    FloorsPaymentOthersDisplayAdapter floorsDisplayAdapter;
    FloorsPaymentOthersDisplayAdapter brochuresDisplayAdapter;
    FloorsPaymentOthersDisplayAdapter brochuresPDFDisplayAdapter;
    FloorsPaymentOthersDisplayAdapter paymentDisplayAdapter;
    FloorsPaymentOthersDisplayAdapter sepecialFeatureDisplayAdapter;

    BasicProjectModel basicProjectModel;
    private RecyclerView projectLevelImagesRv;
    /**
     * Paths chosen for project-level images build up here across picker runs.
     * selectProjectLevelImage caps each new pick at 25 minus this size.
     */
    private ArrayList<String> projectLevelImages = new ArrayList();
    /**
     * Holds picked types from all three categories together and is the payload for the property
     * types step. selectedR, selectedP and selectedC hold the same picks split by category, and
     * each is passed to the adapter of its category.
     */
    private ArrayList<String> projectPropertiesTypesSelectedArrayList = new ArrayList<>(); // to keep track of property types selected
    private ArrayList<String> propertyDetailsArrayList = new ArrayList<>(); // to keep track of property details selected
    /**
     * Entries in the floor, payment, special feature and brochure lists are "path---description"
     * strings; proceedingDialog splits them on "---" to separate the file from its text.
     */
    ArrayList<String> floorPlanesArrayList = new ArrayList<>(); // to keep track of floor plane details selected
    /**
     * A picked image waiting for its description; null means nothing is pending. The payment,
     * special feature and brochure image fields below follow the same pattern: set in
     * onActivityResult, consumed and reset to null by the matching add click.
     */
    ArrayList floorPlanesImageSlected = null;
    ArrayList<String> paymentPlanesArrayList = new ArrayList<>(); // to keep track of payment plane details selected
    ArrayList paymentPlanesImageSlected = null;

    ArrayList<String> specialFeatureArrayList = new ArrayList<>(); // to keep track of special feature details selected
    ArrayList specialFeatureImageSlected = null;

    ArrayList<String> brouchersImagesArrayList = new ArrayList<>(); // to keep track of brouchers image selected
    ArrayList<String> brochuresPDFArrayList = new ArrayList<>(); // to keep track of brouchers PDF selected
    ArrayList<String> brochuresImagesPDFArrayList = new ArrayList<>(); // to keep track of brouchers image associates with pdf selected

    TextView addProjectDescriptionBtn, addPropertyTypesBtn, addProjectAllFeaturesBtn, addProjectLevelImagesBtn, floorPlanesTv;
    private FusedLocationProviderClient fusedLocationClient;
    ArrayList brochuresImageSlected = null;
    /**
     * Document list picked under request code 7. It is reset to null when the picked path does not
     * end in ".pdf", and again after it is added to brochuresPDFArrayList.
     */
    ArrayList pdfBrochuresFile = null;
    String htmlData = "";
    /**
     * Group code of the last "additionalImages" upload. onSuccess and onFailure get only the
     * request code, so they read this field to word their message and to decide which button to
     * hide.
     */
    private String displayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Helper.statusBarColor(AddProjectActivity.this);
        setContentView(R.layout.activity_add);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        //Initialize Places.
        if (!Places.isInitialized()) {
            // Initialized once with the English (US) locale so the autocomplete screen can open;
            // onAddOtherLocationClick repeats the same guard before building its intent.
            Places.initialize(getApplicationContext(), getString(R.string.serverapi), Locale.US);
        }

        initView();

        Intent intent = getIntent();
        if (intent != null) {
            // A parcelable "model" extra switches to edit mode. The changed button text matters
            // later: onAddUpdateBasicInfoClick, onSuccess and onFailure all compare it with "Add
            // Basic Data" to choose between the add path and the update path.
            if (intent.getParcelableExtra("model") != null) {
                basicProjectModel = intent.getParcelableExtra("model");
                headingTv.setText("Update Project");
                headingTv1.setText("Update project basic information");
                addUpdateProjectBtn.setText("Update Basic Data");
                projectId = basicProjectModel.getProjectId();
                loadingExistingBasicData();
            }
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    /**
     * Binds only the basic-information views; loadingotherViews binds the later steps.
     * selectSizeUnit runs here, so both unit choosers are wired at start, including sizeUnitSp1
     * from the property details block.
     */
    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        dialog = findViewById(R.id.dialog);
        dialogImg = findViewById(R.id.imageProgress);
        headingTv = findViewById(R.id.headingTv);
        headingTv1 = findViewById(R.id.headingTv1);
        //project basic data
        logoPicIv = findViewById(R.id.logoPicIv);
        projectTitleEt = findViewById(R.id.projectTitleEt);
        projectLocationEt = findViewById(R.id.projectLocationEt);

        projectMinPriceEt = findViewById(R.id.projectMinPriceEt);
        projectMaxPriceEt = findViewById(R.id.projectMaxPriceEt);
        priceunitTv = findViewById(R.id.priceunitTv);

        projectMinSizeEt = findViewById(R.id.projectMinSizeEt);
        projectMaxSizeEt = findViewById(R.id.projectMaxSizeEt);

        projectPhone1Et = findViewById(R.id.projectPhone1Et);
        projectPhone2Et = findViewById(R.id.projectPhone2Et);

        projectNOCEt = findViewById(R.id.projectNOCEt);
        projectVideoLinkEt = findViewById(R.id.projectVideoLinkEt);

        sizeUnitSp = findViewById(R.id.sizeUnitSp);
        // Must come after sizeUnitSp is bound, because selectSizeUnit attaches its click listener
        // to it.
        selectSizeUnit();
        addUpdateProjectBtn = findViewById(R.id.addUpdateProjectBtn);
        basicInformationBlockll = findViewById(R.id.basicInformationBlockll);
        allFeaturesBlockll = findViewById(R.id.allFeaturesBlockll);
        otherInformationBlockll = findViewById(R.id.otherInformationBlockll);
        projectFinalBlockll = findViewById(R.id.projectFinalBlockll);


        //setting currency format
        projectMinPriceEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() < 4) {
                    priceunitTv.setVisibility(View.GONE);
                }
                if (s.length() > 4) {
                    priceunitTv.setVisibility(View.VISIBLE);
                    priceunitTv.setText("Price: " + PermissionsUtils.numberConversion(Long.parseLong(s.toString())));

                }
            }
        });
        //setting currency format
        projectMaxPriceEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() < 4) {
                    priceunitTv.setVisibility(View.GONE);
                }
                if (s.length() > 4) {
                    priceunitTv.setVisibility(View.VISIBLE);
                    priceunitTv.setText("Price: " + PermissionsUtils.numberConversion(Long.parseLong(s.toString())));

                }
            }
        });
    }

    /**
     * Fills the basic form from basicProjectModel. The location field is made non-focusable, so it
     * changes only through the location buttons. City, area and coordinates have no inputs, so
     * they are copied straight into the snapshot fields; without that copy an update would send
     * them as null.
     */
    private void loadingExistingBasicData() {


        projectTitleEt.setText(basicProjectModel.getProjectTitle());
        projectLocationEt.setText(basicProjectModel.getProjectLocation());
        projectLocationEt.setFocusable(false);

        projectMinPriceEt.setText(basicProjectModel.getMinPrice());
        projectMaxPriceEt.setText(basicProjectModel.getMaxPrice());
        projectMinSizeEt.setText(basicProjectModel.getProjectMinSize());
        projectMaxSizeEt.setText(basicProjectModel.getProjectMaxSize());
        sizeUnitSp.setText(basicProjectModel.getSizeUnit());

        projectPhone1Et.setText(basicProjectModel.getPhone1());
        projectPhone2Et.setText(basicProjectModel.getPhone2());

        projectNOCEt.setText(basicProjectModel.getNoc());
        projectVideoLinkEt.setText(basicProjectModel.getVideoLink());

        //other data
        projectCityText = basicProjectModel.getProjectCity();
        projectCityAreaText = basicProjectModel.getProjectArea();
        projectLatitudeText = basicProjectModel.getLatitude();
        projectLongitudeText = basicProjectModel.getLongitude();
        //Loading Old Image
        Glide.with(logoPicIv.getContext())
                .load("https://estate-portal-pk.example/uploads/project_images/" + basicProjectModel.getLogoImage())
                .placeholder(R.drawable.ic_person)
                .into(logoPicIv);

        // Keeping the old name lets an update pass the logo check in onAddUpdateBasicInfoClick
        // without a new pick.
        projectLogoUrlText = basicProjectModel.getLogoImage();

    }

    /**
     * Binds the views of the later steps and builds the property type list for the "R" category
     * with selectedR. It runs on every tap of the basic-info button and again after a successful
     * add, so it can run several times; each run builds a fresh adapter over the same selectedR
     * list.
     */
    private void loadingotherViews() {

        addProjectDescriptionBtn = findViewById(R.id.addProjectDescriptionBtn);
        addPropertyTypesBtn = findViewById(R.id.addPropertyTypesBtn);
        specialFeaturesTv = findViewById(R.id.specialFeaturesTv);
        paymentPlanesTv = findViewById(R.id.paymentPlanesTv);
        addAllPropertiesDetailsBtn = findViewById(R.id.addAllPropertiesDetailsBtn);
        addAllFloorPlanesBtn = findViewById(R.id.addAllFloorPlanesBtn);
        addAllPaymentPlanesBtn = findViewById(R.id.addAllPaymentPlanesBtn);
        addAllSpecialFeaturesBtn = findViewById(R.id.addAllSpecialFeaturesBtn);
        addAllBrouchersBtn = findViewById(R.id.addAllBrouchersBtn);
        addAllBrouchersPDFBtn = findViewById(R.id.addAllBrouchersPDFBtn);
        brouchersImageTv = findViewById(R.id.brouchersImageTv);
        brouchersPDFTv = findViewById(R.id.brouchersPDFTv);
        addProjectLevelImagesBtn = findViewById(R.id.addProjectLevelImagesBtn);
        addProjectAllFeaturesBtn = findViewById(R.id.addProjectAllFeaturesBtn);
        floorPlanesTv = findViewById(R.id.floorPlanesTv);
        //setting html editor
        descriptionEDitor();

        projectLevelImagesRv = findViewById(R.id.projectLevelImagesRv);
        projectPropertiesTypesRv = findViewById(R.id.projectPropertiesSubTypesRv);
        projectPropertiesTypesAdapter = new ProjectPropertiesTypesAdapter(this, this, "R", selectedR);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        projectPropertiesTypesRv.setLayoutManager(layoutManager1);
        projectPropertiesTypesRv.setAdapter(projectPropertiesTypesAdapter);

        mainFeaturesRv = findViewById(R.id.mainFeaturesRv);
        communityFeaturesRv = findViewById(R.id.communityFeaturesRv);
        bncFeaturesRv = findViewById(R.id.bncFeaturesRv);
        nearbyLocationsRv = findViewById(R.id.nearbyLocationsRv);
        plotFeaturesRv = findViewById(R.id.plotFeaturesRv);
        otherFeaturesRv = findViewById(R.id.otherFeaturesRv);
        allPropertyTypesAndFloorPlanesBlockll = findViewById(R.id.allPropertyTypesAndFloorPlanesBlockll);
        propertyDetailsRv = findViewById(R.id.propertyDetailsRv);

        removeFromList = findViewById(R.id.removeFromList);
        addToList = findViewById(R.id.addToList);

        propertyTitleEt = findViewById(R.id.propertyTitleEt);

        propertyMinSizeEt = findViewById(R.id.propertyMinSizeEt);
        propertyMaxSizeEt = findViewById(R.id.propertyMaxSizeEt);

        propertyMinPriceEt = findViewById(R.id.propertyMinPriceEt);
        propertyMaxPriceEt = findViewById(R.id.propertyMaxPriceEt);

        propertyBedsEt = findViewById(R.id.propertyBedsEt);
        propertyBathsEt = findViewById(R.id.propertyBathsEt);
        floorsDescriptionEt = findViewById(R.id.floorsDescriptionEt);
        floorPlanesRv = findViewById(R.id.floorPlanesRv);
        paymentDescriptionEt = findViewById(R.id.paymentDescriptionEt);
        paymentPlanesRv = findViewById(R.id.paymentPlanesRv);

        specialFeatureDescriptionEt = findViewById(R.id.specialFeatureDescriptionEt);
        specialFeaturesRv = findViewById(R.id.specialFeaturesRv);

        brochuresDescriptionEt = findViewById(R.id.brochuresDescriptionEt);
        brochuresFeaturesRv = findViewById(R.id.brochuresFeaturesRv);//for brouschure images
        brochuresFeaturesPDFRv = findViewById(R.id.brochuresFeaturesPDFRv);//for brouschure pdf
        brochuresDescriptionPDFEt = findViewById(R.id.brochuresDescriptionPDFEt);


    }

    /**
     * Both choosers share one list of unit names. The project unit is lowercased when read in
     * onAddUpdateBasicInfoClick; the property detail unit goes into the record exactly as shown.
     */
    private void selectSizeUnit() {
        ArrayList<String> sizeUnitsArrayList = new ArrayList<>();

        sizeUnitsArrayList.add("Square-Feet");
        sizeUnitsArrayList.add("Marla");
        sizeUnitsArrayList.add("Kanal");

        spinnerDialog = new SpinnerDialog(this, sizeUnitsArrayList, "Size Unit", "Done");// With No Animation

        spinnerDialog.setCancellable(true); // for cancellable
        spinnerDialog.setShowKeyboard(false);// no keyboard by default

        sizeUnitSp.setOnClickListener(view -> {
            spinnerDialog.showSpinerDialog();

        });


        // show the chosen unit
        spinnerDialog.bindOnSpinerListener((s, i) -> sizeUnitSp.setText(s));


        //in case if using in properties details views

        sizeUnitSp1 = findViewById(R.id.sizeUnitSp1);
        spinnerDialog1 = new SpinnerDialog(this, sizeUnitsArrayList, "Size Unit", "Done");// With No Animation

        spinnerDialog1.setCancellable(true); // for cancellable
        spinnerDialog1.setShowKeyboard(false);// no keyboard by default

        sizeUnitSp1.setOnClickListener(view -> {
            spinnerDialog1.showSpinerDialog();

        });


        // show the chosen unit
        spinnerDialog1.bindOnSpinerListener((s, i) -> sizeUnitSp1.setText(s));

    }

    /**
     * hasCameraPermissions returns true when something is missing, so the first branch asks for
     * storage and camera access with code CAMERAS. The picker opens only when everything is
     * granted, which means a later tap after granting. Request code 10 sends the pick to the logo
     * branch of onActivityResult.
     */
    public void AddProjectLogoPic(View view) {
        if (hasCameraPermissions(AddProjectActivity.this, PERMISSION)) {
            ActivityCompat.requestPermissions(AddProjectActivity.this, PERMISSION, CAMERAS);
        } else {
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setActivityTheme(R.style.LibAppTheme)
                    .pickPhoto(this, 10);
        }
    }

    public void onAddCurrentLocationClick(View view) {
        // Fetches the device location, filling city, area and coordinates and then writing into
        // projectLocationEt.
        getUserCurrentLocation();
    }

    /**
     * Asks Places only for the address and coordinates. City and area come later, from
     * reverse-geocoding those coordinates in onActivityResult.
     */
    public void onAddOtherLocationClick(View view) {
        // Initialize the SDK

        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.serverapi), Locale.US);
        }
        List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG);
        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this);
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
    }


    /**
     * Validates the form, copies the trimmed inputs into the project fields, and sends them with
     * request code 0. The add path sends an empty project id, and the update path sends projectId.
     * A new logo file or an existing logo name must be present; otherwise only a toast appears and
     * nothing is sent.
     */
    public void onAddUpdateBasicInfoClick(View view) {
        loadingotherViews();
        scrollView.smoothScrollTo(0, 0);
        if (areBasicInputsOk()) {
            // getting basic project data inputs in strings

            projectTitleText = projectTitleEt.getText().toString().trim();
            projectLocationText = projectLocationEt.getText().toString().trim();
            projectMinPriceText = projectMinPriceEt.getText().toString().trim();
            projectMaxPriceText = projectMaxPriceEt.getText().toString().trim();
            projectMinSizeText = projectMinSizeEt.getText().toString().trim();
            projectMaxSizeText = projectMaxSizeEt.getText().toString().trim();
            projectPhone1Text = projectPhone1Et.getText().toString().trim();
            projectPhone2Text = projectPhone2Et.getText().toString().trim();
            projectNocText = projectNOCEt.getText().toString().trim();
            // The unit label is lowercased before sending, so "Marla" goes out as "marla".
            projectSizeUnitText = sizeUnitSp.getText().toString().toLowerCase().trim();
            projectVideoLinkText = projectVideoLinkEt.getText().toString().trim();

            // Passes when a new logo was picked or an old logo name is kept; the spinner card
            // appears only on this path.
            if (projectLogoAl != null || !TextUtils.isEmpty(projectLogoUrlText)) {
                dialog.setVisibility(View.VISIBLE);
                Animation dialogAni = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
                dialogImg.startAnimation(dialogAni);
                if (addUpdateProjectBtn.getText().toString().equalsIgnoreCase("Add Basic Data")) {
                    // The first logo argument is the picked file path, or empty when none was
                    // picked; the old name travels separately in the next argument.
                    new ServicesFactory(this, 0).addUpdateBasicProjectInfo(Prefernces.getUserId(this), "", projectTitleText, projectLogoAl != null ? projectLogoAl.get(0).toString() : "", projectLogoUrlText, projectCityText, projectCityAreaText, projectLatitudeText, projectLongitudeText, projectLocationText, projectMinPriceText, projectMaxPriceText, projectSizeUnitText, projectMinSizeText, projectMaxSizeText, projectPhone1Text, projectPhone2Text, projectNocText, projectVideoLinkText);
                } else {
                    new ServicesFactory(this, 0).addUpdateBasicProjectInfo(Prefernces.getUserId(this), projectId, projectTitleText, projectLogoAl != null ? projectLogoAl.get(0).toString() : "", projectLogoUrlText, projectCityText, projectCityAreaText, projectLatitudeText, projectLongitudeText, projectLocationText, projectMinPriceText, projectMaxPriceText, projectSizeUnitText, projectMinSizeText, projectMaxSizeText, projectPhone1Text, projectPhone2Text, projectNocText, projectVideoLinkText);

                }
            } else {
                Toasty.custom(AddProjectActivity.this, "No project logo is provided", R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem, putting an error on that
     * field: title, location, min and max price, min and max size, phone 1 present, size order,
     * price order, phone formats, video link. Phone 2 and the video link are checked only after
     * phone 1 passes its format rule.
     */
    public boolean areBasicInputsOk() {

        if (TextUtils.isEmpty(projectTitleEt.getText())) {
            projectTitleEt.setError("Required");
            projectTitleEt.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(projectLocationEt.getText())) {
            projectLocationEt.setError("Required");
            projectLocationEt.setFocusable(true);
            return false;
        }

        if (TextUtils.isEmpty(projectMinPriceEt.getText())) {
            projectMinPriceEt.setError("Required");
            projectMinPriceEt.setFocusable(true);
            return false;
        }
        if (TextUtils.isEmpty(projectMaxPriceEt.getText())) {
            projectMaxPriceEt.setError("Required");
            projectMaxPriceEt.setFocusable(true);
            return false;
        }
        if (TextUtils.isEmpty(projectMinSizeEt.getText())) {
            projectMinSizeEt.setError("Required");
            projectMinSizeEt.setFocusable(true);
            return false;
        }

        if (TextUtils.isEmpty(projectMaxSizeEt.getText())) {
            projectMaxSizeEt.setError("Required");
            projectMaxSizeEt.setFocusable(true);
            return false;
        }


        if (TextUtils.isEmpty(projectPhone1Et.getText())) {
            projectPhone1Et.setError("Required");
            projectPhone1Et.setFocusable(true);
            return false;
        }
        // Sizes and prices are compared as whole numbers via Long.parseLong after the empty checks
        // above. A size such as "5.5" fails validation here.
        try {
            if (Long.parseLong(projectMaxSizeEt.getText().toString()) < Long.parseLong(projectMinSizeEt.getText().toString())) {
                projectMaxSizeEt.setError("Max size should be greater");
                projectMaxSizeEt.setFocusable(true);
                return false;
            }
        } catch (NumberFormatException e) {
            projectMaxSizeEt.setError("Sizes should be whole numbers");
            projectMaxSizeEt.setFocusable(true);
            return false;
        }
        // Prices are compared as longs. For example, min 5000000 with max 4000000 puts the max
        // price error on the field and returns false.
        if (Long.parseLong(projectMaxPriceEt.getText().toString()) < Long.parseLong(projectMinPriceEt.getText().toString())) {
            projectMaxPriceEt.setError("Max price should be greater");
            projectMaxPriceEt.setFocusable(true);
            return false;
        }
        // Phone 1 must be at least 12 characters long and start with "92". For example, "92"
        // followed by ten digits passes, while an 11-character number starting with 0 fails with
        // the phone 1 error below.
        if (projectPhone1Et.getText().toString().length() >= 12 && projectPhone1Et.getText().toString().startsWith("92")) {


            if (!TextUtils.isEmpty(projectPhone2Et.getText())) {
                // Phone 2 is optional. When it is given, it must have at least 12 characters and
                // start with "92", as phone 1.
                if (projectPhone2Et.getText().toString().length() >= 12 && projectPhone2Et.getText().toString().startsWith("92")) {
                } else {
                    projectPhone2Et.setError("Phone 1 should be 11 digits or start with 92");
                    projectPhone2Et.setFocusable(true);
                    return false;
                }
            }
                // A non-empty link must contain "youtube.com" or "youtu.be/".
                if ((!projectVideoLinkEt.getText().toString().isEmpty()) && (!projectVideoLinkEt.getText().toString().contains("youtube.com") && !projectVideoLinkEt.getText().toString().contains("youtu.be/"))) {
                    projectVideoLinkEt.setError("enter only youtube link");
                    projectVideoLinkEt.setFocusable(true);
                    projectVideoLinkEt.requestFocus();
                    return false;
                }

        } else {
            projectPhone1Et.setError("Phone 1 should be 11 digits or start with 923");
            projectPhone1Et.setFocusable(true);
            return false;
        }
        return true;
    }

    private void descriptionEDitor() {
        descriptionTitleEt = (HtmlTextEditor) findViewById(R.id.descriptionTitleEt);
    }

    /**
     * Reads the editor's HTML. An empty string blocks the step; otherwise the HTML is passed
     * unchanged as the "description" payload, and proceedingDialog sends it with request code 1.
     */
    public void onAddDescriptionClick(View view) {
        htmlData = descriptionTitleEt.getText();
        if (htmlData.equals("")) {
            descriptionTitleEt.requestFocus();
            Toasty.custom(AddProjectActivity.this, "Add some description to proceed", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();
        } else {

            proceedingDialog("Confirm Project Description To Proceed ", "description", htmlData, null, "");
        }
    }


    /**
     * Joins the picked types into one lowercased string ending in a comma. For example, ["Flat",
     * "Shop"] becomes "flat,shop,", which proceedingDialog sends as "propertyTypes" with request
     * code 2.
     */
    public void onAddProjectPropertyTypes(View view) {
        if (projectPropertiesTypesSelectedArrayList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int x = 0; x < projectPropertiesTypesSelectedArrayList.size(); x++) {
                stringBuilder.append(projectPropertiesTypesSelectedArrayList.get(x));
                stringBuilder.append(",");
            }
            proceedingDialog("Confirm Property Types To Proceed ", "propertyTypes", stringBuilder.toString().toLowerCase(), null, "");
        } else {
            Toasty.custom(AddProjectActivity.this, "Select some property types to proceed", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();

        }
    }

    /**
     * Each category radio rebuilds the type adapter with its own category string and its own
     * selection list. Picks from other categories stay in projectPropertiesTypesSelectedArrayList,
     * so switching categories does not drop them from the payload.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_residential:
                if (checked) {
                    projectPropertiesTypesRv.setVisibility(View.VISIBLE);
                    projectPropertiesTypesAdapter = new ProjectPropertiesTypesAdapter(this, this, "R", selectedR);
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    projectPropertiesTypesRv.setLayoutManager(layoutManager1);
                    projectPropertiesTypesRv.setAdapter(projectPropertiesTypesAdapter);
                }

                break;
            case R.id.radio_commercial:
                if (checked) {
                    projectPropertiesTypesRv.setVisibility(View.VISIBLE);
                    projectPropertiesTypesAdapter = new ProjectPropertiesTypesAdapter(this, this, "C", selectedC);
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    projectPropertiesTypesRv.setLayoutManager(layoutManager1);
                    projectPropertiesTypesRv.setAdapter(projectPropertiesTypesAdapter);

                }
                break;
            case R.id.radio_plot:
                if (checked) {
                    projectPropertiesTypesRv.setVisibility(View.VISIBLE);
                    projectPropertiesTypesAdapter = new ProjectPropertiesTypesAdapter(this, this, "P", selectedP);
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    projectPropertiesTypesRv.setLayoutManager(layoutManager1);
                    projectPropertiesTypesRv.setAdapter(projectPropertiesTypesAdapter);

                }
                break;
        }
    }


    @Override
    public void onPropertyTypeItemClicked(String propertyType, String category) {
        if (!projectPropertiesTypesSelectedArrayList.contains(propertyType)) {
            projectPropertiesTypesSelectedArrayList.add(propertyType);
        }
        if (category.equals("R") && !selectedR.contains(propertyType)) {
            selectedR.add(propertyType);

        }
        if (category.equals("P") && !selectedP.contains(propertyType)) {
            selectedP.add(propertyType);

        }
        if (category.equals("C") && !selectedC.contains(propertyType)) {
            selectedC.add(propertyType);

        }


    }

    @Override
    public void onUnSelectPropertyTypeItemClicked(String propertyType, String category) {
        projectPropertiesTypesSelectedArrayList.remove(propertyType);
        if (category.equals("R")) {
            selectedR.remove(propertyType);
        }
        if (category.equals("P")) {
            selectedP.remove(propertyType);
        }
        if (category.equals("C")) {
            selectedC.remove(propertyType);

        }
        Toasty.custom(AddProjectActivity.this, "Property Type Removed", R.drawable.ic_checked, R.color.colorPrimary, Toast.LENGTH_LONG, true, true).show();


    }


    /**
     * Sends the accumulated paths as "projectLevelImages" through proceedingDialog, which uploads
     * them with request code 5.
     */
    public void onAddProjectLevelImages(View view) {
        if (projectLevelImages.size() > 0) {
            proceedingDialog("Confirm Project Level Images", "projectLevelImages", "", projectLevelImages, "");

        } else {
            Toasty.custom(AddProjectActivity.this, "Select some project level images to proceed", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();
        }
    }

    /**
     * Uses PermissionsUtils with request code 1; onRequestPermissionsResult reacts to that code by
     * opening the picker once access is granted.
     */
    public void selectProjectLevelImages(View view) {
        if (PermissionsUtils.hasCameraAndFilesPermissions(this)) {
            selectProjectLevelImage();
        } else {
            PermissionsUtils.requestCameraAndFilesPermissions(this, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // Code 1 is the camera and files request from selectProjectLevelImages. A denial shows a
        // message.
        if (requestCode == 1) {
            // Only the first grant result is read to decide whether the picker opens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectProjectLevelImage();
            } else {
                Toast.makeText(this, "Camera and files permissions are required to pick images", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Caps the pick so the running total stays at 25. For example, with 10 images already chosen,
     * up to 15 more can be picked; results arrive under request code 2.
     */
    private void selectProjectLevelImage() {
        FilePickerBuilder.getInstance().setMaxCount(25 - projectLevelImages.size())
                .setActivityTheme(R.style.LibAppTheme)
                .pickPhoto(this, 2); //Request code for photos;
    }

    //methods for features selections

    ArrayList<String> selectedR = new ArrayList<String>();
    ArrayList<String> selectedP = new ArrayList<String>();
    ArrayList<String> selectedC = new ArrayList<String>();

    /**
     * Entries are "category_feature" with the category lowercased; for example, category
     * "MAIN-FEATURES" and feature "Lift" give "main-features_Lift". Adds do not check for
     * duplicates.
     */
    ArrayList<String> selectedFeatures = new ArrayList<>();

    @Override
    public void onProjectFeaturedAddItemClicked(String feature, String category) {
        selectedFeatures.add(category.toLowerCase() + "_" + feature);
    }

    @Override
    public void onProjectFeaturedRemoveItemClicked(String feature, String category) {
        if (selectedFeatures.size() > 0) {
            for (int x = 0; x < selectedFeatures.size(); x++) {
                if (selectedFeatures.get(x).equals(category.toLowerCase() + "_" + feature)) {
                    selectedFeatures.remove(category.toLowerCase() + "_" + feature);
                    Toasty.custom(AddProjectActivity.this, "Feature Removed", R.drawable.ic_checked, R.color.colorPrimary, Toast.LENGTH_LONG, true, true).show();


                }
            }
        }
    }

    /**
     * Joins the feature keys into one string ending in a comma and sends it as "projectFeatures"
     * with request code 3.
     */
    public void onAddProjectFeatures(View view) {
        if (selectedFeatures.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int x = 0; x < selectedFeatures.size(); x++) {
                stringBuilder.append(selectedFeatures.get(x));
                stringBuilder.append(",");
            }
            proceedingDialog("Confirm Project Features To Proceed ", "projectFeatures", stringBuilder.toString(), null, "");
        } else {
            Toasty.custom(AddProjectActivity.this, "Select some project features to proceed", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();

        }
    }


    public void addASinglePropertDetailClick(View view) {
        if (inputsPropertyDetailOk()) {
            // Packs one property into an underscore-separated record: title, min size, max size,
            // unit, min price, max price, beds, baths, then the literal "available". Empty beds or
            // baths become 0. For example, title "A", sizes 5 and 10, unit "Marla", prices 100 and
            // 200, no beds and 2 baths give "A_5_10_Marla_100_200_0_2_available".
            String propertyDetail = propertyTitleEt.getText().toString() + "_" + propertyMinSizeEt.getText().toString() + "_" + propertyMaxSizeEt.getText().toString() + "_" + sizeUnitSp1.getText().toString() + "_" + propertyMinPriceEt.getText().toString() + "_" + propertyMaxPriceEt.getText().toString() + "_";
            if (propertyBedsEt.getText().toString().isEmpty()) {
                propertyDetail = propertyDetail + "0_";

            } else {
                propertyDetail = propertyDetail + propertyBedsEt.getText().toString() + "_";

            }
            if (propertyBathsEt.getText().toString().isEmpty()) {
                propertyDetail = propertyDetail + "0_";

            } else {
                propertyDetail = propertyDetail + propertyBathsEt.getText().toString() + "_";

            }
            propertyDetail = propertyDetail + "available";
            propertyDetailsArrayList.add(propertyDetail);

            // All inputs, including the unit label, are cleared so the next property starts from
            // an empty form.
            propertyTitleEt.setText("");
            propertyMinSizeEt.setText("");
            propertyMaxSizeEt.setText("");
            propertyMinPriceEt.setText("");
            propertyMaxPriceEt.setText("");
            sizeUnitSp1.setText("");
            propertyBedsEt.setText("");
            propertyBathsEt.setText("");

            // The first record creates the adapter over the shared list in a reversed horizontal
            // layout. Later records only notify the insert at the last index and scroll to it.
            if (propertyDetailsArrayList.size() == 1) {
                propertyDetailsAdapter = new AddPropertyDetailsAdapter(AddProjectActivity.this, AddProjectActivity.this, propertyDetailsArrayList);
                propertyDetailsRv.setLayoutManager(new LinearLayoutManager(AddProjectActivity.this, LinearLayoutManager.HORIZONTAL, true));
                propertyDetailsRv.setAdapter(propertyDetailsAdapter);
            } else {
                propertyDetailsAdapter.notifyItemInserted(propertyDetailsArrayList.size() - 1);
                propertyDetailsRv.scrollToPosition(propertyDetailsAdapter.getItemCount() - 1);
            }

        }
    }

    /**
     * Same first-failure pattern as areBasicInputsOk. Here sizes and prices are compared as
     * doubles, so decimals such as 5.5 are accepted.
     */
    public boolean inputsPropertyDetailOk() {
        if (TextUtils.isEmpty(propertyTitleEt.getText())) {
            propertyTitleEt.setError("Required");
            propertyTitleEt.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(propertyMinSizeEt.getText())) {
            propertyMinSizeEt.setError("Required");
            propertyMinSizeEt.setFocusable(true);
            propertyMinSizeEt.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(propertyMaxSizeEt.getText())) {
            propertyMaxSizeEt.setError("Required");
            propertyMaxSizeEt.setFocusable(true);
            propertyMaxSizeEt.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(propertyMinPriceEt.getText())) {
            propertyMinPriceEt.setError("Required");
            propertyMinPriceEt.setFocusable(true);
            propertyMinPriceEt.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(propertyMaxPriceEt.getText())) {
            propertyMaxPriceEt.setError("Required");
            propertyMaxPriceEt.setFocusable(true);
            propertyMaxPriceEt.requestFocus();
            return false;
        }

        // For example, min price 200 with max price 150 sets the max price error and returns
        // false.
        if (Double.parseDouble(propertyMaxPriceEt.getText().toString()) < Double.parseDouble(propertyMinPriceEt.getText().toString())) {
            propertyMaxPriceEt.setError("Max price should be more then min price");
            return false;
        }

        if (Double.parseDouble(propertyMaxSizeEt.getText().toString()) < Double.parseDouble(propertyMinSizeEt.getText().toString())) {
            propertyMaxSizeEt.setError("Max size should be more then min size");
            return false;
        }

        return true;
    }

    /**
     * Joins the packed records with trailing commas and sends them as "projectPropertiesDetails";
     * proceedingDialog calls ServicesFactory with request code 4 and an empty third argument.
     */
    public void onSendProjectPropertyDetails(View view) {
        if (propertyDetailsArrayList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int x = 0; x < propertyDetailsArrayList.size(); x++) {
                stringBuilder.append(propertyDetailsArrayList.get(x));
                stringBuilder.append(",");
            }
            proceedingDialog("Confirm Project Properties Details To Proceed ", "projectPropertiesDetails", stringBuilder.toString(), null, "");
        } else {
            Toasty.custom(AddProjectActivity.this, "Select some project properties details to proceed", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();

        }
    }

    /**
     * Same permission gate as the logo button. A single photo is picked under request code 3, and
     * onActivityResult stores it in floorPlanesImageSlected.
     */
    public void AddFloorPlanesImages(View view) {
        if (hasCameraPermissions(AddProjectActivity.this, PERMISSION)) {
            ActivityCompat.requestPermissions(AddProjectActivity.this, PERMISSION, CAMERAS);
        } else {
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setActivityTheme(R.style.LibAppTheme)
                    .pickPhoto(this, 3);
        }
    }


    /**
     * Needs both a description and a pending picked image; the pair is stored as
     * "path---description". The pending pick is then cleared and set to null, so each entry needs
     * its own new pick.
     */
    public void addASingleFloorPlaneClick(View view) {
        if (floorsDescriptionEt.getText().toString().isEmpty()) {
            floorsDescriptionEt.requestFocus();
            floorsDescriptionEt.setError("Required");
        } else {
            if (floorPlanesImageSlected == null) {
                Toast.makeText(AddProjectActivity.this, "No floor plane image is added", Toast.LENGTH_SHORT).show();
            } else {
                floorPlanesArrayList.add(floorPlanesImageSlected.get(0).toString() + "---" + floorsDescriptionEt.getText().toString());
                floorsDescriptionEt.setText("");
                floorPlanesImageSlected.clear();
                floorPlanesImageSlected = null;
                // The list always has at least one entry at this point, so the "floor" adapter is
                // rebuilt on every add and scrolled to its last item.
                if (floorPlanesArrayList.size() >= 1) {
                    floorsDisplayAdapter = new FloorsPaymentOthersDisplayAdapter(AddProjectActivity.this, AddProjectActivity.this, floorPlanesArrayList, "floor");
                    floorPlanesRv.setLayoutManager(new LinearLayoutManager(AddProjectActivity.this, LinearLayoutManager.HORIZONTAL, true));
                    floorPlanesRv.setAdapter(floorsDisplayAdapter);
                    floorPlanesRv.scrollToPosition(floorsDisplayAdapter.getItemCount() - 1);
                }
                // Resets the label to blue "Choose Image", undoing the red "Image choosen" state
                // set in onActivityResult.
                floorPlanesTv.setText("Choose Image");

                floorPlanesTv.setTextColor(Color.parseColor("#4da4ee"));
            }
        }
    }

    /**
     * Floor plans go out through the "additionalImages" path with group code "floor", which
     * proceedingDialog sends with request code 6.
     */
    public void onSendProjectFloorPlanes(View view) {
        if (floorPlanesArrayList.size() > 0) {
            proceedingDialog("Confirm Project Floor Planes", "additionalImages", "", floorPlanesArrayList, "floor");
        } else {
            Toasty.custom(AddProjectActivity.this, "Add some project floor planes to proceed", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();

        }
    }

    /**
     * Payment plan photos use request code 4 and follow the same permission gate as the other
     * picker buttons.
     */
    public void AddPaymentPlanesImages(View view) {
        if (hasCameraPermissions(AddProjectActivity.this, PERMISSION)) {
            ActivityCompat.requestPermissions(AddProjectActivity.this, PERMISSION, CAMERAS);
        } else {
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setActivityTheme(R.style.LibAppTheme)
                    .pickPhoto(this, 4);
        }
    }

    /**
     * Same flow as a floor plan: a description and a pending picked image are joined as
     * "path---description", the pick is cleared, and the "payment" adapter is rebuilt.
     */
    public void addASinglePaymentPlaneClick(View view) {

        if (paymentDescriptionEt.getText().toString().isEmpty()) {
            paymentDescriptionEt.requestFocus();
            paymentDescriptionEt.setError("Required");
        } else {
            if (paymentPlanesImageSlected == null) {
                Toast.makeText(AddProjectActivity.this, "No payment plane image is added", Toast.LENGTH_SHORT).show();
            } else {
                paymentPlanesArrayList.add(paymentPlanesImageSlected.get(0).toString() + "---" + paymentDescriptionEt.getText().toString());
                paymentDescriptionEt.setText("");
                paymentPlanesImageSlected.clear();
                paymentPlanesImageSlected = null;
                if (paymentPlanesArrayList.size() >= 1) {
                    paymentDisplayAdapter = new FloorsPaymentOthersDisplayAdapter(AddProjectActivity.this, AddProjectActivity.this, paymentPlanesArrayList, "payment");
                    paymentPlanesRv.setLayoutManager(new LinearLayoutManager(AddProjectActivity.this, LinearLayoutManager.HORIZONTAL, true));
                    paymentPlanesRv.setAdapter(paymentDisplayAdapter);
                    paymentDisplayAdapter.notifyItemInserted(paymentPlanesArrayList.size() - 1);
                    paymentPlanesRv.scrollToPosition(paymentDisplayAdapter.getItemCount() - 1);

                }
                paymentPlanesTv.setText("Choose Image");
                paymentPlanesTv.setTextColor(Color.parseColor("#4da4ee"));
            }
        }
    }

    /**
     * Sent through "additionalImages" with group code "payment", so onSuccess later hides
     * addAllPaymentPlanesBtn.
     */
    public void onSendProjectPaymentPlanes(View view) {
        if (paymentPlanesArrayList.size() > 0) {
            proceedingDialog("Confirm Project Payment Planes", "additionalImages", "", paymentPlanesArrayList, "payment");
        } else {
            Toasty.custom(AddProjectActivity.this, "Add some project payment planes to proceed", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();

        }
    }

    /**
     * Special feature photos use request code 5 behind the same permission gate.
     */
    public void AddSpecialFeatureImages(View view) {
        if (hasCameraPermissions(AddProjectActivity.this, PERMISSION)) {
            ActivityCompat.requestPermissions(AddProjectActivity.this, PERMISSION, CAMERAS);
        } else {
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setActivityTheme(R.style.LibAppTheme)
                    .pickPhoto(this, 5);
        }
    }


    /**
     * Same flow as floor and payment plans, with the "special" tag for the rebuilt adapter and the
     * removal callback.
     */
    public void addASingleSpecialFeatureClick(View view) {
        if (specialFeatureDescriptionEt.getText().toString().isEmpty()) {
            specialFeatureDescriptionEt.requestFocus();
            specialFeatureDescriptionEt.setError("Required");
        } else {
            if (specialFeatureImageSlected == null) {
                Toast.makeText(AddProjectActivity.this, "No special feature image is added", Toast.LENGTH_SHORT).show();
            } else {

                specialFeatureArrayList.add(specialFeatureImageSlected.get(0).toString() + "---" + specialFeatureDescriptionEt.getText().toString());
                specialFeatureDescriptionEt.setText("");
                specialFeatureImageSlected.clear();
                specialFeatureImageSlected = null;

                if (specialFeatureArrayList.size() >= 1) {
                    sepecialFeatureDisplayAdapter = new FloorsPaymentOthersDisplayAdapter(AddProjectActivity.this, AddProjectActivity.this, specialFeatureArrayList, "special");
                    specialFeaturesRv.setLayoutManager(new LinearLayoutManager(AddProjectActivity.this, LinearLayoutManager.HORIZONTAL, true));
                    specialFeaturesRv.setAdapter(sepecialFeatureDisplayAdapter);
                }
                specialFeaturesTv.setText("Choose Image");
                specialFeaturesTv.setTextColor(Color.parseColor("#4da4ee"));
            }
        }
    }

    /**
     * Sent through "additionalImages" with group code "special", which proceedingDialog sends with
     * request code 6.
     */
    public void onSendProjectSpecialFeatures(View view) {
        if (specialFeatureArrayList.size() > 0) {
            proceedingDialog("Confirm Project Special Features", "additionalImages", "", specialFeatureArrayList, "special");
        } else {
            Toasty.custom(AddProjectActivity.this, "Add some project special features to proceed", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();

        }
    }

    /**
     * Brochure image picks use request code 6 behind the same permission gate.
     */
    public void AddBrochuresImages(View view) {
        if (hasCameraPermissions(AddProjectActivity.this, PERMISSION)) {
            ActivityCompat.requestPermissions(AddProjectActivity.this, PERMISSION, CAMERAS);
        } else {
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setActivityTheme(R.style.LibAppTheme)
                    .pickPhoto(this, 6);
        }

    }

    /**
     * Opens a document picker under request code 7 without the permission gate. The ".pdf" check
     * happens when the result arrives in onActivityResult.
     */
    public void AddBrochuresPDF(View view) {

        FilePickerBuilder.getInstance().setMaxCount(1)
                .setActivityTheme(R.style.LibAppTheme)
                .pickFile(AddProjectActivity.this, 7);

    }

    /**
     * A description and a pending brochure image are joined as "path---description". Unlike the
     * floor plan flow, only the first entry creates the adapter; later entries notify the insert
     * and scroll to it.
     */
    public void addASingleBrochuresClick(View view) {
        if (brochuresDescriptionEt.getText().toString().isEmpty()) {
            brochuresDescriptionEt.requestFocus();
            brochuresDescriptionEt.setError("Required");
        } else {
            if (brochuresImageSlected == null) {
                Toast.makeText(AddProjectActivity.this, "No brochure image  is added", Toast.LENGTH_SHORT).show();
            } else {
                brouchersImagesArrayList.add(brochuresImageSlected.get(0).toString() + "---" + brochuresDescriptionEt.getText().toString());

                brochuresDescriptionEt.setText("");
                brochuresImageSlected.clear();
                brochuresImageSlected = null;

                if (brouchersImagesArrayList.size() == 1) {
                    brochuresDisplayAdapter = new FloorsPaymentOthersDisplayAdapter(AddProjectActivity.this, AddProjectActivity.this, brouchersImagesArrayList, "brouches_images");
                    brochuresFeaturesRv.setLayoutManager(new LinearLayoutManager(AddProjectActivity.this, LinearLayoutManager.HORIZONTAL, true));
                    brochuresFeaturesRv.setAdapter(brochuresDisplayAdapter);
                } else {
                    brochuresDisplayAdapter.notifyItemInserted(brouchersImagesArrayList.size() - 1);
                    brochuresFeaturesRv.scrollToPosition(brochuresDisplayAdapter.getItemCount() - 1);

                }

                brouchersImageTv.setText("Choose Image");
                brouchersImageTv.setTextColor(Color.parseColor("#4da4ee"));

            }
        }
    }

    /**
     * The group code "brochure_img" is split in proceedingDialog into "brochure" and "img", which
     * selects the image upload with request code 6.
     */
    public void onSendProjectBrochures(View view) {
        if (brouchersImagesArrayList.size() > 0) {
            proceedingDialog("Confirm Project Brochure Images", "additionalImages", "", brouchersImagesArrayList, "brochure_img");
        } else {
            Toasty.custom(AddProjectActivity.this, "Add some project brochures to proceed", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();

        }
    }

    /**
     * Same pattern as brochure images, using the picked document path and the separate PDF adapter
     * tagged "brouches_pdfs".
     */
    public void addASingleBrochuresPDFClick(View view) {
        if (brochuresDescriptionPDFEt.getText().toString().isEmpty()) {
            brochuresDescriptionPDFEt.requestFocus();
            brochuresDescriptionPDFEt.setError("Required");
        } else {
            if (pdfBrochuresFile == null) {
                Toast.makeText(AddProjectActivity.this, "No brochure pdf is added", Toast.LENGTH_SHORT).show();
            } else {

                brochuresPDFArrayList.add(pdfBrochuresFile.get(0).toString() + "---" + brochuresDescriptionPDFEt.getText().toString());

                brochuresDescriptionPDFEt.setText("");
                pdfBrochuresFile.clear();
                pdfBrochuresFile = null;

                if (brochuresPDFArrayList.size() == 1) {
                    // The PDF list has its own adapter, separate from the image list.
                    brochuresPDFDisplayAdapter = new FloorsPaymentOthersDisplayAdapter(AddProjectActivity.this, AddProjectActivity.this, brochuresPDFArrayList, "brouches_pdfs");
                    brochuresFeaturesPDFRv.setLayoutManager(new LinearLayoutManager(AddProjectActivity.this, LinearLayoutManager.HORIZONTAL, true));
                    brochuresFeaturesPDFRv.setAdapter(brochuresPDFDisplayAdapter);
                } else {
                    brochuresPDFDisplayAdapter.notifyItemInserted(brochuresPDFArrayList.size() - 1);
                    brochuresFeaturesPDFRv.scrollToPosition(brochuresPDFDisplayAdapter.getItemCount() - 1);

                }

                brouchersPDFTv.setText("Choose Pdf");
                brouchersPDFTv.setTextColor(Color.parseColor("#4da4ee"));

            }
        }
    }

    /**
     * The group code "brochure_pdf" splits into "brochure" and "pdf", which selects
     * addProjectBrouchersPDF with request code 7.
     */
    public void onSendProjectBrochuresPDF(View view) {
        if (brochuresPDFArrayList.size() > 0) {
            proceedingDialog("Confirm Project Brochure PDF", "additionalImages", "", brochuresPDFArrayList, "brochure_pdf");
        } else {
            Toasty.custom(AddProjectActivity.this, "Add some project Brochure PDF to proceed", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();

        }
    }

    @Override
    public void onProjectFloorPaymentOtherRemoveItemClicked(int pos, String type) {
        switch (type) {
            case "floor":
                floorPlanesArrayList.remove(pos);
                floorsDisplayAdapter.notifyDataSetChanged();
                break;
            case "payment":
                paymentPlanesArrayList.remove(pos);
                paymentDisplayAdapter.notifyDataSetChanged();
                break;
            case "special":
                specialFeatureArrayList.remove(pos);
                sepecialFeatureDisplayAdapter.notifyDataSetChanged();
                break;
            case "brouches_images":
                if (brouchersImagesArrayList.size() > 0) {
                    for (int i = 0; i < brouchersImagesArrayList.size(); i++) {
                        // The entry at pos is used as the key. Only the first equal entry in the
                        // image list is removed.
                        if (brouchersImagesArrayList.get(i).equals(brouchersImagesArrayList.get(pos))) {
                            brouchersImagesArrayList.remove(i);
                            break;

                        }
                    }
                }

                brochuresDisplayAdapter.notifyDataSetChanged();
                break;
            case "brouches_pdfs":
                if (brochuresPDFArrayList.size() > 0) {
                    for (int i = 0; i < brochuresPDFArrayList.size(); i++) {
                        // Same lookup for PDFs: the first PDF entry equal to the one at pos is
                        // removed.
                        if (brochuresPDFArrayList.get(i).equals(brochuresPDFArrayList.get(pos))) {
                            brochuresPDFArrayList.remove(i);
                            break;

                        }
                    }

                }
                brochuresPDFDisplayAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Shows a non-cancelable confirmation and, on continue, shows the spinner card and starts the
     * upload chosen by whichList. propertiesList carries the ready-made text payload for the text
     * steps. imageUris carries plain paths or "path---description" entries for the image steps,
     * and displayTypeCode names the image group. The number given to each ServicesFactory below
     * matches the code onSuccess and onFailure switch on.
     */
    public void proceedingDialog(String heading, String whichList, String propertiesList, ArrayList<String> imageUris, String displayTypeCode) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_project_add_proceed_confirmation);
        TextView msgHeadingTv = dialog.findViewById(R.id.msgHeadingTv);
        TextView continueTv = dialog.findViewById(R.id.continueTv);
        TextView closeTv = dialog.findViewById(R.id.closeTv);


        msgHeadingTv.setText(heading);

        closeTv.setOnClickListener(view -> {
            dialog.dismiss();
        });

        continueTv.setOnClickListener(view -> {
            dialog.dismiss();
            // this.dialog here is the spinner card field, not the local confirmation dialog
            // dismissed on the line above.
            this.dialog.setVisibility(View.VISIBLE);
            Animation dialogAni = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
            dialogImg.startAnimation(dialogAni);
            switch (whichList) {
                case "description":
                    new ServicesFactory(this, 1).addUpdateProjectDescription(projectId, propertiesList);
                    break;
                case "propertyTypes":
                    new ServicesFactory(this, 2).addUpdateProjectPropertyTypes(projectId, propertiesList);
                    break;
                case "projectFeatures":
                    new ServicesFactory(this, 3).addProjectFeatures(projectId, propertiesList);
                    break;
                case "projectPropertiesDetails":
                    new ServicesFactory(this, 4).addUpdateProjectPropertiesDetails(projectId, propertiesList, "");
                    break;
                case "projectLevelImages":
                    // Only paths that still exist as files are uploaded; missing ones are skipped
                    // without a message.
                    ArrayList<File> tempFiles = new ArrayList<>();
                    for (int x = 0; x < imageUris.size(); x++) {
                        File imageFile = new File(String.valueOf(imageUris.get(x)));
                        if (imageFile.exists()) {
                            tempFiles.add(imageFile);
                        }
                    }
                    new ServicesFactory(this, 5).addProjectLevelImages(projectId, tempFiles.toArray(new File[0]));
                    break;
                case "additionalImages":
                    // Each entry is split on "---": part 0 is the file path and part 1 the
                    // description. For example, "/a.jpg---Ground" and "/b.jpg---First" give the
                    // text "Ground,First," and two files, provided both paths exist.
                    StringBuilder stringBuilder = new StringBuilder();
                    // Saved before the call starts so the callbacks for codes 6 and 7 can name the
                    // group and pick the button to hide.
                    this.displayType = displayTypeCode;
                    ArrayList<File> files = new ArrayList<>();
                    for (int p = 0; p < imageUris.size(); p++) {
                        String[] allOldData = imageUris.get(p).split("---");
                        File imageFile = new File(String.valueOf(allOldData[0]));
                        if (imageFile.exists()) {
                            files.add(imageFile);
                        }
                        stringBuilder.append(allOldData[1]);
                        stringBuilder.append(",");

                    }
                    // "brochure_img" splits into "brochure" and "img" and goes out with request
                    // code 6; "brochure_pdf" splits into "brochure" and "pdf" and goes out with
                    // code 7. Other codes, such as "floor", are passed unchanged with code 6.
                    if (displayTypeCode.contains("brochure_")) {
                        String[] allOldData = displayTypeCode.split("_");
                        if (allOldData[1].equals("img")) {
                            new ServicesFactory(this, 6).addProjectFloorPaymentPlanesSpecialAndBrouchersDetails(projectId, stringBuilder.toString(), allOldData[0], files.toArray(new File[0]));

                        } else {
                            new ServicesFactory(this, 7).addProjectBrouchersPDF(projectId, stringBuilder.toString(), allOldData[0], files.toArray(new File[0]));

                        }
                    } else {
                        new ServicesFactory(this, 6).addProjectFloorPaymentPlanesSpecialAndBrouchersDetails(projectId, stringBuilder.toString(), displayTypeCode, files.toArray(new File[0]));

                    }
                    break;
            }

        });

        dialog.show();
    }


    // Picker request codes: 10 logo, 2 project level images, 3 floor plan, 4 payment plan,
    // 5 special feature, 6 brochure image, 7 brochure pdf
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Autocomplete result: only a successful pick with coordinates updates the location
        // fields. Errors and cancels are only logged.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                LatLng latLng = place.getLatLng();
                if (latLng != null) {
                    Geocoder geocoder = new Geocoder(getBaseContext());
                    List<Address> addresses;
                    try {
                        // Up to two addresses are requested, and only the first is used. The
                        // coordinates are formatted with up to eight decimals: 31.5203696 stays as
                        // it is, while 31.520369612 becomes 31.52036961.
                        addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 2);
                        if (addresses.size() > 0) {
                            projectCityText = addresses.get(0).getLocality();
                            projectCityAreaText = addresses.get(0).getSubLocality();
                            projectLatitudeText = String.valueOf(new DecimalFormat("##.########").format(latLng.latitude));
                            projectLongitudeText = String.valueOf(new DecimalFormat("##.########").format(latLng.longitude));
                            Log.e("Places", "Lat: " + new DecimalFormat("##.########").format(latLng.latitude) + " Lng: " + new DecimalFormat("##.########").format(latLng.longitude) + " city: " + addresses.get(0).getLocality() + " area: " + addresses.get(0).getSubLocality() + " Add: " + place.getAddress());
                            // This path stores "city, area", while addCurrentLocationData writes
                            // "area, city" into the field.
                            projectLocationText = addresses.get(0).getLocality() + ", " + addresses.get(0).getSubLocality();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    projectLocationEt.setEnabled(true);
                }
                // Runs even when geocoding found nothing or failed; in that case the field shows
                // the previous projectLocationText.
                projectLocationEt.setText(projectLocationText);


            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.e("Places", status.getStatusMessage());

            } else if (resultCode == RESULT_CANCELED) {
                // The user canceled the operation.
                Log.e("Places", "cancelled");
            }
        }
        // Logo pick: the path is shown at once. If it exists as a file, the old logo name is
        // cleared, so the request sends the new file instead.
        if (requestCode == 10) {
            if (data != null) {
                projectLogoAl = (ArrayList) Objects.requireNonNull(data.getExtras()).get("SELECTED_PHOTOS");
                Glide.with(logoPicIv.getContext())
                        .load(projectLogoAl.get(0))

                        .into(logoPicIv);
                File imageFile = new File(String.valueOf(projectLogoAl.get(0)));
                if (imageFile.exists()) {
                    projectLogoUrlText = "";// that we don't need url if file is fetched
                }
            }
        }
        // New paths are appended to projectLevelImages, and a three-column grid adapter is rebuilt
        // over the whole list.
        if (requestCode == 2) {
            if (data != null) {
                ArrayList temp = (ArrayList) Objects.requireNonNull(data.getExtras()).get("SELECTED_PHOTOS");
                projectLevelImages.addAll(temp);
                AddPropertyPhoto addPropertyPhoto = new AddPropertyPhoto(AddProjectActivity.this, projectLevelImages);
                projectLevelImagesRv.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(AddProjectActivity.this, 3));
                projectLevelImagesRv.setItemAnimator(new DefaultItemAnimator());
                projectLevelImagesRv.setAdapter(addPropertyPhoto);

            }
        }
        // Codes 3 to 6 only store a pending pick and turn the matching label red with "Image
        // choosen ". The matching add click turns it back after consuming the pick.
        if (requestCode == 3) {
            if (data != null) {
                floorPlanesImageSlected = (ArrayList) Objects.requireNonNull(data.getExtras()).get("SELECTED_PHOTOS");
                floorPlanesTv.setText("Image choosen ");

                floorPlanesTv.setTextColor(Color.RED);

            }
        }
        if (requestCode == 4) {
            if (data != null) {
                paymentPlanesImageSlected = (ArrayList) Objects.requireNonNull(data.getExtras()).get("SELECTED_PHOTOS");
                paymentPlanesTv.setText("Image choosen ");

                paymentPlanesTv.setTextColor(Color.RED);
            }
        }
        if (requestCode == 5) {
            if (data != null) {
                specialFeatureImageSlected = (ArrayList) Objects.requireNonNull(data.getExtras()).get("SELECTED_PHOTOS");
                specialFeaturesTv.setText("Image choosen ");

                specialFeaturesTv.setTextColor(Color.RED);
            }
        }

        if (requestCode == 6) {
            if (data != null) {
                brochuresImageSlected = (ArrayList) Objects.requireNonNull(data.getExtras()).get("SELECTED_PHOTOS");
                brouchersImageTv.setText("Image choosen ");

                brouchersImageTv.setTextColor(Color.RED);
            }
        }
        // The extension check is a case-sensitive string test on the path, so "a.PDF" is rejected
        // and the pending file is reset to null.
        if (requestCode == 7) {
            if (data != null) {
                pdfBrochuresFile = (ArrayList) Objects.requireNonNull(data.getExtras()).get("SELECTED_DOCS");
                if (pdfBrochuresFile != null) {
                    if (pdfBrochuresFile.get(0).toString().endsWith(".pdf")) {
                        brouchersPDFTv.setText("PDF choosen ");
                        brouchersPDFTv.setTextColor(Color.RED);
                    } else {
                        Toast.makeText(this, "Only choose .pdf extension file, no file selected", Toast.LENGTH_SHORT).show();
                        pdfBrochuresFile.clear();
                        pdfBrochuresFile = null;
                    }
                }

            }
        }
    }

    @Override
    public void onSuccess(String success, int requestCode) {

        dialog.setVisibility(View.GONE);
        if (requestCode == 0) {
            // On the add path the response is parsed as a JSON list of ProjectModel. The first
            // element supplies projectId for all later steps, and the view moves from the basic
            // block to the other-information block. The update path only shows a success dialog.
            if (addUpdateProjectBtn.getText().toString().equalsIgnoreCase("Add Basic Data")) {
                ArrayList<ProjectModel> projectModels;
                Type listType = new TypeToken<List<ProjectModel>>() {
                }.getType();
                projectModels = new Gson().fromJson(success, listType);
                if (projectModels != null) {
                    projectId = projectModels.get(0).getProjId();
                }

                basicInformationBlockll.setVisibility(View.GONE);
                otherInformationBlockll.setVisibility(View.VISIBLE);
                loadingotherViews();
                scrollView.smoothScrollTo(0, 0);
                Animation dialogAni = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
                otherInformationBlockll.startAnimation(dialogAni);
                Toasty.custom(AddProjectActivity.this, "Basic Info Added Successfully", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();
            } else {
                SuccessErrorDialog.succesDialog(this, "Basic Info Updated", "Project basic information updated successfully", "addproject");
            }

        } else if (requestCode == 1) {
            Toasty.custom(AddProjectActivity.this, "Description Added Successfully", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();
            addProjectDescriptionBtn.setVisibility(View.GONE);
        } else if (requestCode == 2) {
            Toasty.custom(AddProjectActivity.this, "Project Property Types Added Successfully", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();
            addPropertyTypesBtn.setVisibility(View.GONE);
        } else if (requestCode == 3) {
            Toasty.custom(AddProjectActivity.this, "Project Features Added Successfully", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();
            addProjectAllFeaturesBtn.setVisibility(View.GONE);
        } else if (requestCode == 4) {
            Toasty.custom(AddProjectActivity.this, "Properties with Details added Successfully", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();
            addAllPropertiesDetailsBtn.setVisibility(View.GONE);
        } else if (requestCode == 5) {
            Toasty.custom(AddProjectActivity.this, "Project Level Images Added Successfully", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();
            addProjectLevelImagesBtn.setVisibility(View.GONE);
        } else if (requestCode == 6) {
            // The message joins displayType with "s"; for example, "floor" gives "Project floors
            // Added Successfully".
            Toasty.custom(AddProjectActivity.this, "Project " + displayType + "s Added Successfully", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();
            switch (displayType) {
                case "floor":
                    addAllFloorPlanesBtn.setVisibility(View.GONE);
                    break;
                case "payment":
                    addAllPaymentPlanesBtn.setVisibility(View.GONE);
                    break;
                case "special":
                    addAllSpecialFeaturesBtn.setVisibility(View.GONE);
                    break;
                case "brochure_img":
                    addAllBrouchersBtn.setVisibility(View.GONE);
                    break;
            }
        } else if (requestCode == 7) {
            Toasty.custom(AddProjectActivity.this, "Project " + displayType + "s Added Successfully", R.drawable.ic_checked, R.color.colorPrimary, 3, true, true).show();

            addAllBrouchersPDFBtn.setVisibility(View.GONE);

        } else if (requestCode == 8) {
            // The response is split on double quotes and element 3 is taken as the order id. For a
            // body shaped like {"key":"X"} the pieces are "{", "key", ":", "X", "}", so index 3 is
            // X.
            String[] stries = success.split("\"");
            Prefernces.setOrderId(this, stries[3]);
            Intent intent = new Intent(AddProjectActivity.this, BuyPackagesWebActivity.class);
            intent.putExtra("from", "buy");
            intent.putExtra("second", "second");
            intent.putExtra("order", stries[3]);
            startActivity(intent);
        }

    }

    @Override
    public void onFailure(String error, int requestCode) {

        dialog.setVisibility(View.GONE);
        if (error.equals("Unable to resolve host \"estate-portal.example\": No address associated with hostname")) {
            Toast.makeText(this, "Some internet problem, kindly check your network connection", Toast.LENGTH_SHORT).show();
        }
        if (requestCode == 0) {
            if (addUpdateProjectBtn.getText().toString().equalsIgnoreCase("Add Basic Data")) {
                Toasty.custom(AddProjectActivity.this, "Basic info Adding Fails", R.drawable.ic_checked, R.color.red, 3, true, true).show();
            } else {
                SuccessErrorDialog.errorDialog(AddProjectActivity.this, "Basic Info Updation Fails", "Project basic information updation failed, retry.", "addproject");
            }
        } else if (requestCode == 1) {
            Toasty.custom(AddProjectActivity.this, "Description Adding Fails", R.drawable.ic_checked, R.color.red, 3, true, true).show();
        } else if (requestCode == 2) {
            Toasty.custom(AddProjectActivity.this, "Project Property Types Adding Fails", R.drawable.ic_checked, R.color.red, 3, true, true).show();
        } else if (requestCode == 3) {
            Toasty.custom(AddProjectActivity.this, "Project Features Adding Fails", R.drawable.ic_checked, R.color.red, 3, true, true).show();
        } else if (requestCode == 4) {
            Toasty.custom(AddProjectActivity.this, "Properties with Details Adding Fails", R.drawable.ic_checked, R.color.red, 3, true, true).show();
        } else if (requestCode == 5) {
            Toasty.custom(AddProjectActivity.this, "Project Level Images Adding Fails", R.drawable.ic_checked, R.color.red, 3, true, true).show();
        } else if (requestCode == 6) {
            Toasty.custom(AddProjectActivity.this, "Project " + displayType + "s Adding Fails", R.drawable.ic_checked, R.color.red, 3, true, true).show();
        } else if (requestCode == 7) {
            Toasty.custom(AddProjectActivity.this, "Project " + displayType + "s Adding Fails", R.drawable.ic_checked, R.color.red, 3, true, true).show();
        } else if (requestCode == 8) {
            Toasty.custom(AddProjectActivity.this, "Fail in completion. Kindly, try again.", R.drawable.ic_checked, R.color.red, 3, true, true).show();
        }
    }

    //permissions and location services

    int CAMERAS = 2;
    String[] PERMISSION = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    // true when any of the permissions is still missing
    private boolean hasCameraPermissions(Context context,
                                         String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null
                && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Request code and permission list for the location request made in getUserCurrentLocation.
     */
    int LOCATION = 3;
    String[] PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,

    };
    protected LocationManager locationManager;

    /**
     * Asks for both location permissions when any is missing, and returns when neither fine nor
     * coarse access is granted. Otherwise it checks GPS through isLocationEnabled. When GPS is on,
     * both the dialog's Ok button and the true result call addCurrentLocationData, so the lookup
     * can run twice.
     */
    private void getUserCurrentLocation() {
        if (!hasLocationPermissions(AddProjectActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(AddProjectActivity.this, PERMISSIONS, LOCATION);

        } else if (ActivityCompat.checkSelfPermission(AddProjectActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            if (isLocationEnabled()) {
                addCurrentLocationData();
            }
        }
    }

    /**
     * Opposite sense to hasCameraPermissions: true only when every listed permission is granted.
     * Below Android M, or with null arguments, it returns true.
     */
    public static boolean hasLocationPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null
                && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks only the GPS provider. When it is off, a dialog offers the system location settings
     * and the method returns false. When it is on, a confirmation dialog appears and the method
     * returns true.
     */
    private boolean isLocationEnabled() {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Enable Location");
            builder.setMessage("Your locations setting is not enabled. Please enabled it in settings menu.");
            builder.setPositiveButton("Location Settings", (dialog, which) -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> {
                dialog.cancel();
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return false;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirm Location");
            builder.setMessage("Your location is captured. Now you can edit address name.");
            builder.setNegativeButton("Ok", (dialog, which) -> {
                dialog.cancel();
                addCurrentLocationData();
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        return true;
    }

    private void addCurrentLocationData() {
        // Uses the last known location. A null location changes nothing. On a geocoder hit the
        // field shows "area, city", and the coordinates come from the Address, written with
        // String.valueOf rather than the eight-decimal format used for Places results.
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
            // Got last know location. In some rare situations this can be null.
            if (location != null) {
                Geocoder geocoder = new Geocoder(getBaseContext());
                List<Address> addresses;

                try {
                    // Get the location from the given latitude & longitude.
                    addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 2);
                    if (addresses.size() > 0) {
                        projectCityText = addresses.get(0).getLocality();
                        projectCityAreaText = addresses.get(0).getSubLocality();
                        projectLocationEt.setText(projectCityAreaText + ", " + projectCityText);
                        projectLatitudeText = String.valueOf(addresses.get(0).getLatitude());
                        projectLongitudeText = String.valueOf(addresses.get(0).getLongitude());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                projectLocationEt.setEnabled(true);
            }
        });
    }

    /**
     * Swaps in the features block and builds six feature adapters, each with its own category key,
     * in two-column grids. The adapters are rebuilt on every visit, while selectedFeatures lives
     * in the activity and keeps its entries.
     */
    public void goToFeaturesFromOthersInfoClick(View view) {
        scrollView.smoothScrollTo(0, 0);
        otherInformationBlockll.setVisibility(View.GONE);
        allFeaturesBlockll.setVisibility(View.VISIBLE);
        Animation dialogAni = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        allFeaturesBlockll.startAnimation(dialogAni);
        //setting recylers for all features.
        AddProjectFeaturesAdapter adapterNearbyLocationsRv = new AddProjectFeaturesAdapter(this, "NEARBY-LOCATIONS-AND-OTHER-FACILITIES");
        nearbyLocationsRv.setLayoutManager(new GridLayoutManager(this, 2));
        nearbyLocationsRv.setAdapter(adapterNearbyLocationsRv);
        AddProjectFeaturesAdapter adapterMainFeaturesRv = new AddProjectFeaturesAdapter(this, "MAIN-FEATURES");
        mainFeaturesRv.setLayoutManager(new GridLayoutManager(this, 2));
        mainFeaturesRv.setAdapter(adapterMainFeaturesRv);
        AddProjectFeaturesAdapter adapterOtherFeaturesRv = new AddProjectFeaturesAdapter(this, "OTHER-FACILITIES");
        otherFeaturesRv.setLayoutManager(new GridLayoutManager(this, 2));
        otherFeaturesRv.setAdapter(adapterOtherFeaturesRv);
        AddProjectFeaturesAdapter adapterPlotFeaturesRv = new AddProjectFeaturesAdapter(this, "PLOT-FEATURES");
        plotFeaturesRv.setLayoutManager(new GridLayoutManager(this, 2));
        plotFeaturesRv.setAdapter(adapterPlotFeaturesRv);
        AddProjectFeaturesAdapter adapterCommunityFeaturesRv = new AddProjectFeaturesAdapter(this, "COMMUNITY-FEATURES");
        communityFeaturesRv.setLayoutManager(new GridLayoutManager(this, 2));
        communityFeaturesRv.setAdapter(adapterCommunityFeaturesRv);
        AddProjectFeaturesAdapter adapterBncFeaturesRv = new AddProjectFeaturesAdapter(this, "BUSINESS-AND-COMMUNICATION");
        bncFeaturesRv.setLayoutManager(new GridLayoutManager(this, 2));
        bncFeaturesRv.setAdapter(adapterBncFeaturesRv);
    }

    /**
     * Reverse step: hides the features block and slides the other-information block back in.
     */
    public void goBackFromFeaturesToOthersInfoClick(View view) {
        scrollView.smoothScrollTo(0, 0);
        allFeaturesBlockll.setVisibility(View.GONE);
        otherInformationBlockll.setVisibility(View.VISIBLE);
        Animation dialogAni = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        otherInformationBlockll.startAnimation(dialogAni);
    }


    /**
     * Forward step from features to the property types and floor plans block; the steps run from
     * other info to features, then property types and plans, then the final block.
     */
    public void goToPropertyTypesAndFloorPlanesFromFeaturesClick(View view) {
        scrollView.smoothScrollTo(0, 0);
        allFeaturesBlockll.setVisibility(View.GONE);
        allPropertyTypesAndFloorPlanesBlockll.setVisibility(View.VISIBLE);
        Animation dialogAni = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        allPropertyTypesAndFloorPlanesBlockll.startAnimation(dialogAni);
    }

    @Override
    public void onProjectPropertyDetailRemoveItemClicked(int pos) {
        propertyDetailsArrayList.remove(pos);
        propertyDetailsAdapter.notifyDataSetChanged();
    }

    /**
     * Back step from property types and floor plans to features; nothing is cleared, so the
     * entries collected so far remain.
     */
    public void goBackFromPropertyDetailsAndFloorToFeaturesClick(View view) {
        scrollView.smoothScrollTo(0, 0);
        allFeaturesBlockll.setVisibility(View.VISIBLE);
        allPropertyTypesAndFloorPlanesBlockll.setVisibility(View.GONE);

        Animation dialogAni = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        allFeaturesBlockll.startAnimation(dialogAni);
    }


    /**
     * Moves from property types and floor plans to the final block, which holds the completion
     * button.
     */
    public void goToFinalBlockFromPropertyTypesAndFloorPlanesClick(View view) {
        scrollView.smoothScrollTo(0, 0);
        allPropertyTypesAndFloorPlanesBlockll.setVisibility(View.GONE);
        projectFinalBlockll.setVisibility(View.VISIBLE);
        Animation dialogAni = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        projectFinalBlockll.startAnimation(dialogAni);
    }

    /**
     * Back step from the final block to property types and floor plans.
     */
    public void goBackFromFinalBlockToPropertyTypesAndFloorPlanesClick(View view) {
        scrollView.smoothScrollTo(0, 0);
        allPropertyTypesAndFloorPlanesBlockll.setVisibility(View.VISIBLE);
        projectFinalBlockll.setVisibility(View.GONE);
        Animation dialogAni = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        allPropertyTypesAndFloorPlanesBlockll.startAnimation(dialogAni);
    }

    /**
     * Final step: shows the completion dialog that starts the purchase with request code 8.
     */
    public void goToFinalCompleteProjectClick(View view) {
        showCompletionClick(AddProjectActivity.this);
    }


    public void onBackBtnPress(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onGuideClick(View view) {
        PermissionsUtils.showProjectGuide(this, "project");
    }

    /**
     * Non-cancelable dialog with a spinning image. Yes sends buyPacakages with request code 8 and
     * a package string that starts with projectId; for example, projectId "45" gives
     * "45_1_25000_project_25000". onSuccess then opens BuyPackagesWebActivity with the returned
     * order id.
     */
    public void showCompletionClick(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_project_completion);

        TextView closeTv = dialog.findViewById(R.id.closeTv);
        TextView yesTv = dialog.findViewById(R.id.yesTv);

        ImageView imgIv = dialog.findViewById(R.id.imageProgress);
        Animation dialogAni = AnimationUtils.loadAnimation(activity, R.anim.rotate_image);
        imgIv.startAnimation(dialogAni);

        closeTv.setOnClickListener(view -> dialog.dismiss());
        yesTv.setOnClickListener(view -> {
            dialog.dismiss();
            //code to implement shift to payment for completing the project
            new ServicesFactory(this, 8).buyPacakages(Prefernces.getUserId(this), projectId + "_1_25000_project_25000", "");

        });
        dialog.show();

    }
}
