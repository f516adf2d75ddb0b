/*
 * Lists reservations either made by the signed-in user or placed on that user's projects, chosen
 * by the mandatory "from" extra, and lets the user change a reservation's status, call or email
 * the other party, or edit it. Every server call gives its factory a request code, and the single
 * onSuccess/onFailure pair branches on it: 0 and 1 load a list, 2 fetches data for the edit
 * dialog, 3 applies a status change, and 5 saves an edit. The status and reservationId fields
 * carry state from the callback that starts a request to the branch that handles its reply.
 */
package com.calrara.ui.agent.reservations;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CONTACTS;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.SuccessErrorDialog;
import com.calrara.helpers.Utils;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.otherAgents.AgentsListingActivity;
import com.calrara.ui.otherAgents.OtherAgent;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.calrara.ui.startups.User;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReservationActivity extends AppCompatActivity implements Result, ReservationsClicked {

    private RecyclerView reservationsRv;
    private TextView noReservationTv;
    /**
     * Replaced wholesale by each list load in onSuccess rather than appended to.
     */
    ArrayList<ReservationModel> reservationModels = new ArrayList<>();
    /**
     * Request code handed to requestPermissions when a call is attempted without both permissions.
     */
    int CALL = 1;
    private String from;
    /**
     * Checked and requested together, so one missing permission causes both to be requested.
     */
    String[] PERMISSIONS = {READ_CONTACTS, CALL_PHONE};
    /**
     * Full-screen progress overlay shown while a request runs. The local Dialog variables in
     * showUpdateDialog and updateReservation shadow this name.
     */
    private CardView dialog;
    public ImageView dialogImg;
    /**
     * Empty until editReservation sets it. It is the id passed first to reserveProjectProperty
     * when an edit is saved.
     */
    String reservationId = "";
    private TextView headingTv;
    /**
     * Last action chosen in the adapter ("accept", "reject" or "cancel"). The requestCode 3
     * branches switch on it, so it must be set before such a reply arrives, because switching on a
     * null String throws NullPointerException.
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_reservation);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initView();
        // The "from" extra is required: requireNonNull throws if it is missing. Any value other
        // than "myreservations" selects the project-reservations mode.
        if (Objects.requireNonNull(getIntent().getStringExtra("from")).equals("myreservations")) {
            from = "myreservations";
            headingTv.setText("My All Reservations");
            // With no connection no request is sent, so the list is not loaded and no message is
            // shown.
            if (PermissionsUtils.isInternetAvailable(ReservationActivity.this)) {
                reservationsRecord();
            }
        } else {
            from = "projectsreservations";
            headingTv.setText("Reservations On My Projects");
            if (PermissionsUtils.isInternetAvailable(ReservationActivity.this)) {
                fetchProjectsReservationRecord();
            }

        }

    }

    public void initView() {
        dialog = findViewById(R.id.dialog);
        dialogImg = findViewById(R.id.imageProgress);
        headingTv = findViewById(R.id.headingTv);
        reservationsRv = findViewById(R.id.reservationsRv);
        noReservationTv = findViewById(R.id.noReservationTv);

    }

    //##############Reservations records
    private void reservationsRecord() {
        dialog.setVisibility(View.VISIBLE);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(rotation);
        // The 0 pairs this request with the requestCode 0 branches of onSuccess and onFailure.
        ServicesFactory servicesFactory = new ServicesFactory(ReservationActivity.this, 0);
        servicesFactory.reservationsRecord(Prefernces.getUserId(ReservationActivity.this));

    }


    //##############Reservations on own projects
    private void fetchProjectsReservationRecord() {
        dialog.setVisibility(View.VISIBLE);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(rotation);
        // Code 1 is handled by the same branches as code 0, so both modes render with the same
        // adapter. The from value tells the adapter which mode it is in.
        ServicesFactory servicesFactory = new ServicesFactory(ReservationActivity.this, 1);
        servicesFactory.projectsReservations(Prefernces.getUserId(ReservationActivity.this));

    }

    @Override
    public void onSuccess(String response, int requestCode) {
        // The overlay is hidden first, for every reply, before branching on the request code.
        dialog.setVisibility(View.GONE);
        if (requestCode == 0 || requestCode == 1) {
            noReservationTv.setVisibility(View.GONE);
            reservationsRv.setVisibility(View.VISIBLE);
            // An anonymous TypeToken subclass keeps the generic List<ReservationModel> type, which
            // erasure would otherwise lose for Gson.
            Type listType = new TypeToken<List<ReservationModel>>() {
            }.getType();
            reservationModels = new Gson().fromJson(response, listType);

            ReservationsAdapter reservationsAdapter = new ReservationsAdapter(ReservationActivity.this, reservationModels, this, from);
            // HORIZONTAL makes the reservation cards scroll sideways instead of stacking.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ReservationActivity.this, LinearLayoutManager.HORIZONTAL, false);
            reservationsRv.setLayoutManager(linearLayoutManager);
            reservationsRv.setAdapter(reservationsAdapter);
        } else if (requestCode == 2) {
            Type listType1 = new TypeToken<OtherAgent>() {
            }.getType();
            // The code 2 reply is two JSON documents joined by "---": the agent object first, then
            // a project list. Without the separator, index 1 throws. Only the first project is
            // used, so an empty list makes get(0) throw.
            String[] strResponse = response.split("---");
            OtherAgent otherAgent = new Gson().fromJson(strResponse[0], listType1);
            Type listType = new TypeToken<List<ProjectModel>>() {
            }.getType();
            ArrayList<ProjectModel> projectModels = new Gson().fromJson(strResponse[1], listType);
            updateReservation(projectModels.get(0), otherAgent);
        } else if (requestCode == 3) {
            // Reloads whichever list this screen shows so the changed status appears, then reports
            // the outcome.
            if (from.equals("myreservations")) {
                reservationsRecord();
            } else {
                fetchProjectsReservationRecord();
            }
            // Exact lower-case matches are required here, whereas showUpdateDialog compares
            // ignoring case. Any other value shows no dialog.
            switch (status) {
                case "accept":
                    SuccessErrorDialog.succesDialog(this, "Acceptance Success", "This reservation is Accepted Successfully", "reservationactivity");
                    break;
                case "reject":
                    SuccessErrorDialog.succesDialog(this, "Rejection Success", "This reservation is Rejected Successfully", "reservationactivity");
                    break;
                case "cancel":
                    SuccessErrorDialog.succesDialog(this, "Cancellation Success", "This reservation is Cancelled Successfully", "reservationactivity");
                    break;
            }

        } else if (requestCode == 5) {
            // A successful edit reloads the user's own reservations whichever mode the screen is
            // in.
            reservationsRecord();
            Toast.makeText(ReservationActivity.this, "Reservation updated successfully", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(String error, int requestCode) {
        dialog.setVisibility(View.GONE);
        // The network error is recognised only by exact text. Any other wording falls through to
        // the request-code branches below.
        if (error.equals("Unable to resolve host \"homvera.example\": No address associated with hostname")) {
            Toast.makeText(this, "Some internet problem, kindly check your network connection", Toast.LENGTH_SHORT).show();
        } else if (requestCode == 0 || requestCode == 1) {
            noReservationTv.setVisibility(View.VISIBLE);
            reservationsRv.setVisibility(View.GONE);
        } else if (requestCode == 2) {
            // The edit dialog never opens, because updateReservation runs only from the code 2
            // success branch.
            Toast.makeText(this, "Some internet problem, couldn't edit now, try again.", Toast.LENGTH_SHORT).show();
        } else if (requestCode == 3) {
            switch (status) {
                case "accept":
                    SuccessErrorDialog.errorDialog(this, "Acceptance Failed", "This reservation is not Accepted, try again.", "reservationactivity");
                    break;
                case "reject":
                    SuccessErrorDialog.errorDialog(this, "Rejection Failed", "This reservation is not Rejected, try again.", "reservationactivity");
                    break;
                case "cancel":
                    SuccessErrorDialog.errorDialog(this, "Cancellation Failed", "This reservation is not Cancelled, try again.", "reservationactivity");
                    break;
            }

        } else if (requestCode == 5) {
            Toast.makeText(this, "Reservation updation fails", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Takes a View so it can serve as a click handler.
     */
    public void onBackBtnPress(View view) {
        onBackPressed();
    }

    @Override
    public void updateReservationStatus(String id, String stauts) {
        // Stored before the dialog opens, so a later code 3 reply can pick its message even though
        // the dialog only receives the value as a parameter.
        status = stauts;
        showUpdateDialog(this, id, stauts);
    }


    //##############Confirmation dialog for accepting, rejecting or cancelling a reservation
    public void showUpdateDialog(final Context context, String record_id, String status) {
        final Dialog dialog = new Dialog(context);
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_upgrade_rank_type);

        TextView closeTv = dialog.findViewById(R.id.closeTv);
        TextView yes = dialog.findViewById(R.id.yesTv);
        final TextView tv2 = dialog.findViewById(R.id.tv2);
        final TextView dialogHeading = dialog.findViewById(R.id.headingTv);
        // Translates the action into the value sent to the server: accept→accepted,
        // reject→rejected, cancel→deleted. An unrecognised status leaves "" and still sends it.
        String accepted = "";

        if (status.equalsIgnoreCase("accept")) {
            tv2.setText("Are you sure to accept this reservation?");
            dialogHeading.setText("Homvera - Accept Reservation");
            accepted = "accepted";

        } else if (status.equalsIgnoreCase("reject")) {
            tv2.setText("Are you sure to reject this reservation?");
            dialogHeading.setText("Homvera - Reject Reservation");
            accepted = "rejected";

        } else if (status.equalsIgnoreCase("cancel")) {
            tv2.setText("Are you sure to cancel this reservation?");
            dialogHeading.setText("Homvera - Cancel Reservation");
            accepted = "deleted";

        }
        ImageView imgProgress = dialog.findViewById(R.id.imageProgress);
        imgProgress.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_image));

        // Lambdas may only capture effectively final locals, and accepted is reassigned above.
        String finalAccepted = accepted;

        closeTv.setOnClickListener(view -> dialog.dismiss());

        yes.setOnClickListener(view -> {
            dialog.dismiss();
            // Uses the activity rather than the context parameter, so the reply with code 3
            // arrives in this class's onSuccess/onFailure.
            ServicesFactory servicesFactory = new ServicesFactory(this, 3);
            servicesFactory.reservationStatusUpdate(record_id, finalAccepted);
        });

        dialog.show();
    }


    /**
     * Returns true below API 23, where there are no runtime permissions, and also when context or
     * permissions is null. Otherwise it returns false at the first permission not granted.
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

    //#####################Listener to dial the given phone number
    @Override
    public void onCallClick(String phone) {
        // When permission is missing it is requested; the dialer needs none, so it opens whatever
        // the answer.
        if (!hasDialPermissions(ReservationActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(ReservationActivity.this, PERMISSIONS, CALL);
        }
        if (phone != null) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        } else {
            Toasty.custom(ReservationActivity.this, "No phone number is provided", R.drawable.ic_checked,
                    R.color.colorPrimary, 5, true, true).show();
        }
    }

    @Override
    public void onEmailClick(String ownerEmail, String projectName, String propertyName) {
        //        mailto selector limits the chooser to email apps
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        Intent intent = emailIntent
                .setData(Uri.parse("mailto:"));
        Intent sender = new Intent(Intent.ACTION_SEND);
        sender.putExtra(Intent.EXTRA_EMAIL,
                new String[]{ownerEmail.trim()});
        sender.putExtra(Intent.EXTRA_SUBJECT, projectName);
        sender.putExtra(Intent.EXTRA_TEXT,
                "Hi, I have to talk regarding Reservation of "
                        + propertyName + " in your project " + projectName + " at " + "Homvera.");
        // The selector decides which apps can handle the intent, while the address, subject and
        // body travel on the ACTION_SEND intent.
        sender.setSelector(intent);
        startActivity(Intent.createChooser(sender, "Send email..."));
    }

    @Override
    public void editReservation(String detailsId, String id) {
        // Kept so the save in updateReservation edits this reservation instead of creating one.
        reservationId = id;
        dialog.setVisibility(View.VISIBLE);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(rotation);
        ListingsServicesFactory servicesFactory = new ListingsServicesFactory(ReservationActivity.this, 2);
        // The reply, with request code 2, continues in onSuccess, which splits it and opens
        // updateReservation.
        servicesFactory.fetchReservationProjectDetails(detailsId);

    }

    //############Dialog to edit an existing reservation of a project property
    private void updateReservation(ProjectModel projectModel, OtherAgent otherAgent) {
        final Dialog dialog = new Dialog(ReservationActivity.this);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_reserve_property);

        CountryCodePicker countryCodePicker = dialog.findViewById(R.id.userCountryPicker);
        TextView closeTv = dialog.findViewById(R.id.closeTv);
        TextView reserveTv = dialog.findViewById(R.id.reserveTv);
        TextView visitTv = dialog.findViewById(R.id.visitTv);
        TextView spinnerPropertyTypes = dialog.findViewById(R.id.spinnerPropertyTypes);
        TextView tv = dialog.findViewById(R.id.tv);
        EditText fullNameEt = dialog.findViewById(R.id.fullNameEt);
        EditText emailEt = dialog.findViewById(R.id.emailEt);
        EditText phoneEt = dialog.findViewById(R.id.phoneEt);
        EditText messageEt = dialog.findViewById(R.id.messageEt);
        ImageView imageProgress = dialog.findViewById(R.id.imageProgress);
        imageProgress.startAnimation(AnimationUtils.loadAnimation(ReservationActivity.this, R.anim.rotate_image));
        User user = Prefernces.getUserData(ReservationActivity.this);
        // A one-element array lets the picker lambda write the choice. "" means no property has
        // been picked yet.
        final String[] projectPropertyId = {""};
        // Fields are prefilled only when stored user data exists; otherwise they start empty.
        if (user != null) {
            fullNameEt.setText(user.getFName() + " " + user.getLName());
            emailEt.setText(user.getEmail());
            phoneEt.setText(user.getPhone());
        }

        //Property headings offered in the picker
        ArrayList<String> propertyModelList = new ArrayList<>();
        // The picker shows headings only, in the same order as the project's property details.
        for (int i = 0; i < projectModel.getProjectPropertyDetail().size(); i++) {
            propertyModelList.add(projectModel.getProjectPropertyDetail().get(i).getPropertyHeading());
        }
        final SpinnerDialog spinnerDialog = new SpinnerDialog(ReservationActivity.this, propertyModelList,
                "Choose to reserve", "Done");
        spinnerDialog.setCancellable(true);
        spinnerDialog.setShowKeyboard(false);
        spinnerPropertyTypes.setOnClickListener(v -> spinnerDialog.showSpinerDialog());
        spinnerDialog.bindOnSpinerListener((item, position) -> {
            spinnerPropertyTypes.setText(item);
            // The heading is mapped back to an id by scanning every property. If two share a
            // heading, the last one's id wins.
            for (int i = 0; i < projectModel.getProjectPropertyDetail().size(); i++) {
                if (item.equals(projectModel.getProjectPropertyDetail().get(i).getPropertyHeading())) {
                    projectPropertyId[0] = projectModel.getProjectPropertyDetail().get(i).getId();
                }
            }

        });


        closeTv.setOnClickListener(view -> dialog.dismiss());

        reserveTv.setOnClickListener(view -> {
            // Checks run in order (property, name, email, phone, message) and stop at the first
            // failure, keeping the dialog open.
            if (projectPropertyId[0].equals("")) {
                tv.setText("Please select a property to proceed");
                tv.setTextColor(this.getApplicationContext().getResources().getColor(R.color.red));
            } else {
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
                    String userPhoneNumber;
                    // A number starting with "92" is sent unchanged; any other number gets the
                    // picker's selected country code prepended, e.g. 3001234567 becomes
                    // 923001234567 when that code is 92.
                    if (phoneEt.getText().toString().startsWith("92")) {
                        userPhoneNumber = phoneEt.getText().toString();
                    } else {
                        userPhoneNumber = countryCodePicker.getSelectedCountryCode() + phoneEt.getText().toString();
                    }

                    // A badly formed email keeps the dialog open with an error and sends nothing.
                    if (Utils.isValid(emailEt.getText().toString())) {
                        // Code 5's success branch reloads the list and shows a toast.
                        ServicesFactory servicesFactory = new ServicesFactory(this, 5);
                        // user comes from preferences and may be null, so the id is read from
                        // preferences directly.
                        servicesFactory.reserveProjectProperty(reservationId, projectModel.getProjId(), projectPropertyId[0],
                                Prefernces.getUserId(ReservationActivity.this), projectModel.getProjUserId(),
                                fullNameEt.getText().toString(), emailEt.getText().toString(),
                                userPhoneNumber, messageEt.getText().toString(), "pending");

                        messageEt.setText("");
                        // The dialog closes as soon as the request is sent, before any reply, so a
                        // failure is reported only by the code 5 toast.
                        dialog.dismiss();
                    } else {
                        emailEt.setError("Email is not in format");
                        emailEt.setFocusable(true);
                        emailEt.requestFocus();
                    }
                }
            }

        });

        visitTv.setOnClickListener(view -> {
            dialog.dismiss();
            if (otherAgent != null) {
                Intent intent = new Intent(this, AgentsListingActivity.class);
                // putExtra accepts only Parcelable or Serializable objects here, so OtherAgent
                // must be one of them.
                intent.putExtra("agent", otherAgent);
                startActivity(intent);
            } else {
                // otherAgent is null when the code 2 reply had no agent object before the
                // separator.
                Toasty.custom(this, "Developer data is not fetched", R.drawable.ic_checked,
                        R.color.red, 5, true, true).show();
            }

        });
        dialog.show();
    }


}
