/*
 * Drives DashboardActivity under Robolectric against a backend that Calls creates fresh before
 * each test. Users are signed in through Steps and Owner, and each test checks views, stored
 * preferences, the Room listing table and the intents the screen starts. Each test seeds its data
 * before calling open(), because open() returns only once the package preferences are filled and
 * the loading view is hidden. next() checks the latest started screen and then cycles the activity
 * as if the user came back, so one controller can take a chain of taps. online() switches the
 * connectivity shadow, the API url property and the cached Retrofit instance together, and
 * tearDown switches them back after every test.
 */
package com.calrara.ui.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.host.ShadowFusedLocationProviderClient;
import com.calrara.host.ShadowHostGeocoder;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.agent.pacakage.PackageActivity;
import com.calrara.ui.agent.propertyview.NewListingsActivity;
import com.calrara.ui.agent.propertyview.PropertyViewActivity;
import com.calrara.ui.agent.reservations.ReservationActivity;
import com.calrara.ui.chats.ContactsActivity;
import com.calrara.ui.combine.BuyPackagesWebActivity;
import com.calrara.ui.combine.ContactUsActivity;
import com.calrara.ui.drawar.SearchHistoryFragment;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.listadd.addupdateproperty.AddPropertyActivity;
import com.calrara.ui.listingsearches.property.PropertySearchResultActivity;
import com.calrara.ui.listingsearches.property.advance.AdvanceAppSearchesActivity;
import com.calrara.ui.listingsearches.property.savedproperty.SavedPropertyActivity;
import com.calrara.ui.otherAgents.AgentsSearchFragment;
import com.calrara.ui.otherAgents.SavedAgentsFragment;
import com.calrara.ui.projects.addproject.AddProjectActivity;
import com.calrara.ui.projects.ownproject.OwnProjectViewUpdateActivity;
import com.calrara.ui.projects.searchproject.SearchAndOwnProjectsActivity;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.calrara.ui.startups.LoginActivity;
import com.calrara.ui.startups.UpdateUserActivity;
import com.calrara.ui.startups.User;
import com.calrara.ui.startups.auth.CompleteProfileActivity;
import com.veltavan.app.ui.services.RetrofitClient;
import com.veltavan.app.ui.services.ServicesFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The dashboard, opened from the home screen's drawer by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFusedLocationProviderClient.class, ShadowHostGeocoder.class})
public class DashboardActivityTest {

    // Created per test in setUp. Tests seed it and read its tables back, and online(true) points
    // the API url at its url().
    private Backend backend;
    private Application app;
    // The network active when the test starts, kept so that online(true) can restore it after
    // online(false) replaced it with null.
    private NetworkInfo network;
    // Holds the dashboard last built by open(). next() drives this controller's lifecycle, so a
    // dashboard built directly, as in the offline test, is not cycled by next().
    private ActivityController<DashboardActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
        app = RuntimeEnvironment.getApplication();
        network = connectivity().getActiveNetworkInfo();
    }

    // Settles pending calls before restoring network and url, and only then calls
    // Calls.forgetRoom. A test that ended offline therefore leaves no offline state for the next
    // test.
    @After
    public void tearDown() throws Exception {
        Calls.settle();
        online(true);
        Calls.forgetRoom();
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Offline the device has no network and the app's calls find no server. */
    private void online(boolean on) throws Exception {
        // With on false the active network becomes null, which the connectivity manager reports as
        // no connection.
        shadowOf(connectivity()).setActiveNetworkInfo(on ? network : null);
        System.setProperty("calrara.api.url", on ? backend.url() + "api/" : "http://127.0.0.1:1/api/");
        // Reflection sets RetrofitClient's private static instance to null. A client built earlier
        // would otherwise keep serving the url of the previous state.
        Field retrofit = RetrofitClient.class.getDeclaredField("instance");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
    }

    /** Opens the dashboard as the home screen's drawer does, and waits for its calls. */
    private DashboardActivity open() {
        // setup() runs create, start and resume. The test then waits on the screen's own loading
        // before returning it.
        controller = Robolectric.buildActivity(DashboardActivity.class, new Intent(app, DashboardActivity.class)).setup();
        DashboardActivity dashboard = controller.get();
        // Both conditions must hold: the properties packages are stored in preferences and the
        // loading view R.id.dialog is GONE.
        Calls.await(() -> !Prefernces.getPropertiesPackages(app).isEmpty()
                && dashboard.findViewById(R.id.dialog).getVisibility() == View.GONE);
        return dashboard;
    }

    /** The screen the dashboard started; the user then comes back to the dashboard. */
    private Intent next(DashboardActivity dashboard, Class<?> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next start not yet consumed. If nothing was started, getComponent() on null ends the
        // test with a NullPointerException rather than an assertion message.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Pause, stop, restart, start and resume mirror the user returning from the started
        // screen. The dashboard runs its resume work before the next tap.
        controller.pause().stop().restart().start().resume();
        Calls.settle();
        return next;
    }

    // Clicks the grid entry whose label Steps.click matches, then idles the main looper so posted
    // work such as fragment transactions and toasts runs before the assertions.
    private void menu(DashboardActivity dashboard, String label) {
        RecyclerView grid = dashboard.findViewById(R.id.agentDashboardRv);
        Steps.click(grid, label);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Collects the labels of entries whose comingsoon view is VISIBLE, in child order. Only
    // entries currently laid out as children of the grid are seen, not every adapter item.
    private List<String> comingSoon(DashboardActivity dashboard) {
        RecyclerView grid = dashboard.findViewById(R.id.agentDashboardRv);
        List<String> soon = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View entry = grid.getChildAt(i);
            if (entry.findViewById(R.id.comingsoon).getVisibility() == View.VISIBLE) {
                soon.add(((TextView) entry.findViewById(R.id.menuTextTv)).getText().toString());
            }
        }
        return soon;
    }

    // Sends one message from one user to another through ServicesFactory and takes the recorder's
    // next result. The message is on the backend before the dashboard counts unread messages.
    private void writes(User from, User to, String text) {
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 0).sendMessage(from.getUserId(), to.getUserId(), "", "Bilal Khan",
                "923001112223", "bilal@example.com", text, new File[0]);
        result.next();
    }

    // An individual agent with one approved sale listing and one rent listing. The total shows as
    // two digits, "02". The types join as "Sale, Rent", and both the strip and Room hold two
    // listings.
    @Test
    public void agentSeesHisStatsListingsKeptInRoomPackagesAndUnreadMessages() throws Exception {
        User buyer = Owner.user("Bilal", "buyer", "individual", "", "");
        User agent = Steps.signIn(app, Owner.user("Asad", "agent", "individual", "", ""));
        Calls.approve(backend, Owner.addListing(agent, "sale", "House in F-7", "Street 5, F-7", "", 1));
        Owner.addListing(agent, "rent", "Flat in F-7", "Street 9, F-7", "", 1);
        writes(buyer, agent, "Is the house available?");

        DashboardActivity dashboard = open();

        assertEquals("Asad Khan", dashboard.agentName.getText().toString());
        assertEquals(View.GONE, dashboard.agentRankIv.getVisibility());
        assertEquals("02", dashboard.agentTotalTv.getText().toString());
        assertEquals("Sale, Rent", dashboard.propertyTypesTv.getText().toString());
        assertEquals(View.GONE, dashboard.findViewById(R.id.companyDetailsRl).getVisibility());
        RecyclerView strip = dashboard.findViewById(R.id.agentListRv);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(2, RoomDatabase.getInstance(app).ownListingDao().getAllListings().size());
        assertTrue(Prefernces.getUsersPackages(app).contains("Premier"));
        assertTrue(Prefernces.getPropertiesPackages(app).contains("Highlighter"));
        // The one message written before opening gives an unread count of 1 on a visible badge.
        assertEquals("1", dashboard.messageCount.getText().toString());
        assertEquals(View.VISIBLE, dashboard.messageCount.getVisibility());

        // a listing card's edit goes to the listing's own screen
        strip.getChildAt(0).findViewById(R.id.editIv).performClick();
        // Child 0 is the rent flat, added second, so the strip shows the later listing first. The
        // parcel under "list" carries that card's model.
        AgentOwnListingModel shown = next(dashboard, PropertyViewActivity.class).getParcelableExtra("list");
        assertEquals("Flat in F-7", shown.getListingTitle());
    }

    // One unread message exists at open and raises no notification. Two more then arrive, and the
    // notification and the badge both report the total of 3.
    @Test
    public void newMessagesWhileOpenRaiseTheNotificationTheFirstCountOnlyTheBadge() throws Exception {
        User buyer = Owner.user("Bilal", "buyer", "individual", "", "");
        User agent = Steps.signIn(app, Owner.user("Asad", "agent", "individual", "", ""));
        writes(buyer, agent, "Hello");
        DashboardActivity dashboard = open();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        writes(buyer, agent, "Are you there?");
        writes(buyer, agent, "Please call me.");
        // Advancing the main looper five minutes lets work the dashboard posted with a delay run
        // while it stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Calls.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("You have 3 unread messages", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("3", dashboard.messageCount.getText().toString());
    }

    // Three users take turns in one test. A developer sees his project strip and can promote
    // projects, a buyer with no listing gets a toast, and a company agent sees company counts
    // built from a member's listing.
    @Test
    public void developerCompanyAndBuyerEachSeeTheirOwnParts() throws Exception {
        User developer = Steps.signIn(app, Owner.user("Dawood", "developer", "individual", "", ""));
        Owner.addProject(developer, "Green Valley");
        DashboardActivity dashboard = open();
        RecyclerView projects = dashboard.findViewById(R.id.projectsRv);
        // The projects adapter is set only after its call returns, so the test waits for it before
        // counting.
        Calls.await(() -> projects.getAdapter() != null);
        assertEquals(1, projects.getAdapter().getItemCount());
        assertEquals("No property added yet", dashboard.propertyTypesTv.getText().toString());
        projects.getChildAt(0).findViewById(R.id.clClicked).performClick();
        assertEquals("Green Valley", next(dashboard, OwnProjectViewUpdateActivity.class)
                .<ProjectModel>getParcelableExtra("project").getProjTitle());
        View root = dashboard.getWindow().getDecorView();
        Steps.click(root, "View all");
        assertEquals("own", next(dashboard, SearchAndOwnProjectsActivity.class).getStringExtra("from"));
        Steps.click(root, "Promote");
        Steps.click(root, "Promote projects");
        assertEquals("own", next(dashboard, SearchAndOwnProjectsActivity.class).getStringExtra("from"));

        // Signing in as another user and calling open() again builds a new activity and replaces
        // controller. The earlier dashboard is no longer used.
        Steps.signIn(app, Owner.user("Bilal", "buyer", "individual", "", ""));
        dashboard = open();
        assertEquals("You have added no listing yet", ShadowToast.getTextOfLatestToast());
        Steps.click(dashboard, "Promote");
        next(dashboard, AgentAllOwnListingsActivity.class);

        User company = Steps.signIn(app, Owner.user("Kamran", "agent", "company", "", ""));
        User member = Owner.user("Majid", "agent", "individual", "", company.getUserId());
        // The listing belongs to the member, whose last argument links him to the company. It
        // shows up in the company's properties count of 1.
        Owner.addListing(member, "sale", "Plot in F-7", "Street 1, F-7", "", 1);
        dashboard = open();
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.companyDetailsRl).getVisibility());
        assertEquals("Khan Estates", ((TextView) dashboard.findViewById(R.id.companyNameTv)).getText().toString());
        assertEquals("1", ((TextView) dashboard.findViewById(R.id.companyAgentsTv)).getText().toString());
        assertEquals("1", ((TextView) dashboard.findViewById(R.id.companyPropertiesTv)).getText().toString());
        assertEquals("0", ((TextView) dashboard.findViewById(R.id.companyProjectsTv)).getText().toString());
        // Each pair maps a company count view to the "operation" extra that
        // CompanyMangmentActivity must receive, with the company's user id under "id".
        Object[][] buttons = {{R.id.companyProjectsTv, "projects"}, {R.id.companyAgentsTv, "members"},
                {R.id.companyPropertiesTv, "properties"}};
        for (Object[] button : buttons) {
            // The target is found by view id, not by label, so Steps.tap is used instead of
            // Steps.click.
            Steps.tap(dashboard.findViewById((int) button[0]));
            Intent management = next(dashboard, CompanyMangmentActivity.class);
            assertEquals(button[1], management.getStringExtra("operation"));
            assertEquals(company.getUserId(), management.getStringExtra("id"));
        }
    }

    // The first open caches one approved listing, and a second listing is added afterwards.
    // Offline, the screen can show only the cached one ("01"). After a refresh online, the total
    // and Room both reach two.
    @Test
    public void offlineShowsWhatRoomAndThePreferencesHoldAndRefreshReloads() throws Exception {
        User agent = Steps.signIn(app, Owner.user("Asad", "agent", "individual", "", ""));
        Calls.approve(backend, Owner.addListing(agent, "sale", "House in F-7", "Street 5, F-7", "", 1));
        // This open fills Room and the preferences that the offline screen later reads.
        open();
        Owner.addListing(agent, "sale", "House in G-11", "Street 2, G-11", "", 1);

        online(false);
        // Built without open(), whose wait conditions are not what this offline load is checked
        // for. controller still refers to the first dashboard.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(app, DashboardActivity.class)).setup().get();
        // The refresh image appearing marks the failed load. The toast and the cached counts are
        // checked after it.
        Calls.await(() -> dashboard.refreshImg.getVisibility() == View.VISIBLE);
        assertEquals("Some internet problem occur.Kindly refresh", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) dashboard.findViewById(R.id.agentListRv)).getAdapter().getItemCount());
        assertEquals("01", dashboard.agentTotalTv.getText().toString());

        online(true);
        dashboard.refreshImg.performClick();
        // The total text and the Room row count are awaited separately. Both reach two only after
        // the refresh reloads from the backend.
        Calls.await(() -> dashboard.agentTotalTv.getText().toString().equals("02"));
        Calls.await(() -> RoomDatabase.getInstance(app).ownListingDao().getAllListings().size() == 2);
        assertEquals(View.GONE, dashboard.refreshImg.getVisibility());
    }

    @Test
    public void menuEntriesGoWhereTheCodeSendsThem() {
        Steps.signIn(app, Owner.user("Asad", "agent", "individual", "", ""));
        DashboardActivity dashboard = open();
        // Each pair maps a grid label, with the newline the item text contains, to the screen it
        // must start. Two of the screens must also carry a "from" extra.
        Object[][] entries = {{"Add\nProperty", AddPropertyActivity.class}, {"Advance\nSearch", AdvanceAppSearchesActivity.class},
                {"Saved\nListings", SavedPropertyActivity.class}, {"New\nListings", NewListingsActivity.class},
                {"My\nReservations", ReservationActivity.class}};
        for (Object[] entry : entries) {
            menu(dashboard, (String) entry[0]);
            Intent next = next(dashboard, (Class<?>) entry[1]);
            if (entry[1] == AdvanceAppSearchesActivity.class) {
                assertEquals("dash-property", next.getStringExtra("from"));
            } else if (entry[1] == ReservationActivity.class) {
                assertEquals("myreservations", next.getStringExtra("from"));
            }
        }
        menu(dashboard, "Share\nApp");
        // Share goes through a chooser, so only the action is checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(dashboard).getNextStartedActivity().getAction());
        // The professionals entries open fragments in fragementContainer instead of starting
        // screens. backBtn closes each one before the next entry.
        menu(dashboard, "Search\nProfessionals");
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragementContainer) instanceof AgentsSearchFragment);
        assertEquals(View.VISIBLE, DashboardActivity.fragmentContainer.getVisibility());
        dashboard.findViewById(R.id.backBtn).performClick();
        menu(dashboard, "Saved\nProfessionals");
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragementContainer) instanceof SavedAgentsFragment);
        dashboard.findViewById(R.id.backBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // "coming soon" entries show so and lead nowhere, as does the open house
        assertEquals(List.of("Verify\nDocs", "Property\nInsurance", "Leads", "Price\nChange", "Mortgage\nCalculation"),
                comingSoon(dashboard));
        // Tapping a coming-soon entry and the open house entry starts nothing. The start queue
        // stays empty and mainBg stays VISIBLE.
        menu(dashboard, "Leads");
        menu(dashboard, "Open\nHouse");
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertEquals(View.VISIBLE, DashboardActivity.mainBg.getVisibility());
    }

    // The device is tried in three states. Without permission the tap gives a toast and a
    // permission request. With permission but location disabled it gives a GPS toast. With a
    // simulated fix and a geocoded address, the searches carry the city and sub-locality.
    @Test
    public void nearbyHomesRentalsAndProjectSearchUseTheDevicesLocation() throws Exception {
        Steps.signIn(app, Owner.user("Dawood", "developer", "individual", "", ""));
        DashboardActivity dashboard = open();

        menu(dashboard, "Nearby\nHomes");
        assertEquals("Location permission is required to fetch near listings", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(dashboard).getLastRequestedPermission().requestedPermissions[0]);
        // Drops whatever the refused tap started, so that later next() calls see only the
        // searches.
        shadowOf(dashboard).getNextStartedActivity();

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
        menu(dashboard, "Nearby\nRentals");
        assertEquals("GPS is Disabled, kindly enable to fetch near listings", ShadowToast.getTextOfLatestToast());

        shadowOf(locations).setLocationEnabled(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(33.65);
        here.setLongitude(73.15);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        Address address = new Address(Locale.getDefault());
        address.setSubLocality("Bahria Town");
        address.setLocality("Islamabad");
        // Registers the address the geocoder shadow returns for these coordinates. They must equal
        // the simulated location's latitude and longitude.
        ShadowHostGeocoder.name(33.65, 73.15, address);

        // the first tap waits for the fix and then searches around it, as the next entries do
        menu(dashboard, "Nearby\nHomes");
        Intent homes = next(dashboard, PropertySearchResultActivity.class);
        // The homes search has category "all" and type "residential". The area comes from the
        // sub-locality and the city from the locality.
        assertEquals("all|Islamabad|Bahria Town|residential|all|non", extras(homes));
        menu(dashboard, "Nearby\nRentals");
        // The rentals search differs only in category "Rent" and type "all".
        assertEquals("Rent|Islamabad|Bahria Town|all|all|non", extras(next(dashboard, PropertySearchResultActivity.class)));
        menu(dashboard, "Search\nProject");
        Intent search = next(dashboard, SearchAndOwnProjectsActivity.class);
        assertEquals("Islamabad", search.getStringExtra("city"));
        assertEquals("search", search.getStringExtra("from"));
    }

    // Joins six extras with "|" in a fixed order. A missing extra appears as "null" in the string,
    // so the comparison fails visibly.
    private static String extras(Intent search) {
        return String.join("|", search.getStringExtra("category"), search.getStringExtra("city"),
                search.getStringExtra("area"), search.getStringExtra("type"), search.getStringExtra("subtype"),
                search.getStringExtra("from"));
    }

    // A developer whose profile path names a temporary PDF gets a chooser to view it. A developer
    // with an empty path gets a toast instead.
    @Test
    public void developersEntriesOpenTheProjectGuideReservationsAndTheirProfile() throws Exception {
        File profile = File.createTempFile("profile", ".pdf");
        Steps.signIn(app, Owner.user("Dawood", "developer", "individual", profile.getPath(), ""));
        DashboardActivity dashboard = open();
        assertEquals(List.of("Verify\nDocs", "Property\nInsurance", "Leads", "Price\nChange", "Mortgage\nCalculation"),
                comingSoon(dashboard));

        menu(dashboard, "Add\nProject");
        // Add project first shows a dialog, and its Continue button leads to AddProjectActivity.
        Steps.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue");
        next(dashboard, AddProjectActivity.class);
        menu(dashboard, "Projects\nReservations");
        assertEquals("projectsreservations", next(dashboard, ReservationActivity.class).getStringExtra("from"));
        menu(dashboard, "PDF\nProfile");
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        // The chooser wraps the actual view intent under EXTRA_INTENT. Its data must end with the
        // temp file's name under uploads/user_images.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString().endsWith("/uploads/user_images/" + profile.getName()));

        Steps.signIn(app, Owner.user("Daniyal", "developer", "individual", "", ""));
        dashboard = open();
        menu(dashboard, "PDF\nProfile");
        assertEquals("You have added no protfolio file yet", ShadowToast.getTextOfLatestToast());
    }

    // One agent with one listing exercises the drawer entries, the listings screen's add button,
    // the profile image's two targets, search history, the promote panel and log out.
    @Test
    public void drawerAndButtonsOpenTheirScreens() throws Exception {
        User agent = Steps.signIn(app, Owner.user("Asad", "agent", "individual", "", ""));
        Owner.addListing(agent, "sale", "House in F-7", "Street 5, F-7", "", 1);
        DashboardActivity dashboard = open();
        View root = dashboard.getWindow().getDecorView();
        Object[][] buttons = {{"Chats", ContactsActivity.class}, {"Packages", PackageActivity.class},
                {"Add a listing", ListingsActivity.class}, {"Edit profile", UpdateUserActivity.class},
                {"New listings", NewListingsActivity.class}, {"Contact us", ContactUsActivity.class},
                {"About us", BuyPackagesWebActivity.class}, {"Privacy policy", BuyPackagesWebActivity.class},
                {"Terms and conditions", BuyPackagesWebActivity.class}, {"All properties", HomeActivity.class}};
        // Menu opens the drawer whose labels the buttons table lists.
        Steps.click(root, "Menu");
        // the drawer slides in as the host draws its frames
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Forty steps of 16 ms, 640 ms of looper time in all, each drawing the decor view into
        // frame. The drawer's opening animation runs to its end before its labels are clicked.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(frame));
        }
        for (Object[] button : buttons) {
            Steps.click(root, (String) button[0]);
            Intent next = next(dashboard, (Class<?>) button[1]);
            // The three web pages share BuyPackagesWebActivity, and each must carry "second" set
            // to "dash".
            if (button[1] == BuyPackagesWebActivity.class) {
                assertEquals("dash", next.getStringExtra("second"));
            }
        }
        // the listings screen's own button adds a property
        Steps.click(root, "Add a listing");
        // The started intent is fed to a real ListingsActivity so that its own button can be
        // pressed.
        ListingsActivity listings = Robolectric.buildActivity(ListingsActivity.class,
                next(dashboard, ListingsActivity.class)).setup().get();
        Steps.click(listings, "Add property");
        assertEquals(AddPropertyActivity.class.getName(), shadowOf(listings).getNextStartedActivity().getComponent().getClassName());
        dashboard.agentDetailprofileIv.performClick();
        next(dashboard, UpdateUserActivity.class);
        // With the sign up type emptied, the same profile image leads to CompleteProfileActivity
        // instead of UpdateUserActivity.
        Prefernces.setSignUpType(app, "");
        dashboard.agentDetailprofileIv.performClick();
        assertEquals("dashboard", next(dashboard, CompleteProfileActivity.class).getStringExtra("from"));
        Steps.click(root, "Share the app");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(dashboard).getNextStartedActivity().getAction());
        Steps.click(root, "Search history");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragementContainer) instanceof SearchHistoryFragment);
        dashboard.findViewById(R.id.backBtn).performClick();

        // promote: the agent's panel, then his listings
        Steps.click(root, "Promote");
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.agentPromotionl).getVisibility());
        Steps.click(root, "Promote listings");
        next(dashboard, AgentAllOwnListingsActivity.class);
        Steps.click(root, "Close");
        assertEquals(View.GONE, dashboard.findViewById(R.id.agentPromotionl).getVisibility());
        Steps.click(root, "View all");
        next(dashboard, AgentAllOwnListingsActivity.class);

        // a Facebook account with no token left still logs out
        Prefernces.setSignUpType(app, "indirect");
        // These two preferences select the social-account log out path. It must still start
        // LoginActivity, clear the logged in flag and finish the dashboard.
        Prefernces.setSocialType(app, "Facebook");
        Steps.click(root, "Log out");
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!Prefernces.getUserLoggedIn(app));
        assertTrue(dashboard.isFinishing());
    }

    // Opens promote and then promote account, and idles the looper so the dialog exists. Returns
    // the ranks list from the newest dialog.
    private RecyclerView promoteAccount(DashboardActivity dashboard) {
        View root = dashboard.getWindow().getDecorView();
        Steps.click(root, "Promote");
        Steps.click(root, "Promote account");
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.promoteRv);
    }

    // Renders each laid-out row as type, availability and status separated by spaces and ended by
    // ";", so a whole list compares as one string.
    private static String rows(RecyclerView ranks) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < ranks.getChildCount(); i++) {
            View row = ranks.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.packageTypeTv)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.packageAvailableTv)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.packageStatusTv)).getText()).append(';');
        }
        return rows.toString();
    }

    // Clicks the status view of every laid-out row whose type text equals rank. If no row matches,
    // nothing is clicked.
    private void use(RecyclerView ranks, String rank) {
        for (int i = 0; i < ranks.getChildCount(); i++) {
            View row = ranks.getChildAt(i);
            if (((TextView) row.findViewById(R.id.packageTypeTv)).getText().toString().equals(rank)) {
                row.findViewById(R.id.packageStatusTv).performClick();
            }
        }
    }

    // After the Featured credit is used, the server row holds "feature". A fresh login shows the
    // feature badge, and the dialog then offers only Premium, the rank above it.
    @Test
    public void agentPromotesHisAccountWithTheRanksHisPackagesAllow() {
        User agent = Steps.signIn(app, Owner.user("Asad", "agent", "individual", "", ""));
        Owner.buy(backend, agent, "agent-featured_1_5000_agent_5000,agent-premium_1_9000_agent_9000");
        DashboardActivity dashboard = open();
        RecyclerView ranks = promoteAccount(dashboard);
        assertEquals("Featured 1 units available USE;Premium 1 units available USE;", rows(ranks));

        use(ranks, "Featured");
        Calls.await(() -> "User Rank updated suceessfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("feature", backend.first("users", Backend.eq("user_id", agent.getUserId())).get("user_rank_type"));

        // logged in again, the badge shows the rank and the dialog offers what is above it
        Steps.signIn(app, Owner.login("asad@example.com"));
        // The new login reloads the user with the updated rank, and the fresh dashboard draws
        // agentRankIv from it.
        dashboard = open();
        assertEquals(R.drawable.l_feature, shadowOf(dashboard.agentRankIv.getDrawable()).getCreatedFromResId());
        ranks = promoteAccount(dashboard);
        assertEquals("Premium 1 units available USE;", rows(ranks));
        use(ranks, "Premium");
        Calls.await(() -> "premium".equals(backend.first("users", Backend.eq("user_id", agent.getUserId())).get("user_rank_type")));
    }

    // The agent owns only a Premium credit. Featured is refused locally with a toast and a jump to
    // PackageActivity. Premium is offered but refused by the server once the credit is spent
    // elsewhere. At Premier the list hides and rankPeakTv shows.
    @Test
    public void accountRankNeedsCreditsTheServerStillHasAndStopsAtPremier() {
        User agent = Steps.signIn(app, Owner.user("Asad", "agent", "individual", "", ""));
        Owner.buy(backend, agent, "agent-premium_1_9000_agent_9000");
        DashboardActivity dashboard = open();
        RecyclerView ranks = promoteAccount(dashboard);
        use(ranks, "Featured");
        assertEquals("No credits available, first buy credits from bucket.", ShadowToast.getTextOfLatestToast());
        next(dashboard, PackageActivity.class);

        // the credit is spent meanwhile: the dialog still offers it, the server refuses
        Calls.Recorder result = new Calls.Recorder();
        // Spends the Premium credit directly through the service while the open dialog still
        // offers it.
        new ServicesFactory(result, 0).updateUserRank(agent.getUserId(), "Premium");
        result.next();
        use(ranks, "Premium");
        Calls.await(() -> "User Rank updation fail try again...".equals(ShadowToast.getTextOfLatestToast()));

        // Buys and applies Premier directly, then logs in again so the dashboard reads the new
        // rank.
        Owner.buy(backend, agent, "agent-premier_1_15000_agent_15000");
        new ServicesFactory(result, 0).updateUserRank(agent.getUserId(), "Premier");
        result.next();
        Steps.signIn(app, Owner.login("asad@example.com"));
        dashboard = open();
        assertEquals(R.drawable.l_premier_a, shadowOf(dashboard.agentRankIv.getDrawable()).getCreatedFromResId());
        ranks = promoteAccount(dashboard);
        assertEquals(View.GONE, ranks.getVisibility());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.rankPeakTv).getVisibility());
    }
}
