/*
 * Drives AddPropertyActivity under Robolectric, with the fused location client and geocoder
 * shadowed, and reads back what the form sent as the first matching row of the Backend's listings
 * table. The form is opened directly or from the home screen's Add a property, then filled through
 * the helpers at the end: tab, basics, details, photos and select. Location tests grant
 * permissions and give the geocoder an address through place; pictures come through Steps.pickFile
 * after allowFiles. Publishing or drafting ends in a result dialog whose title each test checks,
 * and some tests also read the Room table of own listings.
 */
package com.calrara.ui.listadd.addupdateproperty;

import static com.calrara.backend.Steps.allowFiles;
import static com.calrara.backend.Steps.answer;
import static com.calrara.backend.Steps.error;
import static com.calrara.backend.Steps.idle;
import static com.calrara.backend.Steps.pickFile;
import static com.calrara.backend.Steps.resultDialog;
import static com.calrara.backend.Steps.text;
import static com.calrara.backend.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.host.ShadowFusedLocationProviderClient;
import com.calrara.host.ShadowHostGeocoder;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.home.Portal;
import com.calrara.ui.startups.AccountSteps;
import com.calrara.ui.startups.User;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Adding a listing: the form and its checks, the location and the pickers, and the stand-in's answers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFusedLocationProviderClient.class, ShadowHostGeocoder.class})
public class AddPropertyActivityTest {

    private Backend backend;
    // The test Application, used for system services and the Room database.
    private Application app;

    @Before
    public void setUp() {
        backend = Calls.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        Calls.forgetRoom();
    }

    @Test
    public void publishesASaleListingAtTheDevicesLocationWithItsPhotos() throws Exception {
        // Signed up through Portal with the owner role, so the home-screen login below can use the
        // same email.
        String userId = Portal.signUp("owner", "Sara", "sara@example.com", "Islamabad");
        // Permissions and a GPS fix at 33.72, 73.05 are set up before the form opens, so the
        // location icon can use this fix.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(33.72);
        here.setLongitude(73.05);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The geocoder answers that point with locality Islamabad and sublocality F-7, which the
        // form joins as "F-7, Islamabad".
        place(33.72, 73.05, "Islamabad", "F-7");

        AddPropertyActivity activity = addFrom(Portal.homeAfterLogin("sara@example.com"));
        basics(activity, "Corner house", R.id.radio_residential, 0);
        activity.findViewById(R.id.myLocationIv).performClick();
        idle();
        // The latest dialog is an alert titled Confirm Location, and the address field already
        // holds sublocality and city.
        assertEquals("Confirm Location", alertTitle());
        assertEquals("F-7, Islamabad", text(activity, R.id.propertyAddressEt));
        // Checking displayAddressCB is stored as address_show Yes.
        activity.findViewById(R.id.displayAddressCB).performClick();
        activity.findViewById(R.id.additionalIv).performClick();
        idle();
        // The first feature and the second utility are stored as "central-heating," and "gas,",
        // each with a trailing comma.
        row(activity, R.id.propertyFeaturedRv, 0).findViewById(R.id.unCheckedCb).performClick();
        row(activity, R.id.PropertyUtilitiesRv, 1).findViewById(R.id.unCheckedCb).performClick();
        // details sets size 10 with unit position 1, stored as Marla; the price typed as
        // 25,000,000 is stored without commas as 25000000.
        details(activity, "25,000,000");
        select(activity, R.id.spinnerNoOfBed, 3);
        // Expiry position 1 is stored as 3 months, and the shown date ends with today plus 90
        // days, that is 90 × 86,400,000 ms.
        select(activity, R.id.spinnerPropertyExpire, 1);
        assertTrue(text(activity, R.id.expireDateTv).endsWith(
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + 90L * 86_400_000)));
        photos(activity, R.id.addSelectImageIv, "house.jpg", "kitchen.jpg");

        activity.findViewById(R.id.addListingSubmitBtn).performClick();
        // Steps.resultDialog(false) returns the title of the result dialog, here Property Added.
        assertEquals("Property Added", resultDialog(false));
        Map<String, Object> row = backend.first("listings", Backend.eq("user_id", userId));
        // fields joins the values in key order, so each value between bars lines up with one key;
        // after publishing, the status is still pending.
        assertEquals("sale|Corner house|residential|house|Islamabad|F-7|F-7, Islamabad|Yes|10|Marla|25000000|3|central-heating,|gas,|3|33.72|73.05|pending",
                fields(row, "listing_type", "listing_title", "property_type", "property_sub_type", "city", "area", "address",
                        "address_show", "property_size", "size_unit", "price", "bedrooms", "features", "utilities",
                        "expiry_months", "Loc_latitude", "Loc_longitude", "status"));
        // Both picked photos are stored as two entries in images.
        assertEquals(2, ((List<?>) row.get("images")).size());
        // The local Room table keeps the listing as well, with the same pending status.
        assertEquals("pending", RoomDatabase.getInstance(app).ownListingDao().getAllListings().get(0).getStatus());
        // OK on the result dialog finishes the form.
        ok();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savesARentDraftAtAPlaceFoundWithItsVacatingDateAndFloorPlan() throws Exception {
        User user = signedIn("sara@example.com");
        // The geocoder knows this Lahore point, so choosing it in the places search gives
        // "Gulberg, Lahore" rather than the typed place name.
        place(31.5204, 74.3587, "Lahore", "Gulberg");
        AddPropertyActivity activity = open();
        // Tab 1 is rent, as the stored listing_type shows.
        tab(activity, 1);
        basics(activity, "Shop on the boulevard", R.id.radio_commercial, 1);
        Steps.click(activity, "Search for another location");
        // On the places screen the form starts, the address, latitude and longitude are typed and
        // the view tagged select is clicked.
        answer(activity, AutocompleteActivity.class, places -> {
            type(places, "address", "Main Boulevard, Gulberg");
            type(places, "latitude", "31.5204");
            type(places, "longitude", "74.3587");
            places.getWindow().getDecorView().findViewWithTag("select").performClick();
        });
        assertEquals("Gulberg, Lahore", text(activity, R.id.propertyAddressEt));
        details(activity, "90000");
        // Availability position 3 is stored as rental_status vacating.
        select(activity, R.id.spinnerPropertyAvailable, 3);
        activity.findViewById(R.id.addDatePicker).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in updateDate, so month 0 is January in the stored
        // rental_vacant_on.
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        photos(activity, R.id.addSelectImageIv, "shop.jpg");
        // The advance section holds the deal type, a YouTube link and a floor plan picked with its
        // own button.
        activity.findViewById(R.id.advanceIv).performClick();
        idle();
        activity.findViewById(R.id.sell_your_property).performClick();
        type(activity, R.id.addVideoLinkEt, "https://youtu.be/abc");
        photos(activity, R.id.advanceSelectIv, "plan.png");

        // The draft button stores status draft instead of pending, and the floor plan is stored as
        // a one-entry list.
        activity.findViewById(R.id.draftListingSubmitBtn).performClick();
        assertEquals("Property Drafted", resultDialog(false));
        Map<String, Object> row = backend.first("listings", Backend.eq("user_id", user.getUserId()));
        assertEquals("rent|commercial|shop|Lahore|Gulberg|vacating|2030-01-15|sell_your_property|https://youtu.be/abc|31.5204|74.3587|draft",
                fields(row, "listing_type", "property_type", "property_sub_type", "city", "area", "rental_status",
                        "rental_vacant_on", "deal_type", "video_link", "Loc_latitude", "Loc_longitude", "status"));
        assertEquals("[{img=plan.png}]", String.valueOf(row.get("floor_plans")));
    }

    @Test
    public void aWantedListingWithATypedAddressIsDraftedWhenTheBasicPackagesRunOut() {
        User user = signedIn("sara@example.com");
        // A Basic credits row with a count of 0 for this user, so the publish below ends as a
        // draft asking the user to buy packages.
        Map<String, Object> none = new LinkedHashMap<>();
        none.put("user_id", user.getUserId());
        none.put("pkg_name", "Basic");
        none.put("count", 0);
        backend.insert("credits", "id", none);
        AddPropertyActivity activity = open();
        // Tab 2 is wanted, and this tab hides the file-picker section.
        tab(activity, 2);
        assertEquals(View.GONE, activity.findViewById(R.id.propertyChoiseFileLl).getVisibility());
        // a subtype and a feature picked under another type are not kept
        basics(activity, "Plot wanted", R.id.radio_residential, 0);
        activity.findViewById(R.id.additionalIv).performClick();
        idle();
        // The feature is picked under residential; switching to plot drops it, so features is
        // empty in the stored row.
        row(activity, R.id.propertyFeaturedRv, 0).findViewById(R.id.unCheckedCb).performClick();
        activity.findViewById(R.id.radio_plot).performClick();
        idle();
        // With no subtype chosen under plot, publishing stops before the address check, so the
        // address field still has no error.
        activity.findViewById(R.id.addListingSubmitBtn).performClick();
        assertEquals(null, error(activity, R.id.propertyAddressEt));
        // The first plot subtype is stored as residential plot.
        row(activity, R.id.subTypeRv, 0).findViewById(R.id.choose).performClick();
        // A typed address is stored as typed, with no geocoding.
        type(activity, R.id.propertyAddressEt, "Bahria Town, Rawalpindi");
        details(activity, "5000000");

        // Although the publish button is used, the result is Property Drafted, and the message
        // asks the user to buy some packages.
        activity.findViewById(R.id.addListingSubmitBtn).performClick();
        assertEquals("Property Drafted", resultDialog(false));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageTv)).getText().toString()
                .contains("buy some packages"));
        Map<String, Object> row = backend.first("listings", Backend.eq("user_id", user.getUserId()));
        assertEquals("wanted|plot|residential plot|Bahria Town, Rawalpindi||draft",
                fields(row, "listing_type", "property_type", "property_sub_type", "address", "features", "status"));
    }

    @Test
    public void eachCheckStopsThePublishWithItsMessage() throws Exception {
        // Each publish stops at the first failing check, in this order: title, subtype, address,
        // size, unit, description, price, image, primary phone and its format, secondary phone,
        // then video link.
        signedIn("sara@example.com");
        AddPropertyActivity activity = open();
        View publish = activity.findViewById(R.id.addListingSubmitBtn);
        publish.performClick();
        assertEquals("Required", error(activity, R.id.listingTitleEt));
        type(activity, R.id.listingTitleEt, "Flat");
        publish.performClick();
        // The subtype error is the empty string, not Required.
        assertEquals("", error(activity, R.id.propertySubTypeTv));
        activity.findViewById(R.id.radio_residential).performClick();
        idle();
        row(activity, R.id.subTypeRv, 2).findViewById(R.id.choose).performClick();
        publish.performClick();
        assertEquals("Required", error(activity, R.id.propertyAddressEt));
        type(activity, R.id.propertyAddressEt, "F-10, Islamabad");
        publish.performClick();
        assertEquals("Required", error(activity, R.id.propertySizeEt));
        // A size error opens the details section.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detailCl).getVisibility());
        idle();
        type(activity, R.id.propertySizeEt, "5");
        publish.performClick();
        // A unit left at position 0 shows the placeholder text "select It".
        assertEquals("select It", ((TextView) ((Spinner) activity.findViewById(R.id.spinnerPropertySize)).getSelectedView()
                .findViewById(R.id.TEXT_VIEW_ID)).getText().toString());
        select(activity, R.id.spinnerPropertySize, 1);
        publish.performClick();
        assertEquals("Required", error(activity, R.id.PropertyDescriptionEt));
        type(activity, R.id.PropertyDescriptionEt, "Sunny");
        publish.performClick();
        assertEquals("Required", error(activity, R.id.propertyPriceEt));
        type(activity, R.id.propertyPriceEt, "100");
        publish.performClick();
        assertEquals("select at least 1 image ", ShadowToast.getTextOfLatestToast());
        photos(activity, R.id.addSelectImageIv, "flat.jpg");
        publish.performClick();
        assertEquals("Required", error(activity, R.id.primaryPhoneEt));
        // 0300123456 has ten digits, one short of the rule of 03 followed by eleven digits in all.
        type(activity, R.id.primaryPhoneEt, "0300123456");
        publish.performClick();
        assertEquals("Phone should be 03... and 11 digits", error(activity, R.id.primaryPhoneEt));
        type(activity, R.id.primaryPhoneEt, "03001234567");
        // 051123 is six digits, too short for a landline.
        type(activity, R.id.secondryPhoneEt, "051123");
        publish.performClick();
        assertEquals("Use accurate landline or mobile number", error(activity, R.id.secondryPhoneEt));
        type(activity, R.id.secondryPhoneEt, "0512345678");
        // A link that is not from YouTube is refused.
        type(activity, R.id.addVideoLinkEt, "https://vimeo.com/1");
        publish.performClick();
        assertEquals("enter only youtube link", error(activity, R.id.addVideoLinkEt));
        idle();
        // all with an always-true filter returns every row, so an empty result means no check let
        // a listing through.
        assertTrue(backend.all("listings", row -> true).isEmpty());
    }

    @Test
    public void theCurrentLocationAsksForPermissionThenForLocationToBeOn() {
        signedIn("sara@example.com");
        AddPropertyActivity activity = open();
        // Without permission, the click requests the location permissions, coarse second, and
        // shows no dialog.
        activity.findViewById(R.id.myLocationIv).performClick();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        assertNull(ShadowDialog.getLatestDialog());

        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permission is granted but the GPS provider is off, which leads to the Enable Location
        // alert.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity.findViewById(R.id.myLocationIv).performClick();
        idle();
        assertEquals("Enable Location", alertTitle());
        // The queue of started activities is cleared, so the next read is the settings screen.
        shadowOf(activity).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the location settings, and the address stays empty.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("", text(activity, R.id.propertyAddressEt));
    }

    @Test
    public void anAddOrDraftTheServerRefusesIsShownAsFailed() {
        signedIn("sara@example.com");
        // With the users table emptied, both the add and the draft come back failed.
        backend.table("users").clear();
        AddPropertyActivity activity = open();
        tab(activity, 2);
        basics(activity, "Flat wanted", R.id.radio_residential, 2);
        type(activity, R.id.propertyAddressEt, "F-10, Islamabad");
        details(activity, "100");
        activity.findViewById(R.id.addListingSubmitBtn).performClick();
        assertEquals("Adding Fails", resultDialog(false));
        // The recorded dialogs are reset, so resultDialog reads the draft's dialog and not the
        // add's.
        ShadowDialog.reset();
        activity.findViewById(R.id.draftListingSubmitBtn).performClick();
        assertEquals("Drafting Fails", resultDialog(false));
        // Neither failed call leaves anything in Room.
        assertTrue(RoomDatabase.getInstance(app).ownListingDao().getAllListings().isEmpty());
    }

    // ---- the user's steps ----

    /** The form as its callers start it. */
    public static AddPropertyActivity open() {
        // A plain Intent with no extras.
        return open(new Intent(RuntimeEnvironment.getApplication(), AddPropertyActivity.class));
    }

    /** Taps the home screen's "Add a property" and returns the form it opens. */
    public static AddPropertyActivity addFrom(HomeActivity home) {
        Steps.click(home, "Add a property");
        return open(shadowOf(home).getNextStartedActivity());
    }

    private static AddPropertyActivity open(Intent intent) {
        // setup runs the activity through resume; idle then lets the work it posted run.
        AddPropertyActivity activity = Robolectric.buildActivity(AddPropertyActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    // Clicks the child of addpropertyMb at that position; the tests use 1 for rent and 2 for
    // wanted, and leave sale as the form starts.
    public static void tab(Activity activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.addpropertyMb)).getChildAt(position).performClick();
    }

    /** Title, property type and the subtype chip at that position. */
    public static void basics(Activity activity, String title, int typeRadio, int subtype) {
        type(activity, R.id.listingTitleEt, title);
        activity.findViewById(typeRadio).performClick();
        // idle lets the subtype chips for the chosen type appear before subTypeRv is read.
        idle();
        row(activity, R.id.subTypeRv, subtype).findViewById(R.id.choose).performClick();
    }

    /** The details section: size 10 Marla, the price, a description and a phone. */
    public static void details(Activity activity, String price) {
        // Opens the details section first; spinner position 1 is stored as Marla.
        activity.findViewById(R.id.detailIv).performClick();
        idle();
        type(activity, R.id.propertySizeEt, "10");
        select(activity, R.id.spinnerPropertySize, 1);
        type(activity, R.id.propertyPriceEt, price);
        type(activity, R.id.PropertyDescriptionEt, "Near the park");
        type(activity, R.id.primaryPhoneEt, "03001234567");
    }

    /** Taps the picker's button, allows the storage and camera, and picks these new pictures. */
    public static void photos(Activity activity, int button, String... names) throws Exception {
        allowFiles();
        pickFile(activity, activity.findViewById(button), Environment.DIRECTORY_PICTURES, names);
    }

    public static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position, false);
        idle();
    }

    public static View row(Activity activity, int list, int position) {
        // Takes the child at that position straight from the ViewGroup, with no layout pass,
        // unlike Portal.row, which lays a RecyclerView out first.
        return ((ViewGroup) activity.findViewById(list)).getChildAt(position);
    }

    /** OK on the result dialog. */
    public static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        idle();
    }

    public static String alertTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads appcompat's alertTitle view, so the latest dialog must be an appcompat
        // AlertDialog.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    public static String fields(Map<String, Object> row, String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
            // String.valueOf turns a missing key into "null": for a row {a=1} and keys a, b this
            // gives "1|null", while a stored empty string gives nothing between the bars.
            values.add(String.valueOf(row.get(key)));
        }
        return String.join("|", values);
    }

    /** The geocoder's address for this position. */
    public static void place(double latitude, double longitude, String city, String area) {
        Address address = new Address(Locale.US);
        address.setLocality(city);
        address.setSubLocality(area);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        // Registers the address for these exact coordinates with the shadowed geocoder.
        ShadowHostGeocoder.name(latitude, longitude, address);
    }

    public static void grant(String... permissions) {
        // Grants through the Application's shadow, so the permissions hold for activities opened
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A user registered through the app's factory and signed in as LoginActivity signs him in. */
    public static User signedIn(String email) {
        // Registers with the owner role through AccountSteps and signs in through Steps, without
        // opening the login screen.
        return Steps.signIn(RuntimeEnvironment.getApplication(), AccountSteps.register(email, "secret", "owner"));
    }
}
