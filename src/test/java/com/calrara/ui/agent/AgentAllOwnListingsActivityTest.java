/*
 * Drives the agent's own-listings screen the way a user reaches it. The signed-in agent's listings
 * are added on Backend and some are approved. The dashboard is opened so it loads them and the
 * quota, and its "View all" starts the screen under test. The tests switch the type and status
 * tabs and filter by address text. They also use promote buttons whose credits come from bought
 * packages, checking toasts, rows, Backend's stored fields and the next started screen.
 */
package com.calrara.ui.agent;

import static com.calrara.backend.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.agent.pacakage.PackageActivity;
import com.calrara.ui.agent.propertyview.PropertyViewActivity;
import com.calrara.ui.startups.User;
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

import lib.kingja.switchbutton.SwitchMultiButton;

/** All own listings, opened from the dashboard's "View all" with what the dashboard kept in Room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AgentAllOwnListingsActivityTest {

    private Backend backend;
    private Application app;
    private User agent;
    /**
     * Kept so that a test can later drive the screen's lifecycle.
     */
    private ActivityController<AgentAllOwnListingsActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Runs before sign-in, so that the stored user lands in this test's preferences.
        backend = Calls.freshBackend();
        app = RuntimeEnvironment.getApplication();
        agent = Steps.signIn(app, Owner.user("Asad", "agent", "individual", "", ""));
    }

    @After
    public void tearDown() throws Exception {
        // Settles calls still out before Room is closed, so no late answer writes into a closed or
        // later database.
        Calls.settle();
        Calls.forgetRoom();
    }

    private AgentAllOwnListingsActivity open() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(app, DashboardActivity.class)).setup().get();
        RecyclerView strip = dashboard.findViewById(R.id.agentListRv);
        // "View all" is tapped only once the dashboard has both its listings adapter and the
        // stored quota.
        Calls.await(() -> strip.getAdapter() != null && Prefernces.getUserQoutaData(app) != null);
        Steps.click(dashboard, "View all");
        // The dashboard's own started intent is used, so the screen gets the extras the app would
        // give it.
        controller = Robolectric.buildActivity(AgentAllOwnListingsActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();
        return controller.get();
    }

    /**
     * Gives the empty-state text when the list is hidden. Otherwise it gives each address followed
     * by ';', as in "Street 2, G-11;Street 5, F-7;".
     */
    private static String rows(AgentAllOwnListingsActivity screen) {
        RecyclerView list = screen.findViewById(R.id.aownListingRV);
        if (list.getVisibility() != View.VISIBLE) {
            return ((TextView) screen.findViewById(R.id.emptyListingTv)).getText().toString();
        }
        StringBuilder rows = new StringBuilder();
        // Reads the adapter's models rather than the bound views, so rows that are not laid out
        // still count.
        for (AgentOwnListingModel listing : ((AgentAllOwnListingAdapter) list.getAdapter()).ownListingModels) {
            rows.append(listing.getAddress()).append(';');
        }
        return rows.toString();
    }

    private static void tab(AgentAllOwnListingsActivity screen, int switchId, String text) {
        // Finds the tab by its text inside that switch, then idles so the filter is applied before
        // the rows are read.
        Steps.click(screen.findViewById(switchId), text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(AgentAllOwnListingsActivity screen, int index) {
        // getChildAt counts laid-out children. These match list positions only while every row
        // fits on screen, as the class's h2000dp height allows.
        return ((RecyclerView) screen.findViewById(R.id.aownListingRV)).getChildAt(index);
    }

    /** Taps one of a row's promote buttons and confirms its dialog. */
    private static void promote(View row, int button) {
        row.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesTv).performClick();
    }

    @Test
    public void listingsByTypeStatusAndSearchThenFeaturedWithACredit() throws Exception {
        // The first and third listings are approved; the G-11 sale listing stays pending.
        Calls.approve(backend, Owner.addListing(agent, "sale", "House in F-7", "Street 5, F-7", "", 1));
        Owner.addListing(agent, "sale", "House in G-11", "Street 2, G-11", "", 1);
        Calls.approve(backend, Owner.addListing(agent, "rent", "Flat in F-7", "Street 9, F-7", "", 1));
        Owner.buy(backend, agent, "listing-featured_1_1500_listing_1500");
        AgentAllOwnListingsActivity screen = open();

        // Before any tab is chosen, the sale listings of every status show, the pending G-11 one
        // included.
        assertEquals("Street 2, G-11;Street 5, F-7;", rows(screen));
        tab(screen, R.id.switchlistingMB, "Pending");
        assertEquals("Street 2, G-11;", rows(screen));
        tab(screen, R.id.switchlistingMB, "Sold");
        assertEquals("No listings in this category", rows(screen));
        tab(screen, R.id.switchMB, "Rent");
        assertEquals("Street 9, F-7;", rows(screen));
        tab(screen, R.id.switchMB, "Sale");
        ((EditText) screen.findViewById(R.id.searchListing)).setText("street 5");
        assertEquals("Street 5, F-7;", rows(screen));
        ((EditText) screen.findViewById(R.id.searchListing)).setText("Street 7");
        // A search with no match shows its own text, which differs from the empty-category one.
        assertEquals("NO LISTING MATCHED", rows(screen));
        ((EditText) screen.findViewById(R.id.searchListing)).setText("");
        assertEquals("Street 2, G-11;Street 5, F-7;", rows(screen));

        tab(screen, R.id.switchlistingMB, "Active");
        // Under Active, the only approved sale listing, Street 5, is row 0, and the bought package
        // shows as one featured credit.
        View row = row(screen, 0);
        assertEquals("1", text(row, R.id.featuredOTv));
        promote(row, R.id.featuredll);
        // Promotion goes through a call, so the test waits for its toast instead of asserting at
        // once.
        Calls.await(() -> "Property: Rank updated to Featured.".equals(ShadowToast.getTextOfLatestToast()));
        // The row is fetched again because the list may rebind it; the credit count drops from 1
        // to 0.
        Calls.await(() -> "0".equals(text(row(screen, 0), R.id.featuredOTv)));
        assertEquals("featured", backend.first("listings", Backend.eq("address", "Street 5, F-7")).get("rank_type"));

        // with no credit left, the buy-packages dialog leads to the packages
        row(screen, 0).findViewById(R.id.premiumll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesTv).performClick();
        assertEquals(PackageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshHighlighterAndAlreadyFeaturedFollowTheListingsState() throws Exception {
        String basic = Owner.addListing(agent, "sale", "House in F-7", "Street 5, F-7", "", 1);
        String featured = Owner.addListing(agent, "sale", "House in G-11", "Street 2, G-11", "", 1);
        Calls.approve(backend, basic);
        Calls.approve(backend, featured);
        Owner.buy(backend, agent, "listing-featured_2_1500_listing_3000,listing-refresh_2_100_listing_200,"
                + "listing-highlighter_2_300_listing_600");
        // featured as the listing's own screen does it
        Calls.Recorder result = new Calls.Recorder();
        // Features one listing directly through ServicesFactory. result.next waits for the answer,
        // so the screen opens only after Backend has changed.
        new ServicesFactory(result, 0).changePropertyRankType(featured, agent.getUserId(), "Hot");
        result.next();
        AgentAllOwnListingsActivity screen = open();

        // The featured G-11 listing sorts first, so row 1 is the basic Street 5 listing.
        promote(row(screen, 1), R.id.refreshll);
        Calls.await(() -> "Property: Your property is refreshed.".equals(ShadowToast.getTextOfLatestToast()));
        promote(row(screen, 1), R.id.highlighterll);
        Calls.await(() -> "Property: Highlighter is applied to your property.".equals(ShadowToast.getTextOfLatestToast()));
        // Backend records the highlighter on the basic listing.
        assertEquals("YES", backend.first("listings", Backend.eq("listing_id", basic)).get("highlighter_used"));

        row(screen, 0).findViewById(R.id.featuredll).performClick();
        // This toast is asserted without waiting: an already featured listing is refused without a
        // call.
        assertEquals("Your property is already featured", ShadowToast.getTextOfLatestToast());
        // a featured listing's refresh costs 5 credits: the stand-in refuses and says so
        promote(row(screen, 0), R.id.refreshll);
        Calls.await(() -> "5 refresh credits are required for refreshing this property.".equals(ShadowToast.getTextOfLatestToast()));

        // back from the dashboard, Room holds what was used
        screen = open();
        // The refresh and highlighter already used on the basic listing now block a second use,
        // again without a call.
        row(screen, 1).findViewById(R.id.refreshll).performClick();
        assertEquals("Your property has already refresh status", ShadowToast.getTextOfLatestToast());
        row(screen, 1).findViewById(R.id.highlighterll).performClick();
        assertEquals("Your property is already using highlighter", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStatusTabStaysWhenTheUserComesBack() throws Exception {
        Calls.approve(backend, Owner.addListing(agent, "sale", "House in F-7", "Street 5, F-7", "", 1));
        Owner.addListing(agent, "sale", "House in G-11", "Street 2, G-11", "", 1);
        AgentAllOwnListingsActivity screen = open();
        tab(screen, R.id.switchlistingMB, "Active");
        row(screen, 0).findViewById(R.id.editTv).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(PropertyViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("House in F-7", ((AgentOwnListingModel) view.getParcelableExtra("list")).getListingTitle());

        // A full stop and restart cycle; the Active tab chosen earlier must still filter the rows
        // afterwards.
        controller.pause().stop().restart().start().resume();
        assertEquals("Street 5, F-7;", rows(screen));
        assertEquals(SwitchMultiButton.class, screen.findViewById(R.id.switchlistingMB).getClass());
    }
}
