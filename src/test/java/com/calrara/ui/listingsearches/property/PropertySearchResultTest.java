/*
 * Drives PropertySearchResultActivity against a new backend that each test seeds through
 * PropertyData, opening it with the intents that other screens build and reading the screen back
 * as one string. open() and tap() both end in answered(), which waits until the loading overlay is
 * hidden, so each assertion sees the reply to the newest request rather than the previous list.
 * shown() joins the count line, the laid-out rows and the filter chips into the text the
 * assertions compare. setUp runs before every test, so each test starts with an empty backend and
 * a signed-in buyer, and the helper listing() stores its rows under that buyer's id.
 */
package com.calrara.ui.listingsearches.property;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.listingsearches.property.advance.SearchModel;
import com.calrara.ui.propertydetails.DetailPropertyActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltavan.app.ui.services.ListingsServicesFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The search results, opened with the extras of each screen that opens them. */
@RunWith(RobolectricTestRunner.class)
public class PropertySearchResultTest {

    private Backend backend;
    private String userId;
    /**
     * Replaced by every open(); answered(), tap() and shown() always read the latest activity.
     */
    private PropertySearchResultActivity results;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The backend is renewed before signing in, so the buyer is registered into the same
        // backend the test seeds.
        backend = Calls.freshBackend();
        userId = PropertyData.signIn(context, "Sara", "buyer").getUserId();
    }

    private void open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its first search has
        // already been sent when answered() starts waiting.
        results = Robolectric.buildActivity(PropertySearchResultActivity.class, intent).setup().get();
        answered();
    }

    private void answered() {
        // Runs the work posted to the main thread first, so the overlay check sees the state after
        // the reply was handled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A hidden overlay is the test's only sign that the reply has been applied; without this
        // wait, shown() could read the rows of the request before.
        Calls.await(() -> results.findViewById(R.id.dialog).getVisibility() == View.GONE);
    }

    /**
     * strip is the id of a RecyclerView of headings and heading is the label clicked in it; the
     * wait makes the next shown() see the new search.
     */
    private void tap(int strip, String heading) {
        Steps.click(results.findViewById(strip), heading);
        answered();
    }

    /** The count line, the rows (a listing by its address, a project by its name) and the chips. */
    private String shown() {
        // Idling lets both adapters lay out their rows before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        StringBuilder shown = new StringBuilder(((TextView) results.findViewById(R.id.countTv)).getText() + ":");
        RecyclerView rows = results.findViewById(R.id.listingRv);
        // Only laid-out children are read, and only while the list is shown, so a hidden list adds
        // nothing: a search with no matches reads "0 properties found: |".
        for (int i = 0; rows.isShown() && i < rows.getChildCount(); i++) {
            // A row that has a project name view is a project row; any other row is read by its
            // address.
            TextView project = rows.getChildAt(i).findViewById(R.id.projectNameTv);
            shown.append(' ').append(project != null ? "project " + project.getText()
                    : ((TextView) rows.getChildAt(i).findViewById(R.id.propertyLocationTv)).getText().toString().toLowerCase());
        }
        // The bar separates the rows from the chips, and the first test cuts the text at it to
        // compare rows only.
        shown.append(" |");
        RecyclerView chips = results.findViewById(R.id.itemsRv);
        for (int i = 0; chips.isShown() && i < chips.getChildCount(); i++) {
            shown.append(' ').append(((TextView) chips.getChildAt(i).findViewById(R.id.citynameTv)).getText()).append(';');
        }
        return shown.toString();
    }

    /**
     * Seeds a Lahore, Gulberg listing under the buyer; later pairs override earlier ones, so
     * listing("elsewhere", "area", "Johar Town") ends with area Johar Town.
     */
    private void listing(String address, String... values) {
        // Six slots are reserved for the three fixed pairs in front of the caller's pairs.
        String[] all = new String[values.length + 6];
        System.arraycopy(new String[]{"city", "Lahore", "area", "Gulberg", "address", address}, 0, all, 0, 6);
        System.arraycopy(values, 0, all, 6, values.length);
        PropertyData.listing(backend, userId, all);
    }

    @Test
    public void advanceSearchListsListingsWithProjectsAndTheNextPageOnScroll() {
        // Twenty-five listings that match; the two after them are excluded, one by the Buy
        // category and one by its area.
        for (int i = 0; i < 25; i++) {
            listing("street " + i);
        }
        listing("rented", "listing_type", "rent");
        listing("elsewhere", "area", "Johar Town");
        // Three projects in the same city and area; the expected text places them at list
        // positions 4, 14 and 24.
        PropertyData.project(backend, "9", "Lahore", "Gulberg", "Heights");
        PropertyData.project(backend, "9", "Lahore", "Gulberg", "Towers");
        PropertyData.project(backend, "9", "Lahore", "Gulberg", "Park");
        // Fields left at "all" or zero, and the size unit, produce no chip; the chips expected
        // below echo only category, city, area, type, subtype and beds.
        SearchModel search = new SearchModel("Buy", "Residential", "house", "Lahore", "Gulberg", "Kanal", 1, 0, 1, 0, 4, 0);
        open(new Intent(context, PropertySearchResultActivity.class).putExtra("from", "advancesearch").putExtra("search", search));

        // Rows run newest first, so street 24 leads; this first page holds twenty listings and two
        // projects, and streets 4 to 0 are still missing.
        assertEquals("25 properties and 3 projects found: street 24 street 23 street 22 street 21 project Heights"
                + " street 20 street 19 street 18 street 17 street 16 street 15 street 14 street 13 street 12 project Towers"
                + " street 11 street 10 street 9 street 8 street 7 street 6 street 5 |"
                + " category Buy; city Lahore; area Gulberg; type Residential; subtype house; beds 4;", shown());

        NestedScrollView scroll = results.findViewById(R.id.nestedSv);
        // Scrolling the outer view to its bottom asks for the next page; answered() waits for it.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        answered();
        // The regex keeps the bar and drops the chip text after it, so this assertion covers only
        // the rows, now all 25 listings and 3 projects.
        assertEquals("25 properties and 3 projects found: street 24 street 23 street 22 street 21 project Heights"
                + " street 20 street 19 street 18 street 17 street 16 street 15 street 14 street 13 street 12 project Towers"
                + " street 11 street 10 street 9 street 8 street 7 street 6 street 5 street 4 street 3 project Park"
                + " street 2 street 1 street 0 |", shown().replaceAll(" \\| .*", " |"));

        Steps.click(results.findViewById(R.id.listingRv), "Street 7");
        // The click should have started the listing's page, read here from the activities
        // Robolectric recorded as started.
        Intent page = shadowOf(results).getNextStartedActivity();
        assertEquals(DetailPropertyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("searchresult", page.getStringExtra("from"));
        // The listing reaches its page as a parcel, and its address is the seeded lowercase one.
        assertEquals("street 7", ((ListingModel) page.getParcelableExtra("property")).getAddress());
    }

    @Test
    public void aHomeHeadingWithoutMatchesShowsItsMessage() {
        // The only listing is a residential sale, so the Rent and Commercial search finds nothing.
        listing("house for sale");
        // HomeActivity's "commercial" tile for the category Rent
        open(PropertySearchResultActivity.newListingsSearchResultActivity(context, "Rent", "Lahore", "all",
                "Commercial", "all", "non"));
        // The "all" arguments produce no chip, and the empty list adds no rows before the bar.
        assertEquals("0 properties found: | category Rent; city Lahore; type Commercial;", shown());
        assertEquals("No property matches your search.", ((TextView) results.findViewById(R.id.noResultTv)).getText().toString());
    }

    @Test
    public void listingsForStripListsByKindAndNarrowsHomesAndRentals() {
        // Of these six listings, only the two residential sale houses match the opening tile; area
        // "all" keeps the one in Johar Town.
        listing("house sale");
        listing("house sale johar", "area", "Johar Town");
        listing("apartment rent", "listing_type", "rent", "property_sub_type", "apartment");
        listing("house rent", "listing_type", "rent");
        listing("plot sale", "property_type", "plot", "property_sub_type", "residential plot");
        listing("shop rent", "listing_type", "rent", "property_type", "commercial", "property_sub_type", "shop");
        // HomeActivity's "houses" tile for the category Sale
        open(PropertySearchResultActivity.newListingsSearchResultActivity(context, "Sale", "Lahore", "all",
                "residential", "house", "non"));
        assertEquals("2 properties found: house sale johar house sale | category Sale; city Lahore; type residential; subtype house;", shown());

        tap(R.id.listingsForRv, "Near by Homes");
        // "Near by Homes" replaces the tile's filters with city only and lists the four
        // residential listings, rent and sale.
        assertEquals("4 properties found: house rent apartment rent house sale johar house sale | city Lahore;", shown());
        tap(R.id.subHeadingRv, "Rent");
        assertEquals("2 properties found: house rent apartment rent | city Lahore; category Rent; type residential;", shown());
        tap(R.id.subHeadingRv, "Apartments");
        // Each subheading adds a chip: the category Rent first, then the apartment subtype,
        // narrowing four results to two and then to one.
        assertEquals("1 properties found: apartment rent | city Lahore; category Rent; type residential; subtype apartment;", shown());

        tap(R.id.listingsForRv, "Near by Rentals");
        // The rentals strip counts the commercial shop along with the two residential rentals.
        assertEquals("3 properties found: shop rent house rent apartment rent | city Lahore;", shown());
        tap(R.id.subHeadingRv, "Commercial");
        assertEquals("1 properties found: shop rent | city Lahore; category Rent; type Commercial;", shown());

        tap(R.id.listingsForRv, "All Plots");
        assertEquals("1 properties found: plot sale | city Lahore;", shown());
        // An agent and an owner add a listing each after the screen was opened; the tap below asks
        // again, so they appear while the buyer's own listings do not.
        PropertyData.listing(backend, PropertyData.register("Ali", "agent", "").getUserId(), "city", "Lahore", "address", "by agent");
        PropertyData.listing(backend, PropertyData.register("Omar", "owner", "").getUserId(), "city", "Lahore", "address", "by owner");
        tap(R.id.listingsForRv, "By Agents");
        assertEquals("1 properties found: by agent | city Lahore;", shown());
        tap(R.id.listingsForRv, "By Owners");
        assertEquals("1 properties found: by owner | city Lahore;", shown());
        tap(R.id.listingsForRv, "Open Houses");
        // Open houses show a message instead of running a search.
        assertEquals("Open houses are coming soon.", ((TextView) results.findViewById(R.id.noResultTv)).getText().toString());
    }

    @Test
    public void filtersChangeTheirChipAndSearchAgain() {
        // Two houses differ only in price; the shops are excluded by type, and the Karachi one by
        // city too.
        listing("house", "price", "30000000");
        listing("cheap house", "price", "9000000");
        listing("shop", "listing_type", "sale", "property_type", "commercial", "property_sub_type", "shop");
        listing("Karachi shop", "city", "Karachi", "area", "Clifton", "property_type", "commercial", "property_sub_type", "shop");
        SearchModel search = new SearchModel("all", "Residential", "house", "Lahore", "all", "Kanal", 1, 0, 1, 0, 0, 0);
        open(new Intent(context, PropertySearchResultActivity.class).putExtra("from", "advancesearch").putExtra("search", search));
        assertEquals("2 properties found: cheap house house | city Lahore; type Residential; subtype house;", shown());

        tap(R.id.filterRv, "Sort");
        // The sort choice adds its chip after the existing ones.
        Steps.pick("Cheapest first");
        assertEquals("2 properties found: cheap house house | city Lahore; type Residential; subtype house; sort Cheapest first;", shown());
        tap(R.id.filterRv, "Type");
        Steps.pick("Commercial");
        // The type choice is followed by a wait for the new search's reply.
        answered();
        // Choosing Commercial drops the subtype chip and moves the type chip after the sort chip;
        // only the Lahore shop matches.
        assertEquals("1 properties found: shop | city Lahore; sort Cheapest first; type Commercial;", shown());

        // the chip's close button: the city goes back to all
        ((View) Steps.find(results.findViewById(R.id.itemsRv), "city Lahore").getParent())
                .findViewById(R.id.deleteSelectedCountaryBtn).performClick();
        // Removing the city chip searches again, so the Karachi shop joins the list.
        answered();
        assertEquals("2 properties found: karachi shop shop | sort Cheapest first; type Commercial;", shown());
    }

    @Test
    public void newListingsAndANotificationsListings() {
        listing("lahore house");
        listing("karachi house", "city", "Karachi", "area", "Clifton");
        // NewListingsActivity's "view more"
        open(PropertySearchResultActivity.newListingsSearchResultActivity(context, "all", "all", "all", "all", "all", "non"));
        // "view more" with every argument "all" lists both cities with no chips.
        assertEquals("2 properties found: karachi house lahore house |", shown());

        Calls.Recorder found = new Calls.Recorder();
        // Loads Karachi's listings through the app's own call, so the notification intent carries
        // real models.
        new ListingsServicesFactory(found, 0).getAllCityListings("Karachi", userId, 0, 20);
        // The recorded reply starts with a five-character status such as "ok:0:", which
        // substring(5) drops; the list is the text before the first "---".
        List<ListingModel> listings = new Gson().fromJson(found.next().substring(5).split("---")[0],
                new TypeToken<List<ListingModel>>() {}.getType());
        open(PropertySearchResultActivity.newListingsSearchResultActivity(context, "all", "Karachi", "all", "all",
                "all", new ArrayList<>(listings), "notif"));
        // With a list passed in and "notif", the screen shows the passed Karachi listing with only
        // the city chip.
        assertEquals("1 properties found: karachi house | city Karachi;", shown());
    }
}
