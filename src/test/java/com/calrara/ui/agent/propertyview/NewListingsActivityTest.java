/*
 * Checks the new-listings page reached from the home screen's drawer as a guest, against listings
 * written to the backend. Three listings are made and one is set back to pending, so the page must
 * list only the two approved ones, newest first. A tapped row starts the property detail with
 * from=newlisting and the listing as a parcelable. "View more listings" starts the search results
 * with city "all". With no approved listing, the page shows a toast and never sets an adapter.
 */
package com.calrara.ui.agent.propertyview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.home.Portal;
import com.calrara.ui.listingsearches.property.PropertySearchResultActivity;
import com.calrara.ui.listingsearches.property.advance.ListingModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The new listings page of the home screen's drawer, over the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewListingsActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
    }

    @After
    public void tearDown() throws Exception {
        Calls.forgetRoom();
    }

    /** Opens the drawer of the home screen, taps "New listings" and waits for the page. */
    private static NewListingsActivity openFromTheDrawer() {
        // Opens as a guest, so the page's contents do not depend on the signed-up agent's session.
        HomeActivity home = Portal.homeAsGuest();
        Steps.click(home, "Menu");
        Portal.frames(home);
        Steps.click(home, "New listings");
        NewListingsActivity page = Robolectric.buildActivity(NewListingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Lets the page's backend request finish before the caller reads the list.
        Calls.settle();
        return page;
    }

    @Test
    public void theApprovedListingsShowNewestFirstAndOpenTheirDetailOrTheResults() throws Exception {
        String agent = Portal.signUp("agent", "Ali", "ali@example.com", "Islamabad");
        Portal.listing(backend, agent, "sale", "residential", "house", "Islamabad", "9000000");
        Portal.listing(backend, agent, "rent", "commercial", "shop", "Lahore", "50000");
        // The third listing is made and then set to pending, so only the first two should appear.
        backend.first("listings", Backend.eq("listing_id", Portal.listing(backend, agent, "sale", "plot",
                "residential plot", "Karachi", "3000000"))).put("status", "pending");

        NewListingsActivity page = openFromTheDrawer();

        RecyclerView list = page.findViewById(R.id.listingRv);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is the Lahore shop, made after the Islamabad house: the newest comes first.
        assertEquals("Street 1, Lahore", ((TextView) Portal.row(list, 0).findViewById(R.id.propertyLocationTv)).getText().toString());
        // Row 1, the Islamabad house, is tapped through its clickable layout.
        Portal.row(list, 1).findViewById(R.id.propertyClClicked).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals("com.calrara.ui.propertydetails.DetailPropertyActivity", detail.getComponent().getClassName());
        assertEquals("newlisting", detail.getStringExtra("from"));
        assertEquals("Street 1, Islamabad", ((ListingModel) detail.getParcelableExtra("property")).getAddress());

        Steps.click(page, "View more listings");
        Intent more = shadowOf(page).getNextStartedActivity();
        // View more listings searches every city, so the results count the two approved listings
        // and not the pending one.
        assertEquals("all", more.getStringExtra("city"));
        PropertySearchResultActivity results = Robolectric.buildActivity(PropertySearchResultActivity.class, more).setup().get();
        Calls.settle();
        assertTrue(((TextView) results.findViewById(R.id.countTv)).getText().toString().startsWith("2 properties"));
    }

    @Test
    public void withoutAnyApprovedListingItSaysSo() throws Exception {
        String agent = Portal.signUp("agent", "Ali", "ali@example.com", "Islamabad");
        backend.first("listings", Backend.eq("listing_id", Portal.listing(backend, agent, "sale", "house",
                "house", "Islamabad", "9000000"))).put("status", "pending");

        NewListingsActivity page = openFromTheDrawer();

        assertEquals("No new listing found", ShadowToast.getTextOfLatestToast());
        // With no approved listing the adapter is never set, so it is null rather than empty.
        assertNull(((RecyclerView) page.findViewById(R.id.listingRv)).getAdapter());
    }
}
