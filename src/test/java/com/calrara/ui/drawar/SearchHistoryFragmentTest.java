/*
 * Runs an advance search from the home screen as a guest, then opens the drawer's search history.
 * The history must list that search, and choosing its row must start the results again with
 * from=advancesearch. Of a residential house and a commercial shop in Islamabad, only the house
 * matches, so both result pages count one property. With no search run, the history shows its
 * empty text. Its back button then hides the history container and shows the home screen's main
 * background again.
 */
package com.calrara.ui.drawar;

import static com.calrara.backend.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.home.Portal;
import com.calrara.ui.listingsearches.property.PropertySearchResultActivity;
import com.calrara.ui.listingsearches.property.advance.AdvanceAppSearchesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search history of the home screen's drawer: the advance searches run, each run again. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryFragmentTest {

    private Backend backend;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
        home = Portal.homeAsGuest();
    }

    @After
    public void tearDown() throws Exception {
        Calls.forgetRoom();
    }

    /**
     * Opens the drawer and picks Search history, then returns the fragment container from which
     * the history list, empty text and back button are read.
     */
    private View openHistory() {
        Steps.click(home, "Menu");
        Portal.frames(home);
        Steps.click(home, "Search history");
        Portal.frames(home);
        return home.findViewById(R.id.fragementContainer);
    }

    @Test
    public void anAdvanceSearchRunIsListedAndRunsAgainFromTheHistory() throws Exception {
        String agent = Portal.signUp("agent", "Ali", "ali@example.com", "Islamabad");
        // houses of five kanal: the advance search's size unit is kanal unless the user picks another
        Portal.listing(backend, agent, "sale", "residential", "house", "Islamabad", "9000000");
        Portal.listing(backend, agent, "sale", "commercial", "shop", "Islamabad", "7000000");
        backend.table("listings").forEach(row -> row.put("size_unit", "Kanal"));
        Steps.click(home, "Search");
        AdvanceAppSearchesActivity search = Robolectric.buildActivity(AdvanceAppSearchesActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Calls.settle();
        // Only residential is picked, so the shop is left out and the results start with "1
        // properties".
        search.findViewById(R.id.radio_residential).performClick();
        search.findViewById(R.id.searchBtn).performClick();
        PropertySearchResultActivity first = Robolectric.buildActivity(PropertySearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        Calls.settle();
        assertTrue(text(first, R.id.countTv).startsWith("1 properties"));

        RecyclerView history = openHistory().findViewById(R.id.historyRv);

        // One search was run, so the history holds one row.
        assertEquals(1, history.getAdapter().getItemCount());
        View row = Portal.row(history, 0);
        // The row text describes the kept search: Residential, all subtypes, Islamabad, all areas.
        assertEquals("Searched in Residential for all subtypes  in Islamabad in all areas", text(row, R.id.subtypeaddressTv));
        // Choosing the row starts the results from the home screen with the same search, which
        // again finds only the house.
        row.findViewById(R.id.choose).performClick();
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals("advancesearch", again.getStringExtra("from"));
        PropertySearchResultActivity results = Robolectric.buildActivity(PropertySearchResultActivity.class, again).setup().get();
        Calls.settle();
        assertTrue(text(results, R.id.countTv).startsWith("1 properties"));
    }

    @Test
    public void withoutSearchesItSaysSoAndItsBackButtonCloses() {
        View page = openHistory();

        assertEquals(View.VISIBLE, page.findViewById(R.id.noHistoryTv).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.historyRv).getVisibility());
        page.findViewById(R.id.backBtn).performClick();
        // Idling the main looper lets the back click's change finish before the visibilities are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.mainBg).getVisibility());
        assertEquals(View.GONE, page.getVisibility());
    }
}
