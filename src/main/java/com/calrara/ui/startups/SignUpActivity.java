/*
 * Drives the sign-up screen, which collects personal fields, a city and a role, plus agency
 * fields, a logo photo, deal-in areas and a PDF portfolio for the Agent and Developer roles.
 * Picking a city asks ServicesFactory with type 1 for that city's areas, and the reply comes back
 * through onSuccess or onFailure with type 1, which rebuilds the area list and its picker. The
 * sign-up button validates the form, shows a spinning progress card and sends one signUpAll1
 * request with type 0. A type 0 success parses the user and stores it in Prefernces. Request codes
 * 2 (logo) and 3 (portfolio) are shared by permission requests and file pickers, so a granted
 * permission reopens the right picker.
 */
package com.calrara.ui.startups;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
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
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.startups.auth.SigninWithFacebookAccount;
import com.calrara.ui.startups.auth.SigninWithGoogleAccount;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import droidninja.filepicker.FilePickerBuilder;

import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the sign-up button's click listener and as the Result callback for every
 * ServicesFactory it creates, telling replies apart by the int type passed to the factory: 0 for
 * registration, 1 for the area lookup.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener, Result {

    /**
     * Backing list for the area picker; after a type 1 success, index 0 holds the prompt "Select
     * deal in areas", which is why the picker ignores position 0.
     */
    List<String> areas = new ArrayList<String>();
    AgentMultiAreaAdapter adapter;
    /**
     * Areas the user picked, in pick order and without duplicates; joined with commas into the
     * agent request.
     */
    List<String> selectedAreas = new ArrayList<String>();
    Button signUpBtn;
    static public RecyclerView agentAreasRv;
    /**
     * Only userCity starts as ""; joinAs and agentCity stay null until a picker sets them, and
     * areInputsOk relies on joinAs being null to detect a missing role.
     */
    String joinAs, agentCity, userCity = "";
    SpinnerDialog spinnerDialog, spinnerDialog1, spinnerDialog2, spinnerDialog3;
    TextView spinnerCity, spinnerCityAgency, spinnerArea, spinnerJoinAs, namePDFFileTv;
    ImageView profileImage, dialogImg, agencyLogoIv;
    ConstraintLayout expandableLayout, agentDealInCityArea;
    CountryCodePicker userCountryPicker, agentCountryPicker;
    ScrollView scrollView;
    User user;
    Uri image = Uri.parse("");
    /**
     * Raw lists taken from the file picker's result extras; each stays null until its picker
     * returns with data.
     */
    ArrayList developerPortfolio = null, companyphotoPath = null;
    private EditText agencyDesciptionEt, firstnameEt, lastnameEt, emailEt,
            userPhoneEt, passwordEt, conformpasswordEt, agencyNameEt, agencyEmailEt,
            agencyAddressEt, agencyPhoneEt, userDescriptionEt;
    private LinearLayout addPortfolioll;
    /**
     * descriptonText is sent empty for Buyer and Owner, because it is read from userDescriptionEt
     * only on the agent and developer path; the two URL fields are reset to "" once a local file
     * is chosen.
     */
    private String descriptonText = "", companyLogoUrl = "", portfolioUrl = "";
    /**
     * Progress overlay holding the rotating image; shown before a sign-up request and hidden in
     * both callbacks, or when the agency check fails.
     */
    private CardView dialog;
    private String displayPDFName = null;
    /**
     * Either "individual" or "company"; both the role picker and the radio buttons write it, so
     * whichever runs last decides what is sent.
     */
    private String accountType = "individual";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_sign_up);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // initView must run first, because selectJoinas and selectCity attach listeners to the
        // views it looks up.
        initView();
        selectJoinas();
        selectCity();
    }


    private void initView() {

        dialogImg = findViewById(R.id.imageProgress);
        dialog = findViewById(R.id.dialog);
        namePDFFileTv = findViewById(R.id.namePDFFileTv);
        addPortfolioll = findViewById(R.id.addPortfolioll);
        scrollView = findViewById(R.id.scroll);
        firstnameEt = findViewById(R.id.firstNameEt);
        lastnameEt = findViewById(R.id.lastNameEt);
        emailEt = findViewById(R.id.emailEt);
        userPhoneEt = findViewById(R.id.phoneEt);
        passwordEt = findViewById(R.id.passwordEt);
        userDescriptionEt = findViewById(R.id.userDescriptionEt);
        conformpasswordEt = findViewById(R.id.conformPasswordEt);
        agencyNameEt = findViewById(R.id.agencyNameEt);
        agencyEmailEt = findViewById(R.id.agencyEmailEt);
        agencyAddressEt = findViewById(R.id.agencyAddressEt);
        agencyDesciptionEt = findViewById(R.id.agencyDescriptionEt);
        agencyPhoneEt = findViewById(R.id.agencyPhoneEt);
        userCountryPicker = findViewById(R.id.userCountryPicker);
        agentCountryPicker = findViewById(R.id.agentCountryPicker);

        profileImage = findViewById(R.id.topIv);
        agencyLogoIv = findViewById(R.id.agencyLogoIv);

        signUpBtn = findViewById(R.id.signUpBtn);
        signUpBtn.setOnClickListener(this);
        spinnerCity = findViewById(R.id.spinnerCity);
        spinnerCityAgency = findViewById(R.id.spinnerCityAgency);
        spinnerArea = findViewById(R.id.spinnerArea);
        spinnerJoinAs = findViewById(R.id.spinnerJoinAs);
        agentAreasRv = findViewById(R.id.agentAreasRv);
        expandableLayout = findViewById(R.id.expandableLayout);
        agentDealInCityArea = findViewById(R.id.agentDealInCityArea);
        // One adapter is made here and reused; agentAreas attaches it to the list again after each
        // area pick.
        adapter = new AgentMultiAreaAdapter(this);
    }

    private void selectJoinas() {
        ArrayList<String> joinAs = new ArrayList<>();
        joinAs.add("Buyer");
        joinAs.add("Seller");
        joinAs.add("Agent");
        joinAs.add("Developer");

        spinnerDialog3 = new SpinnerDialog(SignUpActivity.this, joinAs, "Join as", "Done");
        spinnerDialog3.setCancellable(true);
        spinnerDialog3.setShowKeyboard(false);

        spinnerJoinAs.setOnClickListener(v -> spinnerDialog3.showSpinerDialog());

        // Picking "Seller" shows "Seller" but stores "Owner". "Agent" opens the extra section with
        // the city and area block and sets individual. "Developer" opens it with the portfolio
        // block and sets company. Any other role collapses the section. The chosen-areas list is
        // hidden on every role change, but selectedAreas keeps earlier picks.
        spinnerDialog3.bindOnSpinerListener((item, int1) -> {
            spinnerJoinAs.setText(item);
            this.joinAs = item;
            if (item.equalsIgnoreCase("Seller")) this.joinAs = "Owner";
            if (this.joinAs.equals("Agent") || this.joinAs.equals("Developer")) {
                expandableLayout.setVisibility(View.VISIBLE);
                if (this.joinAs.equals("Agent")) {
                    agentDealInCityArea.setVisibility(View.VISIBLE);
                    agentAreasRv.setVisibility(View.GONE);
                    addPortfolioll.setVisibility(View.GONE);
                    accountType = "individual";
                }
                if (this.joinAs.equals("Developer")) {
                    addPortfolioll.setVisibility(View.VISIBLE);
                    agentDealInCityArea.setVisibility(View.GONE);
                    agentAreasRv.setVisibility(View.GONE);
                    accountType = "company";
                }
            } else {
                accountType = "individual";
                expandableLayout.setVisibility(View.GONE);
            }
        });
    }

    private void selectCity() {
        ArrayList<String> cityArrayList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.cities)));
        // Plain String.compareTo ordering, so it is case-sensitive and capitalised names sort
        // before lowercase ones.
        Collections.sort(cityArrayList, (o1, o2) -> o1.compareTo(o2));

        spinnerDialog = new SpinnerDialog(SignUpActivity.this, cityArrayList, "Select or search City", "Done");
        spinnerDialog.setCancellable(true);
        spinnerDialog.setShowKeyboard(false);

        spinnerCity.setOnClickListener(v -> spinnerDialog.showSpinerDialog());

        // The personal city sets both userCity and agentCity, so an agent's area lookup follows it
        // until the agency city picker overrides agentCity. Offline, only the prompt is put at the
        // front of areas; no request is made and the area picker is not rebuilt.
        spinnerDialog.bindOnSpinerListener((item, int1) -> {
            spinnerCity.setText(item);
            userCity = item;
            agentCity = item;
            if (PermissionsUtils.isInternetAvailable(SignUpActivity.this)) {
                new ServicesFactory(SignUpActivity.this, 1).getSignupAreas(agentCity);
            } else {
                areas.add(0, "Select deal in areas");
            }
        });

        // Second picker over the same sorted list for the agency city; it changes only agentCity,
        // so the required-city check in areInputsOk still looks at the personal city.
        spinnerDialog1 = new SpinnerDialog(SignUpActivity.this, cityArrayList, "Select or search City", "Done");
        spinnerDialog1.setCancellable(true);
        spinnerDialog1.setShowKeyboard(false);

        spinnerCityAgency.setOnClickListener(v -> {
            spinnerDialog1.showSpinerDialog();
        });
        spinnerDialog1.bindOnSpinerListener((item, int1) -> {
            spinnerCityAgency.setText(item);
            agentCity = item;
            if (PermissionsUtils.isInternetAvailable(SignUpActivity.this)) {
                new ServicesFactory(SignUpActivity.this, 1).getSignupAreas(agentCity);
            } else {
                areas.add(0, "Select deal in areas");
            }
        });

    }


    /**
     * Called after each area reply, success or failure, to build a fresh dialog over the current
     * areas list and rebind the area field's click; after a failure the list is empty, so the
     * dialog has nothing to pick.
     */
    private void agentAreas() {

        spinnerDialog2 = new SpinnerDialog(SignUpActivity.this, (ArrayList<String>) areas, "Select or search Area", "Done");
        spinnerDialog2.setCancellable(true);
        spinnerDialog2.setShowKeyboard(false);

        spinnerArea.setOnClickListener(v -> spinnerDialog2.showSpinerDialog());

        spinnerDialog2.bindOnSpinerListener((item, int1) -> {
            spinnerArea.setText(item);

            // Position 0 is the prompt row and is skipped, and a repeat pick is ignored. An
            // accepted pick shows the list, hands the grown selection to the adapter and scrolls
            // the page to y 650 so the row comes into view.
            if (!selectedAreas.contains(item))
                if (int1 != 0) {
                    agentAreasRv.setVisibility(View.VISIBLE);
                    selectedAreas.add(String.valueOf(item));
                    adapter.setData(selectedAreas);
                    scrollView.post(() -> scrollView.smoothScrollTo(0, 650));
                }
            // Runs on every pick, ignored ones included; the horizontal layout has reverseLayout
            // set, so the first picked area sits at the far end.
            agentAreasRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
            agentAreasRv.setAdapter(adapter);

        });
    }


    /**
     * Checks fields top to bottom and stops at the first problem, setting its error and focus; it
     * returns true only when every check passes. The password match is checked later, in onClick.
     */
    public boolean areInputsOk() {

        if (TextUtils.isEmpty(firstnameEt.getText())) {
            firstnameEt.setError("Required");
            firstnameEt.requestFocus();
        } else if (TextUtils.isEmpty(lastnameEt.getText())) {
            lastnameEt.setError("Required");
            lastnameEt.setFocusable(true);
            lastnameEt.requestFocus();
        } else if (TextUtils.isEmpty(emailEt.getText())) {
            emailEt.setError("Required");
            emailEt.setFocusable(true);
            emailEt.requestFocus();
        } else if (TextUtils.isEmpty(userPhoneEt.getText())) {
            userPhoneEt.setError("Required");
            userPhoneEt.setFocusable(true);
            userPhoneEt.requestFocus();
        } else if (userPhoneEt.getText().toString().length() > 10) {
            userPhoneEt.setError("Phone length is too long");
            userPhoneEt.setFocusable(true);
            userPhoneEt.requestFocus();
        } else if (TextUtils.isEmpty(passwordEt.getText())) {
            passwordEt.setError("Required");
            passwordEt.setFocusable(true);
            passwordEt.requestFocus();
        } else if (TextUtils.isEmpty(conformpasswordEt.getText())) {
            conformpasswordEt.setError("Required");
            conformpasswordEt.setFocusable(true);
            conformpasswordEt.requestFocus();
        } else if (userCity.equals("")) {
            spinnerCity.setError("Required");
            spinnerCity.setFocusable(true);
            spinnerCity.requestFocus();
        } else if (joinAs == null) {
            spinnerJoinAs.setError("Required");
            spinnerJoinAs.setFocusable(true);
            spinnerJoinAs.requestFocus();
        } else {
            return true;
        }

        return false;
    }

    /**
     * Only the agency name is required; all other agency fields may be sent empty.
     */
    public boolean agentInputCheck() {
        if (TextUtils.isEmpty(agencyNameEt.getText())) {
            agencyNameEt.setError("Required");
            agencyNameEt.setFocusable(true);
            agencyNameEt.requestFocus();
        } else {
            return true;
        }

        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signUpBtn:
                if (areInputsOk()) {
                    if (passwordEt.getText().toString().equals(conformpasswordEt.getText().toString())) {

                        // The picker's country code string is followed directly by the typed
                        // digits, with no separator.
                        String phoneNumberWithCode = userCountryPicker.getSelectedCountryCode() + userPhoneEt.getText().toString();
                        Animation rotateAnimation = AnimationUtils.loadAnimation(SignUpActivity.this, R.anim.rotate_image);
                        dialogImg.startAnimation(rotateAnimation);
                        dialog.setVisibility(View.VISIBLE);
                        // Buyer and Owner sign-ups send blanks for every agency, area, logo and
                        // portfolio field, with sign-up type "direct" and the current accountType.
                        if (!joinAs.toLowerCase().equals("agent") && !joinAs.toLowerCase().equals("developer")) {
                            new ServicesFactory(this, 0).signUpAll1("", firstnameEt.getText().toString(), lastnameEt.getText().toString(), emailEt.getText().toString(), phoneNumberWithCode, passwordEt.getText().toString(), "", userCity, descriptonText, "", "", "", "",
                                    "", "", "", "", joinAs.toLowerCase(), "direct", "0", "", "", "", "", accountType, "");
                        } else {
                            // If the agency name is missing, the progress card shown above is
                            // hidden again and nothing is sent.
                            if (agentInputCheck()) {
                                String companyAgentPhoneWithCode = agentCountryPicker.getSelectedCountryCode() + agencyPhoneEt.getText().toString();
                                StringBuilder builder = new StringBuilder();
                                // For the picks ["A", "B"] the builder holds "A,B,", and the
                                // trailing comma is kept in what is sent.
                                if (selectedAreas.size() > 0) {
                                    for (String areas : selectedAreas) {
                                        builder.append(areas);
                                        builder.append(",");
                                    }
                                    Log.e("Comma", builder.toString());
                                }
                                String agentDealInAreas = "", agencyNameStr = agencyNameEt.getText().toString();
                                // Developers send an empty area string even if areas were picked
                                // earlier as an agent.
                                if (!joinAs.toLowerCase().equals("developer")) {
                                    agentDealInAreas = builder.toString();
                                }
                                String companyLogo = "";
                                // Only the first picked photo path is used, as a string; without a
                                // pick the logo field stays "".
                                if (companyphotoPath != null) companyLogo = companyphotoPath.get(0).toString();
                                String agentPortfolio = "";
                                // the list is emptied when a non-pdf file was picked
                                if (developerPortfolio != null && !developerPortfolio.isEmpty())
                                    agentPortfolio = developerPortfolio.get(0).toString();
                                // The personal description is read only here, so Buyer and Owner
                                // never send what was typed into it.
                                descriptonText = userDescriptionEt.getText().toString();
                                new ServicesFactory(SignUpActivity.this, 0).signUpAll1("", firstnameEt.getText().toString(), lastnameEt.getText().toString(), emailEt.getText().toString(), phoneNumberWithCode, passwordEt.getText().toString(), "", userCity, descriptonText, agentCity,
                                        agentDealInAreas, agencyNameStr, companyAgentPhoneWithCode, agencyDesciptionEt.getText().toString(), agencyEmailEt.getText().toString(), agencyAddressEt.getText().toString(), companyLogo,
                                        joinAs.toLowerCase(), "direct", "0", agentPortfolio, "", companyLogoUrl, portfolioUrl, accountType, "");

                            } else {
                                dialog.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // On a mismatch no request is sent and the progress card is never shown.
                        conformpasswordEt.setError("Password doesn't matched");
                        conformpasswordEt.setFocusable(true);
                        conformpasswordEt.requestFocus();
                    }
                }
                break;
        }
    }


    /**
     * Code 2 ties the permission request to the logo picker, so onRequestPermissionsResult can
     * reopen it after a grant.
     */
    public void AddAgencyLogoPic(View view) {
        if (PermissionsUtils.hasCameraAndFilesPermissions(this)) {
            callCompanyLogo();
        } else {
            PermissionsUtils.requestCameraAndFilesPermissions(this, 2);
        }
    }

    private void callCompanyLogo() {
        // At most one photo can be picked; the result comes back to onActivityResult under request
        // code 2.
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setActivityTheme(R.style.LibAppTheme)
                .pickPhoto(this, 2);
    }

    /**
     * Code 3 ties the permission request to the portfolio picker.
     */
    public void onPDFPortfolioClick(View view) {
        if (PermissionsUtils.hasCameraAndFilesPermissions(this)) {
            callDeveloperProfile();
        } else {
            PermissionsUtils.requestCameraAndFilesPermissions(this, 3);
        }
    }

    private void callDeveloperProfile() {
        // A single document pick; the result arrives under request code 3 and is checked there for
        // a .pdf name.
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setActivityTheme(R.style.LibAppTheme)
                .pickFile(this, 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // Only the first permission's result is looked at, even if the helper asks for
            // several.
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                callCompanyLogo();
            } else {
                // A denial asks again right away with the same code, unless the system will no
                // longer show the dialog for this permission.
                if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))
                    PermissionsUtils.requestCameraAndFilesPermissions(this, 2);
            }
        } else if (requestCode == 3) {
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                callDeveloperProfile();
            } else {
                if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))
                    PermissionsUtils.requestCameraAndFilesPermissions(this, 3);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode is not checked; a null intent skips the branch, and requireNonNull throws if
        // the intent has no extras.
        if (requestCode == 2 && intent != null) {
            companyphotoPath = (ArrayList) Objects.requireNonNull(intent.getExtras()).get("SELECTED_PHOTOS");
            Glide.with(agencyLogoIv.getContext())
                    .load(companyphotoPath.get(0))
                    .into(agencyLogoIv);
            // A picked path that exists on disk clears companyLogoUrl, so the request carries only
            // the local logo.
            if (new File(String.valueOf(companyphotoPath.get(0))).exists()) {
                companyLogoUrl = "";
            }
        }
        if (requestCode == 3 && intent != null) {
            developerPortfolio = (ArrayList) Objects.requireNonNull(intent.getExtras()).get("SELECTED_DOCS");
            if (developerPortfolio != null) {
                // The extension test is case-sensitive: "plan.pdf" is accepted, "plan.PDF" is
                // rejected. On a rejection the label turns red and the list is emptied.
                if (developerPortfolio.get(0).toString().endsWith(".pdf")) {
                    namePDFFileTv.setText(developerPortfolio.get(0).toString());
                    portfolioUrl = "";
                } else {
                    namePDFFileTv.setText("Only choose .pdf extension file");
                    namePDFFileTv.setTextColor(Color.parseColor("#ff0000"));
                    developerPortfolio.clear();
                }
            } else {
                // Shown when the result has no document list under the expected key.
                namePDFFileTv.setText("Error fetching file try again");
            }
        }
    }

    @Override
    public void onSuccess(String response, int type) {
        // The overlay is hidden for both reply types, including area lookups that never showed it.
        dialog.setVisibility(View.GONE);
        if (type == 0) {

            Gson gson = new Gson();
            JSONObject data = null;
            try {
                data = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply is parsed into a JSONObject, turned back into a string and mapped onto
            // User by Gson.
            user = gson.fromJson(data.toString(), User.class);
            // Marks the session as logged in and stores the user, id, role, sign-up type "direct",
            // the portfolio label's current text and both verification flags before the success
            // dialog opens.
            Prefernces.setUserLoggedIn(this, true);
            Prefernces.setUserData(user, this);
            Prefernces.setUserId(this, user.getUserId());
            Prefernces.setUserType(this, user.getRole());
            Prefernces.setSignUpType(this, "direct");
            Prefernces.setPDFName(this, namePDFFileTv.getText().toString());
            Prefernces.setPhoneVerification(this, user.getPhoneVerification());
            Prefernces.setEmailVerification(this, user.getEmailVerification());
            // Success dialog tagged "signupactivity".
            SuccessErrorDialog.succesDialog(this, "Success", "Registered Successfully...", "signupactivity");
        } else if (type == 1) {
            Type type1 = new TypeToken<List<AreasModel>>() {
            }.getType();
            List<AreasModel> areasModels = new Gson().fromJson(response, type1);
            // Empties the shared list, puts the prompt at index 0 and then the areas in reply
            // order, e.g. ["Select deal in areas", "North", "South"]; agentAreas then rebuilds the
            // picker over it.
            if (areas.size() > 0) areas.removeAll(areas);
            areas.add("Select deal in areas");
            for (AreasModel areasModel : areasModels) {
                areas.add(areasModel.getArea());
            }
            agentAreas();
        }
    }

    @Override
    public void onFailure(String response, int type) {
        dialog.setVisibility(View.GONE);
        // Only the part before the first "---" is compared; an exact match on the duplicate-email
        // message shows the whole response. This check runs before the type test, so it applies to
        // both reply types.
        String[] emailError = response.split("---");
        if (emailError[0].equals("The given email already exists.")) {
            SuccessErrorDialog.errorDialog(this, "Error", (response + ". Registeration Failed..."), "signupactivity");
        } else if (type == 1) {
            // Any other failed area lookup empties the list and rebuilds the picker with no
            // entries.
            areas.removeAll(areas);
            agentAreas();
        } else
            SuccessErrorDialog.errorDialog(this, "Error", "Registeration Failed...", "signupactivity");
    }

    public void test(View view) {
        // Opens UpdateUserActivity; this screen stays on the back stack.
        startActivity(new Intent(this, UpdateUserActivity.class));
    }

    /**
     * Clears the login flag and stored user id, opens HomeActivity with CLEAR_TOP and no
     * animation, then finishes this screen.
     */
    public void onProceedClick(View view) {

        Prefernces.setUserLoggedIn(this, false);
        Prefernces.setUserId(this, "");
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    public void onFacebookClick(View view) {
        // Opens the social-account sign-in screen without finishing this one.
        startActivity(new Intent(this, SigninWithFacebookAccount.class));
    }

    public void onGoogleClick(View view) {
        // Opens the other social-account sign-in screen, also without finishing this one.
        startActivity(new Intent(this, SigninWithGoogleAccount.class));
    }

    public void onBackClick(View view) {
        // Starts LoginActivity with an enter animation but does not finish, so this screen remains
        // on the back stack.
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_stay);
    }

    /**
     * The two radio buttons override the accountType chosen by the role picker, and any other view
     * id leaves it unchanged.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_company:
                if (checked)
                    accountType = "company";
                break;
            case R.id.radio_individual:
                if (checked)
                    accountType = "individual";
                break;
        }
    }
}
