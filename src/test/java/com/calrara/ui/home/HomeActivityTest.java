/*
 * Drives HomeActivity under Robolectric either as a guest, through the login screen's Skip, or as
 * a logged-in user, through the login form. Before each test, setUp seeds a new Backend through
 * Portal with one agent and one developer, an approved sale house and rent shop in Islamabad, and
 * one active project. Each test reads the screen back through the static RecyclerViews
 * HomeActivity exposes, and count and tile scan the heading grid by the text of headingTv1. Tests
 * also check the Intents the screen starts and the values it writes to Prefernces, and tearDown
 * calls Calls.forgetRoom after every test.
 */
package com.calrara.ui.home;

import static com.calrara.backend.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.combine.BuyPackagesWebActivity;
import com.calrara.ui.listingsearches.property.PropertySearchResultActivity;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.otherAgents.OtherAgent;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The home screen's jobs, from the login screen on, over the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Made new by setUp for each test; tests read rows back with first and change its answers or
     * rows with on and put.
     */
    private Backend backend;
    /**
     * User id of the Islamabad agent who owns both seeded listings; later compared with the agent
     * id carried in an Intent and in a favourite_agents row.
     */
    private String agent;
    private String developer;

    @Before
    public void setUp() throws Exception {
        // The Backend is made first, before any sign-up or listing, so each test starts from the
        // same seeded content.
        backend = Calls.freshBackend();
        agent = Portal.signUp("agent", "Ali", "ali@example.com", "Islamabad");
        developer = Portal.signUp("developer", "Dawood", "dawood@example.com", "Islamabad");
        // Two approved Islamabad listings, a residential house for sale and a commercial shop for
        // rent; the expected counts of 1 Residential, 1 Commercial and 1 Houses, and the two-row
        // listing list, come from these two.
        Portal.listing(backend, agent, "sale", "residential", "house", "Islamabad", "9000000");
        Portal.listing(backend, agent, "rent", "commercial", "shop", "Islamabad", "50000");
        // Portal.project sets proj_status to active; this is the single project the Islamabad
        // tests expect to count and list.
        Portal.project(backend, developer, "Green Heights", "Islamabad");
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs @After methods after failing tests as well, so forgetRoom runs after every
        // test.
        Calls.forgetRoom();
    }

    /** The count the tile of that heading shows, or null when the grid has no such tile. */
    private static String count(String heading) {
        // Reads HomeActivity's static dropDownRv rather than a view of a given activity, which is
        // why the helper takes no activity argument.
        RecyclerView grid = HomeActivity.dropDownRv;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Each tile's text holds the count, a line break, then the heading: for "1\nHouses",
            // split gives ["1", "Houses"], and a heading of Houses returns "1". Text without a
            // line break has no tile[1] and would throw here.
            String[] tile = text(Portal.row(grid, i), R.id.headingTv1).split("\n");
            // Matches the heading exactly after trimming, whereas tile matches the untrimmed text
            // with endsWith.
            if (tile[1].trim().equals(heading)) {
                return tile[0].trim();
            }
        }
        return null;
    }

    /**
     * Returns the mainRl view, which is the clickable part of the tile, or null when no tile's
     * text ends with the heading. Because of endsWith, "Houses" finds "1\nHouses" without knowing
     * the count.
     */
    private static View tile(String heading) {
        RecyclerView grid = HomeActivity.dropDownRv;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View row = Portal.row(grid, i);
            if (text(row, R.id.headingTv1).endsWith(heading)) {
                return row.findViewById(R.id.mainRl);
            }
        }
        return null;
    }

    /**
     * Clicks the category strip's row at that position and settles. In these tests, 0 gives the
     * Rent view, 3 opens the project search and 4 opens the map search.
     */
    private static void category(HomeActivity home, int position) {
        Portal.row(home.findViewById(R.id.sforRv), position).findViewById(R.id.mainRl).performClick();
        Calls.settle();
    }

    private static void pickCity(HomeActivity home, String city) {
        // The city is chosen on citySp, and settle lets the reload for that city finish before the
        // test asserts.
        Steps.pick(home.findViewById(R.id.citySp), city);
        Calls.settle();
    }

    private static int shown(HomeActivity home, int id) {
        // Returns one of View.VISIBLE, View.INVISIBLE or View.GONE for the view with that id.
        return home.findViewById(id).getVisibility();
    }

    @Test
    public void aGuestSeesTheCityCountsListingsAgentsProjectsAndDevelopers() throws Exception {
        // A Lahore agent and Lahore plot show that the counts and lists follow the city: the
        // Islamabad guest sees neither of them.
        String lahoreAgent = Portal.signUp("agent", "Bilal", "bilal@example.com", "Lahore");
        Portal.listing(backend, lahoreAgent, "sale", "plot", "residential plot", "Lahore", "4000000");
        // An Islamabad plot is added and approved through Portal, then set back to pending, so it
        // exists in the city but is not counted.
        backend.first("listings", Backend.eq("listing_id", Portal.listing(backend, agent, "sale", "plot",
                "residential plot", "Islamabad", "3000000"))).put("status", "pending");

        HomeActivity home = Portal.homeAsGuest();

        assertEquals("Browse in Islamabad", text(home, R.id.browseinTv));
        assertEquals("1", count("Residential"));
        assertEquals("1", count("Commercial"));
        assertEquals("1", count("Houses"));
        // The count is 0, not 1: the Lahore plot is in another city and the Islamabad plot is
        // pending.
        assertEquals("0", count("Plots"));
        assertEquals("1", count("Projects"));
        // Only the Islamabad agent is counted here; the developer has another role and the other
        // agent is in Lahore.
        assertEquals("1", count("Agents"));
        assertEquals(View.VISIBLE, shown(home, R.id.comingRl));
        // The list has two rows, the approved house and shop; the pending plot is left out.
        assertEquals(2, HomeActivity.listingRv.getAdapter().getItemCount());
        // Portal.listing writes every address as "Street 1, " followed by the city.
        assertEquals("Street 1, Islamabad", text(Portal.row(HomeActivity.listingRv, 0), R.id.propertyLocationTv));
        View agentRow = Portal.row(HomeActivity.agentsRv, 0);
        assertEquals("Ali Khan", text(agentRow, R.id.profileNameTV));
        // A guest has no account to save favourites to, so the save icon is hidden.
        assertEquals(View.GONE, agentRow.findViewById(R.id.unsavedIv).getVisibility());
        assertEquals("Green Heights", text(Portal.row(HomeActivity.projectsRv, 0), R.id.listingNameTv));
        assertEquals("Dawood Khan", text(Portal.row(HomeActivity.developersRv, 0), R.id.profileNameTV));
        // a guest's drawer offers sign-up and none of the account entries; no packages are fetched
        assertEquals(View.VISIBLE, shown(home, R.id.signuploginTv));
        for (int id : new int[]{R.id.dashboardTv, R.id.editProfileTv, R.id.logoutTv}) {
            assertEquals(View.GONE, shown(home, id));
        }
        assertEquals("", Prefernces.getPropertiesPackages(home));
        Steps.click(home, "Sign up or log in");
        // The tap is read back from the shadow's queue of started activities, which holds
        // SignUpActivity.
        assertEquals("com.calrara.ui.startups.SignUpActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWhoLogsInKeepsThePackageCatalogueAndGetsTheAccountEntries() throws Exception {
        // A buyer: Portal.signUp's role branches give a buyer no estates name and no agent city.
        Portal.signUp("buyer", "Sara", "sara@example.com", "Islamabad");

        HomeActivity home = Portal.homeAfterLogin("sara@example.com");

        // The catalogue is stored as JSON text and checked for the Basic package by substring; the
        // first argument is the assertion message, so a failure prints the whole stored text.
        assertTrue(Prefernces.getPropertiesPackages(home), Prefernces.getPropertiesPackages(home).contains("\"pkg_name\":\"Basic\""));
        // For a buyer, the user and project catalogues hold these literal messages, spelled as
        // stored, instead of JSON.
        assertEquals("No user packages avaliable", Prefernces.getUsersPackages(home));
        assertEquals("No Projects packages avaliable", Prefernces.getProjectsPackages(home));
        assertEquals(View.GONE, shown(home, R.id.signuploginTv));
        assertEquals(View.VISIBLE, shown(home, R.id.dashboardTv));
        // Once logged in, the agent row shows the unsaved icon, which lets the user save that
        // agent as a favourite.
        assertEquals(View.VISIBLE, Portal.row(HomeActivity.agentsRv, 0).findViewById(R.id.unsavedIv).getVisibility());
        assertEquals(View.VISIBLE, shown(home, R.id.optionsUsers));
    }

    @Test
    public void aDeveloperGetsTheProjectOptionsAndTheProjectGuide() throws Exception {
        HomeActivity home = Portal.homeAfterLogin("dawood@example.com");

        // A developer gets optionsDevelopers and not optionsUsers, the reverse of what the buyer
        // gets in the test above.
        assertEquals(View.VISIBLE, shown(home, R.id.optionsDevelopers));
        assertEquals(View.GONE, shown(home, R.id.optionsUsers));
        // A developer's project catalogue holds the package with pkg_id project-featured.
        assertTrue(Prefernces.getProjectsPackages(home).contains("\"pkg_id\":\"project-featured\""));
        Steps.click(home, "Add a project");
        // The guide is the latest dialog ShadowDialog recorded, and its continueTv starts
        // AddProjectActivity.
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.continueTv).performClick();
        assertEquals("com.calrara.ui.projects.addproject.AddProjectActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherCityReloadsEverythingAndPullToRefreshGoesBackToIslamabad() throws Exception {
        String lahoreAgent = Portal.signUp("agent", "Bilal", "bilal@example.com", "Lahore");
        Portal.listing(backend, lahoreAgent, "sale", "plot", "residential plot", "Lahore", "4000000");
        HomeActivity home = Portal.homeAsGuest();

        // Lahore has one approved plot from one agent, and no residential listings.
        pickCity(home, "Lahore");

        assertEquals("Lahore", text(home, R.id.citySp));
        assertEquals("Browse in Lahore", text(home, R.id.browseinTv));
        // One Lahore plot gives Plots 1, and with no Lahore house, Residential is 0.
        assertEquals("1", count("Plots"));
        assertEquals("0", count("Residential"));
        assertEquals(1, HomeActivity.listingRv.getAdapter().getItemCount());
        assertEquals("Street 1, Lahore", text(Portal.row(HomeActivity.listingRv, 0), R.id.propertyLocationTv));
        assertEquals("Bilal Khan", text(Portal.row(HomeActivity.agentsRv, 0), R.id.profileNameTV));

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRL);
        // onRefresh is read from SwipeRefreshLayout's private mListener field by reflection, so it
        // can be called directly without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // A category is chosen before the refresh, so the test can check that the refresh clears
        // the category choice as well as the city.
        category(home, 0);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Moves the main looper two seconds forward before settling, so work the refresh posts
        // with a delay of up to two seconds runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Calls.settle();

        // The refresh goes back to Islamabad: its two listings and its agent are shown again.
        assertEquals("Islamabad", text(home, R.id.citySp));
        assertEquals("Browse in Islamabad", text(home, R.id.browseinTv));
        assertEquals(2, HomeActivity.listingRv.getAdapter().getItemCount());
        assertEquals("Ali Khan", text(Portal.row(HomeActivity.agentsRv, 0), R.id.profileNameTV));
        // the category strip starts afresh: its five headings, none chosen
        RecyclerView strip = home.findViewById(R.id.sforRv);
        assertEquals(5, strip.getAdapter().getItemCount());
        // A visible headingTv1 on the first row is how this test tells that no category is chosen.
        assertEquals(View.VISIBLE, Portal.row(strip, 0).findViewById(R.id.headingTv1).getVisibility());
    }

    @Test
    public void aCityWithoutListingsAgentsProjectsOrDevelopersHidesTheirSections() throws Exception {
        // a guest keeps no developers row from the city before
        HomeActivity guest = Portal.homeAsGuest();
        // The Islamabad developer makes the developers row visible first, so the GONE below is a
        // real change.
        assertEquals(View.VISIBLE, shown(guest, R.id.developersll));
        // No content is seeded in Quetta.
        pickCity(guest, "Quetta");
        assertEquals(View.GONE, shown(guest, R.id.developersll));

        Portal.signUp("buyer", "Sara", "sara@example.com", "Islamabad");
        HomeActivity home = Portal.homeAfterLogin("sara@example.com");
        // The logged-in buyer sees the listings section before the city changes.
        assertEquals(View.VISIBLE, shown(home, R.id.listingsll));

        pickCity(home, "Quetta");

        // In Quetta the counts read 0 and all four sections are hidden.
        assertEquals("0", count("Residential"));
        for (int id : new int[]{R.id.listingsll, R.id.agentsll, R.id.projectsll, R.id.developersll}) {
            assertEquals(View.GONE, shown(home, id));
        }
    }

    @Test
    public void failedCountsShowZerosAndOfflineTheCachedCountsShow() throws Exception {
        // A first guest home is opened while the backend still answers; the counts later shown
        // offline, 1 Residential and 1 Agents, match what this run showed.
        Portal.homeAsGuest();
        // From here on getHomeDetails answers with a failure, so the second home shows zeros.
        backend.on("getHomeDetails", r -> Backend.fail("No record found."));
        HomeActivity home = Portal.homeAsGuest();
        assertEquals("0", count("Residential"));
        // A tile whose count is 0 starts no activity when clicked.
        tile("Residential").performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // the listings are still asked for
        assertEquals(2, HomeActivity.listingRv.getAdapter().getItemCount());

        // With the active network info set to null, the next home sees no connection.
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        HomeActivity offline = Portal.homeAsGuest();

        // Offline, the counts read 1 again even though getHomeDetails still fails, while the
        // listings section stays hidden.
        assertEquals("1", count("Residential"));
        assertEquals("1", count("Agents"));
        assertEquals(View.GONE, shown(offline, R.id.listingsll));
    }

    @Test
    public void categoriesShowTheirListingsOrOpenTheProjectAndMapSearches() throws Exception {
        HomeActivity home = Portal.homeAsGuest();

        // Position 0 is Rent: the heading changes and the grid recounts rent listings only, so the
        // shop gives Commercial 1 and Residential 0.
        category(home, 0);
        assertEquals("Browse Rent in Islamabad", text(home, R.id.browseinTv));
        assertEquals("1", count("Commercial"));
        assertEquals("0", count("Residential"));
        assertEquals(1, HomeActivity.listingRv.getAdapter().getItemCount());
        // The leading space is part of the name text the row shows.
        assertEquals(" For Rent", text(Portal.row(HomeActivity.listingRv, 0), R.id.propertyNameTv));

        // Position 3 filters nothing on this screen; it opens the project search with the city and
        // from set to other.
        category(home, 3);
        Intent projects = shadowOf(home).getNextStartedActivity();
        assertEquals("com.calrara.ui.projects.searchproject.SearchAndOwnProjectsActivity", projects.getComponent().getClassName());
        assertEquals("Islamabad", projects.getStringExtra("city"));
        assertEquals("other", projects.getStringExtra("from"));
        // Position 4 opens the advanced search with from set to home-map.
        category(home, 4);
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals("com.calrara.ui.listingsearches.property.advance.AdvanceAppSearchesActivity", map.getComponent().getClassName());
        assertEquals("home-map", map.getStringExtra("from"));
    }

    @Test
    public void headingTilesOpenTheirResults() throws Exception {
        HomeActivity home = Portal.homeAsGuest();

        tile("Residential").performClick();
        Intent residential = shadowOf(home).getNextStartedActivity();
        // The Residential tile sends the type capitalised, together with the city.
        assertEquals("Residential", residential.getStringExtra("type"));
        assertEquals("Islamabad", residential.getStringExtra("city"));
        // A results screen built from that same Intent counts 1 property, the house.
        PropertySearchResultActivity results = Robolectric.buildActivity(PropertySearchResultActivity.class, residential).setup().get();
        Calls.settle();
        assertTrue(text(results, R.id.countTv).startsWith("1 properties"));

        tile("Houses").performClick();
        Intent houses = shadowOf(home).getNextStartedActivity();
        // The Houses tile sends a lower-case type of residential and a subtype of house, unlike
        // the Residential tile.
        assertEquals("residential", houses.getStringExtra("type"));
        assertEquals("house", houses.getStringExtra("subtype"));

        tile("Projects").performClick();
        assertEquals("Islamabad", shadowOf(home).getNextStartedActivity().getStringExtra("city"));

        // Agents starts no activity; instead it hides mainBg and shows the agents list inside
        // fragementContainer.
        tile("Agents").performClick();
        Calls.settle();
        assertEquals(View.GONE, shown(home, R.id.mainBg));
        RecyclerView agents = home.findViewById(R.id.fragementContainer).findViewById(R.id.agentsRv);
        assertEquals("Ali Khan", text(Portal.row(agents, 0), R.id.profileNameTV));
    }

    @Test
    public void rowsOpenTheirScreensAndAUserSavesAndUnsavesAnAgent() throws Exception {
        String sara = Portal.signUp("buyer", "Sara", "sara@example.com", "Islamabad");
        HomeActivity home = Portal.homeAfterLogin("sara@example.com");

        // A listing row starts the detail screen with from set to home and the listing as a
        // ListingModel parcel.
        Portal.row(HomeActivity.listingRv, 0).findViewById(R.id.propertyClClicked).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("home", detail.getStringExtra("from"));
        assertEquals("Street 1, Islamabad", ((ListingModel) detail.getParcelableExtra("property")).getAddress());
        // The same agentRow view is kept for both icon clicks below.
        View agentRow = Portal.row(HomeActivity.agentsRv, 0);
        agentRow.findViewById(R.id.container).performClick();
        assertEquals(agent, ((OtherAgent) shadowOf(home).getNextStartedActivity().getParcelableExtra("agent")).getUserId());
        Portal.row(HomeActivity.projectsRv, 0).findViewById(R.id.clClicked).performClick();
        assertEquals("Green Heights", ((ProjectModel) shadowOf(home).getNextStartedActivity().getParcelableExtra("project")).getProjTitle());

        // Saving writes a favourite_agents row that links the buyer's id to the agent's id.
        agentRow.findViewById(R.id.unsavedIv).performClick();
        Calls.settle();
        assertEquals("The Agent is saved as favourite.", ShadowToast.getTextOfLatestToast());
        assertEquals(agent, backend.first("favourite_agents", Backend.eq("user_id", sara)).get("agent_id"));
        // Clicking savedIv removes that row, so first returns null.
        agentRow.findViewById(R.id.savedIv).performClick();
        Calls.settle();
        assertEquals("The Agent is removed as favourite.", ShadowToast.getTextOfLatestToast());
        assertNull(backend.first("favourite_agents", Backend.eq("user_id", sara)));
    }

    @Test
    public void theDrawerAndBarsOpenTheirScreens() throws Exception {
        Portal.signUp("buyer", "Sara", "sara@example.com", "Islamabad");
        HomeActivity home = Portal.homeAfterLogin("sara@example.com");
        // Menu opens the drawer, and Portal.frames draws sixty 16 ms frames so the slide ends
        // before any entry is clicked.
        Steps.click(home, "Menu");
        Portal.frames(home);
        // Each pair is a drawer or bar label and the class name after com.calrara.ui; Dashboard
        // and Edit profile both open DashboardActivity.
        String[][] entries = {
                {"Dashboard", "agent.DashboardActivity"}, {"Edit profile", "agent.DashboardActivity"},
                {"New listings", "agent.propertyview.NewListingsActivity"}, {"Contact us", "combine.ContactUsActivity"},
                {"Alerts", "getnotification.NotificationActivity"}, {"Add a property", "listadd.addupdateproperty.AddPropertyActivity"},
                {"Search", "listingsearches.property.advance.AdvanceAppSearchesActivity"}};
        for (String[] entry : entries) {
            Steps.click(home, entry[0]);
            // The label is the assertion message, so a failure names the entry.
            assertEquals(entry[0], "com.calrara.ui." + entry[1], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        Steps.click(home, "Menu");
        Portal.frames(home);
        // All properties closes the drawer and starts no activity.
        Steps.click(home, "All properties");
        Portal.frames(home);
        assertFalse(home.findViewById(R.id.drawer).isShown());
        assertNull(shadowOf(home).getNextStartedActivity());

        Steps.click(home, "Share the app");
        // Share starts a chooser, and the share Intent itself is carried in the chooser's
        // EXTRA_INTENT extra.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.calrara.app"));

        // Each page gives the label to click, the heading the web screen shows, and the path added
        // to the web base address.
        String[][] pages = {{"About us", "About Us", "about-us"}, {"Privacy policy", "Privacy Policy", "privacy-policy"},
                {"Terms and conditions", "Terms and Conditions", "terms-and-conditions"}};
        for (String[] page : pages) {
            Steps.click(home, page[0]);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals("dash", intent.getStringExtra("second"));
            BuyPackagesWebActivity web = Robolectric.buildActivity(BuyPackagesWebActivity.class, intent).setup().get();
            assertEquals(page[1], text(web, R.id.headingTv));
            assertEquals("https://homes-portal.example/" + page[2], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            // Back with a null view finishes the web screen.
            web.onBackBtnPress(null);
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void directGoogleAndFacebookAccountsLogOutToTheLoginScreen() throws Exception {
        Portal.signUp("buyer", "Sara", "sara@example.com", "Islamabad");
        // Three passes on one account: a direct login, then the Google and Facebook cases, set by
        // hand through Prefernces.
        for (String social : new String[]{"", "google", "Facebook"}) {
            HomeActivity home = Portal.homeAfterLogin("sara@example.com");
            if (!social.isEmpty()) {
                // as the Google and Facebook sign-in screens keep an account they find
                Prefernces.setSignUpType(home, "indirect");
                Prefernces.setSocialType(home, social);
            }
            Steps.click(home, "Log out");
            // Idles the main looper so the logout work posted there runs before the checks.
            shadowOf(Looper.getMainLooper()).idle();

            // social is the assertion message naming the failing pass; the direct pass prints as
            // an empty message.
            assertEquals(social, "com.calrara.ui.startups.LoginActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertTrue(home.isFinishing());
            // Logout clears the logged-in flag, the sign-up type and the user data in Prefernces.
            assertFalse(Prefernces.getUserLoggedIn(home));
            assertEquals("", Prefernces.getSignUpType(home));
            assertNull(Prefernces.getUserData(home));
        }
    }

    @Test
    public void backClosesTheDrawerAndAnOpenPageThenLeaves() throws Exception {
        HomeActivity home = Portal.homeAsGuest();
        View drawer = home.findViewById(R.id.drawer);
        Steps.click(home, "Menu");
        Portal.frames(home);
        assertTrue(drawer.isShown());
        // The first Back only closes the open drawer.
        Portal.back(home);
        assertFalse(drawer.isShown());

        tile("Agents").performClick();
        Calls.settle();
        // Back from the agents page shows mainBg again and hides fragementContainer.
        Portal.back(home);
        assertEquals(View.VISIBLE, shown(home, R.id.mainBg));
        assertEquals(View.GONE, shown(home, R.id.fragementContainer));

        Steps.click(home, "Menu");
        Portal.frames(home);
        // Search history, opened from the drawer, also covers mainBg, and Back closes it without
        // finishing the screen.
        Steps.click(home, "Search history");
        Portal.frames(home);
        assertEquals(View.GONE, shown(home, R.id.mainBg));
        Portal.back(home);
        assertEquals(View.VISIBLE, shown(home, R.id.mainBg));
        assertFalse(home.isFinishing());
        // with nothing left to close, Back leaves the app
        Portal.back(home);
        assertTrue(home.isFinishing());
    }
}
