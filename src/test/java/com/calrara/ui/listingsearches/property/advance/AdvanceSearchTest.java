/*
 * Drives AdvanceAppSearchesActivity opened with from "home-property": a test picks city, area,
 * category, type, beds and baths, sets the price and area bars by dragging, then presses search
 * and reads the SearchModel carried to PropertySearchResultActivity. searchNow() checks the
 * started intent and returns that model, which the tests compare with the choices made; the first
 * test also reads the copy saved in the Room database. Other tests cover the defaults of an
 * untouched form, the largest price, switching the fragments under the search tabs, and the toast
 * for a city without areas. Every test starts from a new backend with a signed-in buyer, and
 * Calls.forgetRoom runs after every test.
 */
package com.calrara.ui.listingsearches.property.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.listingsearches.property.PropertyData;
import com.calrara.ui.listingsearches.property.PropertySearchResultActivity;
import com.calrara.ui.otherAgents.AgentsSearchFragment;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The advance search, opened as the home screen's Search opens it ("home-property"). */
@RunWith(RobolectricTestRunner.class)
public class AdvanceSearchTest {

    private Backend backend;
    private AdvanceAppSearchesActivity search;

    @Before
    public void setUp() {
        // The buyer registers into this new backend before any screen opens.
        backend = Calls.freshBackend();
        PropertyData.signIn(RuntimeEnvironment.getApplication(), "Sara", "buyer");
    }

    @After
    public void tearDown() throws Exception {
        Calls.forgetRoom();
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvanceAppSearchesActivity.class)
                .putExtra("from", "home-property");
        // setup() brings the screen to resumed, so its first requests are already sent.
        search = Robolectric.buildActivity(AdvanceAppSearchesActivity.class, intent).setup().get();
        // Either of the two first requests hides the overlay, so both are awaited.
        Calls.settle();
    }

    private boolean loaded() {
        // The hidden overlay is the test's sign that a request has been answered.
        return search.findViewById(R.id.dialog).getVisibility() == View.GONE;
    }

    /**
     * Selects the unit with that exact label; if none matches, nothing is selected, and if several
     * match, the last one is selected.
     */
    private void unit(int spinner, String unit) {
        Spinner units = search.findViewById(spinner);
        for (int i = 0; i < units.getCount(); i++) {
            if (unit.equals(units.getItemAtPosition(i))) {
                units.setSelection(i);
            }
        }
        // Idling delivers the spinner's selection callback before the bar is dragged.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Drags the bar's upper thumb to the given part of the bar and lets go. */
    private void drag(int bar, float place) {
        View seekbar = search.findViewById(bar);
        // For example, a bar 1000 px wide and place 0.5 give x = 500.
        float x = seekbar.getWidth() * place;
        long now = SystemClock.uptimeMillis();
        // The press lands at the bar's right end, where the upper thumb sits, and the release
        // lands at x; no move events come in between.
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekbar.getWidth(), 5, 0));
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    private SearchModel searchNow() {
        // Each call takes one started intent, so the second searchNow() in a test reads the newer
        // search.
        search.findViewById(R.id.searchBtn).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(PropertySearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("advancesearch", results.getStringExtra("from"));
        return results.getParcelableExtra("search");
    }

    @Test
    public void searchIsSavedAndOpensItsResults() {
        // The Lahore listing's 2 kanal size is what the Kanal bar is expected to reach, as the
        // comment on the assertions below says.
        PropertyData.listing(backend, "9", "city", "Lahore", "area", "Gulberg", "size_unit", "kanal", "property_size", "2");
        open();
        // The default city matches the city the user registered with.
        assertEquals("Islamabad", ((TextView) search.findViewById(R.id.citySp)).getText().toString());

        Steps.pick(search.findViewById(R.id.citySp), "Lahore");
        // Picking a city loads its areas, so the area spinner is used only after the overlay is
        // hidden.
        Calls.await(this::loaded);
        Steps.pick(search.findViewById(R.id.areaSp), "Gulberg");
        View screen = search.getWindow().getDecorView();
        Steps.click(screen, "Buy");
        search.findViewById(R.id.radio_residential).performClick();
        Steps.click(screen, "House");
        RecyclerView beds = search.findViewById(R.id.bedRv);
        // Scrolling first lays out the "9+" cell, so the click can find it by its label.
        beds.scrollToPosition(9);
        Steps.click(beds, "9+");
        Steps.click(search.findViewById(R.id.bathRv), "3");
        unit(R.id.priceUnits, "Crore");
        drag(R.id.priceSb, 0.5f);
        unit(R.id.areaUnits, "Kanal");
        drag(R.id.areaSb, 0.5f);

        SearchModel asked = searchNow();
        // The "9+" choice is carried as 9 beds.
        assertEquals("Buy|Residential|house|Lahore|Gulberg|Kanal|9|3", String.join("|", asked.getCategory(),
                asked.getType(), asked.getSubtype(), asked.getCity(), asked.getArea(), asked.getSizetype(),
                String.valueOf(asked.getBeds()), String.valueOf(asked.getBaths())));
        // about half of the Crore bar (100 Crore) and of the Kanal bar (the largest listing's 2 kanal, at least 20)
        assertTrue(asked.getMaxprice() > 400000000 && asked.getMaxprice() < 600000000);
        assertTrue(asked.getMaxsize() >= 8 && asked.getMaxsize() <= 12);
        List<SearchModel> saved = RoomDatabase.getInstance(search).notifiedSearchesModelDao().getAllSearches();
        // Room gave the saved row id 1 while the carried model has 0, so swapping that one field
        // compares every other field of the JSON.
        assertEquals(new Gson().toJson(asked).replace("\"id\":0", "\"id\":1"), new Gson().toJson(saved.get(0)));
    }

    @Test
    public void untouchedSearchAsksForEverythingInIslamabadAndTheArabBarStopsAtTheLargestInt() {
        open();
        SearchModel asked = searchNow();
        // An untouched form asks for "all" everywhere, with the city at its default of Islamabad.
        assertEquals("all|all|all|Islamabad|all", String.join("|", asked.getCategory(), asked.getType(),
                asked.getSubtype(), asked.getCity(), asked.getArea()));
        // Untouched bars send 0 for the largest price and size.
        assertEquals(0, asked.getMaxprice());
        assertEquals(0, asked.getMaxsize());

        unit(R.id.priceUnits, "Arab");
        drag(R.id.priceSb, 1f);
        // A full Arab bar is expected to send 2147483647, the largest int, and not a wrapped
        // value.
        assertEquals(Integer.MAX_VALUE, searchNow().getMaxprice());
    }

    @Test
    public void sectionsTabsAndBack() {
        open();
        // The "additional" toggle reveals the extra options section.
        search.findViewById(R.id.additionalAdd).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.additionalLL).getVisibility());

        Steps.click(search.findViewById(R.id.searchForRv), "E-showroom");
        assertEquals("E-showroom is coming soon", ((TextView) search.findViewById(R.id.comingSoonTv)).getText().toString());
        Steps.click(search.findViewById(R.id.searchForRv), "Professional");
        // Each tab puts its own fragment into the same container, replacing the one before.
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.searchContainer) instanceof AgentsSearchFragment);
        Steps.click(search.findViewById(R.id.searchForRv), "Property");
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.searchContainer) instanceof PropertySearchFragment);

        // The back button is looked up inside the property fragment, and it finishes the whole
        // activity.
        search.findViewById(R.id.searchContainer).findViewById(R.id.backBtn).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void aCityWithoutAreasShowsTheServersMessage() {
        // The only Murree listing has an empty area, so picking Murree returns no areas.
        PropertyData.listing(backend, "9", "city", "Murree", "area", "");
        open();
        Steps.pick(search.findViewById(R.id.citySp), "Murree");
        Calls.await(this::loaded);
        // The toast text is the server's reply message.
        assertEquals("No areas found against this city.", ShadowToast.getTextOfLatestToast());
    }
}
