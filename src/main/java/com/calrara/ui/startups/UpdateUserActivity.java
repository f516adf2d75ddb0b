/*
 * Lets a signed-in user edit their stored profile and send it to the server in one update call.
 * onCreate caches the views, builds the role and city pick dialogs, then copies the stored User
 * into the form. Picking a city requests that city's areas with request code 1, and onSuccess or
 * onFailure rebuilds the area dialog from the reply. The update button validates and calls
 * proceedUpdate with code 0, and the password dialog uses code 2. The form, the picked-file lists
 * and the existing server file names (profileUrl, companyLogoUrl, portfolioUrl) are shared state,
 * and a name is emptied when a new local file replaces it.
 */
package com.calrara.ui.startups;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
 * Each ServicesFactory here gets this activity and a request code, and the Result callbacks branch
 * on that code: 0 is the profile update, 1 the area list for a city, 2 the password change.
 */
public class UpdateUserActivity extends AppCompatActivity implements View.OnClickListener, Result {
    private ScrollView scrollView;
    private EditText firstnameEt,lastnameEt,userPhoneEt,agencyNameEt,agencyEmailEt,agencyAddressEt,agencyPhoneEt,agencyDesciptionEt, userDescriptionEt;

    private TextView spinnerCity,spinnerCity1,spinnerJoinAs,spinnerArea;
    private ImageView dialogImg;
    private CardView dialog;
    private SpinnerDialog spinnerDialog,spinnerDialog1,spinnerDialog2,spinnerDialog3;
    private CountryCodePicker userCountryPicker,agentCountryPicker;
    /**
     * Backs the area dialog; after a successful area request, index 0 holds the prompt "Select
     * deal in areas", which the area listener skips by position.
     */
    private List<String> areas=new ArrayList<>();
    private ConstraintLayout agentDealInCityArea,expandableLayout;
    /**
     * user is read from preferences in onCreate and supplies the id for every request; user1 is
     * parsed from the update reply and stored in its place.
     */
    User user, user1;
    /**
     * Capitalized role text from the role dialog or the stored role; it is lowercased before
     * comparing and before sending.
     */
    private String joinAs;
    public static RecyclerView agentAreasRv;
    private AgentMultiAreaAdapter adapter;
    /**
     * City most recently picked in either city dialog; it is the argument of the area request.
     */
    private String city1;
    /**
     * The user's own city, set only from spinnerCity or the stored user, and sent as the user city
     * on every update.
     */
    String userCity="";
    /**
     * Deal-in areas shown by the adapter and joined with commas in proceedUpdate; duplicates are
     * kept out by the area listener.
     */
    private List<String> selectedAreas=new ArrayList<>();
    /**
     * Lists returned by the file picker; each stays null until a pick is made, and only element 0
     * is ever read.
     */
    ArrayList userphotoPath=null,companyphotoPath=null,developerPortfolio=null;
    private String descriptonText="";
    private LinearLayout addPortfolioll;
    private ImageView profileImage,agencyLogoIv;
    /**
     * Names of files already on the server; each is emptied when a new local file is picked, so
     * the update carries either the new local path or the old name.
     */
    private String profileUrl="",companyLogoUrl="",portfolioUrl="";
    private TextView namePDFFileTv;
    private String displayPDFName = null;
    /**
     * Defaults used when the stored user has no account type or parent company; accountType is
     * also changed by the role and by the radio buttons.
     */
    private String accountType="individual",companyId="";
    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(UpdateUserActivity.this);
        setContentView(R.layout.activity_update_user);
        // Keeps the keyboard closed when the screen opens, even though the first field is
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initView();
        selectJoinas();
        selectCity();

        user = Prefernces.getUserData(this);
        if (user != null) {
            loadUserExistingData();
        }
    }

    /**
     * The adapter is created here but only attached to the areas RecyclerView later, in agentAreas
     * or loadUserExistingData.
     */
    private void initView() {
        dialogImg=(ImageView) findViewById(R.id.imageProgress);
        namePDFFileTv=(TextView) findViewById(R.id.namePDFFileTv);
        addPortfolioll=(LinearLayout) findViewById(R.id.addPortfolioll);
        dialog=(CardView)findViewById(R.id.dialog);
        scrollView=(ScrollView)findViewById(R.id.scroll);
        firstnameEt= findViewById(R.id.firstNameEt);
        lastnameEt= findViewById(R.id.lastNameEt);
        userPhoneEt= findViewById(R.id.phoneEt);
        userDescriptionEt=(EditText)findViewById(R.id.userDescriptionEt);
        agencyNameEt= findViewById(R.id.agencyNameEt);
        agencyEmailEt= findViewById(R.id.agencyEmailEt);
        agencyAddressEt=(EditText)findViewById(R.id.agencyAddressEt);
        agencyDesciptionEt= findViewById(R.id.agencyDescriptionEt);
        agencyPhoneEt= findViewById(R.id.agencyPhoneEt);
        userCountryPicker=(CountryCodePicker)findViewById(R.id.userCountryPicker);
        agentCountryPicker=(CountryCodePicker)findViewById(R.id.agentCountryPicker1);
        profileImage=(ImageView) findViewById(R.id.topIv);
        agencyLogoIv= findViewById(R.id.agencyLogoIv);
        agentDealInCityArea=findViewById(R.id.agentDealInCityArea);
        Button updateBtn=(Button) findViewById(R.id.updateBtn);
        updateBtn.setOnClickListener(this);
        spinnerCity=(TextView)findViewById(R.id.spinnerCity);
        spinnerCity1=(TextView)findViewById(R.id.spinnerCity1);
        spinnerArea=(TextView)findViewById(R.id.spinnerArea);
        spinnerJoinAs =(TextView) findViewById(R.id.spinnerJoinAs);
        agentAreasRv=(RecyclerView)findViewById(R.id.agentAreasRv);
        expandableLayout=(ConstraintLayout)findViewById(R.id.expandableLayout);
        adapter=new AgentMultiAreaAdapter(this);

    }

    /**
     * Four fixed roles. Agent shows the deal-in city and area section and hides the portfolio row;
     * Developer does the reverse; Buyer and Owner collapse the whole expandable section. Picking a
     * role here does not change accountType.
     */
    private void selectJoinas() {
        ArrayList<String> joinas=new ArrayList<>();
        joinas.add("Buyer");
        joinas.add("Owner");
        joinas.add("Agent");
        joinas.add("Developer");
        spinnerDialog3=new SpinnerDialog(UpdateUserActivity.this,joinas,"Join as","Done");
        spinnerDialog3.setCancellable(true);
        spinnerDialog3.setShowKeyboard(false);
        spinnerJoinAs.setOnClickListener(view -> {
            spinnerDialog3.showSpinerDialog();

        });
        spinnerDialog3.bindOnSpinerListener((item, selectedPos) -> {
            spinnerJoinAs.setText(item);
            joinAs=item;
            if(item.equals("Agent") || item.equals("Developer")) {
                expandableLayout.setVisibility(View.VISIBLE);
                if(joinAs.equalsIgnoreCase("Agent")) {
                    agentDealInCityArea.setVisibility(View.VISIBLE);
                    // The area chips are hidden on a role switch; agentAreas shows them again when
                    // an area is added.
                    agentAreasRv.setVisibility(View.GONE);
                    addPortfolioll.setVisibility(View.GONE);
                }
                if(joinAs.equalsIgnoreCase("Developer")){
                    addPortfolioll.setVisibility(View.VISIBLE);
                    agentDealInCityArea.setVisibility(View.GONE);
                    agentAreasRv.setVisibility(View.GONE);
                }
            } else {
                expandableLayout.setVisibility(View.GONE);
            }

        });
    }


    /**
     * Builds two dialogs over the same city array. spinnerCity sets both the user's own city and
     * city1, while spinnerCity1 sets only city1. When online, either one shows the progress card
     * and requests that city's areas with code 1; the callbacks hide the card and rebuild the area
     * dialog.
     */
    private void selectCity() {
        ArrayList<String> cities=new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.cities)));
        spinnerDialog=new SpinnerDialog(UpdateUserActivity.this,cities,"Select or search City","Done");
        spinnerDialog.setCancellable(true);
        spinnerDialog.setShowKeyboard(false);
        spinnerCity.setOnClickListener(view -> {
            spinnerDialog.showSpinerDialog();

        });
        spinnerDialog.bindOnSpinerListener((item, selectedPos) -> {
            // Hides the keyboard again after the searchable dialog closes.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            spinnerCity.setText(item);
            userCity=item;
            city1=item;
            if(PermissionsUtils.isInternetAvailable(this)) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
                dialogImg.startAnimation(animation);
                dialog.setVisibility(View.VISIBLE);
                new ServicesFactory(UpdateUserActivity.this,1).getSignupAreas(city1);
            }
            else {
                // Offline, no request is sent and agentAreas is not called, so the area dialog is
                // not rebuilt; the prompt is only inserted at the head of areas.
                areas.add(0,"Select deal in areas");
            }
        });

        spinnerDialog1=new SpinnerDialog(UpdateUserActivity.this,cities,"Select or search City","Done");
        spinnerDialog1.setCancellable(true);
        spinnerDialog1.setShowKeyboard(false);
        spinnerCity1.setOnClickListener(view -> {
            spinnerDialog1.showSpinerDialog();

        });
        spinnerDialog1.bindOnSpinerListener((item, selectedPos) -> {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            spinnerCity1.setText(item);
            city1=item;
            if(PermissionsUtils.isInternetAvailable(this)) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
                dialogImg.startAnimation(animation);
                dialog.setVisibility(View.VISIBLE);
                new ServicesFactory(UpdateUserActivity.this,1).getSignupAreas(city1);
            }
            else {
                areas.add(0,"Select deal in areas");
            }
        });
    }

    /**
     * Runs after each area request finishes, so every reply replaces the area dialog and the click
     * listener on spinnerArea.
     */
    private void agentAreas(){
        spinnerDialog2=new SpinnerDialog(UpdateUserActivity.this,(ArrayList<String>) areas,"Select or search Area","Done");
        spinnerDialog2.setCancellable(true);
        spinnerDialog2.setShowKeyboard(false);
        spinnerArea.setOnClickListener(view -> {
            spinnerDialog2.showSpinerDialog();

        });
        spinnerDialog2.bindOnSpinerListener((item, selectedPos) -> {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            spinnerArea.setText(item);

            // Position 0 and areas already chosen are ignored. For example, with ["A"] selected,
            // picking "A" again changes nothing, while picking "B" gives ["A","B"] and refreshes
            // the adapter.
            if (!selectedAreas.contains(item) && selectedPos != 0){
                agentAreasRv.setVisibility(View.VISIBLE);
                selectedAreas.add(String.valueOf(item));
                adapter.setData(selectedAreas);
                // Posting the scroll delays it until the RecyclerView made visible above has been
                // laid out.
                scrollView.post(() -> {
                    scrollView.smoothScrollTo(0,550);
                });

            }
            // The layout manager and adapter are attached on every pick, including ignored ones;
            // the list is horizontal and reversed.
            agentAreasRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL ,true));
            agentAreasRv.setAdapter(adapter);

        });
    }

    /**
     * Copies the stored user into the form. It calls equals or isEmpty on address, phone, logo,
     * role, city and the agency strings, so those getters must return non-null values.
     */
    private void loadUserExistingData() {
        firstnameEt.setText(user.getFName());
        lastnameEt.setText(user.getLName());
        userDescriptionEt.setText(user.getUserDesc());
        if(!user.getAddress1().equals("")){
            agencyAddressEt.setText(user.getAddress1());
        }

        // drop a leading 0, or the two leading digits when the number starts with 9
         String value = user.getPhone();
        // Worked cases: "0123" shows "123", "9876" shows "76", "123" stays "123", and an empty
        // phone leaves the field blank. onClick later puts userCountryPicker's code in front of
        // this text.
        if (!value.isEmpty()) {
            if (value.charAt(0) == '0') {
                String alphaResult = new StringBuilder(value).deleteCharAt(0).toString();
                userPhoneEt.setText(alphaResult);
            } else if (value.charAt(0) == '9') {
                String alphaResult = new StringBuilder(value).deleteCharAt(0).toString();
                String alphaResult1 = new StringBuilder(alphaResult).deleteCharAt(0).toString();
                userPhoneEt.setText(alphaResult1);
            }
            else {
                userPhoneEt.setText(value);
            }
        }

        // The logo name is appended to a fixed upload path. The name "user_avatar.jpg" is not kept
        // as profileUrl, so the update then sends an empty existing name for the profile picture.
        if(!user.getLogoPic().isEmpty()){
            Glide.with(profileImage)
                    .load("https://media.example/uploads/user_images/"+user.getLogoPic().trim())
                    .placeholder(R.drawable.ic_personbg)
                    .into(profileImage);
            if(user.getLogoPic().equals("user_avatar.jpg")){
                profileUrl="";
            }
            else profileUrl=user.getLogoPic();
        }
        agentAreasRv.setVisibility(View.GONE);

        // A server value is kept only when present; otherwise the field defaults stay.
        if(user.getParentCompanyId()!=null)
            companyId=user.getParentCompanyId();
        if(user.getAccountType()!=null)
            accountType=user.getAccountType();


        // setting joined as user
        joinAs=PermissionsUtils.capitalize(user.getRole());
        spinnerJoinAs.setText(joinAs);
        userCity=PermissionsUtils.capitalize(user.getCity());
        spinnerCity.setText(userCity);

        // Only agents and developers load agency details. The inner check repeats the same test on
        // joinAs.
        if (user.getRole().toLowerCase().equals("agent")||user.getRole().toLowerCase().equals("developer")) {
            if(joinAs.equalsIgnoreCase("Agent") || joinAs.equalsIgnoreCase("Developer")) {
                expandableLayout.setVisibility(View.VISIBLE);
                if(joinAs.equalsIgnoreCase("Agent")) {
                    agentDealInCityArea.setVisibility(View.VISIBLE);
                    agentAreasRv.setVisibility(View.GONE);
                    addPortfolioll.setVisibility(View.GONE);
                    // The role decides accountType here and overrides what was stored: Agent gives
                    // individual, Developer gives company.
                    accountType="individual";
                }

                if(joinAs.equalsIgnoreCase("Developer")){
                    addPortfolioll.setVisibility(View.VISIBLE);
                    agentDealInCityArea.setVisibility(View.GONE);
                    agentAreasRv.setVisibility(View.GONE);
                    // The stored portfolio name becomes the existing file name and is also shown
                    // as the file label.
                    portfolioUrl=user.getDeveloperProfile();
                    namePDFFileTv.setText(user.getDeveloperProfile());
                    accountType="company";
                }
            } else {
                expandableLayout.setVisibility(View.GONE);
                accountType="individual";

            }

            // load agency info
                expandableLayout.setVisibility(View.VISIBLE);
                agencyDesciptionEt.setText(user.getAgencyDesc());
                agencyEmailEt.setText(user.getAgencyEmail());
                agencyNameEt.setText(user.getCompany());
            String value2 = user.getAgencyPhone();
            // Applies the same leading-digit trimming as the user phone; on save,
            // agentCountryPicker's code is put in front of this text.
            if (!value2.isEmpty()) {
                if (value2.charAt(0) == '0') {
                    String alphaResult = new StringBuilder(value2).deleteCharAt(0).toString();
                    agencyPhoneEt.setText(alphaResult);
                } else if (value2.charAt(0) == '9') {
                    String alphaResult = new StringBuilder(value2).deleteCharAt(0).toString();
                    String alphaResult1 = new StringBuilder(alphaResult).deleteCharAt(0).toString();
                    agencyPhoneEt.setText(alphaResult1);
                }
                else {
                    agencyPhoneEt.setText(value2);
                }
            }

            if(!user.getCompanyLogo().isEmpty()){
                Glide.with(agencyLogoIv)
                        .load("https://media.example/uploads/company_images/"+user.getCompanyLogo().trim())
                        .placeholder(R.drawable.ic_personbg)
                        .into(agencyLogoIv);
                // companyLogoUrl keeps the stored name until a new logo is picked in
                // onActivityResult.
                companyLogoUrl=user.getCompanyLogo();
            }
            if(user.getRole().toLowerCase().equalsIgnoreCase("agent")){
                agentDealInCityArea.setVisibility(View.VISIBLE);
                addPortfolioll.setVisibility(View.GONE);
                // Only the first deal city is shown, with its first letter raised and the rest
                // lowered; "abc,def" shows "Abc". Splitting "" yields [""], which the empty check
                // skips.
                String[] value3 = user.getAgentsDealCities().split(",");
                if(value3.length>0 && !value3[0].equals("")){
                    spinnerCity1.setText(value3[0].substring(0, 1).toUpperCase() + value3[0].substring(1).toLowerCase());
                }
                String agentareas=user.getAgentsDealAreas();
                if(!agentareas.isEmpty()){
                    // Stored areas are the selection, so a save keeps those not removed.
                    String value4[] = agentareas.split("[,]", 0);

                     // split with limit 0 drops trailing empty strings, so "a,b," gives ["a","b"];
                     // this matches the trailing comma proceedUpdate writes. The list is appended
                     // to, not cleared, so it relies on this method running once.
                     selectedAreas.addAll(Arrays.asList(value4));
                       agentAreasRv.setVisibility(View.VISIBLE);
                           adapter.setData(selectedAreas);
                }
                       // Attaches the adapter even when no areas are stored, so later picks only
                       // need to refresh its data.
                       agentAreasRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL ,true));
                       agentAreasRv.setAdapter(adapter);
        }
    }
    }


    /**
     * Fields are checked in screen order and the first failure stops the check, showing an error
     * and taking focus. The phone limit counts only the field text: 10 characters pass and 11
     * fail, since the country code is added later.
     */
    public boolean areInputsOk() {

        if (TextUtils.isEmpty(firstnameEt.getText())) {
            this.firstnameEt.setError("Required");
            firstnameEt.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(lastnameEt.getText())) {
            this.lastnameEt.setError("Required");
            lastnameEt.setFocusable(true);
            lastnameEt.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(userPhoneEt.getText())) {
            this.userPhoneEt.setError("Required");
            userPhoneEt.setFocusable(true);
            userPhoneEt.requestFocus();
            return false;
        }
        else if((userPhoneEt.getText().toString().length()>10)){
            this.userPhoneEt.setError("Phone length is too long");
            userPhoneEt.setFocusable(true);
            userPhoneEt.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * For agents and developers only the agency name is required; the other agency fields may be
     * empty.
     */
    public boolean agentInputCheck() {
        if (TextUtils.isEmpty(agencyNameEt.getText())) {
            this.agencyNameEt.setError("Required");
            agencyNameEt.setFocusable(true);
            agencyNameEt.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Handler called from the layout; it opens the photo picker without a permission check.
     */
    public void fetchImageFromStorageClick(View v) {
        callUserLogo();

    }

    /**
     * Picks one photo, which returns to onActivityResult with code 1. Codes 1 to 3 are shared
     * between permission requests and picker results.
     */
    private void callUserLogo() {
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setActivityTheme(R.style.LibAppTheme)
                .pickPhoto(this,1);

    }

    /**
     * Opens the logo picker at once when permissions are held; otherwise it asks with code 2, and
     * onRequestPermissionsResult reopens the picker on a grant.
     */
    public void AddAgencyLogoPic(View v) {
        if (PermissionsUtils.hasCameraAndFilesPermissions(UpdateUserActivity.this)) {
            callCompanyLogo();
        } else {
            PermissionsUtils.requestCameraAndFilesPermissions((this), 2);

        }
    }

    private void callCompanyLogo() {
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setActivityTheme(R.style.LibAppTheme)
                .pickPhoto(this,2);

    }

    /**
     * The same flow for the portfolio document, using code 3.
     */
    public void onPDFPortfolioClick(View v) {
        if (PermissionsUtils.hasCameraAndFilesPermissions(UpdateUserActivity.this)) {
            callDeveloperProfile();
        } else {
            PermissionsUtils.requestCameraAndFilesPermissions((this), 3);

        }
    }

    /**
     * pickFile is used instead of pickPhoto, so the result arrives under the document key that
     * onActivityResult reads.
     */
    private void callDeveloperProfile() {
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setActivityTheme(R.style.LibAppTheme)
                .pickFile(this, 3);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A denied permission only shows a message; it is not asked for again.
        if (requestCode == 1) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                callUserLogo();

            } else {
                Toast.makeText(this, "Permission is required to pick a file", Toast.LENGTH_SHORT).show();
            }
        }
        else if(requestCode == 2){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callCompanyLogo();

            } else {
                Toast.makeText(this, "Permission is required to pick a file", Toast.LENGTH_SHORT).show();
            }

        }
        else if(requestCode == 3){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callDeveloperProfile();

            } else {
                Toast.makeText(this, "Permission is required to pick a file", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (data != null) {

                userphotoPath = (ArrayList) Objects.requireNonNull(data.getExtras()).get("SELECTED_PHOTOS");

                Glide.with(profileImage.getContext()).load(userphotoPath.get(0)).into(profileImage);

                // When the picked path names an existing local file, the stored server name is
                // dropped, so proceedUpdate sends the new path without the old name.
                File file=new File(String.valueOf(userphotoPath.get(0)));
                if(file.exists()){
                    profileUrl="";
                }
            }
        }

        else if (requestCode == 2) {
            if (data != null) {

                // Same handling as the profile photo, for the agency logo.
                companyphotoPath= (ArrayList) Objects.requireNonNull(data.getExtras()).get("SELECTED_PHOTOS");

                Glide.with(agencyLogoIv.getContext()).load(companyphotoPath.get(0)).into(agencyLogoIv);

                File file=new File(String.valueOf(companyphotoPath.get(0)));
                if(file.exists()){
                    companyLogoUrl="";
                }
            }
        }
        else {

            if (requestCode == 3) {
                if(data!=null) {
                    // Documents come back under "SELECTED_DOCS", while photos above use
                    // "SELECTED_PHOTOS".
                    developerPortfolio = (ArrayList) Objects.requireNonNull(data.getExtras()).get("SELECTED_DOCS");
                    if(developerPortfolio!= null){
                        // Only paths ending in ".pdf" are kept; otherwise the list is cleared, and
                        // proceedUpdate sends no portfolio.
                        if (developerPortfolio.get(0).toString().endsWith(".pdf")) {
                            // The label shows the full local path, and the stored portfolio name
                            // is dropped so the new file takes its place.
                            namePDFFileTv.setText(developerPortfolio.get(0).toString());
                            portfolioUrl="";
                        } else {
                            namePDFFileTv.setText("Only choose .pdf extension file");
                            developerPortfolio.clear();
                        }
                    } else {
                        namePDFFileTv.setText("Error fetching file try again");
                    }

                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.updateBtn:
                if (areInputsOk()) {
                String phone=userCountryPicker.getSelectedCountryCode()+userPhoneEt.getText().toString();
                if(profileUrl!=null) {
                    // The roles are compared in lowercase, so a stored "agent" with joinAs "Agent"
                    // needs no confirmation.
                    if(!user.getRole().toLowerCase().equals(joinAs.toLowerCase())){
                    Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    if(dialog.getWindow()!=null) {
                        // Alpha 50 of 255 gives the dialog a faint dark backdrop.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(50, 00, 0, 0)));
                    }
                    dialog.setContentView(R.layout.confirmation_dialog);
                    TextView titleTv = dialog.findViewById(R.id.titleTv);
                    TextView messageTv = dialog.findViewById(R.id.messageTv);
                    TextView yesTv = dialog.findViewById(R.id.yesTv);
                    TextView noTv = dialog.findViewById(R.id.noTv);
                    titleTv.setText("Confirmation to update role...!");
                    messageTv.setText("Are you sure to change your role?");
                    yesTv.setOnClickListener(view -> {
                        proceedUpdate(phone);
                    });
                    noTv.setOnClickListener(view -> {
                        dialog.dismiss();
                    });
                    dialog.show();
                } else {
                    proceedUpdate(phone);
                   }
                    } else
                        Toast.makeText(this, "Please select profile image", Toast.LENGTH_SHORT).show();

                }
        }
    }
    /**
     * Shows the progress card before any check, so a failed agency-name check must hide it again.
     * Agents and developers send the agency and deal-in fields; other roles send those fields
     * empty.
     */
    private void proceedUpdate(String phone){
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(animation);
        dialog.setVisibility(View.VISIBLE);
        if(joinAs.toLowerCase().equals("agent") || joinAs.toLowerCase().equals("developer")){
            if (agentInputCheck()) {
                String agentphone = agentCountryPicker.getSelectedCountryCode() + agencyPhoneEt.getText().toString();
                StringBuilder str1 = new StringBuilder();

                // Each area is followed by a comma: ["a","b"] becomes "a,b,", and an empty list
                // gives "".
                if (selectedAreas.size() > 0) {

                    for (String s : selectedAreas) {
                        str1.append(s).append(",");
                    }
                    Log.e("Comma", str1.toString());
                }
                String str;
                String city;
                // A developer sends no deal city or areas. An agent sends spinnerCity1's text and
                // the joined areas and empties portfolioUrl, so no existing portfolio name is sent
                // for agents.
                if(joinAs.toLowerCase().equals("developer")) {
                    city="";
                    str="";
                }
                else {
                    str = str1.toString();
                    city = spinnerCity1.getText().toString();
                    portfolioUrl = "";
                }
                // Each local path is sent only when a file was picked in this session; otherwise
                // an empty string goes with the existing server name.
                String dp_url = "";
                if(userphotoPath!=null){
                    dp_url=userphotoPath.get(0).toString();
                }
                String logo_url="";
                if(companyphotoPath!=null){
                    logo_url=companyphotoPath.get(0).toString();
                }
                String portfolio="";
                // The emptiness check matters because a non-pdf pick clears the list instead of
                // nulling it.
                if(developerPortfolio!=null && !developerPortfolio.isEmpty()){
                    portfolio=developerPortfolio.get(0).toString();
                }

                     descriptonText = userDescriptionEt.getText().toString();

                    // The arguments are positional, so their order must match updateAll1's
                    // parameters. Request code 0 routes the reply to the update branch of
                    // onSuccess and onFailure.
                    new ServicesFactory(this, 0).updateAll1(user.getUserId(), firstnameEt.getText().toString(), lastnameEt.getText().toString(), phone, dp_url, userCity, descriptonText, city, str, agencyNameEt.getText().toString(),
                            agentphone, agencyDesciptionEt.getText().toString(), agencyEmailEt.getText().toString(), agencyAddressEt.getText().toString(), logo_url, joinAs.toLowerCase(), "direct", "0", portfolio, profileUrl, companyLogoUrl,portfolioUrl,accountType,companyId);


            } else {
                // Hides the progress card again when the agency name is missing; nothing is sent.
                dialog.setVisibility(View.GONE);
            }

        }
        else {

            String dp_url = "";
            if (userphotoPath != null) {
                dp_url = userphotoPath.get(0).toString();
            }

            // Buyers and owners send only the personal fields, with the description and every
            // agency, deal-in and portfolio field empty.
            new ServicesFactory(UpdateUserActivity.this, 0).updateAll1(user.getUserId(), firstnameEt.getText().toString(), lastnameEt.getText().toString(), phone, dp_url, userCity, "", "", "", "", "", "", "", "", "", joinAs.toLowerCase(), "direct", "0","", profileUrl, "","",accountType,companyId);

        }

    }

    @Override
    public void onSuccess(String response, int requestCode) {
        dialog.setVisibility(View.GONE);
        if(requestCode== 0) {
            Gson gson = new Gson();
            JSONObject object = null;
            try {
                // A body that is not JSON logs here, shows the failure dialog and stops.
                object = new JSONObject(response);

            } catch (JSONException e) {
                e.printStackTrace();
                SuccessErrorDialog.errorDialog(this, "Error", "Oppsss, Profile Updation Failed...!", "updateuseractivity");
                return;
            }
            // The parsed object is turned back into text for Gson, which maps it onto User.
            user1 = gson.fromJson(object.toString(), User.class);
            if(developerPortfolio!=null) {
                Prefernces.setPDFName(this, displayPDFName);
            }
            // Replaces the stored user, role and logged-in flag, so later reads from Prefernces
            // see the updated profile.
            Prefernces.setUserLoggedIn(this, true);
            Prefernces.setUserData(user1, UpdateUserActivity.this);
            Prefernces.setUserType(this, user1.getRole());
            SuccessErrorDialog.succesDialog(this, "Updation Success", "Congrats, Profile Updated Successfully...!", "updateuseractivity");
        }

        if(requestCode== 1) {

                    Type listType= new TypeToken<List<AreasModel>>(){}.getType();
                    // The reply is read as a JSON array of AreasModel; areas is rebuilt with the
                    // prompt at index 0 followed by each area name, then the area dialog is
                    // rebuilt.
                    List<AreasModel> areaslist=new Gson().fromJson(response,listType);
                if(areas.size()>0) {
                    // Empties the list in place, so the list object handed to earlier dialogs is
                    // reused rather than replaced.
                    areas.removeAll(areas);
                }
                    areas.add("Select deal in areas");

                    for(AreasModel model:areaslist){
                        areas.add(model.getArea());
                    }
                    agentAreas();
                }
        if(requestCode== 2) {
            SuccessErrorDialog.succesDialog(this, "Password Changed", "Congrats,Password changed successfully...!", "updateuseractivity");
        }

    }

    @Override
    public void onFailure(String error, int requestCode) {
        // The failure handlers mirror onSuccess by request code, without reading the error text.
        dialog.setVisibility(View.GONE);
        if(requestCode==0) {
            SuccessErrorDialog.errorDialog(this, "Error", "Oppsss, Profile Updation Failed...!", "updateuseractivity");
        }
        if(requestCode==1) {
            // On failure the list is left empty with no prompt, so the rebuilt area dialog has no
            // entries.
            if(areas.size()>0) {
                areas.removeAll(areas);
            }
            agentAreas();
        }
        if(requestCode==2){
            SuccessErrorDialog.errorDialog(this, "Error", "Oppsss, Password Updation Failed...!", "updateuseractivity");
        }

    }
    /**
     * Builds a password dialog that can't be cancelled from outside; only Close or a valid submit
     * dismisses it. The old, new and confirm fields are checked in that order, and the
     * confirmation must equal the new password exactly. The request is sent with code 2 and the
     * dialog closes without waiting; the result appears through onSuccess or onFailure.
     */
    private void resetPassword() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_reset_password);
        TextView closeTv = dialog.findViewById(R.id.closeTv);
        TextView resetTv = dialog.findViewById(R.id.resetTv);
        ImageView progress = (ImageView) dialog.findViewById(R.id.imageProgress);
        EditText oldEt = (EditText) dialog.findViewById(R.id.oldEt);
        EditText newEt = (EditText) dialog.findViewById(R.id.newEt);
        EditText conEt = (EditText) dialog.findViewById(R.id.conEt);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        progress.startAnimation(animation);

        closeTv.setOnClickListener(v -> {
            dialog.dismiss();
        });
        resetTv.setOnClickListener(v -> {

            if (TextUtils.isEmpty(oldEt.getText())) {
                oldEt.setError("Required");
                oldEt.setFocusable(true);
                oldEt.requestFocus();
            } else if (TextUtils.isEmpty(newEt.getText())) {
                newEt.setError("Required");
                newEt.setFocusable(true);
                newEt.requestFocus();
            } else if (TextUtils.isEmpty(conEt.getText())) {
                conEt.setError("Required");
                conEt.setFocusable(true);
                conEt.requestFocus();
            } else if (!conEt.getText().toString().equals(newEt.getText().toString())) {
                conEt.setError("Password doesn't matched");
                conEt.requestFocus();
            }
            else {

                new ServicesFactory(this, 2).resetPassword(user.getUserId(),
                        oldEt.getText().toString(), newEt.getText().toString());
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    public void resetPasswordClick(View view) {
        resetPassword();
    }

    /**
     * Handler called from the layout for the account-type radio buttons. An unchecked event
     * changes nothing, and a later role load or radio tap overwrites the value.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_company:
                if (checked)
                    accountType="company";
                break;
            case R.id.radio_individual:
                if (checked)
                    accountType="individual";
                break;
        }
    }
}
