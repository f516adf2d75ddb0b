/*
 * Saves listings for the signed-in buyer through the app's favourites call, as a listing page's
 * heart does, then opens SavedPropertyActivity and reads each row's address and status line. The
 * first test checks the status text for each listing state and the intent a row opens; the second
 * checks the empty message and paging by ten with the rest loaded on scroll. setUp gives every
 * test a new backend and a signed-in buyer.
 */
package com.calrara.ui.listingsearches.property.savedproperty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.listingsearches.property.PropertyData;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.propertydetails.DetailPropertyActivity;
import com.veltavan.app.ui.services.ServicesFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard's saved listings: the ones the user saved on their pages. */
@RunWith(RobolectricTestRunner.class)
public class SavedPropertyActivityTest {

    private Backend backend;
    private final Application context = RuntimeEnvironment.getApplication();
    private String userId;
    private SavedPropertyActivity saved;

    @Before
    public void setUp() {
        // The backend is renewed before signing in, so the user and the saved rows share one
        // backend.
        backend = Calls.freshBackend();
        userId = PropertyData.signIn(context, "Sara", "buyer").getUserId();
    }

    /** Saves the listing as its page's heart does. */
    private void save(String... values) {
        Calls.Recorder result = new Calls.Recorder();
        // The listing belongs to another holder, "9"; only the buyer's favourite points at it.
        new ServicesFactory(result, 0).addFavouriteList(userId, (String) PropertyData.listing(backend, "9", values).get("listing_id"));
        // Stops the test at a failed save rather than at a puzzling list.
        assertEquals("ok:0:saved", result.next());
    }

    private void open() {
        saved = Robolectric.buildActivity(SavedPropertyActivity.class, new Intent(context, SavedPropertyActivity.class)).setup().get();
        answered();
    }

    private void answered() {
        // The first idle runs the reply's callbacks before the overlay is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Calls.await(() -> saved.findViewById(R.id.dialog).getVisibility() == View.GONE);
        // The second idle lets the adapter lay out its rows after the overlay hides.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Each row's address and its status line. */
    private String shown() {
        RecyclerView rows = saved.findViewById(R.id.listingRv);
        StringBuilder shown = new StringBuilder();
        // Only laid-out children are read, so the first test reads all three rows and the second
        // test reads only what fits on the screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            shown.append(((TextView) row.findViewById(R.id.propertyLocationTv)).getText()).append(':')
                    .append(((TextView) row.findViewById(R.id.propertyNameTv)).getText()).append(';');
        }
        return shown.toString();
    }

    @Test
    public void savedListingsShowTheirStatusAndOpenTheirPage() {
        save("address", "active one");
        save("address", "sold one", "status", "completed");
        save("address", "hidden one", "status", "inactive");
        // A listing nobody saved must not appear.
        PropertyData.listing(backend, "9", "address", "not saved");
        open();
        // Newest saved first; "completed" reads "Sold", "inactive" reads "Not available", and an
        // active listing has an empty status; addresses show with capitals.
        assertEquals("Hidden One:Not available;Sold One:Sold;Active One:;", shown());

        Steps.click(saved.findViewById(R.id.listingRv), "Active One");
        Intent page = shadowOf(saved).getNextStartedActivity();
        assertEquals(DetailPropertyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("savedproperty", page.getStringExtra("from"));
        // The page gets the listing with "savedproperty" as its "from" extra.
        assertEquals("active one", ((ListingModel) page.getParcelableExtra("property")).getAddress());
    }

    @Test
    public void theNextTenLoadOnScrollAndNoneSavedSaysSo() {
        open();
        // The empty message shows when nothing is saved.
        assertTrue(saved.findViewById(R.id.noSavedTv).isShown());

        for (int i = 0; i < 12; i++) {
            save("address", "house " + i);
        }
        // A new activity is opened so it loads the twelve saves; the first screen is not
        // refreshed.
        open();
        RecyclerView rows = saved.findViewById(R.id.listingRv);
        // The first page holds ten of the twelve.
        assertEquals(10, rows.getAdapter().getItemCount());
        NestedScrollView scroll = saved.findViewById(R.id.nestedSv);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        answered();
        // Scrolling to the bottom loads the remaining two.
        assertEquals(12, rows.getAdapter().getItemCount());
        // The two oldest saves come last, after the second page has been appended.
        assertEquals("House 1:;House 0:;", shown().substring(shown().indexOf("House 1:")));
    }
}
