/*
 * Collects a user's profile (name, phone, email, description, role and city) and submits it.
 * Agents and Developers also give agency details and a logo, and either deal-in areas or a PDF
 * portfolio. onCreate builds the views, wires the role and city pickers, and prefills the form
 * when a stored user exists. Picking a city asks the areas service with flag 1, whose reply
 * refills the shared areas list and rebinds the area picker through agentAreas. The submit button
 * validates and calls proceedUpdate, which sends everything with flag 0; that reply is stored as
 * the logged-in user. Photo and file picks return through onActivityResult under request codes 1,
 * 2 and 3, the same codes used for the matching permission requests.
 */
package com.calrara.ui.startups.auth;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.SuccessErrorDialog;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.agent.AreasModel;
import com.calrara.ui.startups.AgentMultiAreaAdapter;
import com.calrara.ui.startups.User;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import droidninja.filepicker.FilePickerBuilder;

import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onSuccess and onFailure branch on the flag given to each ServicesFactory: 0 for the profile
 * update and 1 for the area lookup.
 */
public class CompleteProfileActivity extends AppCompatActivity implements View.OnClickListener, Result {

    /**
     * Static, so it belongs to the class rather than to one screen; initView reassigns it on every
     * onCreate.
     */
    public static RecyclerView agentAreasRv;
    private EditText firstnameEt, lastnameEt, userPhoneEt, emailEt,
            agencyNameEt, agencyEmailEt, agencyAddressEt, agencyDesciptionEt,
            userDescriptionEt, agencyPhoneEt;
    private ImageView profileImage, agencyLogoIv, dialogImg;
    private ScrollView scrollView;
    private ConstraintLayout agentDealInCityArea, expandableLayout;
    private LinearLayout addPortfolioll;
    /**
     * Role taken from the role picker or the stored user, with "Seller" kept as "Owner". It stays
     * null until one of those sets it, and areInputsOk rejects null.
     */
    private String joinAs;
    private TextView headingText, namePDFFileTv;
    private CardView dialog;
    private CountryCodePicker userCountryPicker, agentCountryPicker;
    /**
     * Choices for the area picker; after a successful area lookup, index 0 holds the placeholder
     * text and the area names follow.
     */
    private List<String> areas = new ArrayList<>();
    /**
     * Areas the agent has chosen, shown by the adapter and joined with commas on submit. Picking
     * skips duplicates, but loading stored areas adds them without a check.
     */
    private List<String> selectedAreas = new ArrayList<>();
    private TextView spinnerCity, spinnerArea, spinnerJoinAs, spinnerCity1;
    private SpinnerDialog spinnerDialog, spinnerDialog3, spinnerDialog2, spinnerDialog1;
    /**
     * Set only by the first city picker, which also sets city1; the second picker changes city1
     * alone.
     */
    String userCity = "";
    File userLogo = null, companyLogo = null;
    private Button signUpBtn;
    /**
     * Raw lists from the file picker; only index 0 is read, since every pick is capped at one
     * item.
     */
    ArrayList userphotoPath = null, companyphotoPath = null, developerPortfolio = null;


    private String descriptonText = "";
    /**
     * profileUrl, companyLogoUrl and portfolioUrl hold names of files already on the server. Each
     * is emptied when a new local file replaces it, so the update carries either a new path or the
     * existing name.
     */
    private String profileUrl = "";
    private String companyLogoUrl = "";
    private String portfolioUrl = "";
    private String city1;
    private AgentMultiAreaAdapter adapter;
    private String displayPDFName = null;
    /**
     * user is the stored profile read in onCreate and used for prefill and the user id; user1 is
     * the profile parsed from the update reply.
     */
    User user, user1;
    /**
     * Starts as "individual". It is overwritten by the role picker ("company" for Developer), by
     * the radio buttons, or by the stored user's account type, whichever ran last.
     */
    private String accountType = "individual";
    private String companyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(CompleteProfileActivity.this);
        setContentView(R.layout.activity_complete_profile);
        getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        // Any launch whose "from" extra is not "login", a missing extra included, relabels the
        // screen for editing.
        if (!Objects.equals(getIntent().getStringExtra("from"), "login"))
        {
            headingText.setText("Update Profile");
            signUpBtn.setText("Update");
        }
        selectJoinas();
        selectCity();
        // Prefill runs only when stored user data exists; otherwise the form starts empty.
        user = Prefernces.getUserData(this);
        if (user != null) {
            loadUserExistingData();
        }
    }

    private void initView() {

        headingText = findViewById(R.id.headingText);
        dialogImg = findViewById(R.id.imageProgress);
        dialog = findViewById(R.id.dialog);
        namePDFFileTv = findViewById(R.id.namePDFFileTv);
        addPortfolioll = findViewById(R.id.addPortfolioll);
        scrollView = findViewById(R.id.scroll);
        firstnameEt = findViewById(R.id.firstNameEt);
        lastnameEt = findViewById(R.id.lastNameEt);
        userPhoneEt = findViewById(R.id.phoneEt);
        emailEt = findViewById(R.id.emailEt);
        userDescriptionEt = findViewById(R.id.userDescriptionEt);

        agencyNameEt = findViewById(R.id.agencyNameEt);
        agencyEmailEt = findViewById(R.id.agencyEmailEt);
        agencyAddressEt = findViewById(R.id.agencyAddressEt);
        agencyDesciptionEt = findViewById(R.id.agencyDescriptionEt);
        agencyPhoneEt = findViewById(R.id.agencyPhoneEt);
        userCountryPicker = findViewById(R.id.userCountryPicker);
        agentCountryPicker = findViewById(R.id.agentCountryPicker1);
        profileImage = findViewById(R.id.topIv);
        agencyLogoIv = findViewById(R.id.agencyLogoIv);
        agentDealInCityArea = findViewById(R.id.agentDealInCityArea);

        signUpBtn = findViewById(R.id.completeBtn);
        signUpBtn.setOnClickListener(this);
        spinnerCity = findViewById(R.id.spinnerCity);
        spinnerCity1 = findViewById(R.id.spinnerCity1);
        spinnerArea = findViewById(R.id.spinnerArea);
        spinnerJoinAs = findViewById(R.id.spinnerJoinAs);
        agentAreasRv = findViewById(R.id.agentAreasRv);
        expandableLayout = findViewById(R.id.expandableLayout);

        // One adapter serves the whole screen; the area picker and the prefill both attach this
        // same instance to the list.
        adapter = new AgentMultiAreaAdapter(CompleteProfileActivity.this);
    }

    private void selectJoinas() {
        final ArrayList<String> cityList = new ArrayList<>();
        cityList.add("Buyer");
        cityList.add("Seller");
        cityList.add("Agent");
        cityList.add("Developer");
        spinnerDialog3 = new SpinnerDialog(CompleteProfileActivity.this, cityList, "Join as", "Done");
        spinnerDialog3.setCancellable(true);
        spinnerDialog3.setShowKeyboard(false);

        spinnerJoinAs.setOnClickListener(v -> spinnerDialog3.showSpinerDialog());

        // Example: picking "Seller" shows "Seller" but sets joinAs to "Owner", hides the agency
        // section and keeps accountType "individual". Picking "Developer" shows the portfolio row,
        // hides the area section and sets accountType to "company".
        spinnerDialog3.bindOnSpinerListener((joinAsText, position) -> {

            spinnerJoinAs.setText(joinAsText);
            joinAs = joinAsText;
            if (joinAsText.equalsIgnoreCase("Seller")) {
                joinAs = "Owner";
            }
            //show expandable

            if (!joinAs.equals("Agent") && !joinAs.equals("Developer")) {
                expandableLayout.setVisibility(View.GONE);
                accountType = "individual";
            } else {

                expandableLayout.setVisibility(View.VISIBLE);
                // agents pick deal-in cities and areas, developers attach a portfolio
                if (joinAs.equals("Agent")) {

                    agentDealInCityArea.setVisibility(View.VISIBLE);
                    agentAreasRv.setVisibility(View.GONE);
                    addPortfolioll.setVisibility(View.GONE);
                    accountType = "individual";

                }
                if (joinAs.equals("Developer")) {

                    addPortfolioll.setVisibility(View.VISIBLE);
                    agentDealInCityArea.setVisibility(View.GONE);
                    agentAreasRv.setVisibility(View.GONE);
                    accountType = "company";
                }

            }

        });

    }

    /**
     * Both city pickers read the same cities array resource. The first sets the user's own city
     * and city1; the second sets only city1. Each one starts an area lookup.
     */
    private void selectCity() {

        final ArrayList<String> cityList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.cities)));

        spinnerDialog = new SpinnerDialog(this, cityList, "Select or search City", "Done");
        spinnerDialog.setCancellable(true);
        spinnerDialog.setShowKeyboard(false);

        spinnerCity.setOnClickListener(v -> spinnerDialog.showSpinerDialog());

        spinnerDialog.bindOnSpinerListener((cityName, position) -> {
            getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            spinnerCity.setText(cityName);
            userCity = cityName;
            city1 = cityName;
            // Offline, no request is made and the placeholder is only inserted at index 0 of
            // areas. The area picker is not rebuilt, because agentAreas runs only from the service
            // callbacks.
            if (PermissionsUtils.isInternetAvailable(this)) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
                dialogImg.startAnimation(animation);
                dialog.setVisibility(View.VISIBLE);

                // Flag 1 sends the reply to the area branch of onSuccess or onFailure, and both
                // hide the progress card shown just above.
                new ServicesFactory(this, 1).getSignupAreas(city1);
            } else {
                areas.add(0, "Select deal in areas");
            }

        });

        spinnerDialog1 = new SpinnerDialog(CompleteProfileActivity.this, cityList, "Select or search City", "Done");
        spinnerDialog1.setCancellable(true);
        spinnerDialog1.setShowKeyboard(false);

        spinnerCity1.setOnClickListener(v -> spinnerDialog1.showSpinerDialog());

        spinnerDialog1.bindOnSpinerListener((city1Text, position) -> {
            getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            spinnerCity1.setText(city1Text);
            // Only city1 changes here. For agents, proceedUpdate sends this picker's label text as
            // the deal-in city.
            this.city1 = city1Text;
            if (PermissionsUtils.isInternetAvailable(this)) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
                dialogImg.startAnimation(animation);
                dialog.setVisibility(View.VISIBLE);

                new ServicesFactory(this, 1).getSignupAreas(city1);
            } else {
                areas.add(0, "Select deal in areas");
            }
        });

    }

    /**
     * Runs after each area reply. It builds a new SpinnerDialog over the current areas list and
     * rebinds the click listener to it. The cast holds because areas is created as an ArrayList.
     */
    private void agentAreas() {

        spinnerDialog2 = new SpinnerDialog(this, (ArrayList<String>) areas, "Select or search Area", "Done");
        spinnerDialog2.setCancellable(true);
        spinnerDialog2.setShowKeyboard(false);

        spinnerArea.setOnClickListener(v -> spinnerDialog2.showSpinerDialog());
        // Position 0 is never added, because that slot holds the "Select deal in areas"
        // placeholder. Picking an area that is already selected
        // adds nothing. The layout manager and adapter are still reset on every pick.
        spinnerDialog2.bindOnSpinerListener((shopCategoryText, position) -> {
            getWindow().setSoftInputMode
                    (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            spinnerArea.setText(shopCategoryText);
            if (!selectedAreas.contains(shopCategoryText)) {
                if (position != 0) {
                    agentAreasRv.setVisibility(View.VISIBLE);

                    selectedAreas.add(String.valueOf(shopCategoryText));
                    adapter.setData(selectedAreas);

                    // Posted, so the scroll to a fixed offset of 550 runs after the newly visible
                    // list has been laid out.
                    scrollView.post(() -> {
                        scrollView.smoothScrollTo(0, 550);
                    });

                }
            }
            // The third argument reverses the layout, so items are placed from the end side of the
            // horizontal row.
            agentAreasRv.setLayoutManager(new LinearLayoutManager(CompleteProfileActivity.this, RecyclerView.HORIZONTAL, true));
            agentAreasRv.setAdapter(adapter);
        });
    }

    /**
     * Needs user to be non-null. isEmpty and split are called on the phone, logo, agency email,
     * agency phone, company logo and deal fields without null checks.
     */
    private void loadUserExistingData() {

        firstnameEt.setText(user.getFName());
        lastnameEt.setText(user.getLName());
        emailEt.setText(user.getEmail());
        userDescriptionEt.setText(user.getUserDesc());
        agencyAddressEt.setText(user.getAddress1());

        // drop a leading 0, or the first two digits when the number starts with 9
        String phoneNumber = user.getPhone();
        // Example: "0123456789" becomes "123456789", and "92123" becomes "123". Any other first
        // digit is shown unchanged, and an empty phone leaves the field blank.
        if (!phoneNumber.isEmpty()) {
            if (phoneNumber.charAt(0) == '0') {
                StringBuilder builder = new StringBuilder(phoneNumber);
                builder.deleteCharAt(0);
                phoneNumber = builder.toString();
                userPhoneEt.setText(phoneNumber);
            } else if (phoneNumber.charAt(0) == '9') {
                StringBuilder builder = new StringBuilder(phoneNumber);
                builder.deleteCharAt(0);
                phoneNumber = builder.toString();
                StringBuilder builder1 = new StringBuilder(phoneNumber);
                builder1.deleteCharAt(0);
                phoneNumber = builder1.toString();
                userPhoneEt.setText(phoneNumber);
            } else {
                userPhoneEt.setText(phoneNumber);
            }
        }


        // The stored file name, trimmed, is appended to a fixed upload folder address and loaded
        // with a person placeholder.
        if (!user.getLogoPic().isEmpty()) {
            String imageUrl = "https://homes.example/uploads/user_images/" + user.getLogoPic().trim();
            Glide.with(profileImage)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_personbg)
                    .into(profileImage);
            // The default avatar name counts as no picture, so profileUrl stays empty instead of
            // carrying that name into the update.
            if (user.getLogoPic().equals("user_avatar.jpg")) {
                profileUrl = "";
            } else {
                profileUrl = user.getLogoPic();
            }

        }

        if (user.getParentCompanyId() != null) {
            companyId = user.getParentCompanyId();
        }
        if (user.getAccountType() != null) {
            accountType = user.getAccountType();
        }

        agentAreasRv.setVisibility(View.GONE);

        // Capitalized so that the comparisons with "Agent" and "Developer" below match the picker
        // labels. A stored "owner" shows as "Owner", not as the picker's "Seller".
        joinAs = PermissionsUtils.capitalize(user.getRole());
        spinnerJoinAs.setText(joinAs);
        userCity = PermissionsUtils.capitalize(user.getCity());
        spinnerCity.setText(userCity);
        // The agency section is filled only for an agent or developer with a stored agency email.
        // Other users keep the section as the layout defines it.
        if ((user.getRole().toLowerCase().equals("agent") || user.getRole().toLowerCase().equals("developer")) && (!user.getAgencyEmail().isEmpty())) {

            //show expandable

            if (!joinAs.equals("Agent") && !joinAs.equals("Developer")) {
                expandableLayout.setVisibility(View.GONE);
            } else {

                expandableLayout.setVisibility(View.VISIBLE);
                // agents pick deal-in cities and areas, developers attach a portfolio
                if (joinAs.equals("Agent")) {

                    agentDealInCityArea.setVisibility(View.VISIBLE);
                    agentAreasRv.setVisibility(View.GONE);
                    addPortfolioll.setVisibility(View.GONE);

                }
                if (joinAs.equals("Developer")) {

                    addPortfolioll.setVisibility(View.VISIBLE);
                    agentDealInCityArea.setVisibility(View.GONE);
                    agentAreasRv.setVisibility(View.GONE);
                    // The stored portfolio name is kept and sent back unless a new PDF pick
                    // empties it.
                    portfolioUrl = user.getDeveloperProfile();
                    namePDFFileTv.setText(user.getDeveloperProfile());


                }

            }

            // Shown again here whatever the branch above decided.
            expandableLayout.setVisibility(View.VISIBLE);
            agencyDesciptionEt.setText(user.getAgencyDesc());
            agencyEmailEt.setText(user.getAgencyEmail());
            agencyNameEt.setText(user.getCompany());

            String phone = user.getAgencyPhone();
            if (!phone.isEmpty()) {
                if (phone.charAt(0) == '0') {
                    StringBuilder builder = new StringBuilder(phone);
                    builder.deleteCharAt(0);
                    phone = builder.toString();
                    agencyPhoneEt.setText(phone);
                } else if (phone.charAt(0) == '9') {
                    StringBuilder builder = new StringBuilder(phone);
                    builder.deleteCharAt(0);
                    phone = builder.toString();
                    StringBuilder builder1 = new StringBuilder(phone);
                    builder1.deleteCharAt(0);
                    phone = builder1.toString();
                    agencyPhoneEt.setText(phone);
                } else {
                    agencyPhoneEt.setText(phone);
                }
            }


            if (!user.getCompanyLogo().isEmpty()) {
                String imageUrl = "https://homes.example/uploads/company_images/" + user.getCompanyLogo().trim();
                Glide.with(agencyLogoIv)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_personbg)
                        .into(agencyLogoIv);
                // Kept so that the update re-sends the existing company logo name unless a new
                // logo is picked.
                companyLogoUrl = user.getCompanyLogo();
            }

            if (user.getRole().toLowerCase().equals("agent")) {
                agentDealInCityArea.setVisibility(View.VISIBLE);
                addPortfolioll.setVisibility(View.GONE);
                // This local shadows the field. Only the first comma-separated city is shown,
                // first letter upper-cased and the rest lower-cased: "north,south" shows "North".
                String userCity = user.getAgentsDealCities();
                String[] agentCity = userCity.split(",");
                int cityLength = agentCity.length;
                if (cityLength > 0 && (!agentCity[0].equals(""))) {
                    spinnerCity1.setText(agentCity[0].substring(0, 1).toUpperCase() + agentCity[0].substring(1).toLowerCase());
                }

                String userAreas = user.getAgentsDealAreas();
                if (!userAreas.isEmpty()) {
                    // Limit 0 drops trailing empty strings, so "a,b," (the form proceedUpdate
                    // sends, with its trailing comma) gives ["a", "b"].
                    String[] areas = userAreas.split("[,]", 0);
                    ArrayList<String> areaList = new ArrayList<>(Arrays.asList(areas));
                    agentAreasRv.setVisibility(View.VISIBLE);
                    selectedAreas.addAll(areaList);
                    adapter.setData(selectedAreas);
                }
                agentAreasRv.setLayoutManager(new LinearLayoutManager(CompleteProfileActivity.this, RecyclerView.HORIZONTAL, true));
                agentAreasRv.setAdapter(adapter);

            }
        }


    }

    /**
     * Checks run in order and stop at the first failure, marking and focusing that field. Only the
     * phone has a length rule: 10 digits pass, 11 fail. Email and city are not checked.
     */
    public boolean areInputsOk() {
        if (TextUtils.isEmpty(firstnameEt.getText())) {
            firstnameEt.setError("Required");
            firstnameEt.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(lastnameEt.getText())) {
            lastnameEt.setError("Required");
            lastnameEt.setFocusable(true);
            lastnameEt.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(userPhoneEt.getText())) {
            userPhoneEt.setError("Required");
            userPhoneEt.setFocusable(true);
            userPhoneEt.requestFocus();
            return false;
        } else if ((userPhoneEt.getText().toString().length() > 10)) {
            userPhoneEt.setError("Phone length is too long");
            userPhoneEt.setFocusable(true);
            userPhoneEt.requestFocus();
            return false;
        } else if (joinAs == null) {
            spinnerJoinAs.setError("Required");
            spinnerJoinAs.setFocusable(true);
            spinnerJoinAs.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Used for both Agent and Developer; the agency name is the only required agency field.
     */
    public boolean agentInputCheck() {
        if (TextUtils.isEmpty(agencyNameEt.getText())) {
            agencyNameEt.setError("Required");
            agencyNameEt.setFocusable(true);
            agencyNameEt.requestFocus();
            return false;
        }
        return true;
    }


    /**
     * Request code 1 serves both the permission request and the photo pick, so
     * onRequestPermissionsResult and onActivityResult route on the same number; 2 is the agency
     * logo and 3 the portfolio.
     */
    public void fetchImageFromStorageClick(View view) {
        if (PermissionsUtils.hasCameraAndFilesPermissions(this)) {
            callUserLogo();
        } else {
            PermissionsUtils.requestCameraAndFilesPermissions(this, 1);
        }
    }

    /**
     * A maximum count of 1 is why onActivityResult reads only index 0 of the returned list.
     */
    private void callUserLogo() {
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setActivityTheme(R.style.LibAppTheme)
                .pickPhoto(this, 1);
    }

    public void AddAgencyLogoPic(View view) {
        if (PermissionsUtils.hasCameraAndFilesPermissions(this)) {
            callCompanyLogo();
        } else {
            PermissionsUtils.requestCameraAndFilesPermissions(this, 2);
        }
    }

    private void callCompanyLogo() {
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setActivityTheme(R.style.LibAppTheme)
                .pickPhoto(this, 2);
    }


    public void onPDFPortfolioClick(View view) {
        if (PermissionsUtils.hasCameraAndFilesPermissions(this)) {
            callDeveloperProfile();
        } else {
            PermissionsUtils.requestCameraAndFilesPermissions(this, 3);
        }
    }

    private void callDeveloperProfile() {
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setActivityTheme(R.style.LibAppTheme)
                .pickFile(this, 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0] decides. An empty array, which Android returns when the request is
        // interrupted, counts as a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {

            // A denied permission only shows a message; it is not asked for again.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callUserLogo();
            } else {
                Toast.makeText(this, "Permission is required to pick a file", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callCompanyLogo();
            } else {
                Toast.makeText(this, "Permission is required to pick a file", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callDeveloperProfile();
            } else {
                Toast.makeText(this, "Permission is required to pick a file", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return that carries data is handled. The photo is
        // shown at once, but userLogo and profileUrl change only if the path exists as a file.
        if (requestCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            // requireNonNull throws if the returned Intent has no extras.
            userphotoPath = (ArrayList) Objects.requireNonNull(bundle).get("SELECTED_PHOTOS");
            Glide.with(profileImage.getContext())
                    .load(userphotoPath.get(0))
                    .into(profileImage);
            File file = new File(String.valueOf(userphotoPath.get(0)));
            if (file.exists()) {
                userLogo = file;
                // Emptying the server name tells the update to use the new local file instead.
                profileUrl = "";
            }
        }
        if (requestCode == 2 && data != null) {
            Bundle bundle = data.getExtras();
            companyphotoPath = (ArrayList) Objects.requireNonNull(bundle).get("SELECTED_PHOTOS");
            Glide.with(agencyLogoIv.getContext())
                    .load(companyphotoPath.get(0))
                    .into(agencyLogoIv);
            File file = new File(String.valueOf(companyphotoPath.get(0)));
            if (file.exists()) {
                companyLogo = file;
                companyLogoUrl = "";
            }
        }

        // Only a path ending in ".pdf" is kept. Anything else empties the list, so proceedUpdate
        // sends no portfolio unless a new file is picked.
        if (requestCode == 3 && data != null) {
            Bundle bundle = data.getExtras();
            developerPortfolio = (ArrayList) Objects.requireNonNull(bundle).get("SELECTED_DOCS");
            if (developerPortfolio != null) {
                // The check is case-sensitive, so a name ending in ".PDF" is rejected.
                if (developerPortfolio.get(0).toString().endsWith(".pdf")) {
                    namePDFFileTv.setText(developerPortfolio.get(0).toString());
                    portfolioUrl = "";
                } else {
                    namePDFFileTv.setText("Only choose .pdf extension file");
                    developerPortfolio.clear();
                }
            } else {

                namePDFFileTv.setText("Error fetching file try again");
            }


        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.completeBtn) {
            if (areInputsOk()) {
                // The picker's selected country code is put in front of the typed digits.
                // areInputsOk has already capped those digits at 10.
                String userPhone = userCountryPicker.getSelectedCountryCode() + userPhoneEt.getText().toString();

                proceedUpdate(userPhone);
            }
        }
    }

    /**
     * The progress card is shown first. It is hidden right away if the agency check fails;
     * otherwise it waits for the service callback.
     */
    private void proceedUpdate(String userPhone) {

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(animation);
        dialog.setVisibility(View.VISIBLE);

        // Lower-cased, so both the picker's "Agent" and a capitalized stored role take this path;
        // "Owner" and "Buyer" go to the shorter request below.
        if (joinAs.toLowerCase().equals("agent") || joinAs.toLowerCase().equals("developer")) {
            if (agentInputCheck()) {
                String agencyPhone = agentCountryPicker.getSelectedCountryCode() + agencyPhoneEt.getText().toString();
                String userAreas = "";
                // Starts as the user's own city; agents replace it with the second picker's text,
                // while developers keep it.
                String dealInCities = userCity;
                StringBuilder commaSep = new StringBuilder();
                // Example: ["North", "South"] becomes "North,South,", with a trailing comma that
                // the prefill's split later drops.
                if (selectedAreas.size() > 0) {
                    for (String item : selectedAreas) {
                        commaSep.append(item).append(",");
                    }
                    Log.e("Comma", commaSep.toString());
                }

                // Developers send no areas but keep their portfolio name. Agents send the joined
                // areas and clear portfolioUrl.
                if (joinAs.toLowerCase().equals("developer")) {
                    userAreas = "";

                } else {
                    userAreas = commaSep.toString();
                    dealInCities = spinnerCity1.getText().toString();

                    portfolioUrl = "";
                }

                // An empty path means no new file was picked, so the matching server name in
                // profileUrl or companyLogoUrl stands for the current image.
                String logoPath = "";
                if (userphotoPath != null) {
                    logoPath = userphotoPath.get(0).toString();
                }
                String agencyLogoPath = "";
                if (companyphotoPath != null) {
                    agencyLogoPath = companyphotoPath.get(0).toString();
                }

                String developerPortfolioPath = "";
                // The empty check covers a non-PDF pick, whose list onActivityResult cleared.
                if (developerPortfolio != null && !developerPortfolio.isEmpty()) {
                    developerPortfolioPath = developerPortfolio.get(0).toString();
                }
                descriptonText = userDescriptionEt.getText().toString();
                // Names, agency name and cities are lower-cased; the agency description, email and
                // address go as typed.
                new ServicesFactory(this, 0).updateAll1(user.getUserId(), firstnameEt.getText().toString().toLowerCase(), lastnameEt.getText().toString().toLowerCase(), userPhone, logoPath,
                        userCity.toLowerCase(), descriptonText, dealInCities.toLowerCase(), userAreas, agencyNameEt.getText().toString().toLowerCase(),
                        agencyPhone, agencyDesciptionEt.getText().toString(), agencyEmailEt.getText().toString(), agencyAddressEt.getText().toString(), agencyLogoPath, joinAs.toLowerCase(),
                        "indirect", "0", developerPortfolioPath, profileUrl, companyLogoUrl, portfolioUrl, accountType, companyId);
            } else {
                dialog.setVisibility(View.GONE);
            }
        } else {
            // Other roles send empty strings for every agency, area and portfolio field, and only
            // profileUrl among the existing server names.
            String logoPath = "";
            if (userphotoPath != null) {
                logoPath = userphotoPath.get(0).toString();
            }
            new ServicesFactory(this, 0).updateAll1(user.getUserId(), firstnameEt.getText().toString().toLowerCase(), lastnameEt.getText().toString().toLowerCase(), userPhone,
                    logoPath, userCity.toLowerCase(), "", "", "",
                    "", "", "", "", "",
                    "", joinAs.toLowerCase(), "indirect", "0", "", profileUrl, "", "", accountType, companyId);

        }

    }


    @Override
    public void onSuccess(String resp, int serviceFlag) {
        // Hidden for both flags, before the reply is parsed.
        dialog.setVisibility(View.GONE);
        if (serviceFlag == 0) {
            Gson gson = new Gson();
            JSONObject jsonObject = null;
            try {
                // A reply that is not a JSON object shows the error dialog and returns, so nothing
                // is stored.
                jsonObject = new JSONObject(resp);
            } catch (JSONException e) {
                e.printStackTrace();
                SuccessErrorDialog.errorDialog(this, "Error", "Oppsss, Profile Completion Failed...!", "completeuseractivity");
                return;
            }
            // The response was parsed above, so jsonObject is set here.
            user1 = gson.fromJson(jsonObject.toString(), User.class);

            // Set only once a portfolio pick has returned in this session.
            if (developerPortfolio != null) {
                Prefernces.setPDFName(CompleteProfileActivity.this, displayPDFName);
            }

            // The logged-in flag, the user and the role are stored before the success dialog
            // opens.
            Prefernces.setUserLoggedIn(this, true);
            Prefernces.setUserData(user1, this);
            Prefernces.setUserType(this, user1.getRole());
            SuccessErrorDialog.succesDialog(this, "Profile Completed", "Congrats, Profile Completed Successfully...!", "completeuseractivity");
        } else if (serviceFlag == 1) {
            String response = resp;
            // Flag 1 expects a JSON array of area objects. Example: a reply with two areas leaves
            // areas with three entries, the placeholder at 0 and the names in reply order.
            // agentAreas then rebinds the picker to it.
            Type type = new TypeToken<List<AreasModel>>() {
            }.getType();
            List<AreasModel> areasItem = new Gson().fromJson(response, type);
            if (areas.size() > 0) {
                // Removing the list's own elements from itself empties it before the refill.
                areas.removeAll(areas);
            }
            areas.add("Select deal in areas");
            for (AreasModel areaListitem : areasItem) {
                areas.add(areaListitem.getArea());
            }
            agentAreas();
        }
    }

    @Override
    public void onFailure(String str, int serviceFlag) {
        dialog.setVisibility(View.GONE);
        if (serviceFlag == 0) {
            SuccessErrorDialog.errorDialog(this, "Error", "Oppsss, Profile Completion Failed...!", "completeuseractivity");
        } else if (serviceFlag == 1) {
            // A failed lookup empties the list with no placeholder, and the picker is rebuilt over
            // that empty list.
            areas.removeAll(areas);
            agentAreas();
        }
    }

    /**
     * Only a button that is now checked changes accountType, and other ids are ignored. This can
     * override the value the role picker chose, since the last action wins.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_individual:
                if (checked) {
                    accountType = "individual";
                }
                break;
            case R.id.radio_company:
                if (checked) {
                    accountType = "company";
                }
                break;
        }
    }


}
