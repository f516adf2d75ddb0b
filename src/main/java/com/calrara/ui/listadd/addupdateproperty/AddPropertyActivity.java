/*
 * Collects a property listing through a form split into collapsible sections, checks it, and
 * uploads it to the server as a pending listing or as a draft. Spinner listeners, checkbox
 * callbacks from the feature grids and the subtype chips all write into shared String fields;
 * onCreate first gives every field a default, and isOk copies the rest out of the edit texts at
 * submit time. SubmitFun runs isOk first. When no user id is stored, it then signs the user up
 * (result code 2) or logs them in (code 3). The success callback for either resumes in
 * addDraftProperty. That method posts the listing with code 0 for "add" or 1 for "draft", and
 * onSuccess saves the returned listing in the local Room table before showing a result dialog.
 * Every network result comes back through onSuccess or onFailure, told apart only by that integer
 * code.
 */
package com.calrara.ui.listadd.addupdateproperty;

import android.Manifest;
import android.app.DatePickerDialog;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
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
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.SuccessErrorDialog;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.agent.AgentOwnListingModel;
import com.calrara.ui.listingsearches.property.advance.SubTypeAdapter;
import com.calrara.ui.listingsearches.property.advance.SubTypeItemClicked;
import com.calrara.ui.startups.User;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import droidninja.filepicker.FilePickerBuilder;

import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import lib.kingja.switchbutton.SwitchMultiButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens as View.OnClickListener for the section headers and buttons, as CheckedClickedItem for
 * the feature and utility grids, as SubTypeItemClicked for the subtype chips, and as Result for
 * every ServicesFactory request it starts.
 */
public class AddPropertyActivity extends AppCompatActivity implements View.OnClickListener, CheckedClickedItem,
        SubTypeItemClicked, Result {

    protected Context context;
    /**
     * Progress overlay. SubmitFun and addDraftProperty make it visible before a request, and
     * onSuccess and onFailure hide it first thing, so every request path must end in one of those
     * two callbacks.
     */
    private CardView dialog;
    /**
     * Spins with the rotate_image animation while the overlay is shown.
     */
    ImageView dialogImg;
    /**
     * Absolute paths returned by the photo picker for request code 1. New picks are appended,
     * never replaced. isOk requires at least one entry unless the listing is "wanted", and
     * addDraftProperty turns the paths into File objects, dropping any that no longer exist.
     */
    ArrayList<String> PropertyPhotoPaths;
    /**
     * Floor-plan paths from picker request code 2. Like the photo paths they only grow, and they
     * are sent as the floorPlans File array.
     */
    ArrayList<String> PropertyFloorPhotoPaths;
    /**
     * Adapter for the feature grid. setRecyclerviewPropertyFeature replaces it on every property
     * type change.
     */
    AddPropertyAdapter adapter;
    /**
     * Adapter for the utilities grid, rebuilt together with the feature adapter.
     */
    AddPropertyAdapter adapter1;

    /**
     * Request code for the places autocomplete screen. It has to differ from the picker codes 1
     * and 2, because onActivityResult tells the three results apart only by this number.
     */
    private static int AUTOCOMPLETE_REQUEST_CODE = 10;

    RecyclerView imageRv, advanceImageRv;
    ImageView addSelectImageIv, advanceSelectIv;
    RecyclerView propertyFeaturedRv;
    RecyclerView PropertyUtilitiesRv;
    EditText addDatePicker;
    /**
     * Expiry code sent to the server. The expire spinner maps positions 0, 1 and 2 to "1", "3" and
     * "6", and onCreate starts it at "1" so an untouched spinner still sends a value.
     */
    String expiryDate;
    EditText addVideoLinkEt;
    EditText addIncomRangeEt;
    String check = "";
    /**
     * Tracks whether the extra area field is shown; every tap on orTv flips it.
     */
    boolean displayArea = false;
    Spinner spinnerNoofBath, spinnerNoOfBed, spinnerNoOfParking, spinnerPropertySize, spinnerPropertyExpire,
            spinnerPropertyAvailable, spinnerBuiltYea;
    RecyclerView subtypeRv;
    TextView orTv;
    TextView newAreaEt;
    Button addListingSubmitBtn, draftListingSubmitBtn;
    /**
     * Location permissions requested together under request code CALL when the my-location icon is
     * tapped.
     */
    String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    boolean propertyPhoto;
    boolean FloorPhoto;
    int CALL = 1;
    /**
     * city and area come from the first geocoder result, either for the device location or for an
     * autocomplete pick. address is built as "area, city" there, but isOk overwrites it with the
     * trimmed address field, and that trimmed text is what gets sent.
     */
    String address, area, city;
    /**
     * Coordinates sent with the listing as text. They stay "" until a location or place has been
     * geocoded. addressShow is toggled between "No" and "Yes" by the display-address checkbox.
     */
    String latString, longString, addressShow;
    ImageView myLocationIv;
    RadioButton radio_plot;
    View view;
    LinearLayout rootLayout;
    EditText listingTitleEt;
    CheckBox displayAddressCB;
    TextView expireDateTv;
    EditText propertyAddressEt;
    String listingTitle;
    EditText propertySizeEt;
    String propertySize;
    EditText propertyPriceEt;
    String price;
    EditText primaryPhoneEt;
    EditText secondryPhoneEt;
    String phone;
    String phone_2;
    String propertySubType;
    EditText PropertyDescriptionEt;
    String propertyDesc;
    String videoLink;
    String sizeUnit;
    String builtYear;
    String totalFloorwashrooms;
    String bedrooms;
    /**
     * Section containers whose visibility displayPropertyType switches for each listing type tab.
     */
    ConstraintLayout youTubeCl, addFloorCl, propertyAvailabilityCl, DatePickCl, addPublishCl, incomeRangeCl;
    /**
     * rentalStatus holds the availability spinner text. rentalVacant_on holds the date chosen in
     * the date picker as yyyy-MM-dd, and it is reset to "" whenever the availability choice
     * changes.
     */
    String rentalStatus, rentalVacant_on;
    /**
     * Normalized names of the checked feature items, kept in click order. SubmitFun joins them
     * with a trailing comma after each one.
     */
    ArrayList<String> features = new ArrayList<>();
    /**
     * Normalized names of the checked utility items, joined the same way into utilitiesList.
     */
    ArrayList<String> util = new ArrayList<>();
    /**
     * Set from the sign-up or login response in onSuccess. addDraftProperty uses the stored
     * preference id while this is still null.
     */
    User user;
    /**
     * Listing fields sent as-is. listingType follows the sale/rent/wanted tabs, propertyType
     * follows the radio buttons, and dealType follows onDealTypeClick.
     */
    String listingType, propertyType, dealType, rentalIncome, featureList, utilitiesList, images, floorPlans;
    String sparkingSpace;
    SpinnerDialog CitySelectspinnerDialog;
    TextView areaSpinnerSearchEt;
    /**
     * Chooses which auth form SubmitFun validates when no user id is stored. It starts as
     * "signIn", so the login path runs unless signUpTv was tapped.
     */
    String authFrom = "signIn";
    /**
     * Holds the last vacancy date picked. The date dialog reopens on it, and updateLabel formats
     * it.
     */
    final Calendar myCalendar = Calendar.getInstance();
    LinearLayout additionalDetailLl, additionalDetailLl2, propertyChoiseFileLl;
    SubTypeAdapter subTypeAdapter;
    TextView genralInfoTv;
    LinearLayout userAddressll, userDescriptionll;
    SpinnerDialog areaSelectSpinnerDialog;
    TextView citySpinnerSearchEt;
    ConstraintLayout basicCl, detailCl, advanceCl, additionalCl;
    /**
     * Open or closed state of each collapsible section. These are boxed Booleans, so initView must
     * assign them before any toggle method unboxes them.
     */
    Boolean basicInfo, additionalInfo, detailInfo, advanceInfo;
    TextView propertySubTypeTv;
    ImageView basicIv, detailIv, advanceIv, additionalIv;
    /**
     * Reassigned by each spinner setup method. Every SpinnerDialog keeps the list it was built
     * with, so later reassignment does not change dialogs that already exist.
     */
    ArrayList<String> items;
    private SpinnerDialog spinnerDialog;
    private TextView signUpTv, signInTv;
    AgentOwnListingModel agentOwnListingModel;
    protected LocationManager locationManager;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * "add" or "draft", saved by SubmitFun before any auth request. addDraftProperty reads it
     * after the asynchronous sign-up or login returns, so it has to survive that round trip.
     */
    private String inputType;

    /**
     * Storage and camera permissions checked before the photo picker opens; they are requested
     * under code CAMERAS when any one is missing.
     */
    String[] PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    int CAMERAS = 2;
    /**
     * User id taken from the auth response in onSuccess. addDraftProperty declares its own local
     * variable with the same name.
     */
    String userId = "";
    private ConstraintLayout userCl;
    ConstraintLayout userSignInCL, userSignUpCL;
    ImageView userIv;
    private EditText signInEmailEt, signInPasswordEt, firstnameEt, lastnameEt, emailEt, userPhoneEt, passwordEt, userDescriptionEt, conformpasswordEt, agencyAddressEt;
    private CountryCodePicker userCountryPicker;
    private SpinnerDialog spinnerDialog3;
    private TextView spinnerCity, spinnerJoinAs;
    /**
     * Empty means no city picked yet, and areUserInputsOk rejects that.
     */
    private String userCity = "";
    /**
     * Role text from the join-as dialog, passed straight into the sign-up request.
     */
    private String joinAs;

    @Override
    protected void onCreate(Bundle savedInstanceStates) {
        super.onCreate(savedInstanceStates);
        // Applies the shared status bar color before the layout is inflated.
        Helper.statusBarColor(AddPropertyActivity.this);
        // Keeps the soft keyboard hidden when the form first opens, even though it begins with
        // edit texts.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_add_property);

        // Places may only be initialized once per process, so it is guarded here and again in
        // onAddOtherLocationClick.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.serverapi), Locale.US);
        }
        rootLayout = (LinearLayout) view;
        // Defaults for every value sent to the server. Counts use "0", and optional text uses ""
        // so nothing unset is null. sizeUnit starts as "0", and the size-unit listener replaces it
        // with "" while its hint row is selected, which isOk then rejects.
        expiryDate = "1";
        listingType = "sale";
        propertyType = "residential";
        propertySubType = "";
        addressShow = "No";
        builtYear = "0";
        bedrooms = "0";
        totalFloorwashrooms = "0";
        sparkingSpace = "0";
        sizeUnit = "0";
        rentalStatus = "";
        rentalVacant_on = "";
        dealType = "published_on_site";
        featureList = "";
        utilitiesList = "";
        images = "";
        floorPlans = "";
        phone = "";
        phone_2 = "";
        videoLink = "";
        rentalIncome = "";
        propertySize = "";
        price = "0";
        propertyDesc = "";
        // A chained assignment that sets all four fields to the same empty string.
        city = area = latString = longString = "";
        PropertyPhotoPaths = new ArrayList<>();
        PropertyFloorPhotoPaths = new ArrayList<>();

        // locationManager is only used to ask whether the GPS provider is on. The fused client
        // supplies the last known location.
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // initView must run before the setup calls below, because they all use views it looks up.
        // Spinner adapters are set before setSpinnerListener attaches listeners.
        initView();
        setCitySpinnerSearch();
        setCityAreaSpinnerSearch();
        setPropertySizePropertyExpireSpinner();
        // Residential matches the default propertyType. No subtype chips are bound here; they
        // appear only after onRadioButtonClicked, so until a radio is tapped propertySubType stays
        // empty and isOk stops at the subtype check.
        setSubTypeSpinnerSearch("Residential");
        setRecyclerviewPropertyFeature("Residential");
        setSpinnerListener();
        displayPropertyType();
        setDatePicker();
    }


    /**
     * Looks up every view, registers the activity as the click listener for headers, icons and
     * buttons, and resets the section flags so only the basic section counts as open.
     */
    private void initView() {
        dialogImg = findViewById(R.id.imageProgress);
        dialog = findViewById(R.id.dialog);
        basicInfo = true;
        additionalInfo = false;
        detailInfo = false;
        advanceInfo = false;
        propertyPhoto = false;
        FloorPhoto = false;
        userInfoBool = false;
        radio_plot = (RadioButton) findViewById(R.id.radio_plot);
        addPropertyMbtn = (SwitchMultiButton) findViewById(R.id.addpropertyMb);
        subtypeRv = (RecyclerView) findViewById(R.id.subTypeRv);
        addPublishCl = (ConstraintLayout) findViewById(R.id.addPublishCl);
        propertyAvailabilityCl = (ConstraintLayout) findViewById(R.id.propertyAvailabilityCl);
        DatePickCl = (ConstraintLayout) findViewById(R.id.DatePickCl);
        youTubeCl = (ConstraintLayout) findViewById(R.id.youTubeCl);
        addFloorCl = (ConstraintLayout) findViewById(R.id.addFloorCl);
        incomeRangeCl = (ConstraintLayout) findViewById(R.id.incomeRangeCl);

        basicIv = (ImageView) findViewById(R.id.basicIv);
        basicIv.setOnClickListener(this);
        additionalIv = (ImageView) findViewById(R.id.additionalIv);
        additionalIv.setOnClickListener(this);
        detailIv = (ImageView) findViewById(R.id.detailIv);
        detailIv.setOnClickListener(this);
        advanceIv = (ImageView) findViewById(R.id.advanceIv);
        advanceIv.setOnClickListener(this);
        basicCl = (ConstraintLayout) findViewById(R.id.basicCl);
        additionalCl = (ConstraintLayout) findViewById(R.id.additionalCl);
        detailCl = (ConstraintLayout) findViewById(R.id.detailCl);
        advanceCl = (ConstraintLayout) findViewById(R.id.advanceCl);
        propertySubTypeTv = (TextView) findViewById(R.id.propertySubTypeTv);
        citySpinnerSearchEt = (TextView) findViewById(R.id.citySpinnerSearchEt);
        areaSpinnerSearchEt = (TextView) findViewById(R.id.areaSpinnerSearchEt);
        orTv = (TextView) findViewById(R.id.orTv);
        orTv.setOnClickListener(this);
        newAreaEt = (TextView) findViewById(R.id.newAreaEt);
        propertyFeaturedRv = (RecyclerView) findViewById(R.id.propertyFeaturedRv);
        PropertyUtilitiesRv = (RecyclerView) findViewById(R.id.PropertyUtilitiesRv);
        additionalDetailLl = (LinearLayout) findViewById(R.id.additionalDetailLl);
        additionalDetailLl2 = (LinearLayout) findViewById(R.id.additionalDetailLl2);
        propertyChoiseFileLl = (LinearLayout) findViewById(R.id.propertyChoiseFileLl);
        genralInfoTv = (TextView) findViewById(R.id.genralInfoTv);
        myLocationIv = (ImageView) findViewById(R.id.myLocationIv);
        myLocationIv.setOnClickListener(this);

        userAddressll = findViewById(R.id.userAddressll);
        userDescriptionll = findViewById(R.id.userDescriptionll);
        spinnerBuiltYea = (Spinner) findViewById(R.id.spinnerBuiltYea);
        spinnerNoofBath = (Spinner) findViewById(R.id.spinnerNoofBath);
        spinnerNoOfBed = (Spinner) findViewById(R.id.spinnerNoOfBed);
        spinnerNoOfParking = (Spinner) findViewById(R.id.spinnerNoOfParking);
        spinnerPropertySize = (Spinner) findViewById(R.id.spinnerPropertySize);
        spinnerPropertyExpire = (Spinner) findViewById(R.id.spinnerPropertyExpire);
        spinnerPropertyAvailable = (Spinner) findViewById(R.id.spinnerPropertyAvailable);
        addDatePicker = (EditText) findViewById(R.id.addDatePicker);
        addSelectImageIv = (ImageView) findViewById(R.id.addSelectImageIv);
        addSelectImageIv.setOnClickListener(this);
        imageRv = (RecyclerView) findViewById(R.id.imageRv);
        advanceSelectIv = (ImageView) findViewById(R.id.advanceSelectIv);
        advanceSelectIv.setOnClickListener(this);
        advanceImageRv = (RecyclerView) findViewById(R.id.advanceImageRv);
        propertyAddressEt = findViewById(R.id.propertyAddressEt);
        addListingSubmitBtn = (Button) findViewById(R.id.addListingSubmitBtn);
        addListingSubmitBtn.setOnClickListener(this);
        draftListingSubmitBtn = findViewById(R.id.draftListingSubmitBtn);
        draftListingSubmitBtn.setOnClickListener(this);
        listingTitleEt = findViewById(R.id.listingTitleEt);
        displayAddressCB = findViewById(R.id.displayAddressCB);
        displayAddressCB.setOnClickListener(this);
        propertySizeEt = findViewById(R.id.propertySizeEt);
        primaryPhoneEt = findViewById(R.id.primaryPhoneEt);
        secondryPhoneEt = findViewById(R.id.secondryPhoneEt);
        addVideoLinkEt = findViewById(R.id.addVideoLinkEt);
        addIncomRangeEt = findViewById(R.id.addIncomRangeEt);
        propertyPriceEt = findViewById(R.id.propertyPriceEt);
        PropertyDescriptionEt = findViewById(R.id.PropertyDescriptionEt);
        expireDateTv = findViewById(R.id.expireDateTv);

        signInEmailEt = findViewById(R.id.signInEmailEt);
        signInPasswordEt = findViewById(R.id.signInPasswordEt);
        firstnameEt = findViewById(R.id.firstNameEt);
        lastnameEt = findViewById(R.id.lastNameEt);
        emailEt = findViewById(R.id.emailEt);
        userPhoneEt = findViewById(R.id.phoneEt);
        passwordEt = findViewById(R.id.passwordEt);
        userDescriptionEt = findViewById(R.id.userDescriptionEt);
        conformpasswordEt = findViewById(R.id.conformPasswordEt);
        userCountryPicker = findViewById(R.id.userCountryPicker);
        spinnerCity = findViewById(R.id.spinnerCity);
        spinnerJoinAs = findViewById(R.id.spinnerJoinAs);
        agencyAddressEt = findViewById(R.id.agencyAddressEt);
        userIv = findViewById(R.id.userIv);
        userIv.setOnClickListener(this);
        userSignInCL = findViewById(R.id.userSignInCL);
        userSignUpCL = findViewById(R.id.userSignUpCL);

        signUpTv = findViewById(R.id.signUpTv);
        signUpTv.setOnClickListener(this);

        signInTv = findViewById(R.id.signInTv);
        signInTv.setOnClickListener(this);

        // Both dialogs attach click listeners to spinnerJoinAs and spinnerCity, so they must run
        // after those views are found.
        selectJoinas();
        selectCity();
        userCl = findViewById(R.id.userCl);
        // An empty stored user id marks a signed-out user, and only then is the sign-in or sign-up
        // panel shown. SubmitFun uses the same test to decide whether to authenticate before
        // posting.
        if(Prefernces.getUserId(AddPropertyActivity.this).equals("")){
            userCl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a searchable dialog with four fixed roles. The picked text goes both to the visible
     * label and to joinAs, which SubmitFun sends with the sign-up.
     */
    private void selectJoinas() {
        final ArrayList<String> listItems = new ArrayList<>();
        listItems.add("Buyer");
        listItems.add("Owner");
        listItems.add("Agent");
        listItems.add("Developer");

        spinnerDialog3 = new SpinnerDialog(AddPropertyActivity.this, listItems, "Whom you are?", "Done");
        spinnerDialog3.setCancellable(true);
        spinnerDialog3.setShowKeyboard(false);

        spinnerJoinAs.setOnClickListener(v -> spinnerDialog3.showSpinerDialog());

        spinnerDialog3.bindOnSpinerListener((item, position) -> {
            spinnerJoinAs.setText(item);
            joinAs = item;
        });

    }

    /**
     * Fills the sign-up city dialog from the cities resource, sorted with String.compareTo. That
     * order is case-sensitive, so an entry starting with "B" comes before one starting with "a".
     * The choice is stored in userCity.
     */
    private void selectCity() {
        ArrayList<String> listItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.cities)));
        Collections.sort(listItems, (obj1, obj2) -> obj1.compareTo(obj2));
        spinnerDialog = new SpinnerDialog(this, listItems, "Select or search City", "Done");
        spinnerDialog.setCancellable(true);
        spinnerDialog.setShowKeyboard(false);

        spinnerCity.setOnClickListener(v -> spinnerDialog.showSpinerDialog());

        spinnerDialog.bindOnSpinerListener((item, position) -> {
            spinnerCity.setText(item);
            userCity = item;
        });

    }



    /**
     * Checks the sign-up fields in a fixed order and stops at the first problem, putting an error
     * on that field and focusing it. A phone shorter than 10 characters fails, for example 9
     * digits, and there is no upper limit.
     */
    public boolean areUserInputsOk() {
        if (TextUtils.isEmpty(firstnameEt.getText())) {
            firstnameEt.setError("Required");
            firstnameEt.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(lastnameEt.getText())) {
            lastnameEt.setError("Required");
            lastnameEt.setFocusable(true);
            lastnameEt.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(emailEt.getText())) {
            emailEt.setError("Required");
            emailEt.setFocusable(true);
            emailEt.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(userPhoneEt.getText())) {
            userPhoneEt.setError("Required");
            userPhoneEt.setFocusable(true);
            userPhoneEt.requestFocus();
            return false;
        }
        if (userPhoneEt.getText().toString().length() < 10) {
            userPhoneEt.setError("Phone number is not accurate");
            userPhoneEt.setFocusable(true);
            userPhoneEt.requestFocus();
            return false;
        }

        // Confirmation is required only when a password was typed. SubmitFun checks that the two
        // match, so two empty fields pass and sign-up goes ahead without a password.
        if(!passwordEt.getText().toString().isEmpty()) {
            if (TextUtils.isEmpty(conformpasswordEt.getText())) {
                conformpasswordEt.setError("Required");
                conformpasswordEt.setFocusable(true);
                conformpasswordEt.requestFocus();
                return false;
            }
        }
        // The city is a dialog choice, not typed text, so the check reads userCity instead of the
        // label.
        if (userCity.equals("")) {
            spinnerCity.setError("Required");
            spinnerCity.setFocusable(true);
            spinnerCity.requestFocus();
            return false;
        }

        return true;
    }


    /**
     * The date listener writes the picked day into myCalendar and calls updateLabel. Each tap
     * opens the dialog on the last picked date.
     */
    private void setDatePicker() {
        final DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        };
        addDatePicker.setOnClickListener(view -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            // Setting the minimum one second before now keeps today selectable and blocks earlier
            // days.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
        });
    }

    /**
     * Formats the picked date as year, two-digit month and two-digit day joined by hyphens, so
     * month 3 day 5 ends in "-03-05". Locale.US keeps the digits ASCII. The result is also copied
     * into rentalVacant_on, the value that is sent.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        addDatePicker.setText(sdf.format(myCalendar.getTime()));
        rentalVacant_on = addDatePicker.getText().toString();
    }

    /**
     * Every listener casts the row view to the LinearLayout of spinner_item and reads its
     * TEXT_VIEW_ID child. Position 0 is the hint row: it is drawn gray and maps to the default,
     * while any other row sends its own text.
     */
    private void setSpinnerListener() {
        spinnerBuiltYea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Casts the row to the spinner_item root; any other item layout would fail this
                // cast.
                LinearLayout layout = (LinearLayout) view;
                TextView tvSelected = layout.findViewById(R.id.TEXT_VIEW_ID);
                if (position == 0) {
                    //Set the hint text color gray
                    tvSelected.setTextColor(ContextCompat.getColor(AddPropertyActivity.this, R.color.hintColor));
                    builtYear = "0";
                } else {
                    tvSelected.setTextColor(ContextCompat.getColor(AddPropertyActivity.this, R.color.black));
                    builtYear = spinnerBuiltYea.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerNoofBath.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LinearLayout layout = (LinearLayout) view;
                TextView tvSelected = layout.findViewById(R.id.TEXT_VIEW_ID);
                if (position == 0) {
                    //Set the hint text color gray
                    tvSelected.setTextColor(ContextCompat.getColor(AddPropertyActivity.this, R.color.hintColor));
                    totalFloorwashrooms = "0";
                } else {
                    tvSelected.setTextColor(ContextCompat.getColor(AddPropertyActivity.this, R.color.black));
                    // For commercial listings this spinner holds floor counts, and the value still
                    // travels as totalFloorwashrooms.
                    totalFloorwashrooms = spinnerNoofBath.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerNoOfBed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LinearLayout layout = (LinearLayout) view;
                TextView tvSelected = layout.findViewById(R.id.TEXT_VIEW_ID);
                if (position == 0) {
                    //Set the hint text color gray
                    tvSelected.setTextColor(ContextCompat.getColor(AddPropertyActivity.this, R.color.hintColor));
                    bedrooms = "0";
                } else {
                    tvSelected.setTextColor(ContextCompat.getColor(AddPropertyActivity.this, R.color.black));
                    bedrooms = spinnerNoOfBed.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerNoOfParking.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LinearLayout layout = (LinearLayout) view;
                TextView tvSelected = layout.findViewById(R.id.TEXT_VIEW_ID);
                if (position == 0) {
                    //Set the hint text color gray
                    tvSelected.setTextColor(ContextCompat.getColor(AddPropertyActivity.this, R.color.hintColor));
                    sparkingSpace = "0";
                } else {
                    tvSelected.setTextColor(ContextCompat.getColor(AddPropertyActivity.this, R.color.black));
                    sparkingSpace = spinnerNoOfParking.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerPropertySize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LinearLayout layout = (LinearLayout) view;
                TextView tvSelected = layout.findViewById(R.id.TEXT_VIEW_ID);
                if (position == 0) {
                    // Unlike the count spinners, the hint row clears the unit to "" so isOk can
                    // reject a missing unit.
                    sizeUnit = "";
                    //Set the hint text color gray
                    tvSelected.setTextColor(ContextCompat.getColor(AddPropertyActivity.this, R.color.hintColor));
                } else {
                    // Clears the "select It" error that isOk puts on this row.
                    tvSelected.setError(null);
                    tvSelected.setTextColor(ContextCompat.getColor(AddPropertyActivity.this, R.color.black));
                    sizeUnit = spinnerPropertySize.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerPropertyExpire.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LinearLayout layout = (LinearLayout) view;
                TextView tvSelected = layout.findViewById(R.id.TEXT_VIEW_ID);

                // Maps the position to the expiry code: 0 to "1", 1 to "3", 2 to "6". The "Expire
                // after" text set in each branch is replaced right after by the computed date.
                if (position == 0) {
                    //Set the hint text color gray
                    tvSelected.setTextColor(ContextCompat.getColor(AddPropertyActivity.this, R.color.hintColor));
                    expiryDate = spinnerPropertyExpire.getSelectedItem().toString();
                    expireDateTv.setText("Expire after " + expiryDate);
                    expiryDate = "1";

                } else if (position == 1) {
                    tvSelected.setTextColor(ContextCompat.getColor(AddPropertyActivity.this, R.color.black));
                    expiryDate = spinnerPropertyExpire.getSelectedItem().toString();
                    expireDateTv.setText("Expire after " + expiryDate);
                    expiryDate = "3";

                } else if (position == 2) {
                    tvSelected.setTextColor(ContextCompat.getColor(AddPropertyActivity.this, R.color.black));
                    expiryDate = spinnerPropertyExpire.getSelectedItem().toString();
                    expireDateTv.setText("Expire after " + expiryDate);
                    expiryDate = "6";
                }
                // The date is derived from the position, not from expiryDate: position 1 becomes
                // "2", which getDate turns into 90 days from today. Positions after 2 leave
                // expiryDate unchanged and add no days, so the label shows today's date.
                String date = getDate(String.valueOf(position + 1));
                expireDateTv.setText(getString(R.string.UpdateListingExpireDate) + date);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerPropertyAvailable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LinearLayout layout = (LinearLayout) view;
                TextView tvSelected = layout.findViewById(R.id.TEXT_VIEW_ID);
                // The hint row clears both rental values, so nothing is sent when availability is
                // unset.
                if (position == 0) {
                    rentalVacant_on = "";
                    rentalStatus = "";
                    //Set the hint text color gray
                    tvSelected.setTextColor(ContextCompat.getColor(AddPropertyActivity.this, R.color.hintColor));
                } else {

                    rentalStatus = spinnerPropertyAvailable.getSelectedItem().toString();
                    // Picking any real option clears a date chosen under an earlier option. Only
                    // position 3 reveals the date picker, so a new date is needed only there.
                    rentalVacant_on = "";
                    tvSelected.setTextColor(ContextCompat.getColor(AddPropertyActivity.this, R.color.black));
                    if (position == 3) {
                        DatePickCl.setVisibility(View.VISIBLE);
                    } else {
                        DatePickCl.setVisibility(View.GONE);

                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * All three adapters use spinner_item with TEXT_VIEW_ID, the same row layout that
     * setSpinnerListener casts and searches.
     */
    private void setPropertySizePropertyExpireSpinner() {
        String[] PropertySizeArray = getResources().getStringArray(R.array.propertySize);
        String[] ProptyExpireArray = getResources().getStringArray(R.array.PropertyExpireDate);
        String[] propertyAvailability = getResources().getStringArray(R.array.propertyAvailabilityArray);
        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(AddPropertyActivity.this,
                R.layout.spinner_item, R.id.TEXT_VIEW_ID, PropertySizeArray);
        spinnerPropertySize.setAdapter(myAdapter);
        ArrayAdapter<String> myAdapter2 = new ArrayAdapter<String>(AddPropertyActivity.this,
                R.layout.spinner_item, R.id.TEXT_VIEW_ID, ProptyExpireArray);
        spinnerPropertyExpire.setAdapter(myAdapter2);
        ArrayAdapter<String> myAdapter3 = new ArrayAdapter<String>(AddPropertyActivity.this,
                R.layout.spinner_item, R.id.TEXT_VIEW_ID, propertyAvailability);
        spinnerPropertyAvailable.setAdapter(myAdapter3);
    }

    /**
     * Fills the area dialog from the cities array. The pick only becomes the hint of
     * areaSpinnerSearchEt: black for any row except position 0, which stays gray. No sent field is
     * set here.
     */
    private void setCityAreaSpinnerSearch() {

        items = new ArrayList<>();
        String[] Array = getResources().getStringArray(R.array.cities);
        Collections.addAll(items, Array);
        areaSelectSpinnerDialog = new SpinnerDialog(AddPropertyActivity.this, items, "Select or Search City", "Close");
        areaSelectSpinnerDialog.setCancellable(true);
        areaSelectSpinnerDialog.setShowKeyboard(false);

        areaSelectSpinnerDialog.bindOnSpinerListener((item, position) -> {
            areaSpinnerSearchEt.setHint(item);
            if (position != 0) {
                areaSpinnerSearchEt.setHintTextColor(getResources().getColor(R.color.black));
            } else {
                areaSpinnerSearchEt.setHintTextColor(getResources().getColor(R.color.hintColor));
            }
        });

        areaSpinnerSearchEt.setOnClickListener(v -> areaSelectSpinnerDialog.showSpinerDialog());
    }

    /**
     * Same setup as the area dialog, writing the pick into the hint of citySpinnerSearchEt. The
     * city that is sent comes from geocoding, not from here.
     */
    private void setCitySpinnerSearch() {

        items = new ArrayList<>();
        String[] Array = getResources().getStringArray(R.array.cities);
        Collections.addAll(items, Array);
        CitySelectspinnerDialog = new SpinnerDialog(AddPropertyActivity.this, items, "Select or Search City", "Close");
        CitySelectspinnerDialog.setCancellable(true);
        CitySelectspinnerDialog.setShowKeyboard(false);

        CitySelectspinnerDialog.bindOnSpinerListener((item, position) -> {
            citySpinnerSearchEt.setHint(item);
            if (position != 0) {
                citySpinnerSearchEt.setHintTextColor(getResources().getColor(R.color.black));
            } else {
                citySpinnerSearchEt.setHintTextColor(getResources().getColor(R.color.hintColor));
            }
        });

        citySpinnerSearchEt.setOnClickListener(v -> CitySelectspinnerDialog.showSpinerDialog());
    }

    /**
     * Recreates both two-column grids for the given type. The "feature" and "utils" tags handed to
     * the adapters come back as the type argument of onChecked and onUnchecked.
     */
    private void setRecyclerviewPropertyFeature(String type) {
        // Clearing both lists keeps them matched to the new, unchecked adapters.
        features.clear();
        util.clear();
        propertyFeaturedRv.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new AddPropertyAdapter(this, type, "feature");
        propertyFeaturedRv.setAdapter(adapter);

        //----------Set Utilities Adapter----------
        PropertyUtilitiesRv.setLayoutManager(new GridLayoutManager(this, 2));
        adapter1 = new AddPropertyAdapter(this, type, "utils");
        PropertyUtilitiesRv.setAdapter(adapter1);
    }


    /**
     * Residential fills all four count spinners. Plot leaves the adapters from the previous type
     * in place. Other types put floor counts into the bath spinner, so totalFloorwashrooms holds
     * floors for commercial listings. The subtype picked under the previous type is cleared.
     */
    private void setSubTypeSpinnerSearch(String type) {
        items = new ArrayList<>();
        propertySubType = "";

        if (type.contains("Residential")) {
            String[] builtYearArray = getResources().getStringArray(R.array.yearBuilt);
            String[] bathArray = getResources().getStringArray(R.array.NoOfBathRooms);
            String[] bedArray = getResources().getStringArray(R.array.NoOfBedRoom);
            String[] parkingArray = getResources().getStringArray(R.array.NoOfParkingSpace);
            ArrayAdapter<String> myAdapter = new ArrayAdapter<>(AddPropertyActivity.this,
                    R.layout.spinner_item, R.id.TEXT_VIEW_ID, builtYearArray);
            spinnerBuiltYea.setAdapter(myAdapter);
            ArrayAdapter<String> myAdapter2 = new ArrayAdapter<>(AddPropertyActivity.this,
                    R.layout.spinner_item, R.id.TEXT_VIEW_ID, bathArray);
            spinnerNoofBath.setAdapter(myAdapter2);
            ArrayAdapter<String> myAdapter3 = new ArrayAdapter<>(AddPropertyActivity.this,
                    R.layout.spinner_item, R.id.TEXT_VIEW_ID, bedArray);
            spinnerNoOfBed.setAdapter(myAdapter3);
            ArrayAdapter<String> myAdapter4 = new ArrayAdapter<>(AddPropertyActivity.this,
                    R.layout.spinner_item, R.id.TEXT_VIEW_ID, parkingArray);
            spinnerNoOfParking.setAdapter(myAdapter4);
        } else {
            if (type.contains("Plot")) {
            } else {
                // Only the built-year and bath spinners are replaced; the bed and parking spinners
                // keep their previous adapters and selections.
                String[] builtFloor = getResources().getStringArray(R.array.NoOfFloors);
                String[] builtYearArray = getResources().getStringArray(R.array.yearBuilt);
                ArrayAdapter<String> myAdapter = new ArrayAdapter<>(AddPropertyActivity.this,
                        R.layout.spinner_item, R.id.TEXT_VIEW_ID, builtYearArray);
                spinnerBuiltYea.setAdapter(myAdapter);
                ArrayAdapter<String> myAdapter2 = new ArrayAdapter<>(AddPropertyActivity.this,
                        R.layout.spinner_item, R.id.TEXT_VIEW_ID, builtFloor);
                spinnerNoofBath.setAdapter(myAdapter2);
            }

        }
    }

    /**
     * Each property type rebuilds the subtype chips and feature lists for that type. The feature
     * adapters are recreated and the features and util lists are cleared, so items checked
     * under the previous type are not sent.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.radio_commercial:
                if (checked) {
                    additionalDetailLl.setVisibility(View.VISIBLE);
                    additionalDetailLl2.setVisibility(View.GONE);
                    genralInfoTv.setVisibility(View.VISIBLE);
                    setSubTypeSpinnerSearch("Commercial");
                    setRecyclerviewPropertyFeature("Commercial");
                    propertyType = "commercial";
                    subtypeRv.setVisibility(View.VISIBLE);
                    // The subtype adapter gets a one-letter type code and the listingType current
                    // at this moment. Changing the sale/rent/wanted tab afterwards does not
                    // rebuild the chips until a radio button is tapped again.
                    subTypeAdapter = new SubTypeAdapter(AddPropertyActivity.this, this, "C", listingType);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(AddPropertyActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    subtypeRv.setLayoutManager(layoutManager);
                    subtypeRv.setAdapter(subTypeAdapter);
                }

                break;
            case R.id.radio_plot:
                if (checked) {
                    // Plot hides both additional detail blocks and the general info heading, so no
                    // count spinners are shown.
                    additionalDetailLl.setVisibility(View.GONE);
                    additionalDetailLl2.setVisibility(View.GONE);
                    genralInfoTv.setVisibility(View.GONE);
                    setSubTypeSpinnerSearch("Plot");
                    setRecyclerviewPropertyFeature("Plot");
                    propertyType = "plot";
                    subtypeRv.setVisibility(View.VISIBLE);
                    subTypeAdapter = new SubTypeAdapter(AddPropertyActivity.this, this, "P", listingType);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(AddPropertyActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    subtypeRv.setLayoutManager(layoutManager);
                    subtypeRv.setAdapter(subTypeAdapter);
                }
                break;
            case R.id.radio_residential:
                if (checked) {
                    additionalDetailLl.setVisibility(View.VISIBLE);
                    additionalDetailLl2.setVisibility(View.VISIBLE);
                    genralInfoTv.setVisibility(View.VISIBLE);
                    setSubTypeSpinnerSearch("Residential");
                    setRecyclerviewPropertyFeature("Residential");
                    propertyType = "residential";
                    subtypeRv.setVisibility(View.VISIBLE);
                    subTypeAdapter = new SubTypeAdapter(AddPropertyActivity.this, this, "R", listingType);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(AddPropertyActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    subtypeRv.setLayoutManager(layoutManager);
                    subtypeRv.setAdapter(subTypeAdapter);
                }
                break;
        }
    }

    /**
     * Switches dealType between its two values. Until one is tapped it keeps the onCreate default
     * "published_on_site".
     */
    public void onDealTypeClick(View view) {
        switch (view.getId()) {
            case R.id.published_on_site:
                dealType = "published_on_site";
                break;
            case R.id.sell_your_property:
                dealType = "sell_your_property";
                break;
        }
    }

    /**
     * Fills the address from the device's last known location. Missing permissions are requested
     * and the method returns, so no location is read on that tap.
     */
    private void getUserLocation() {
        if (!hasLocationPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, CALL);
        } else {
            // Returns unless at least one of the fine and coarse permissions is granted.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // isLocationEnabled shows a dialog either way, but returns false only when the GPS
            // provider is off, and then the lookup is skipped.
            if (!isLocationEnabled()) {
                return;
            }
            fusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
                // Got last known location. In some rare situations this can be null.
                if (location != null) {
                    Geocoder geocoder = new Geocoder(getBaseContext());
                    List<Address> addresses = null;

                    try {
                        // Asks for at most two results and uses only the first. The stored
                        // coordinates come from that Address, not from the raw location.
                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 2);
                        if (addresses.size() > 0) {
                            System.out.println(addresses.get(0).getLocality());
                            city = addresses.get(0).getLocality();
                            area = addresses.get(0).getSubLocality();
                            address = area + ", " + city;
                            latString = String.valueOf(addresses.get(0).getLatitude());
                            longString = String.valueOf(addresses.get(0).getLongitude());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Runs even when geocoding threw or found nothing, so the field then shows
                    // whatever address held before. The field is also enabled for editing.
                    propertyAddressEt.setText(address);
                    propertyAddressEt.setEnabled(true);
                }
            });
        }
    }

    /**
     * When GPS is off, offers a shortcut to the system location settings and returns false.
     * Otherwise it tells the user the location was captured and returns true, so the caller goes
     * on to read it.
     */
    private boolean isLocationEnabled() {
        boolean status = true;
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Enable Location");
            alertDialog.setMessage("Your locations setting is not enabled. Please enabled it in settings menu.");
            alertDialog.setPositiveButton("Location Settings", (dialog, which) -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            });
            alertDialog.setNegativeButton("Cancel", (dialog, which) -> {
                dialog.cancel();
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
            status = false;
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Confirm Location");
            alertDialog.setMessage("Your Location captured. Now you can edit address name.");
            alertDialog.setNegativeButton("Back", (dialog, which) -> dialog.cancel());
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
        return status;
    }

    @Override
    public void onChecked(String checkedItem, String type) {
        // Lowercases the item and turns spaces and apostrophes into hyphens, so "Swimming Pool"
        // becomes "swimming-pool" and "Owner's Room" becomes "owner-s-room". Checking the same
        // item twice adds it twice.
        String item = checkedItem.toLowerCase().replaceAll("[ '']", "-");
        if (type.equals("feature")) {
            features.add(item);
        } else {
            util.add(item);
        }
    }

    @Override
    public void onUnchecked(String uncheckedItem, String type) {
        // Normalized the same way as onChecked so the removal finds the stored entry.
        // ArrayList.remove drops only the first match.
        String item = uncheckedItem.toLowerCase().replaceAll("[ '']", "-");
        if (type.equals("feature")) {
            features.remove(item);
        } else {
            util.remove(item);
        }
    }


    /**
     * Returns false as soon as any listed permission is missing. Below API 23 permissions are
     * granted at install, so it returns true; it also returns true when context or permissions is
     * null.
     */
    public static boolean hasLocationPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addListingSubmitBtn:
                SubmitFun("add");
                break;

            case R.id.addSelectImageIv:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    propertyChoiseFileLl.setBackground(getDrawable(R.drawable.border_textview));
                }
                // Allows a new pick while fewer than 20 photos are held. The picker itself caps
                // each pick at 12 minus the current count, so with 5 photos it allows 7 more.
                if (PropertyPhotoPaths.size() < 20) {
                    selectPropertyImage("propertyPhoto");
                } else {
                    Toast.makeText(this, "already 20 Images selected ", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.basicIv:
                displayBasicInfoFun();
                break;
            case R.id.additionalIv:
                displayAdditionalFun();
                break;
            case R.id.detailIv:
                displayDetailFun();
                break;
            case R.id.advanceIv:
                displayAdvanceFun();
                break;
            case R.id.orTv:
                if (!displayArea) {
                    displayArea = true;
                    newAreaEt.setVisibility(View.VISIBLE);
                } else {
                    displayArea = false;
                    newAreaEt.setVisibility(View.GONE);
                }

                break;

            case R.id.displayAddressCB:
                // Toggles the text flag instead of reading the checkbox state, so the two stay in
                // step only while clicks are the only thing changing the checkbox.
                if (addressShow.equals("No")) {
                    addressShow = "Yes";
                } else {
                    addressShow = "No";
                }
                break;

            case R.id.myLocationIv:

                getUserLocation();
                break;

            case R.id.advanceSelectIv:
                if (PropertyPhotoPaths.size() < 20) {
                    selectPropertyImage("floorPhoto");
                } else {
                    Toast.makeText(this, "already 20 Images selected ", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.draftListingSubmitBtn:
                SubmitFun("draft");
                break;

            case R.id.signInTv:
                authFrom = "signIn";
                // authFrom and the visible form change together, so SubmitFun validates the form
                // the user can see.
                userSignUpCL.setVisibility(View.GONE);
                userSignInCL.setVisibility(View.VISIBLE);
                break;
            case R.id.signUpTv:
                authFrom = "signUp";
                userSignInCL.setVisibility(View.GONE);
                userSignUpCL.setVisibility(View.VISIBLE);
                break;
            case R.id.userIv:
                displayUserFun();
                break;
        }
    }

    /**
     * Nothing is sent unless isOk passes. inputType is saved first because, for a signed-out user,
     * posting resumes only later in onSuccess after sign-up or login.
     */
    private void SubmitFun(String inputType) {

        if (isOk()) {
            this.inputType = inputType;

            // Rebuild the lists on every submit so a retry does not repeat entries
            featureList = "";
            utilitiesList = "";
            if (features.size() > 0) {
                for (int index = 0; index < features.size(); index++) {
                    featureList = featureList.concat(features.get(index) + ",");
                }
            }
            if (util.size() > 0) {
                for (int index = 0; index < util.size(); index++) {
                    utilitiesList = utilitiesList.concat(util.get(index) + ",");
                }
            }
            // With no stored id the user must sign up or log in first, and the listing is posted
            // from onSuccess with the returned id. Otherwise it is posted straight away.
            if (Prefernces.getUserId(AddPropertyActivity.this).equals("")) {
                if (authFrom.equalsIgnoreCase("signUp")) {
                    if (areUserInputsOk()) {
                        if (passwordEt.getText().toString().equals(conformpasswordEt.getText().toString())) {
                            // Prefixes the picked country code to the typed number without a
                            // separator, so code "44" and "7700900123" become "447700900123".
                            String phone = userCountryPicker.getSelectedCountryCode() + userPhoneEt.getText().toString();

                            Animation animation = AnimationUtils.loadAnimation(AddPropertyActivity.this, R.anim.rotate_image);
                            dialogImg.startAnimation(animation);
                            dialog.setVisibility(View.VISIBLE);
                            // Code 2 routes the result to the sign-up branch of onSuccess.
                            // Arguments are positional, so their order must match signUpAll1.
                            new ServicesFactory(AddPropertyActivity.this,2)
                                    .signUpAll1("",firstnameEt.getText().toString(),
                                            lastnameEt.getText().toString(),
                                            emailEt.getText().toString(),
                                            phone,
                                    passwordEt.getText().toString(), "",
                                            userCity,
                                            userDescriptionEt.getText().toString(), "", "",
                                            "",
                                            "", "", "", agencyAddressEt.getText().toString(), "",
                                            joinAs, "direct", "0", "", "", "",
                                            "", "individual", "");
                        }else {
                            conformpasswordEt.setError("Password doesn't matched");
                            conformpasswordEt.setFocusable(true);
                            conformpasswordEt.requestFocus();
                        }
                    }
                } else {
                    if (signInEmailEt.getText().toString().isEmpty()) {
                        signInEmailEt.setError("Required");
                        signInEmailEt.setFocusable(true);
                        signInEmailEt.requestFocus();
                        return;
                    }
                    if (signInPasswordEt.getText().toString().isEmpty()) {
                        signInPasswordEt.setError("Required");
                        signInPasswordEt.setFocusable(true);
                        signInPasswordEt.requestFocus();
                        return;
                    }
                    // Code 3 routes the result to the login branch of onSuccess. Email and
                    // password are trimmed before sending.
                    new ServicesFactory(AddPropertyActivity.this, 3).login(signInEmailEt.getText().toString().trim(), signInPasswordEt.getText().toString().trim());
                }
            } else addDraftProperty("");

        }
    }

    /**
     * Uses the id passed in from an auth response when there is one and user is set. Otherwise it
     * falls back to the stored preference id, which is the case for already signed-in users, who
     * get "" from SubmitFun.
     */
    private void addDraftProperty(String userIds) {
        String userId = "";
        if(user==null || userIds.isEmpty()){
            userId = Prefernces.getUserId(this);
        }else userId = userIds;

            ArrayList<File> propertyImages = new ArrayList<>();

            for (int i = 0; i < PropertyPhotoPaths.size(); i++) {
                // Keeps only paths that still exist on disk; missing files are skipped without a
                // message.
                File f = new File(String.valueOf(PropertyPhotoPaths.get(i)));
                if (f.exists()) {
                    propertyImages.add(f);
                }
            }

            // This local list hides the String field floorPlans; only its File array is sent.
            ArrayList<File> floorPlans = new ArrayList<>();
            for (int i = 0; i < PropertyFloorPhotoPaths.size(); i++) {
                File f = new File(String.valueOf(PropertyFloorPhotoPaths.get(i)));
                if (f.exists()) {
                    floorPlans.add(f);
                }
            }

            Animation a = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
            dialogImg.startAnimation(a);
            dialog.setVisibility(View.VISIBLE);
            // "add" posts with code 0 and status "pending", anything else with code 1 and status
            // "draft". The codes decide which dialog onSuccess and onFailure show.
            if (this.inputType.equals("add")) {
                // The arguments are positional, so their order must match the AddListing signature
                // exactly; both calls pass the same order.
                new ServicesFactory(this, 0)
                        .AddListing(userId,
                                listingType,
                                listingTitle,
                                propertyType,
                                propertySubType,
                                city,
                                area,
                                address,
                                addressShow,
                                propertySize,
                                sizeUnit,
                                price,
                                propertyDesc,
                                propertyImages.toArray(new File[0]),
                                phone,
                                phone_2,
                                builtYear,
                                totalFloorwashrooms,
                                bedrooms,
                                sparkingSpace,
                                featureList,
                                utilitiesList,
                                expiryDate,
                                dealType,
                                rentalStatus,
                                rentalVacant_on,
                                videoLink,
                                floorPlans.toArray(new File[0]),
                                rentalIncome,
                                latString,
                                longString, "pending");
            } else {
                new ServicesFactory(this, 1)
                        .AddListing(userId,
                                listingType,
                                listingTitle,
                                propertyType,
                                propertySubType,
                                city,
                                area,
                                address,
                                addressShow,
                                propertySize,
                                sizeUnit,
                                price,
                                propertyDesc,
                                propertyImages.toArray(new File[0]),
                                phone,
                                phone_2,
                                builtYear,
                                totalFloorwashrooms,
                                bedrooms,
                                sparkingSpace,
                                featureList,
                                utilitiesList,
                                expiryDate,
                                dealType,
                                rentalStatus,
                                rentalVacant_on,
                                videoLink,
                                floorPlans.toArray(new File[0]),
                                rentalIncome,
                                latString,
                                longString, "draft");
            }
        }

    @Override
    public void onSuccess(String response, int code) {
        // Hides the overlay before branching, since each branch may show a dialog or start another
        // request.
        dialog.setVisibility(View.GONE);
        JSONObject jsonObject = null;
        // Sign-up response, parsed to a JSONObject and then mapped to User by Gson.
        if (code == 2) {
            Gson gson = new Gson();
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            user = gson.fromJson(jsonObject.toString(), User.class);
            // The session is stored only when a password was given. A sign-up without a password
            // still posts the listing with the returned id, but leaves no stored login.
            if(!passwordEt.getText().toString().isEmpty()){
                Prefernces.setUserLoggedIn(this, true);
                Prefernces.setUserData(user, this);
                Prefernces.setUserId(this, user.getUserId());
                Prefernces.setUserType(this, user.getRole());
                Prefernces.setSignUpType(this, "direct");
                Prefernces.setPhoneVerification(this, user.getPhoneVerification());
                Prefernces.setEmailVerification(this, user.getEmailVerification());
            }
            Toast.makeText(this, "Account created, proceeding to add property. Please wait...", Toast.LENGTH_SHORT).show();
            userId = user.getUserId();
            // Continues the submit that SubmitFun started, using the inputType it saved.
            addDraftProperty(userId);
        } else if(code == 3){
            Gson gson = new Gson();
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Login always stores the full session before the listing is posted.
            user = gson.fromJson(jsonObject.toString(), User.class);
            Prefernces.setUserData(user, this);
            Prefernces.setUserId(this, user.getUserId());
            Prefernces.setUserLoggedIn(this, true);
            Prefernces.setUserType(this, user.getRole());
            Prefernces.setPhoneVerification(this, user.getPhoneVerification());
            Prefernces.setEmailVerification(this, user.getEmailVerification());
            Prefernces.setSignUpType(this, "direct");
            Toast.makeText(this, "Sign In Success, proceeding to add property. Please wait...", Toast.LENGTH_SHORT).show();
            userId = user.getUserId();
            addDraftProperty(userId);
        }else {
            Gson gson = new Gson();
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any other code is a listing response. It is mapped to AgentOwnListingModel and
            // inserted into the Room table of the user's own listings before the dialog appears.
            agentOwnListingModel = gson.fromJson(jsonObject.toString(), AgentOwnListingModel.class);
            RoomDatabase.getInstance(this).ownListingDao().addListing(agentOwnListingModel);
            if (code == 0) {
                SuccessErrorDialog.succesDialog(this, "Property Added", "Your property has been added successfully. You will be notified after activation.", "addproperty");

            } else if (code == 1) {
                SuccessErrorDialog.succesDialog(this, "Property Drafted", "Your property has been drafted successfully. You can load it again from your properties.", "AddDraft");
            }
        }
    }

    @Override
    public void onFailure(String response, int code) {
        dialog.setVisibility(View.GONE);
        // The checks that follow are not chained to this one, so one failure can show more than
        // one dialog.
        if (code == 3) {
            SuccessErrorDialog.errorDialog(this,
                    "Login Failed",
                    "Check internet or your login credentials.",
                    "loginactivity");
        }
        // An exact match on this server message is shown as a success-style dialog whatever the
        // code, because the listing was saved as a draft.
        if (response.equals("Property is drafted, as you are low in basic packages.")) {
            SuccessErrorDialog.succesDialog(this, "Property Drafted", "Your property has been saved as drafted. As you are low in basic your packages to add property, so buy some packages and change property status in property views.", "addproperty");
        } else if (code == 0) {
            SuccessErrorDialog.errorDialog(this, "Adding Fails", "Some error occurred in adding property", "addproperty");

        } else if (code == 1) {
            SuccessErrorDialog.errorDialog(this, "Drafting Fails", "Some error occurred in creating draft property ", "addproperty");
        }

        // Checked on its own after the others, so a sign-up rejected for an existing email still
        // gets this specific message.
        if (response.contains("The given email already exists")) {
            SuccessErrorDialog.errorDialog(this, "Fails", "The given email already exists. Kindly login, and add your property.", "addproperty");
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure: title, subtype, address, size,
     * unit, description, price, photos, primary phone, secondary phone, video link. Fields that
     * pass are copied into the shared values as it goes, so a failed run still leaves the earlier
     * ones updated.
     */
    private boolean isOk() {
        if (listingTitleEt.getText().toString().trim().isEmpty()) {
            listingTitleEt.setError("Required");
            listingTitleEt.setFocusable(true);
            return false;
        }
        listingTitle = listingTitleEt.getText().toString().trim();

        // Subtype chips exist only after a property type radio is tapped, so this blocks
        // submitting until one is tapped and a chip chosen.
        if (propertySubType.isEmpty()) {
            propertySubTypeTv.setError("");
            propertySubTypeTv.setHintTextColor(getResources().getColor(R.color.red));
            return false;
        }

        if (propertyAddressEt.getText().toString().isEmpty()) {
            propertyAddressEt.setError("Required");
            propertyAddressEt.setFocusable(true);
            return false;
        }
        address = propertyAddressEt.getText().toString().trim();
        if (propertySizeEt.getText().toString().isEmpty()) {
            // Opens the detail section and collapses the others so the size error is visible.
            detailCl.setVisibility(View.VISIBLE);
            basicCl.setVisibility(View.GONE);
            additionalCl.setVisibility(View.GONE);
            advanceCl.setVisibility(View.GONE);
            basicIv.setImageResource(R.drawable.ic_add);
            additionalIv.setImageResource(R.drawable.ic_add);
            advanceIv.setImageResource(R.drawable.ic_add);
            detailIv.setImageResource(R.drawable.ic_close);
            basicInfo = false;
            additionalInfo = false;
            advanceInfo = false;
            detailInfo = true;
            propertySizeEt.setError("");
            propertySizeEt.setHintTextColor(getResources().getColor(R.color.red));
            propertySizeEt.setError("Required");
            return false;
        } else if (!propertySizeEt.getText().toString().isEmpty()) {
            propertySizeEt.setError(null);
            propertySize = propertySizeEt.getText().toString();
        }
        // sizeUnit is "" while the hint row of the unit spinner is selected.
        if (sizeUnit.isEmpty()) {
            detailCl.setVisibility(View.VISIBLE);
            advanceCl.setVisibility(View.GONE);
            detailIv.setImageResource(R.drawable.ic_close);
            detailInfo = true;
            // Writes the error into the row view of the selected item; the adapter data is
            // unchanged, and sizeUnit stays "".
            TextView selectedTextView = (TextView) ((LinearLayout) spinnerPropertySize.getSelectedView())
                    .findViewById(R.id.TEXT_VIEW_ID);
            selectedTextView.setError("");
            selectedTextView.setTextColor(Color.RED);
            selectedTextView.setText("select It");
            return false;

        }


        if (PropertyDescriptionEt.getText().toString().isEmpty()) {
            PropertyDescriptionEt.setError("Required");
            PropertyDescriptionEt.setFocusable(true);
            return false;
        }
        if (propertyPriceEt.getText().toString().isEmpty()) {
            propertyPriceEt.setError("Required");
            propertyPriceEt.setFocusable(true);
            return false;
        } else if (!propertyPriceEt.getText().toString().isEmpty()) {
            // Commas are stripped, so "1,500,000" is sent as "1500000".
            price = propertyPriceEt.getText().toString().replace(",", "");
        }

        // Wanted listings hide the photo chooser, so they are the only type allowed without
        // photos.
        if (!listingType.equals("wanted")) {
            if (PropertyPhotoPaths.size() <= 0) {
                propertyChoiseFileLl.setBackground(getDrawable(R.drawable.back_ground_red_error));
                Toast.makeText(this, "select at least 1 image ", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (PropertyPhotoPaths.size() > 0) {
            for (int index = 0; index < PropertyPhotoPaths.size(); index++) {
                images = images + PropertyPhotoPaths.get(index) + ",";
            }
        }
        if (PropertyFloorPhotoPaths.size() > 0) {
            for (int index = 0; index < PropertyFloorPhotoPaths.size(); index++) {
                floorPlans = floorPlans + PropertyFloorPhotoPaths.get(index);
            }
        }
        if (primaryPhoneEt.getText().toString().isEmpty()) {
            detailCl.setVisibility(View.VISIBLE);
            basicCl.setVisibility(View.GONE);
            additionalCl.setVisibility(View.GONE);
            advanceCl.setVisibility(View.GONE);
            basicIv.setImageResource(R.drawable.ic_add);
            additionalIv.setImageResource(R.drawable.ic_add);
            advanceIv.setImageResource(R.drawable.ic_add);
            detailIv.setImageResource(R.drawable.ic_close);
            basicInfo = false;
            additionalInfo = false;
            advanceInfo = false;
            detailInfo = true;
            primaryPhoneEt.setError("Required");
            return false;
        } else if (!primaryPhoneEt.getText().toString().isEmpty()) {
            // The length must be exactly 11: "03001234567" passes and the 10-digit "3001234567"
            // fails.
            if (primaryPhoneEt.getText().toString().length() != 11) {
                primaryPhoneEt.setFocusable(true);
                primaryPhoneEt.setError("Phone should be 03... and 11 digits");
                return false;
            }
            phone = primaryPhoneEt.getText().toString().trim();
        }
        if (!secondryPhoneEt.getText().toString().isEmpty()) {
            // A secondary number is optional, but when given it must be 10 or 11 characters.
            if (secondryPhoneEt.getText().length() > 11 || secondryPhoneEt.getText().length() < 10) {
                secondryPhoneEt.setFocusable(true);
                secondryPhoneEt.setError("Use accurate landline or mobile number");
                return false;
            }
            phone_2 = secondryPhoneEt.getText().toString();
        }
        if (!addIncomRangeEt.getText().toString().isEmpty()) {
            rentalIncome = addIncomRangeEt.getText().toString();
        }

        if (!PropertyDescriptionEt.getText().toString().isEmpty()) {
            propertyDesc = PropertyDescriptionEt.getText().toString();
        }
        if (!addVideoLinkEt.getText().toString().isEmpty()) {
            // The link is accepted only if it contains either "youtube.com" or "youtu.be/";
            // anything else is rejected.
            if (addVideoLinkEt.getText().toString().contains("youtube.com")) {
                videoLink = addVideoLinkEt.getText().toString();
            } else if (addVideoLinkEt.getText().toString().contains("youtu.be/")) {
                videoLink = addVideoLinkEt.getText().toString();
            } else {
                addVideoLinkEt.setError("enter only youtube link");
                addVideoLinkEt.setFocusable(true);
                addVideoLinkEt.requestFocus();
                return false;
            }
        }
        return true;
    }
    /**
     * Same check as hasLocationPermissions: any single missing permission makes it false, and
     * below API 23 it is always true.
     */
    public static boolean hasCameraPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * With all permissions granted, opens the picker under request code 1 for property photos or 2
     * for floor plans, the codes onActivityResult branches on. A missing permission triggers a
     * request and the picker does not open on that tap.
     */
    private void selectPropertyImage(String filetype) {
        if (!hasCameraPermissions(this, PERMISSION)) {
            ActivityCompat.requestPermissions(this, PERMISSION, CAMERAS);
        } else {
            if (filetype.equals("propertyPhoto")) {
                // Caps a single pick so the list reaches at most 12: with 4 photos the picker
                // allows 8.
                FilePickerBuilder.getInstance().setMaxCount(12 - PropertyPhotoPaths.size())
                        .setActivityTheme(R.style.LibAppTheme)
                        .pickPhoto(this, 1);
            } else {
                FilePickerBuilder.getInstance().setMaxCount(12 - PropertyFloorPhotoPaths.size())
                        .setActivityTheme(R.style.LibAppTheme)
                        .pickPhoto(this, 2);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The autocomplete result is reverse-geocoded from its coordinates to get city and area.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                LatLng latLng = place.getLatLng();
                if (latLng != null) {
                    Geocoder geocoder;
                    List<Address> addresses;
                    geocoder = new Geocoder(getBaseContext());

                    try {
                        addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 2);
                        if (addresses.size() > 0) {
                            city = addresses.get(0).getLocality();
                            area = addresses.get(0).getSubLocality();
                            // Formats with up to eight decimals and drops trailing zeros, so 31.52
                            // becomes "31.52". DecimalFormat uses the default locale's symbols, so
                            // the decimal separator can be a comma in some locales.
                            latString = new DecimalFormat("##.########").format(latLng.latitude);
                            longString = new DecimalFormat("##.########").format(latLng.longitude);

                            Log.e("Places", "Lat: " + new DecimalFormat("##.########").format(latLng.latitude) + " Lng: " + new DecimalFormat("##.########").format(latLng.longitude) + " city: " + addresses.get(0).getLocality() + " area: " + addresses.get(0).getSubLocality() + " Add: " + place.getAddress());

                            address = area + ", " + city;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    propertyAddressEt.setEnabled(true);
                }
                // Runs even when the place had no coordinates or geocoding failed, so the field
                // then shows the previous address.
                propertyAddressEt.setText(address);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.e("Places", status.getStatusMessage());
            } else if (resultCode == RESULT_CANCELED) {
                Log.e("Places", "cancelled");
            }
        }

        if (requestCode == 1) {

            // A null result means the picker closed without a choice; the existing photos are
            // kept.
            if (data == null) {
                Toast.makeText(this, "select an image", Toast.LENGTH_SHORT)
                        .show();
                return;
            } else {
                propertyPhoto = true;
                @SuppressWarnings("unchecked")
                ArrayList<String> photoPath = (ArrayList<String>) Objects.requireNonNull(data.getExtras())
                        .get("SELECTED_PHOTOS");
                // New picks are appended, and a new adapter over the whole list is set in a
                // three-column grid.
                PropertyPhotoPaths.addAll(photoPath);
                AddPropertyPhoto photoAdapter = new AddPropertyPhoto(this, PropertyPhotoPaths);
                imageRv.setLayoutManager(new GridLayoutManager(this, 3));
                imageRv.setItemAnimator(new DefaultItemAnimator());
                imageRv.setAdapter(photoAdapter);
            }
        } else if (requestCode == 2) {

            if (data == null) {
                Toast.makeText(this, "select an image", Toast.LENGTH_SHORT)
                        .show();
                return;
            } else {
                FloorPhoto = true;
                @SuppressWarnings("unchecked")
                ArrayList<String> photoPath = (ArrayList<String>) Objects.requireNonNull(data.getExtras())
                        .get("SELECTED_PHOTOS");
                // Unlike the photo branch, a missing extra is tolerated here and the list is left
                // unchanged.
                if (photoPath != null) {
                    PropertyFloorPhotoPaths.addAll(photoPath);
                }
                AddPropertyPhoto photoAdapter = new AddPropertyPhoto(this, PropertyFloorPhotoPaths);
                advanceImageRv.setLayoutManager(new GridLayoutManager(this, 3));
                advanceImageRv.setItemAnimator(new DefaultItemAnimator());
                advanceImageRv.setAdapter(photoAdapter);
            }
        }
    }

    /**
     * Found in initView and given its listener by displayPropertyType.
     */
    SwitchMultiButton addPropertyMbtn;

    /**
     * Tab 0 is sale, 1 is rent and 2 is wanted. Each tab sets its own section visibility. Only
     * rent shows availability and hides the plot radio, and only wanted hides the photo chooser,
     * YouTube and floor-plan sections, which isOk matches by not requiring photos. propertyType is
     * not reset here.
     */
    public void displayPropertyType() {
        addPropertyMbtn.setOnSwitchListener((position, tabText) -> {
            if (position == 0) {
                addPublishCl.setVisibility(View.VISIBLE);
                youTubeCl.setVisibility(View.VISIBLE);
                addFloorCl.setVisibility(View.VISIBLE);
                incomeRangeCl.setVisibility(View.VISIBLE);
                propertyAvailabilityCl.setVisibility(View.GONE);
                DatePickCl.setVisibility(View.GONE);
                propertyChoiseFileLl.setVisibility(View.VISIBLE);
                youTubeCl.setVisibility(View.VISIBLE);
                addFloorCl.setVisibility(View.VISIBLE);
                radio_plot.setVisibility(View.VISIBLE);

                listingType = "sale";
            } else if (position == 1) {
                addPublishCl.setVisibility(View.VISIBLE);
                youTubeCl.setVisibility(View.VISIBLE);
                addFloorCl.setVisibility(View.VISIBLE);
                incomeRangeCl.setVisibility(View.GONE);
                propertyAvailabilityCl.setVisibility(View.VISIBLE);
                DatePickCl.setVisibility(View.GONE);
                propertyChoiseFileLl.setVisibility(View.VISIBLE);
                youTubeCl.setVisibility(View.VISIBLE);
                addFloorCl.setVisibility(View.VISIBLE);
                radio_plot.setVisibility(View.GONE);

                listingType = "rent";
            } else if (position == 2) {
                propertyChoiseFileLl.setVisibility(View.GONE);
                addPublishCl.setVisibility(View.VISIBLE);
                youTubeCl.setVisibility(View.VISIBLE);
                addFloorCl.setVisibility(View.VISIBLE);
                incomeRangeCl.setVisibility(View.GONE);
                propertyAvailabilityCl.setVisibility(View.GONE);
                DatePickCl.setVisibility(View.GONE);
                youTubeCl.setVisibility(View.GONE);
                addFloorCl.setVisibility(View.GONE);
                radio_plot.setVisibility(View.VISIBLE);

                listingType = "wanted";
            }
        });


    }

    /**
     * Flips the advanced section and its icon together so the flag always matches what is shown.
     */
    private void displayAdvanceFun() {
        if (advanceInfo) {
            advanceCl.setVisibility(View.GONE);
            advanceIv.setImageResource(R.drawable.ic_add);
            advanceInfo = false;
        } else {
            advanceCl.setVisibility(View.VISIBLE);
            advanceIv.setImageResource(R.drawable.ic_remove);
            advanceInfo = true;

        }
    }

    private void displayBasicInfoFun() {
    }

    /**
     * Flips the detail section. isOk also opens it directly, setting detailInfo to true so the
     * next tap closes it.
     */
    private void displayDetailFun() {
        if (detailInfo) {
            detailCl.setVisibility(View.GONE);
            detailIv.setImageResource(R.drawable.ic_add);
            detailInfo = false;
        } else {
            detailCl.setVisibility(View.VISIBLE);
            detailIv.setImageResource(R.drawable.ic_remove);
            detailInfo = true;

        }
    }

    Boolean userInfoBool;

    /**
     * Flips the sign-in or sign-up panel and its icon with userInfoBool.
     */
    private void displayUserFun() {
        if (userInfoBool) {
            userCl.setVisibility(View.GONE);
            userIv.setImageResource(R.drawable.ic_add);
            userInfoBool = false;
        } else {
            userCl.setVisibility(View.VISIBLE);
            userIv.setImageResource(R.drawable.ic_remove);
            userInfoBool = true;
        }
    }

    /**
     * Flips the additional section. When opening, it replays a one-second fade-in on the feature
     * grid.
     */
    private void displayAdditionalFun() {
        if (additionalInfo) {
            additionalCl.setVisibility(View.GONE);
            additionalIv.setImageResource(R.drawable.ic_add);
            additionalInfo = false;
        } else {
            additionalCl.setVisibility(View.VISIBLE);
            additionalIv.setImageResource(R.drawable.ic_remove);
            additionalInfo = true;
            YoYo.with(Techniques.FadeInRight)
                    .duration(1000)
                    .repeat(0)
                    .playOn(propertyFeaturedRv);
        }
    }

    /**
     * Returns today plus 30, 90 or 180 days for "1", "2" or "3", formatted as yyyy-MM-dd. Any
     * other value returns today. The format uses the default locale.
     */
    private String getDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            if (date.equals("1")) {
                c.add(Calendar.DATE, 30);  // number of days to add
            }
            if (date.equals("2")) {
                c.add(Calendar.DATE, 90);  // number of days to add
            }
            if (date.equals("3")) {
                c.add(Calendar.DATE, 180);  // number of days to add
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (simpleDateFormat.format(c.getTime()));
    }

    /**
     * Lets the layout's back button act like the system back.
     */
    public void onBackBtnPress(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Stores the chip text; isOk requires it to be non-empty before submitting.
     */
    @Override
    public void onSubtypeItemClicked(String s) {
        propertySubType = s;
    }

    /**
     * Opens the full-screen places search asking only for the address and coordinates. Its result
     * comes back under AUTOCOMPLETE_REQUEST_CODE.
     */
    public void onAddOtherLocationClick(View view) {
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.serverapi), Locale.US);
        }

        final List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG);
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields).build(AddPropertyActivity.this);
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);

    }
}
