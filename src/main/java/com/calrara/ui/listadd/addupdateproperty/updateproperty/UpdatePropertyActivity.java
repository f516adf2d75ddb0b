/*
 * Edits an existing property listing. onCreate reads the listing model passed in the launching
 * intent and fills the form's fields, spinners, radio groups and photo grids from it. Every value
 * that will be sent is kept in a string field of the activity, and user actions overwrite those
 * fields as they happen: spinner picks, feature ticks reported through onChecked and onUnchecked,
 * the device location lookup, place autocomplete and photo picking. On submit, isOk checks the
 * inputs in form order, copying them into the same fields and stopping at the first failure.
 * SubmitFun then joins the feature and utility lists, turns photo paths into files and passes
 * everything to ServicesFactory.updateListing, and onSuccess or onFailure show a dialog with the
 * outcome. The fill-in steps in onCreate depend on their order, because later steps read views and
 * lists that earlier steps create.
 */
package com.calrara.ui.listadd.addupdateproperty.updateproperty;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.calrara.ui.agent.AgentOwnListingModel;
import com.calrara.ui.listadd.addupdateproperty.CheckedClickedItem;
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
 * Serves three roles: click listener for the views wired in initView, CheckedClickedItem receiver
 * for the feature and utility grids, and Result receiver for the update request started in
 * SubmitFun.
 */
public class UpdatePropertyActivity extends AppCompatActivity implements View.OnClickListener, CheckedClickedItem, Result {
    protected Context context;
    TextView orTv, newAreaEt;
    /**
     * updateSpinner starts true, so each spinner's position-0 callback shows the listing's stored
     * value instead of the hint row. The availability spinner clears it, after which position 0
     * means the default again. displayArea records whether newAreaEt is currently shown.
     */
    boolean updateSpinner = true, displayArea = false;
    /**
     * Accordion state recording which collapsible section is open. The display*Fun toggles and the
     * error paths in isOk set these together with section visibility and the add or close icons,
     * so a toggle knows whether to open or close.
     */
    Boolean basicInfo, additionalInfo, detailInfo, advanceInfo;
    ImageView  additionalIv, detailIv, advanceIv, currentLocationIv, addSelectImageIv, advanceSelectIv;
    ConstraintLayout basicCl, additionalCl, detailCl, advanceCl;
    RadioGroup radioBtn, propertyPublishTypeRb;
    TextView propertySubTypeTv, genralInfoTv, expireDateTv;
    EditText addIncomRangeEt, propertyAddressEt, addDatePickerEt;
    SwitchMultiButton addPropertyMbtn;
    Spinner spinnerBuiltYea,spinnerNoofBath,spinnerNoOfBed,spinnerNoOfParking,spinnerPropertySize,spinnerPropertyExpire,spinnerPropertyAvailable;
    ConstraintLayout addPublishCl,propertyAvailabilityCl,DatePickCl,youTubeCl,addFloorCl,incomeRangeCl;
    RecyclerView propertyFeaturedRv, imageRv, advanceImageRv,PropertyUtilitiesRv;
    LinearLayout additionalDetailLl,additionalDetailLl2,propertyChoiseFileLl,rootLayout;
    View view;
    UpdatePropertyPhoto updatePropertyPhoto, updatePropertyPhoto1;
    EditText primaryPhoneEt, secondryPhoneEt,addVideoLinkEt,propertyPriceEt,PropertyDescriptionEt,listingTitleTv,propertySizeEt;
    CheckBox displayAddressCB;
    SpinnerDialog areaSelectSpinnerDialog, CitySelectSpinnerDialog,SubTypeSpinnerDialog;
    String addressShow, propertySubType;
    /**
     * Reused by each searchable-dialog builder. Every builder replaces it with a fresh list, so
     * the city, area and sub-type dialogs never share one list object.
     */
    ArrayList<String> items;
    TextView citySpinnerSearchTv, areaSpinnerSearchTv;
    Button addListingSubmitBtn;
    /**
     * Slugs of the checked features and utilities. The same two list objects are handed to every
     * UpdatePropertyAdapter, are seeded from the listing, and are joined into comma strings on
     * submit.
     */
    ArrayList<String> features= new ArrayList<>(), utils = new ArrayList<>();
    UpdatePropertyAdapter adapter,adapter1;
    /**
     * Paths backing the photo grid and the floor-plan grid. The adapters hold these very lists, so
     * anything appended to them must be followed by notifyDataSetChanged on the matching adapter.
     */
    ArrayList<String> PropertyPhotoPath,PropertyFloorPhotoPath;
    boolean propertyPhoto,FloorPhoto;
    /**
     * Request code for place autocomplete. It is kept apart from 1 and 2, which onActivityResult
     * reads as a property photo pick and a floor-plan pick.
     */
    private static int AUTOCOMPLETE_REQUEST_CODE = 10;

    /**
     * Values sent by SubmitFun. onCreate seeds defaults, the update*Fun methods overwrite them
     * with the listing's stored values, and spinner listeners, location lookups and isOk overwrite
     * them again from user input.
     */
    String latString, longString,city,area,address,dealType, rentalStatus, rentalVacant_on,expiryDate,
            propertyType, builtYear, sizeUnit, bedrooms, sparkingSpace,listingType, listingTitle, propertySize, price, propertyDesc, images = "",floorPlans="", phone, phone_2, totalFloorwashrooms, featureList="", utilitiesList="",videoLink,rentalIncome;
    /**
     * Shared by the picker dialog and updateLabel, so reopening the picker starts at the last
     * chosen date instead of today.
     */
    final Calendar myCalendar = Calendar.getInstance();

    private FusedLocationProviderClient fusedLocationClient;
    protected LocationManager locationManager;

    AgentOwnListingModel agentOwnListingModel;
    /**
     * Permission request codes: CALL for the location pair below and CAMERAS for the storage and
     * camera list.
     */
    int CALL = 1;
    int CAMERAS = 2;
    /**
     * Location permissions checked and requested by getCurrentLocation.
     */
    String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Storage and camera permissions that must all be held before the photo picker opens in
     * selectPropertyImage.
     */
    String[] PERMISSION = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        // Keeps the soft keyboard hidden when the form first appears, even though the first
        // section starts with text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_update_property);

        // Places must be initialized before an autocomplete intent is built.
        // onAddOtherLocationClick repeats the same guard in case this ran in another process
        // state.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.serverapi), Locale.US);

        }
        //declare default values
        expiryDate = "1";
        listingType = "sale";
        propertyType = "residential";
        propertySubType = "" ;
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


        //get Intent Data
        agentOwnListingModel = getIntent().getParcelableExtra("list");
        // Seeds the location values, so a submit without a new location lookup or autocomplete
        // pick sends the stored city, area, address and coordinates.
        city = agentOwnListingModel.getCity();
        address = agentOwnListingModel.getAddress();
        area = agentOwnListingModel.getArea();
        latString = agentOwnListingModel.getAddressLatitude();
        longString = agentOwnListingModel.getAddressLongitude();

        rootLayout = (LinearLayout) view;

        // Created before initView and the update calls because updateSetDetailFun fills these
        // lists and hands them to the photo adapters.
        PropertyPhotoPath = new ArrayList<>();
        PropertyFloorPhotoPath = new ArrayList<>();

        //Initialize Location
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);


        // initView must run before every call below, since they all read views it looks up.
        initView();
        //Check Which Address show selected
        addressShow = agentOwnListingModel.getAddressShow();
        // Only the exact value "No" leaves the box unchecked; any other stored value checks it.
        // Clicks on the box then toggle addressShow in onClick.
        if (addressShow.equals("No")) {
            displayAddressCB.setChecked(false);
        } else {

            displayAddressCB.setChecked(true);

        }
        // Adapters for size, expiry and availability go in before the listeners. The listeners'
        // first callbacks arrive after layout and rely on updateSpinner to show stored values.
        setPropertySizePropertyExpireSpinner();
        setSpinnerListener();
        displayPropertyType();
        setDatePicker();
        updateListingTypeFun();
        // updatePropertype must run before updateSetBasicFun, because its call to
        // setSubTypeSpinnerSearch clears propertySubType and updateSetBasicFun restores it. It
        // also builds the feature grids over the features and utils lists that
        // updateSetAdditionalFun fills next.
        updatePropertype();
        updateSetBasicFun();
        updateSetAdditionalFun();
        updateSetDetailFun();
        updateSetAdvanceFun();
    }


    /**
     * Looks up every view and registers this activity as the click listener for the ones onClick
     * handles. It also resets the section flags so only the basic section counts as open.
     */
    private void initView() {

        radioBtn = findViewById(R.id.radioBtn);
        propertyPublishTypeRb = findViewById(R.id.propertyPublishTypeRb);

        basicInfo = true;
        additionalInfo = false;
        detailInfo = false;
        advanceInfo = false;
        propertyPhoto = false;
        FloorPhoto = false;

        //property Type Layouts
        addPropertyMbtn = findViewById(R.id.addpropertyMb);
        addPublishCl = findViewById(R.id.addPublishCl);
        propertyAvailabilityCl = findViewById(R.id.propertyAvailabilityCl);
        DatePickCl = findViewById(R.id.DatePickCl);
        youTubeCl = findViewById(R.id.youTubeCl);
        addFloorCl = findViewById(R.id.addFloorCl);
        incomeRangeCl = findViewById(R.id.incomeRangeCl);

        currentLocationIv = findViewById(R.id.currentLocationIv);
        currentLocationIv.setOnClickListener(this);

        //Information TextView and Sub layouts
        basicIv = findViewById(R.id.basicIv);
        basicIv.setOnClickListener(this);
        additionalIv = findViewById(R.id.additionalIv);
        additionalIv.setOnClickListener(this);
        detailIv = findViewById(R.id.detailIv);
        detailIv.setOnClickListener(this);
        advanceIv = findViewById(R.id.advanceIv);
        advanceIv.setOnClickListener(this);
        basicCl = findViewById(R.id.basicCl);
        additionalCl = findViewById(R.id.additionalCl);
        detailCl = findViewById(R.id.detailCl);
        advanceCl = findViewById(R.id.advanceCl);

        //fields
        propertySubTypeTv = findViewById(R.id.propertySubTypeTv);
        orTv = findViewById(R.id.orTv);
        orTv.setOnClickListener(this);
        newAreaEt = findViewById(R.id.newAreaEt);
        propertyFeaturedRv = findViewById(R.id.propertyFeaturedRv);
        PropertyUtilitiesRv = findViewById(R.id.PropertyUtilitiesRv);
        additionalDetailLl = findViewById(R.id.additionalDetailLl);
        additionalDetailLl2 = findViewById(R.id.additionalDetailLl2);
        propertyChoiseFileLl = findViewById(R.id.propertyChoiseFileLl);
        genralInfoTv = findViewById(R.id.genralInfoTv);
        spinnerBuiltYea = findViewById(R.id.spinnerBuiltYea);
        spinnerNoofBath = findViewById(R.id.spinnerNoofBath);
        spinnerNoOfBed = findViewById(R.id.spinnerNoOfBed);
        spinnerNoOfParking = findViewById(R.id.spinnerNoOfParking);
        spinnerPropertySize = findViewById(R.id.spinnerPropertySize);
        spinnerPropertyExpire = findViewById(R.id.spinnerPropertyExpire);
        spinnerPropertyAvailable = findViewById(R.id.spinnerPropertyAvailable);
        addDatePickerEt = findViewById(R.id.addDatePickerEt);

        addSelectImageIv = findViewById(R.id.addSelectImageIv);
        addSelectImageIv.setOnClickListener(this);
        imageRv = findViewById(R.id.imageRv);

        advanceSelectIv = findViewById(R.id.advanceSelectIv);
        advanceSelectIv.setOnClickListener(this);
        advanceImageRv = findViewById(R.id.advanceImageRv);
        propertyAddressEt = findViewById(R.id.propertyAddressEt);
        addListingSubmitBtn = findViewById(R.id.addListingSubmitBtn);
        addListingSubmitBtn.setOnClickListener(this);

        listingTitleTv = findViewById(R.id.listingTitleEt);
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

    }



    /**
     * Tapping the date field opens a picker positioned at myCalendar. A chosen date is written
     * into myCalendar and shown through updateLabel.
     */
    private void setDatePicker() {
        final DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {

            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        };
        addDatePickerEt.setOnClickListener(view -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(UpdatePropertyActivity.this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            // The minimum is one second before now, so today stays selectable while every earlier
            // day is blocked.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
        });


    }

    /**
     * Formats the chosen date as two-digit month, day and year separated by slashes in US locale,
     * and stores that same text as rentalVacant_on, which is what is sent on submit.
     */
    private void updateLabel() {
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        addDatePickerEt.setText(sdf.format(myCalendar.getTime()));
        rentalVacant_on  = addDatePickerEt.getText().toString();

    }


    /**
     * Every listener here follows one pattern. Position 0 is the hint row, shown in hint color
     * with a default value, except while updateSpinner is true, when the row's text is replaced by
     * the listing's stored value and that value is kept. Any other position stores the selected
     * item's text.
     */
    private void setSpinnerListener() {

        spinnerBuiltYea.setOnItemSelectedListener(
                new OnItemSelectedListener(){

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View mView, int position, long id) {
                        // The selected view is cast to LinearLayout, so the spinner_item layout's
                        // root must be a LinearLayout that contains TEXT_VIEW_ID.
                        LinearLayout layout =  (LinearLayout) mView ;
                        TextView textView = layout.findViewById(R.id.TEXT_VIEW_ID);

                        if (position == 0) {
                            textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this,R.color.hintColor));
                            builtYear = "0";  // default value

                            //Updating specific views
                            if (updateSpinner){
                                // The stored value is trimmed before it is shown and kept, so
                                // stray spaces from the listing are not sent back.
                                textView.setText(agentOwnListingModel.getBuiltYear().trim()); // updating text
                                builtYear = agentOwnListingModel.getBuiltYear().trim(); // updating parameters String
                                textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this, R.color.black));
                            }
                        }else {


                            textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this,R.color.black));
                            builtYear = spinnerBuiltYea.getSelectedItem().toString();

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        spinnerNoofBath.setOnItemSelectedListener(
                new OnItemSelectedListener(){

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View mView, int position, long id) {
                        LinearLayout layout =  (LinearLayout) mView ;
                        TextView textView = layout.findViewById(R.id.TEXT_VIEW_ID);

                        // For non-residential, non-plot types, setSubTypeSpinnerSearch fills this
                        // spinner with floor counts, so totalFloorwashrooms then carries a floor
                        // count.
                        if (position == 0) {
                            textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this,R.color.hintColor));
                            totalFloorwashrooms = "0";  // default value

                            //Updating specific views
                            if (updateSpinner){
                                textView.setText(agentOwnListingModel.getWashrooms().trim()); // updating text
                                totalFloorwashrooms = agentOwnListingModel.getWashrooms().trim(); // updating parameters String
                                textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this, R.color.black));
                            }
                        }else {

                            textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this,R.color.black));
                            totalFloorwashrooms = spinnerNoofBath.getSelectedItem().toString();

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        spinnerNoOfBed.setOnItemSelectedListener(
                new OnItemSelectedListener(){

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View mView, int position, long id) {
                        LinearLayout layout =  (LinearLayout) mView ;
                        TextView textView = layout.findViewById(R.id.TEXT_VIEW_ID);

                        if (position == 0) {
                            textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this,R.color.hintColor));
                            bedrooms = "0";  // default value

                            //Updating specific views
                            if (updateSpinner){
                                textView.setText(agentOwnListingModel.getBedrooms().trim()); // updating text
                                bedrooms = agentOwnListingModel.getBedrooms().trim(); // updating parameters String
                                textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this, R.color.black));
                            }
                        }else {

                            textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this,R.color.black));
                            bedrooms = spinnerNoOfBed.getSelectedItem().toString();

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        spinnerNoOfParking.setOnItemSelectedListener(
                new OnItemSelectedListener(){

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View mView, int position, long id) {
                        LinearLayout layout =  (LinearLayout) mView ;
                        TextView textView = layout.findViewById(R.id.TEXT_VIEW_ID);

                        if (position == 0) {
                            textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this,R.color.hintColor));
                            sparkingSpace = "0";  // default value

                            //Updating specific views
                            if (updateSpinner){
                                textView.setText(agentOwnListingModel.getParkingSpace().trim()); // updating text
                                sparkingSpace = agentOwnListingModel.getParkingSpace().trim(); // updating parameters String
                                textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this, R.color.black));
                            }
                        }else {

                            textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this,R.color.black));
                            sparkingSpace = spinnerNoOfParking.getSelectedItem().toString();

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        spinnerPropertySize.setOnItemSelectedListener(
                new OnItemSelectedListener(){

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View mView, int position, long id) {
                        LinearLayout layout =  (LinearLayout) mView ;
                        TextView textView = layout.findViewById(R.id.TEXT_VIEW_ID);

                        if (position == 0) {
                            // Unlike the other spinners, the default here is an empty string,
                            // which isOk rejects. A unit must therefore be picked or restored from
                            // the listing before a submit succeeds.
                            sizeUnit = "";  // default value
                            textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this,R.color.hintColor));

                            //Updating specific views
                            if (updateSpinner){
                                textView.setText(agentOwnListingModel.getSizeUnit().trim()); // updating text
                                sizeUnit = agentOwnListingModel.getSizeUnit().trim(); // updating parameters String
                                textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this, R.color.black));
                            }
                        }else {
                            // Clears the error mark that isOk puts on this row when no unit was
                            // chosen.
                            textView.setError(null);
                            textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this,R.color.black));
                            sizeUnit = spinnerPropertySize.getSelectedItem().toString();

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        // Each position stores a code in expiryDate: position 0 gives "1", 1 gives "3" and 2 gives
        // "6". The label each branch writes is replaced at the end by a date from getDate.
        spinnerPropertyExpire.setOnItemSelectedListener(
                new OnItemSelectedListener(){

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View mView, int position, long id) {
                        LinearLayout layout =  (LinearLayout) mView ;
                        TextView textView = layout.findViewById(R.id.TEXT_VIEW_ID);

                        if (position == 0) {
                            textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this,R.color.hintColor));
                            expiryDate = spinnerPropertyExpire.getSelectedItem().toString();
                            expireDateTv.setText(getString(R.string.UpdateListingExpireDate) + expiryDate);
                            expiryDate = "1";
                        }else if (position == 1){
                            textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this,R.color.black));
                            expiryDate = spinnerPropertyExpire.getSelectedItem().toString();
                            expireDateTv.setText(getString(R.string.UpdateListingExpireDate) + expiryDate);
                            expiryDate = "3";
                        }else if (position == 2){
                            textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this,R.color.black));
                            expiryDate = spinnerPropertyExpire.getSelectedItem().toString();
                            expireDateTv.setText(getString(R.string.UpdateListingExpireDate) + expiryDate);
                            expiryDate = "6";
                        }

                        // getDate receives the position plus one. For example, position 1 asks for
                        // "2", which puts the label 90 days from now.
                        String dateString = getDate(String.valueOf(position+1));
                        expireDateTv.setText(getString(R.string.UpdateListingExpireDate) + dateString );
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        spinnerPropertyAvailable.setOnItemSelectedListener(
                new OnItemSelectedListener(){

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View mView, int position, long id) {
                        LinearLayout layout =  (LinearLayout) mView ;
                        TextView textView = layout.findViewById(R.id.TEXT_VIEW_ID);

                        // Position 0 clears both rental values. While updateSpinner is true it
                        // restores the stored status instead, and for a stored status of
                        // "vacating" it also shows the date row with the stored vacate date.
                        if (position == 0) {
                            rentalVacant_on = "";  // default value
                            rentalStatus = "";  // default value
                            textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this, R.color.hintColor));

                            //Updating specific views
                            if (updateSpinner){
                                textView.setText(agentOwnListingModel.getRentalStatus().trim()); // updating text
                                rentalStatus = agentOwnListingModel.getRentalStatus().trim(); // updating parameters String
                                textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this, R.color.black));
                                if (rentalStatus.equals("vacating")){
                                    DatePickCl.setVisibility(View.VISIBLE);
                                    rentalVacant_on = agentOwnListingModel.getRentalVacantOn(); // updating parameters String
                                    addDatePickerEt.setText(rentalVacant_on);
                                }
                                // From here on, a position-0 callback on any spinner sets its
                                // default instead of restoring the listing's value.
                                updateSpinner=false;
                            }
                        }else {
                            // A new pick discards any earlier vacate date. Only position 3 shows
                            // the date row, where updateLabel can fill rentalVacant_on again.
                            rentalStatus = spinnerPropertyAvailable.getSelectedItem().toString();
                            rentalVacant_on = "";
                            textView.setTextColor(ContextCompat.getColor(UpdatePropertyActivity.this,R.color.black));
                            if (position==3){
                                DatePickCl.setVisibility(View.VISIBLE);

                            }else {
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
     * Fixed lists for size unit, expiry and availability. The built-year, bath, bed and parking
     * spinners get their adapters in setSubTypeSpinnerSearch, because their contents depend on the
     * property type.
     */
    private void setPropertySizePropertyExpireSpinner() {
        String[] space = getResources().getStringArray(R.array.propertySize);
        String[] space2 = getResources().getStringArray(R.array.PropertyExpireDate);
        String[] space3 = getResources().getStringArray(R.array.propertyAvailabilityArray);

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item,R.id.TEXT_VIEW_ID, space);

        // attaching data adapter to spinner
        spinnerPropertySize.setAdapter(spinnerArrayAdapter);

        // Creating adapter for spinner
        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(this,R.layout.spinner_item,R.id.TEXT_VIEW_ID, space2);

        // attaching data adapter to spinner
        spinnerPropertyExpire.setAdapter(spinnerArrayAdapter2);

// Creating adapter for spinner
        ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<String>(this,R.layout.spinner_item,R.id.TEXT_VIEW_ID, space3);

// attaching data adapter to spinner
        spinnerPropertyAvailable.setAdapter(spinnerArrayAdapter3);
    }
    /**
     * Builds a searchable city dialog whose pick becomes the hint of areaSpinnerSearchTv. Position
     * 0 keeps the hint color and any other pick turns it black. The pick only changes that text
     * view, not city or area.
     */
    private void setCityAreaSpinnerSearch() {
        items = new ArrayList<>();
        String [] area = getResources().getStringArray(R.array.cities);
        Collections.addAll(items, area);
        areaSelectSpinnerDialog = new SpinnerDialog(this, items, "Select or Search City", "Close");// With No Animation
        areaSelectSpinnerDialog.setCancellable(true); // for cancellable
        areaSelectSpinnerDialog.setShowKeyboard(false);// for open keyboard by default

        areaSelectSpinnerDialog.bindOnSpinerListener((item, position) -> {
            areaSpinnerSearchTv.setHint(item); // <-- select the item from list and show into the TextView
            if (position!=0){
                areaSpinnerSearchTv.setHintTextColor(getResources().getColor(R.color.black));
            }else {
                areaSpinnerSearchTv.setHintTextColor(getResources().getColor(R.color.hintColor));
            }

        });
        areaSpinnerSearchTv.setOnClickListener(view -> {
            areaSelectSpinnerDialog.showSpinerDialog();
        });
    }

    /**
     * Same dialog as the area one, showing picks in citySpinnerSearchTv. This method attaches no
     * click listener to open it.
     */
    private void setCitySpinnerSearch() {
        items = new ArrayList<>();
        String [] cities = getResources().getStringArray(R.array.cities);
        Collections.addAll(items, cities);
        CitySelectSpinnerDialog = new SpinnerDialog(this, items, "Select or Search City", "Close");// With No Animation
        CitySelectSpinnerDialog.setCancellable(true); // for cancellable
        CitySelectSpinnerDialog.setShowKeyboard(false);// for open keyboard by default

        CitySelectSpinnerDialog.bindOnSpinerListener((item, position) -> {
            citySpinnerSearchTv.setHint(item); // <-- select the item from list and show into the TextView
            if (position!=0){
                citySpinnerSearchTv.setHintTextColor(getResources().getColor(R.color.black));
            }else {
                citySpinnerSearchTv.setHintTextColor(getResources().getColor(R.color.hintColor));
            }
        });


    }

    /**
     * Both grids get two columns and an UpdatePropertyAdapter for the type; "feature" or "utils"
     * selects which set each shows. Both adapters receive the same features and utils list objects
     * that onChecked and onUnchecked change.
     */
    private void setRecyclerviewPropertyFeature(String PropertyType) {

        propertyFeaturedRv.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new UpdatePropertyAdapter(this, PropertyType, "feature",features,utils);
        propertyFeaturedRv.setAdapter(adapter);

        PropertyUtilitiesRv.setLayoutManager(new GridLayoutManager(this, 2));
        adapter1 = new UpdatePropertyAdapter(this, PropertyType, "utils",features,utils);
        PropertyUtilitiesRv.setAdapter(adapter1);


    }

    /**
     * Chooses the sub-type list by substring match on the type name and reloads the type-dependent
     * spinners. Residential gets year, bath, bedroom and parking lists. Any other non-plot type
     * gets year and floor-count lists, with floor counts placed in the bath spinner. Plot leaves
     * those spinners as they were.
     */
    private void setSubTypeSpinnerSearch(String PropertyType) {
        items = new ArrayList<>();
        String [] subTypeArray;

        if (PropertyType.contains("Residential")){

            subTypeArray = getResources().getStringArray(R.array.ResidentialSubType);
            String[] building_year = getResources().getStringArray(R.array.yearBuilt);
            String[] building_bath = getResources().getStringArray(R.array.NoOfBathRooms);
            String[] building_bedroom = getResources().getStringArray(R.array.NoOfBedRoom);
            String[] building_parking = getResources().getStringArray(R.array.NoOfParkingSpace);

            ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(this,R.layout.spinner_item,R.id.TEXT_VIEW_ID, building_year);
            spinnerBuiltYea.setAdapter(spinnerArrayAdapter2);
            ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<String>(this,R.layout.spinner_item,R.id.TEXT_VIEW_ID, building_bath);
            spinnerNoofBath.setAdapter(spinnerArrayAdapter3);
            ArrayAdapter<String> spinnerArrayAdapter4 = new ArrayAdapter<String>(this,R.layout.spinner_item,R.id.TEXT_VIEW_ID, building_bedroom);
            spinnerNoOfBed.setAdapter(spinnerArrayAdapter4);
            ArrayAdapter<String> spinnerArrayAdapter5 = new ArrayAdapter<String>(this,R.layout.spinner_item,R.id.TEXT_VIEW_ID, building_parking);
            spinnerNoOfParking.setAdapter(spinnerArrayAdapter5);

        }else if(PropertyType.contains("Plot")){
            subTypeArray = getResources().getStringArray(R.array.PlotSubType);
        }else {
            String[] building_floors = getResources().getStringArray(R.array.NoOfFloors);
            String[] building_year = getResources().getStringArray(R.array.yearBuilt);

            ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(this,R.layout.spinner_item,R.id.TEXT_VIEW_ID, building_year);
            spinnerBuiltYea.setAdapter(spinnerArrayAdapter2);
            ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<String>(this,R.layout.spinner_item,R.id.TEXT_VIEW_ID, building_floors);
            spinnerNoofBath.setAdapter(spinnerArrayAdapter3);


            subTypeArray = getResources().getStringArray(R.array.commercialSubType);
        }


        // A type change always clears the sub-type, so isOk fails until a non-zero entry is picked
        // or updateSetBasicFun restores the stored one.
        Collections.addAll(items, subTypeArray);
        propertySubType = "";
        // Entry 0 of the array serves as the placeholder hint, so each sub-type array must be
        // non-empty or get(0) throws.
        propertySubTypeTv.setHint(items.get(0));
        propertySubTypeTv.setHintTextColor(getResources().getColor(R.color.hintColor));
        SubTypeSpinnerDialog = new SpinnerDialog(this, items, "Select or Search City", "Close");// With No Animation
        SubTypeSpinnerDialog.setCancellable(true); // for cancellable
        SubTypeSpinnerDialog.setShowKeyboard(false);// for open keyboard by default

        SubTypeSpinnerDialog.bindOnSpinerListener((item, position) -> {
            propertySubTypeTv.setHint(item); // <-- select the item from list and show into the TextView

            // Picking entry 0 counts as no choice and clears propertySubType again.
            if (position!=0){

                propertySubTypeTv.setError(null);
                propertySubTypeTv.setHintTextColor(getResources().getColor(R.color.black));
                propertySubType = item;
            }else {
                propertySubTypeTv.setHintTextColor(getResources().getColor(R.color.hintColor));
                propertySubType = "";
            }
        });
        propertySubTypeTv.setOnClickListener(view -> {
            SubTypeSpinnerDialog.showSpinerDialog();
        });
    }

    /**
     * Called from the layout's onClick on the three type buttons. A checked button sets section
     * visibility, rebuilds the sub-type dialog and both feature grids for its type, and records
     * propertyType. New adapters are created, but the features and utils lists carry over.
     */
    @SuppressLint("NonConstantResourceId")
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_commercial:
                if (checked){
                    additionalDetailLl.setVisibility(View.VISIBLE);
                    additionalDetailLl2.setVisibility(View.GONE);
                    genralInfoTv.setVisibility(View.VISIBLE);
                    setSubTypeSpinnerSearch("Commercial");
                    setRecyclerviewPropertyFeature("Commercial");
                    propertyType = "Commercial";
                }
                break;
            case R.id.radio_plot:
                if (checked){
                    additionalDetailLl.setVisibility(View.GONE);
                    additionalDetailLl2.setVisibility(View.GONE);
                    genralInfoTv.setVisibility(View.GONE);
                    setSubTypeSpinnerSearch("Plot");
                    setRecyclerviewPropertyFeature("Plot");
                    propertyType = "Plot";
                }
                break;
            case R.id.radio_residential:
                if (checked){
                    additionalDetailLl.setVisibility(View.VISIBLE);
                    additionalDetailLl2.setVisibility(View.VISIBLE);
                    genralInfoTv.setVisibility(View.VISIBLE);
                    setSubTypeSpinnerSearch("Residential");
                    setRecyclerviewPropertyFeature("Residential");
                    propertyType = "Residential";
                }
                break;
        }
    }

    // Radio group For Deal Type
    public void onDealTypeClick(View view) {

        // The clicked button's id maps straight to the dealType string sent on submit; any other
        // id leaves it unchanged.
        switch (view.getId()){
            // selecting the radioButton & perform the logic here
            case R.id.published_on_site:
                dealType = "published_on_site";
                break;
            case R.id.sell_your_property:
                dealType = "sell_your_property";
                break;
        }
    }

    /**
     * Fills the address from the device's last known location. Without the location permissions
     * this call only requests them and returns, so the lookup happens on a later tap.
     */
    private void getCurrentLocation() {
        // check if permissions are given
        if (!hasLocationPermissions(this, PERMISSIONS)) {

            // request for permissions
            ActivityCompat.requestPermissions(this, PERMISSIONS, CALL);
        } else {

            // Continues when either fine or coarse location is granted, and returns only when both
            // are missing.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // isLocationEnabled also shows a dialog: a settings prompt when GPS is off, or a
            // confirmation when it is on.
            if(isLocationEnabled() == false){
                return;
            }


            // getLastLocation can yield null, for example when no recent fix exists; then nothing
            // on the form changes.
            fusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
                if (location != null) {


                    Geocoder gcd = new Geocoder(getBaseContext());
                    List<Address> addresses = null;
                    try {
                        // Asks for up to 2 addresses and uses only the first. If the call throws
                        // IOException, the old city, area and coordinates stay and the field gets
                        // the old address.
                        addresses = gcd.getFromLocation(location.getLatitude(),
                                location.getLongitude(), 2);

                        if (addresses.size() > 0) {
                            System.out.println(addresses.get(0).getLocality());
                            city = addresses.get(0) .getLocality();
                            area = addresses.get(0).getSubLocality();
                            address = addresses.get(0).getAddressLine(0);

                            latString = String.valueOf(addresses.get(0).getLatitude());
                            longString = String.valueOf(addresses.get(0).getLongitude());

                            // The full address line read above is replaced by sub-locality and
                            // locality joined with a comma, for example "Area, City". Java
                            // concatenation writes a null part as the text null.
                            address = area + ", " +city;


                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    propertyAddressEt.setText(address);
                    propertyAddressEt.setEnabled(true);

                }

            });
        }
    }
    /**
     * Returns true only when the GPS provider is enabled; network-only location counts as off. A
     * dialog is shown in both cases.
     */
    private boolean isLocationEnabled(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        boolean isLocationEnabled = false;
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            alertDialogBuilder.setTitle("Enable Location");
            alertDialogBuilder.setMessage("Your locations setting is not enabled. Please enabled it in settings menu.");
            alertDialogBuilder.setPositiveButton("Location Settings",
                    (dialog, id) -> {

                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        UpdatePropertyActivity.this.startActivity(intent);

                    });

            alertDialogBuilder.setNegativeButton("Cancel",
                    (dialog, id) -> {
                        dialog.cancel();
                    });

            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        }else{
            alertDialogBuilder.setTitle("Confirm Location");
            alertDialogBuilder.setMessage("Your Location captured. Now you can edit address name.");
            alertDialogBuilder.setNegativeButton("Back",
                    (dialog, id) -> {
                        dialog.cancel();
                    });

            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            isLocationEnabled = true;
        }
        return isLocationEnabled;
    }

    @Override
    public void onChecked(String PropertyName, String featureUtils) {
        // Turns a display name into a slug: lower case, with spaces and apostrophes replaced by
        // hyphens. For example, "Swimming Pool" becomes "swimming-pool". The slug is appended
        // without checking for an existing copy.
        String PN = PropertyName.toLowerCase().replaceAll("[ '']","-");
        if (featureUtils.equals("feature")) {
            features.add(PN);
        } else {
            utils.add(PN);
        }
    }

    @Override
    public void onUnchecked(String PropertyName, String featureUtils) {
        // Uses the same slug rule. ArrayList.remove(Object) drops only the first matching entry,
        // so a slug added twice leaves one copy behind.
        String PN = PropertyName.toLowerCase().replaceAll("[ '']","-");
        if (featureUtils.equals("feature")) {
            features.remove(PN);
        } else {
            utils.remove(PN);
        }
    }

    /**
     * Below API 23 permissions are granted at install, so this returns true. A null context or
     * permission list also yields true; otherwise it returns false on the first permission not
     * granted.
     */
    public static boolean hasLocationPermissions(Context context, String... perms) {

        // check if Android version is less than
        // Marshmallow i.e < 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // check if the permissions have been granted
        if (context != null && perms != null) {
            for (String perm : perms) {
                if (ActivityCompat.checkSelfPermission(context, perm)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View mView) {

        switch (mView.getId()){
            case R.id.addSelectImageIv:
                propertyChoiseFileLl.setBackground(getDrawable(R.drawable.border_textview));
                // Caps further picking at 20 held photos. The picker itself limits each pick in
                // selectPropertyImage.
                if (PropertyPhotoPath.size()<20){
                    selectPropertyImage("propertyPhoto");
                }else {
                    Toast.makeText(UpdatePropertyActivity.this, "already 20 Images selected ", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.advanceSelectIv:
                if (PropertyPhotoPath.size()<20){
                    selectPropertyImage("floorPhoto");
                }else {
                    Toast.makeText(UpdatePropertyActivity.this, "already 20 Images selected ", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.orTv:

                // Each tap flips the new-area field between shown and hidden.
                if (!displayArea){
                    displayArea = true;
                    newAreaEt.setVisibility(View.VISIBLE);
                }else {
                    displayArea = false;
                    newAreaEt.setVisibility(View.GONE);
                }
                break;

            case R.id.currentLocationIv:
                propertyAddressEt.setEnabled(true);
                getCurrentLocation();
                break;

            case R.id.displayAddressCB:

                // Flips between "Yes" and "No". A stored value other than "No", such as "YES",
                // becomes "No" on the first tap.
                if (addressShow.equals("No")){
                    addressShow = "Yes";
                }else {
                    addressShow = "No";
                }


                break;

            case R.id.addListingSubmitBtn:

                SubmitFun();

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
        }
    }

    // Function update property INFO
    private void SubmitFun(){

        // isOk copies most outgoing values from the form and returns false at the first problem,
        // so nothing is sent until every check passes.
        if(isOk()){

            // Reset before joining, so a second submit after a failed one doesn't append to the
            // earlier strings.
            featureList= "";
            utilitiesList ="";
            //create Feature List
            if (features.size()> 0){
                for (int x=0; x<features.size();x++){
                    // Each entry gets a trailing comma. For example, ["lawn","gym"] gives
                    // "lawn,gym,", and an empty list gives an empty string.
                    featureList = featureList.concat(features.get(x)+",");
                }
            }
            //create Utilities List
            if (utils.size()>0){
                for (int x=0; x<utils.size();x++){
                    utilitiesList = utilitiesList.concat(utils.get(x)+",");
                }
            }

            ArrayList<File> yearliyFile = new ArrayList<>();

            // Only paths that name an existing file on the device become upload files; any other
            // path is left out of the request.
            for (int i = 0; i< PropertyPhotoPath.size(); i++){
                File file = new File(String.valueOf(PropertyPhotoPath.get(i)));
                if (file.exists()){
                    yearliyFile.add(file);
                }
            }


            ArrayList<File> agentFloorList = new ArrayList<>();

            for (int i = 0; i< PropertyFloorPhotoPath.size(); i++){
                File file = new File(String.valueOf(PropertyFloorPhotoPath.get(i)));
                if (file.exists()){
                    agentFloorList.add(file);
                }
            }

            // This activity is passed in and implements Result, whose onSuccess and onFailure show
            // the outcome dialogs.
            ServicesFactory servicesFactory = new ServicesFactory(this, 1);
            // The arguments are positional and most are plain strings, so their order must match
            // updateListing's parameter list exactly.
            servicesFactory.updateListing(
                    agentOwnListingModel.getUserId(),
                    agentOwnListingModel.getListingId(),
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
                    yearliyFile.toArray(new File[0]),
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
                    agentFloorList.toArray(new File[0]),
                    rentalIncome,
                    latString,
                    longString
            );
        }
    }

    // validations for update property
    private  boolean isOk(){

        // An all-space title fails the check, while a passing title is stored with its surrounding
        // spaces kept.
        if (listingTitleTv.getText().toString().trim().isEmpty()){
            listingTitleTv.setError("Required");
            return false;
        } else {
            listingTitle = listingTitleTv.getText().toString();
        }

        // Marks the sub-type text in red instead of showing a message, since the error text is
        // empty.
        if (propertySubType.isEmpty()){
            propertySubTypeTv.setError("");
            propertySubTypeTv.setHintTextColor(getResources().getColor(R.color.red));
            return false;
        }

        if (propertyAddressEt.getText().toString().isEmpty()){
            propertyAddressEt.setError("Required");
            propertyAddressEt.setFocusable(true);
            return false;
        }else if (!propertyAddressEt.getText().toString().trim().isEmpty()){
            address = propertyAddressEt.getText().toString().trim();
        }

        // Opens the details section and collapses the others, so the size field's error is visible
        // when the check fails.
        if (propertySizeEt.getText().toString().isEmpty()){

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
        }else if (!propertySizeEt.getText().toString().isEmpty()){
            propertySizeEt.setError(null);
            propertySize = propertySizeEt.getText().toString().trim();

        }

        // Marks the spinner's currently shown row in red with a prompt text. This needs the
        // spinner to have a laid-out selected view.
        if (sizeUnit.isEmpty()){
            detailCl.setVisibility(View.VISIBLE);
            advanceCl.setVisibility(View.GONE);
            detailIv.setImageResource(R.drawable.ic_close);
            detailInfo = true;

            LinearLayout layout = (LinearLayout) spinnerPropertySize.getSelectedView();
            TextView textView = layout.findViewById(R.id.TEXT_VIEW_ID);
            textView.setError("");
            textView.setTextColor(Color.RED);
            textView.setText(R.string.UpdateListingActivitySelectIt);
            return false;
        }

        if (propertyPriceEt.getText().toString().isEmpty()){
            propertyPriceEt.setError("Required");
            return false;
        }else if (!propertyPriceEt.getText().toString().isEmpty()){
            // Commas are removed. For example, "1,250,000" is sent as "1250000".
            price = propertyPriceEt.getText().toString().trim().replace(",", "");
        }

        // Wanted listings may be saved with no photos; sale and rent listings need at least one
        // photo path.
        if (!listingType.equals("wanted")){
            if (!(PropertyPhotoPath.size()>0)){
                propertyChoiseFileLl.setBackground(getDrawable(R.drawable.back_ground_red_error));
                Toast.makeText(UpdatePropertyActivity.this, "select at least 1 image ", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (PropertyPhotoPath.size()>0){
            for (int i = 0; i< PropertyPhotoPath.size(); i++){
                images = images.concat(PropertyPhotoPath.get(i)+",");
            }
        }

        if (PropertyFloorPhotoPath.size()>0){
            for (int i = 0; i< PropertyFloorPhotoPath.size(); i++){
                floorPlans = floorPlans.concat(PropertyFloorPhotoPath.get(i)+",");
            }
        }

        // Same section switch as for the size field, so the phone error shows inside the opened
        // details section.
        if (primaryPhoneEt.getText().toString().isEmpty()){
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
        }else if (!primaryPhoneEt.getText().toString().isEmpty()){
            // Only the length is checked: exactly 11 characters passes, so a 10-digit or 12-digit
            // entry fails.
            if (primaryPhoneEt.getText().toString().length()>11 || primaryPhoneEt.getText().toString().length()<11){
                primaryPhoneEt.setFocusable(true);
                primaryPhoneEt.setError("Phone should be 03... and 11 digits");
                return false;
            }
            phone = primaryPhoneEt.getText().toString().trim();

        }

        if (!secondryPhoneEt.getText().toString().isEmpty()){
            // The second number is optional. When given, it must be 10 or 11 characters long.
            if (secondryPhoneEt.getText().length()>11 || secondryPhoneEt.getText().length()<10){
                secondryPhoneEt.setFocusable(true);
                secondryPhoneEt.setError("Use accurate landline or mobile number");
                return false;
            }
            phone_2 = secondryPhoneEt.getText().toString();
        }

        // Optional fields replace the stored value only when non-empty, so clearing one of them
        // keeps the listing's earlier value.
        if (!addIncomRangeEt.getText().toString().isEmpty()){
            rentalIncome = addIncomRangeEt.getText().toString();
        }

        if (!PropertyDescriptionEt.getText().toString().isEmpty()){
            propertyDesc = PropertyDescriptionEt.getText().toString();
        }

        if (!addVideoLinkEt.getText().toString().isEmpty()){

            // A link passes only if its text contains "youtube.com" or "youtu.be/"; anything else
            // fails and takes focus.
            if (addVideoLinkEt.getText().toString().contains("youtube.com")){
                videoLink = addVideoLinkEt.getText().toString();

            }else if(addVideoLinkEt.getText().toString().contains("youtu.be/")){

                videoLink = addVideoLinkEt.getText().toString();

            }else {

                addVideoLinkEt.setError("enter only youtube link");
                addVideoLinkEt.setFocusable(true);
                addVideoLinkEt.requestFocus();

                return false;
            }

        }
        return true;
    }


    /**
     * Same rule as hasLocationPermissions, applied here to the storage and camera list.
     */
    public static boolean hasCameraPermissions(Context context, String... perms) {

        // check if Android version is less than
        // Marshmallow i.e < 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // check if the permissions have been granted
        if (context != null && perms != null) {
            for (String perm : perms) {
                if (ActivityCompat.checkSelfPermission(context, perm)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }



    /**
     * Asks for storage and camera permissions first and opens the picker only when all are held.
     * Request code 1 is for property photos and 2 for floor plans. Each pick is capped at 12 minus
     * the photos already held, so holding 5 allows 7 more.
     */
    private void selectPropertyImage(String type){
        if (!hasCameraPermissions(this, PERMISSION)) {

            // request for permissions
            ActivityCompat.requestPermissions(this, PERMISSION, CAMERAS);
        } else{

            if (type.equals("propertyPhoto")){
                FilePickerBuilder.getInstance().setMaxCount(12-PropertyPhotoPath.size())
                        .setActivityTheme(R.style.LibAppTheme)
                        .pickPhoto(this,1);
            }else {

                FilePickerBuilder.getInstance().setMaxCount(12-PropertyFloorPhotoPath.size())
                        .setActivityTheme(R.style.LibAppTheme)
                        .pickPhoto(this,2);
            }


        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three request codes arrive here: autocomplete, property photos (1) and floor plans (2).
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                // onAddOtherLocationClick asked only for address and coordinates, so the
                // coordinates are the part used here.
                Place place = Autocomplete.getPlaceFromIntent(data);

                LatLng mLatLng = place.getLatLng();

                if (mLatLng != null) {

                    Geocoder geocoder = new Geocoder(getBaseContext());
                    try {
                        List<Address> addresses = geocoder.getFromLocation(
                                mLatLng.latitude,
                                mLatLng.longitude,
                                2);

                        if (addresses.size() > 0){
                            city = addresses.get(0).getLocality();
                            area = addresses.get(0).getSubLocality();


                            // The pattern keeps up to eight decimal places and drops trailing
                            // zeros, so 31.52040000 is written as 31.5204.
                            latString = new DecimalFormat("##.########").format(mLatLng.latitude);
                            longString = new DecimalFormat("##.########").format(mLatLng.longitude);
                            Log.e("Places", "Lat: "+new DecimalFormat("##.########").format(mLatLng.latitude)+
                                    " Lng: "+new DecimalFormat("##.########").format(mLatLng.longitude) +
                                    " city: "+addresses.get(0).getLocality() +
                                    " area: "+addresses.get(0).getSubLocality() +
                                    " Add: "+place.getAddress()
                            );
                            // Same joining rule as the device location path: sub-locality, a
                            // comma, then locality.
                            address = area + ", " +city;

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    propertyAddressEt.setEnabled(true);

                }
                // Runs even when no coordinates came back or the lookup failed, so the field then
                // shows whichever address is current.
                propertyAddressEt.setText(address);




            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.e("Places", status.getStatusMessage());

            } else if (resultCode == RESULT_CANCELED) {
                // The user canceled the operation.
                Log.e("Places", "cancelled");
            }
        }
        // Code 1 comes from the property photo picker. The returned paths are appended from the
        // "SELECTED_PHOTOS" extra and the grid is refreshed, which needs updatePropertyPhoto as
        // created in updateSetDetailFun.
        if (requestCode == 1) {

            // A null intent, such as after leaving the picker without choosing, adds nothing.
            if (data == null) {
                Toast.makeText(this, "select an image", Toast.LENGTH_SHORT).show();
                return;
            }
            propertyPhoto = true;
            ArrayList<String> list = (ArrayList<String>) Objects.requireNonNull(data.getExtras()).get("SELECTED_PHOTOS");

            PropertyPhotoPath.addAll(list);
            updatePropertyPhoto.notifyDataSetChanged();


        } else  if (requestCode == 2) {

            // Floor-plan picks follow the same path as property photos, into the second list and
            // grid.
            if (data == null) {
                Toast.makeText(this, "select image", Toast.LENGTH_SHORT).show();
                return;
            }
            FloorPhoto = true;
            ArrayList<String> list = (ArrayList<String>) Objects.requireNonNull(data.getExtras()).get("SELECTED_PHOTOS");

            PropertyFloorPhotoPath.addAll(list);
            updatePropertyPhoto1.notifyDataSetChanged();


        }
    }

    // function diff layouts of property types
    public void displayPropertyType(){

        // Listener for the sale, rent and wanted switch. Each tab sets section visibility and
        // listingType. Sale shows the income range and hides availability, rent shows availability
        // instead, and wanted hides photos, video and floor plans, matching isOk not asking for
        // photos then.
        addPropertyMbtn.setOnSwitchListener((position, tabText) -> {

            Toast.makeText(this, tabText, Toast.LENGTH_SHORT).show();
            if (position==0){

                addPublishCl.setVisibility(View.VISIBLE);
                youTubeCl.setVisibility(View.VISIBLE);
                addFloorCl.setVisibility(View.VISIBLE);
                incomeRangeCl.setVisibility(View.VISIBLE);
                propertyAvailabilityCl.setVisibility(View.GONE);
                // Switching tabs always hides the vacate date row; only the availability spinner
                // shows it again.
                DatePickCl.setVisibility(View.GONE);
                propertyChoiseFileLl.setVisibility(View.VISIBLE);
                youTubeCl.setVisibility(View.VISIBLE);
                addFloorCl.setVisibility(View.VISIBLE);
                listingType = "sale";

            }else if (position==1){
                addPublishCl.setVisibility(View.VISIBLE);
                youTubeCl.setVisibility(View.VISIBLE);
                addFloorCl.setVisibility(View.VISIBLE);
                incomeRangeCl.setVisibility(View.GONE);
                propertyAvailabilityCl.setVisibility(View.VISIBLE);
                DatePickCl.setVisibility(View.GONE);
                propertyChoiseFileLl.setVisibility(View.VISIBLE);
                youTubeCl.setVisibility(View.VISIBLE);
                addFloorCl.setVisibility(View.VISIBLE);
                listingType = "rent";

            }else if (position ==2){
                propertyChoiseFileLl.setVisibility(View.GONE);
                addPublishCl.setVisibility(View.VISIBLE);
                youTubeCl.setVisibility(View.VISIBLE);
                addFloorCl.setVisibility(View.VISIBLE);
                incomeRangeCl.setVisibility(View.GONE);
                propertyAvailabilityCl.setVisibility(View.GONE);
                DatePickCl.setVisibility(View.GONE);
                youTubeCl.setVisibility(View.GONE);
                addFloorCl.setVisibility(View.GONE);
                listingType = "wanted";
            }

        });

    }

    /**
     * Accordion toggle. If the advanced section is open, all three lower sections close; otherwise
     * advanced opens and the other two close. basicCl isn't changed here.
     */
    private void displayAdvanceFun() {
        if (advanceInfo){
            detailCl.setVisibility(View.GONE);
            additionalCl.setVisibility(View.GONE);
            advanceCl.setVisibility(View.GONE);
            additionalIv.setImageResource(R.drawable.ic_add);
            detailIv.setImageResource(R.drawable.ic_add);
            advanceIv.setImageResource(R.drawable.ic_add);
            additionalInfo = false;
            detailInfo = false;
            advanceInfo = false;
        }else {
            advanceCl.setVisibility(View.VISIBLE);
            additionalCl.setVisibility(View.GONE);
            detailCl.setVisibility(View.GONE);
            additionalIv.setImageResource(R.drawable.ic_add);
            detailIv.setImageResource(R.drawable.ic_add);
            advanceIv.setImageResource(R.drawable.ic_close);
            additionalInfo = false;
            detailInfo = false;
            advanceInfo = true;
        }
    }

    /**
     * Same toggle for the details section. advanceInfo is cleared on both paths, matching
     * advanceCl being hidden in both.
     */
    private void displayDetailFun() {
        if (detailInfo){
            detailCl.setVisibility(View.GONE);
            additionalCl.setVisibility(View.GONE);
            advanceCl.setVisibility(View.GONE);
            additionalIv.setImageResource(R.drawable.ic_add);
            detailIv.setImageResource(R.drawable.ic_add);
            advanceIv.setImageResource(R.drawable.ic_add);
            additionalInfo = false;
            detailInfo = false;
        }else {
            detailCl.setVisibility(View.VISIBLE);
            additionalCl.setVisibility(View.GONE);
            advanceCl.setVisibility(View.GONE);
            additionalIv.setImageResource(R.drawable.ic_add);
            detailIv.setImageResource(R.drawable.ic_close);
            advanceIv.setImageResource(R.drawable.ic_add);
            additionalInfo = false;
            detailInfo = true;
        }
        advanceInfo = false;
    }

    /**
     * Same toggle for the additional section; opening it also plays a one-second fade-in on the
     * features grid.
     */
    private void displayAdditionalFun() {
        if (additionalInfo){
            additionalCl.setVisibility(View.GONE);
            detailCl.setVisibility(View.GONE);
            advanceCl.setVisibility(View.GONE);
            additionalIv.setImageResource(R.drawable.ic_add);
            detailIv.setImageResource(R.drawable.ic_add);
            advanceIv.setImageResource(R.drawable.ic_add);
            additionalInfo = false;
            detailInfo = false;
            advanceInfo = false;
        }else {
            additionalCl.setVisibility(View.VISIBLE);
            detailCl.setVisibility(View.GONE);
            advanceCl.setVisibility(View.GONE);
            additionalIv.setImageResource(R.drawable.ic_close);
            detailIv.setImageResource(R.drawable.ic_add);
            advanceIv.setImageResource(R.drawable.ic_add);
            additionalInfo = true;
            detailInfo = false;
            advanceInfo = false;
            YoYo.with(Techniques.FadeInRight)
                    .duration(1000)
                    .repeat(0)
                    .playOn(propertyFeaturedRv);
        }
    }

    @Override
    public void onSuccess(String userMassage, int callCode) {
        Gson androidObject = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(userMassage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the Gson instance itself, not the response text.
        Log.e("GSON",androidObject.toString());

        SuccessErrorDialog.succesDialog(UpdatePropertyActivity.this,
                "Property Updation", "Property has been updated successfully",
                "updateproperty"
        );
    }

    @Override
    public void onFailure(String userMassage, int callCode) {

        SuccessErrorDialog.errorDialog(UpdatePropertyActivity.this,
                "Property Updation", "Property updation failed, try again",
                "updateproperty"
        );
    }

    /**
     * Puts the switch and sections into the state for the stored listing type, mirroring the
     * switch listener's branches. Any type other than "sale" or "rent" is treated as wanted.
     */
    private void updateListingTypeFun(){

        if (agentOwnListingModel.getListingType().equals("sale")){
            addPropertyMbtn.setSelectedTab(0);
            addPublishCl.setVisibility(View.VISIBLE);
            youTubeCl.setVisibility(View.VISIBLE);
            addFloorCl.setVisibility(View.VISIBLE);
            incomeRangeCl.setVisibility(View.VISIBLE);
            propertyAvailabilityCl.setVisibility(View.GONE);
            DatePickCl.setVisibility(View.GONE);
            propertyChoiseFileLl.setVisibility(View.VISIBLE);
            youTubeCl.setVisibility(View.VISIBLE);
            addFloorCl.setVisibility(View.VISIBLE);
            listingType = "sale";
        }else if (agentOwnListingModel.getListingType().equals("rent")){
            addPropertyMbtn.setSelectedTab(1);
            addPublishCl.setVisibility(View.VISIBLE);
            youTubeCl.setVisibility(View.VISIBLE);
            addFloorCl.setVisibility(View.VISIBLE);
            incomeRangeCl.setVisibility(View.GONE);
            propertyAvailabilityCl.setVisibility(View.VISIBLE);
            DatePickCl.setVisibility(View.GONE);
            propertyChoiseFileLl.setVisibility(View.VISIBLE);
            youTubeCl.setVisibility(View.VISIBLE);
            addFloorCl.setVisibility(View.VISIBLE);
            listingType = "rent";
        }else {
            addPropertyMbtn.setSelectedTab(2);
            propertyChoiseFileLl.setVisibility(View.GONE);
            addPublishCl.setVisibility(View.VISIBLE);
            youTubeCl.setVisibility(View.VISIBLE);
            addFloorCl.setVisibility(View.VISIBLE);
            incomeRangeCl.setVisibility(View.GONE);
            propertyAvailabilityCl.setVisibility(View.GONE);
            DatePickCl.setVisibility(View.GONE);
            youTubeCl.setVisibility(View.GONE);
            addFloorCl.setVisibility(View.GONE);
            listingType = "wanted";
        }
    }
    /**
     * Matches the stored type case-insensitively. An unmatched type leaves the radio group,
     * sub-type dialog and feature grids unset, and propertyType keeps its "residential" default.
     */
    private void updatePropertype(){

        if (agentOwnListingModel.getPropertyType().equalsIgnoreCase("residential")){
            radioBtn.check(R.id.radio_residential);
            additionalDetailLl.setVisibility(View.VISIBLE);
            additionalDetailLl2.setVisibility(View.VISIBLE);
            genralInfoTv.setVisibility(View.VISIBLE);
            setSubTypeSpinnerSearch("Residential");
            setRecyclerviewPropertyFeature("Residential");
            propertyType = "Residential";
        }else if(agentOwnListingModel.getPropertyType().equalsIgnoreCase("plot")){
            radioBtn.check(R.id.radio_plot);
            additionalDetailLl.setVisibility(View.GONE);
            additionalDetailLl2.setVisibility(View.GONE);
            genralInfoTv.setVisibility(View.GONE);
            setSubTypeSpinnerSearch("Plot");
            setRecyclerviewPropertyFeature("Plot");
            propertyType = "Plot";
        }else if(agentOwnListingModel.getPropertyType().equalsIgnoreCase("commercial")){
            radioBtn.check(R.id.radio_commercial);
            additionalDetailLl.setVisibility(View.VISIBLE);
            additionalDetailLl2.setVisibility(View.GONE);
            genralInfoTv.setVisibility(View.VISIBLE);
            setSubTypeSpinnerSearch("Commercial");
            setRecyclerviewPropertyFeature("Commercial");
            propertyType = "Commercial";
        }
    }

    /**
     * Declared here rather than with the other icons. initView assigns it and isOk switches its
     * icon.
     */
    ImageView basicIv;
    /**
     * Restores the stored sub-type that setSubTypeSpinnerSearch cleared, showing it as the hint in
     * black so isOk accepts it without a new pick.
     */
    private void updateSetBasicFun(){

        listingTitleTv.setText(agentOwnListingModel.getListingTitle());

        propertySubTypeTv.setHint(agentOwnListingModel.getPropertySubType());
        propertySubTypeTv.setHintTextColor(getResources().getColor(R.color.black));
        propertySubType = agentOwnListingModel.getPropertySubType();

        if (agentOwnListingModel.getAddressShow().equals("YES")){

            displayAddressCB.setChecked(true);
        }
        propertyAddressEt.setText(agentOwnListingModel.getAddress());
        city= agentOwnListingModel.getCity();
        area= agentOwnListingModel.getArea();
        // These overwrite any location values set earlier in onCreate with the stored ones.
        address= agentOwnListingModel.getAddress();

    }
    /**
     * Seeds the selection lists from the stored comma strings. split drops trailing empty parts,
     * so "lawn,gym," gives two entries, while an empty string gives one empty entry.
     */
    private void updateSetAdditionalFun(){

        String yourFeatures = agentOwnListingModel.getFeatures();
        String[] featuresArray  = yourFeatures.split(",");
        features.addAll(Arrays.asList(featuresArray));


        String yourUtilities = agentOwnListingModel.getUtilities();
        String[] utilitiesArray  = yourUtilities.split(",");
        utils.addAll(Arrays.asList(utilitiesArray));

    }
    /**
     * Loads text fields and outgoing values from the listing, then fills the photo path lists and
     * builds both three-column photo grids over them.
     */
    private void updateSetDetailFun(){

        propertySizeEt.setText(agentOwnListingModel.getPropertySize().trim());
        propertySize = agentOwnListingModel.getPropertySize().trim();

        price = agentOwnListingModel.getPrice().trim();
        propertyPriceEt.setText(price);

        propertyDesc = agentOwnListingModel.getPropertyDesc().trim();
        PropertyDescriptionEt.setText(propertyDesc);

        // The label first shows the stored expiry text; the expiry spinner's first callback then
        // replaces it with a date from getDate.
        expireDateTv.setText(getString(R.string.UpdateListingExpireDate) + agentOwnListingModel.getExpiryTime().trim());
        expiryDate = agentOwnListingModel.getExpiryTime().trim();
        // The spinners restore these only once the details section is opened and laid out, so an
        // edit that leaves it closed sends them as stored.
        builtYear = agentOwnListingModel.getBuiltYear().trim();
        totalFloorwashrooms = agentOwnListingModel.getWashrooms().trim();
        bedrooms = agentOwnListingModel.getBedrooms().trim();
        sparkingSpace = agentOwnListingModel.getParkingSpace().trim();
        sizeUnit = agentOwnListingModel.getSizeUnit().trim();
        rentalStatus = agentOwnListingModel.getRentalStatus().trim();
        rentalVacant_on = agentOwnListingModel.getRentalVacantOn();
        phone = agentOwnListingModel.getPhone().trim();
        phone_2 = agentOwnListingModel.getPhone2().trim();
        primaryPhoneEt.setText(phone);
        secondryPhoneEt.setText(phone_2);


        // Stored image paths are added as text. SubmitFun later keeps only those that name an
        // existing file.
        List<AgentOwnListingModel.Image> photo = new ArrayList<>(agentOwnListingModel.getImages());
        for (int i = 0; i < photo.size(); i++) {

            PropertyPhotoPath.add(photo.get(i).getImg().trim());
        }


        List<AgentOwnListingModel.FloorPlan> floorPhoto = new ArrayList<>(agentOwnListingModel.getFloorPlans());
        for (int i = 0; i < floorPhoto.size(); i++) {

            PropertyFloorPhotoPath.add(floorPhoto.get(i).getImg().trim());
        }


        updatePropertyPhoto = new UpdatePropertyPhoto(this, PropertyPhotoPath,"images");
        imageRv.setLayoutManager(new GridLayoutManager(this, 3));
        imageRv.setItemAnimator(new DefaultItemAnimator());
        imageRv.setAdapter(updatePropertyPhoto);

        updatePropertyPhoto1 = new UpdatePropertyPhoto(this, PropertyFloorPhotoPath, "floors");
        advanceImageRv.setLayoutManager(new GridLayoutManager(this, 3));
        advanceImageRv.setItemAnimator(new DefaultItemAnimator());
        advanceImageRv.setAdapter(updatePropertyPhoto1);

    }

    private void updateSetAdvanceFun(){

        // Any deal type other than "published_on_site" checks the second radio button, but
        // dealType keeps the stored text unchanged.
        if (agentOwnListingModel.getDealType().trim().equals("published_on_site")) {
            propertyPublishTypeRb.check(R.id.published_on_site);
            dealType = agentOwnListingModel.getDealType().trim();
        } else {
            propertyPublishTypeRb.check(R.id.sell_your_property);
            dealType = agentOwnListingModel.getDealType().trim();
        }

        addVideoLinkEt.setText(agentOwnListingModel.getVideoLink());
        // The stored link is kept without checks; isOk re-validates the field on submit if it is
        // non-empty.
        videoLink = agentOwnListingModel.getVideoLink();

        rentalIncome = agentOwnListingModel.getRentalIncome();
        addIncomRangeEt.setText(agentOwnListingModel.getRentalIncome());

    }

    /**
     * Returns now plus a fixed period for codes "1" (30 days), "2" (90 days) and "3" (180 days);
     * any other code returns the current time. The result is formatted as year-month-day followed
     * by the time.
     */
    private String getDate(String expireTime) {

        String dateString = null;
        SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Calendar c = Calendar.getInstance();
        try {
            if (expireTime.equals("1")){
                c.add(Calendar.DATE, 30);
            }
            if (expireTime.equals("2")){
                c.add(Calendar.DATE, 90);
            }
            if (expireTime.equals("3")){
                c.add(Calendar.DATE, 180);
            }
            dateString = sdfTo.format(c.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    @SuppressLint("NonConstantResourceId")
    public void onAddOtherLocationClick(View mView) {

        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.serverapi), Locale.US);
        }

        List<Place.Field> fields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG);
        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields
        ).build(this);
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);

    }


    /**
     * Layout hook for the back icon, taking the same path as the system back button.
     */
    public void onBackBtnPress(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    private void displayBasicInfoFun() {
    }
}
