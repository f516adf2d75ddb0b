/*
 * Robolectric tests of a listing's detail page, opened as the search results open it. setUp gives
 * each test a fresh backend, registers an agent holder with a company and adds one house listing
 * with a video link. open() runs the city listing search, finds that house in the parsed results
 * by listing id and starts the page with it. It waits until the company details are shown. The
 * text, rows and tap helpers read the page and capture the intent a tap starts. Tests add more
 * listings for the holder, or change the house row or the holder's role before opening, then check
 * the page's texts, image viewer, back steps, intents, toasts and backend rows.
 */
package com.calrara.ui.propertydetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.chats.MessagingActivity;
import com.calrara.ui.listingsearches.property.PropertyData;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.locationonmaps.LocationsOnMapActivity;
import com.calrara.ui.locationonmaps.MapLocation;
import com.calrara.ui.otherAgents.AgentsListingActivity;
import com.calrara.ui.otherAgents.OtherAgent;
import com.calrara.ui.startups.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltavan.app.ui.services.ListingsServicesFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A listing's own page, opened from the search results with the listing they list. */
@RunWith(RobolectricTestRunner.class)
public class DetailPropertyActivityTest {

    private Backend backend;
    private final Application context = RuntimeEnvironment.getApplication();
    private User holder;
    /**
     * The house's backend row. One test changes it before open(), and other tests read its view
     * and call counters after the page acts.
     */
    private Map<String, Object> house;
    private DetailPropertyActivity page;

    @Before
    public void setUp() {
        backend = Calls.freshBackend();
        holder = PropertyData.register("Ali", "agent", "Ali Estates");
        // Adds a listing for the holder with the named field set to the given value, here the
        // video link. Later calls set address or listing_type the same way.
        house = PropertyData.listing(backend, holder.getUserId(), "video_link", "https://youtu.be/abc");
    }

    /** Opens the house as the results screen does, with the listing as the stand-in lists it. */
    private void open() {
        Calls.Recorder found = new Calls.Recorder();
        new ListingsServicesFactory(found, 0).getAllCityListings("Islamabad", Prefernces.getUserId(context), 0, 20);
        // The recorded answer is cut the same way as in the project tests: the first five
        // characters are dropped and the text after "---" is ignored. The rest is parsed as a
        // ListingModel list.
        List<ListingModel> listings = new Gson().fromJson(found.next().substring(5).split("---")[0],
                new TypeToken<List<ListingModel>>() {}.getType());
        // The city search can return several of the holder's listings, so the house is picked by
        // id. get() throws if the search left it out.
        ListingModel listing = listings.stream().filter(l -> l.getListingId().equals(house.get("listing_id"))).findFirst().get();
        Intent intent = new Intent(context, DetailPropertyActivity.class).putExtra("property", listing).putExtra("from", "searchresult");
        page = Robolectric.buildActivity(DetailPropertyActivity.class, intent).setup().get();
        // The company block appears only after the holder's details arrive, and the company texts
        // are asserted only after that.
        Calls.await(() -> page.findViewById(R.id.companyDetails).isShown());
    }

    private String text(int id) {
        return Steps.text(page, id);
    }

    private int rows(int id) {
        // Throws if the list has no adapter yet, which is why the similar-listings check waits for
        // one first.
        return ((RecyclerView) page.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Clicks the view with this text and returns the intent it started, or null if none was
     * started.
     */
    private Intent tap(String text) {
        Steps.click(page, text);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void pageShowsTheListingItsHolderCompanyAndSimilarListings() {
        PropertyData.listing(backend, holder.getUserId(), "address", "F-10, Islamabad");
        // A second extra listing, this one for rent, so the holder has three listings in all.
        PropertyData.listing(backend, holder.getUserId(), "listing_type", "rent");
        PropertyData.signIn(context, "Sara", "buyer");
        open();
        assertEquals("PKR 2.5 Crore|F-7, Islamabad|Sale|house|10 marla|4|3|2|Added on: 2024-05-01|Ali Khan",
                String.join("|", text(R.id.priceTv), text(R.id.addressTv), text(R.id.typeTv), text(R.id.houseTv),
                        text(R.id.listingAreasTv), text(R.id.listingBedsTv), text(R.id.listingBathsTv),
                        text(R.id.listingPortionsTv), text(R.id.propertyTimeTv), text(R.id.pagernameTv)));
        // the picture (the thumbnail, listed once) and the video; a tap shows them all, a tap on one
        // shows it full screen, Back goes back a step at a time
        ViewPager slider = page.findViewById(R.id.vp_walthrough);
        // Two slider pages: the thumbnail picture once and the video.
        assertEquals(2, slider.getAdapter().getCount());
        slider.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(2, rows(R.id.imagesRv));
        // Idling the main looper lets the image grid lay out its rows before getChildAt(1).
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) page.findViewById(R.id.imagesRv)).getChildAt(1).findViewById(R.id.imageIv).performClick();
        // Tapping the second thumbnail opens the full-screen pager at index 1.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vp_full)).getCurrentItem());
        // The first Back closes the full-screen view and returns to the grid.
        page.onBackPressed();
        assertTrue(page.findViewById(R.id.recyclerRl).isShown());
        page.onBackPressed();
        // The second Back returns to the main layout, and the activity must not be finishing.
        assertTrue(page.findViewById(R.id.mainRl).isShown() && !page.isFinishing());
        assertEquals(2, rows(R.id.propertyFeaturedRv));
        assertEquals(1, rows(R.id.PropertyUtilitiesRv));
        assertEquals("Ali Estates|Blue Area, Islamabad|desk@example.com|Homes since 1990|Agent: Ali Khan",
                String.join("|", text(R.id.companyNameTv), text(R.id.companyAddressTv), text(R.id.companyEmailTv),
                        text(R.id.companyDetailsTv), text(R.id.companyAgentTv)));
        // the holder has three listings, one of them like this one
        assertTrue(page.findViewById(R.id.otherListingsRl).isShown());
        Calls.await(() -> ((RecyclerView) page.findViewById(R.id.listingRv)).getAdapter() != null);
        assertEquals(1, rows(R.id.listingRv));
        // Opening the page once sets the house's view counter to "1".
        assertEquals("1", house.get("view_counter"));
    }

    @Test
    public void aSignedInUserSavesCallsMessagesSharesAndOpensTheMapAndTheHolder() {
        PropertyData.listing(backend, holder.getUserId(), "address", "F-10, Islamabad");
        User sara = PropertyData.signIn(context, "Sara", "buyer");
        open();
        // unfavsCard saves the listing as a favourite and favsCard removes it. Each change is
        // checked by its toast and by the favourite_listings row.
        page.findViewById(R.id.unfavsCard).performClick();
        Calls.await(() -> "The Listing is saved as favourite.".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(backend.first("favourite_listings", Backend.eq("user_id", sara.getUserId())));
        page.findViewById(R.id.favsCard).performClick();
        Calls.await(() -> "The Listing is removed as favourite.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.first("favourite_listings", Backend.eq("user_id", sara.getUserId())));

        Intent call = tap("Call");
        assertEquals("tel:923001234567", call.getDataString());
        // The call is also counted on the listing, written asynchronously, hence the wait.
        Calls.await(() -> "1".equals(house.get("calls")));

        Intent chat = tap("Message");
        assertEquals(MessagingActivity.class.getName(), chat.getComponent().getClassName());
        // All three extras are joined into one string, so a single comparison checks holder, user
        // and listing id.
        assertEquals(holder.getUserId() + "|" + sara.getUserId() + "|" + house.get("listing_id"), chat.getStringExtra("sender")
                + "|" + chat.getStringExtra("reciever") + "|" + chat.getStringExtra("listing"));

        // Share starts a chooser, and the actual share intent is inside it under EXTRA_INTENT. Its
        // text ends with a path built from the type, area and id: "/property/house-in-f-7_"
        // followed by the id.
        Intent share = tap("Share").getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/property/house-in-f-7_" + house.get("listing_id")));

        Intent map = tap("Show on map");
        assertEquals(LocationsOnMapActivity.class.getName() + "|property", map.getComponent().getClassName()
                + "|" + map.getStringExtra("from"));
        MapLocation place = map.getParcelableExtra("map");
        // A delta of 0 makes the latitude comparison exact.
        assertEquals(33.72, place.getLat(), 0);
        assertEquals("Islamabad", place.getCity());

        // Tapping the other-listings block opens the holder's agent profile, which carries the
        // company.
        page.findViewById(R.id.otherListingsRl).performClick();
        Intent profile = shadowOf(page).getNextStartedActivity();
        assertEquals(AgentsListingActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Ali Estates", ((OtherAgent) profile.getParcelableExtra("agent")).getCompany());
    }

    @Test
    public void aGuestSendsHisMessageThroughTheVisitorForm() {
        // an owner's other listings get no block of their own
        backend.first("users", Backend.eq("user_id", holder.getUserId())).put("Role", "owner");
        PropertyData.listing(backend, holder.getUserId(), "address", "F-10, Islamabad");
        // Opened without signing in, so neither favourite card is shown.
        open();
        assertFalse(page.findViewById(R.id.otherListingsRl).isShown());
        assertTrue(!page.findViewById(R.id.unfavsCard).isShown() && !page.findViewById(R.id.favsCard).isShown());
        tap("Message");
        Dialog form = ShadowDialog.getLatestDialog();
        EditText name = form.findViewById(R.id.fullNameEt);
        EditText email = form.findViewById(R.id.emailEt);
        // Sending the empty form stops at the name field with "Required".
        form.findViewById(R.id.sendTv).performClick();
        assertEquals("Required", name.getError());
        name.setText("Bilal");
        email.setText("bilal-at-example");
        ((EditText) form.findViewById(R.id.phoneEt)).setText("923331112222");
        ((EditText) form.findViewById(R.id.messageEt)).setText("Is it still available?");
        // Name, phone and message are filled but the email has no valid format, so the email field
        // is refused next.
        form.findViewById(R.id.sendTv).performClick();
        assertEquals("Email is not in format", email.getError());
        email.setText("bilal@example.com");
        // With a valid email the message is sent and stored with inquiry, name and phone.
        form.findViewById(R.id.sendTv).performClick();
        Calls.await(() -> "Message sent".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> message = backend.first("messages", Backend.eq("listing_id", house.get("listing_id")));
        assertEquals("Is it still available?|Bilal|923331112222", message.get("inquiry") + "|"
                + message.get("sender_full_name") + "|" + message.get("sender_phone"));
    }

    @Test
    public void withoutSimilarListingsTheirRowHidesAndWithoutCoordinatesNoMapOpens() {
        // Blanking the latitude before opening makes the map action refuse. tap() returns null and
        // only a toast appears.
        house.put("Loc_latitude", "");
        open();
        // No other listing of the holder is similar, so the similar-listings row hides itself once
        // that answer arrives.
        Calls.await(() -> page.findViewById(R.id.listingsll).getVisibility() == View.GONE);
        assertNull(tap("Show on map"));
        assertEquals("Missing Latitude or Longitude", ShadowToast.getTextOfLatestToast());
    }
}
