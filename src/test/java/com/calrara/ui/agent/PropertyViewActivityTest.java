/*
 * Checks the screen where an agent manages one of his own listings, opened through the edit icon
 * on the dashboard's first listing card. Each test signs up and signs in an agent, adds listings
 * through Owner and approves one in the backend. Some tests also buy packages. The tests then
 * drive the screen's buttons and confirmation dialogs. Results are read in three places: the
 * screen's texts, the backend's listings row via `stored`, and the local Room copy of own
 * listings. Together these show that a status or rank change reached both the server data and the
 * local store.
 */
package com.calrara.ui.agent;

import static com.calrara.backend.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.agent.propertyview.PropertyViewActivity;
import com.calrara.ui.listadd.addupdateproperty.updateproperty.UpdatePropertyActivity;
import com.calrara.ui.startups.User;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.ServicesFactory;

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

import java.io.File;
import java.util.List;
import java.util.Map;

/** One own listing managed on its screen, opened from the dashboard's listing card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PropertyViewActivityTest {

    /**
     * Read through `stored` and written by Calls.approve and Owner.buy to shape the listing before
     * the screen opens.
     */
    private Backend backend;
    private Application app;
    private User agent;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
        app = RuntimeEnvironment.getApplication();
        // An individual agent with no company; the returned User's id is passed to every later
        // Owner call.
        agent = Steps.signIn(app, Owner.user("Asad", "agent", "individual", "", ""));
    }

    @After
    public void tearDown() throws Exception {
        Calls.settle();
        Calls.forgetRoom();
    }

    private PropertyViewActivity open() {
        // The dashboard is built with an explicit intent for DashboardActivity.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(app, DashboardActivity.class)).setup().get();
        RecyclerView strip = dashboard.findViewById(R.id.agentListRv);
        // The card, the quota and the stored property packages must all be ready before the card
        // is tapped, or the screen opens with missing data.
        Calls.await(() -> strip.getAdapter() != null && Prefernces.getUserQoutaData(app) != null
                && !Prefernces.getPropertiesPackages(app).isEmpty());
        // The reload test adds three listings and still expects card 0 to be the approved one it
        // expires.
        strip.getChildAt(0).findViewById(R.id.editIv).performClick();
        PropertyViewActivity screen = Robolectric.buildActivity(PropertyViewActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        RecyclerView performance = screen.findViewById(R.id.performanceRv);
        // The performance list getting an adapter marks the screen's data as loaded.
        Calls.await(() -> performance.getAdapter() != null);
        return screen;
    }

    /** Taps a button of the screen and the confirmation's "Yes"; returns the confirmation's text. */
    private static String confirm(PropertyViewActivity screen, int button) {
        screen.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The question is read before Yes is tapped, while the dialog is still the latest one.
        String question = text(dialog, R.id.tv2);
        dialog.findViewById(R.id.yesTv).performClick();
        return question;
    }

    private static void awaitStatus(PropertyViewActivity screen, String status) {
        // Status changes come back asynchronously, so the text is polled until it matches.
        Calls.await(() -> text(screen, R.id.propertyStatusTv).equals(status));
    }

    private Map<String, Object> stored(String id) {
        // The reload test writes expiry_time into the returned map and expects the screen to see
        // it, so this is the stored row itself.
        return backend.first("listings", Backend.eq("listing_id", id));
    }

    @Test
    public void ownerSeesHisListingItsPerformanceAndPromotesIt() throws Exception {
        // A second user is needed as the caller and sender so the listing's counters rise.
        User buyer = Owner.user("Bilal", "buyer", "individual", "", "");
        String id = Owner.addListing(agent, "sale", "House in F-7", "Street 5, F-7", "", 2);
        Calls.approve(backend, id);
        // Item format pkgId_qty_unitPrice_type_total: one premium at 2700, total 2700, which turns
        // Premium's button into USE.
        Owner.buy(backend, agent, "listing-premium_1_2700_listing_2700");
        Calls.Recorder result = new Calls.Recorder();
        // These three calls are what the tiles later count as one view, one call and one message;
        // no email is sent.
        new ListingsServicesFactory(result, 0).userCompanyDetails(agent.getUserId(), id);
        new ServicesFactory(result, 1).callIncrement(id, buyer.getUserId());
        new ServicesFactory(result, 2).sendMessage(buyer.getUserId(), agent.getUserId(), id, "Bilal Khan",
                "923001112223", "bilal@example.com", "Is it available?", new File[0]);
        // All three replies must arrive before the screen loads the counts.
        Calls.await(() -> result.calls.size() == 3);

        PropertyViewActivity screen = open();
        View root = screen.getWindow().getDecorView();
        assertEquals("House in F-7", text(root, R.id.titleTv));
        // The listing type "sale" shows as "SALE Property".
        assertEquals("SALE Property", text(root, R.id.backTv));
        assertEquals("Active", text(root, R.id.propertyStatusTv));
        // "Garden" is the feature text Owner.addListing sends.
        assertEquals("Garden", text(root, R.id.featuredTV));
        // An active listing offers Hide and not Show.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.hideLl).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.showLl).getVisibility());
        // Two photos and an empty video give two pages.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.imageVideoVp)).getAdapter().getCount());
        RecyclerView tiles = screen.findViewById(R.id.performanceRv);
        StringBuilder performance = new StringBuilder();
        // Only laid-out children are read, which the tall window from @Config makes include every
        // tile.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            performance.append(text(tiles.getChildAt(i), R.id.PerformanceNameTv)).append(' ')
                    .append(text(tiles.getChildAt(i), R.id.PerformanceCountTv)).append(';');
        }
        assertEquals("Views 1;Calls 1;Sms 1;Email 0;", performance.toString());

        RecyclerView ranks = screen.findViewById(R.id.propertyUpdateRatingRv);
        StringBuilder offered = new StringBuilder();
        View premium = null;
        for (int i = 0; i < ranks.getChildCount(); i++) {
            View row = ranks.getChildAt(i);
            offered.append(text(row, R.id.packageTypeTv)).append(' ').append(text(row, R.id.packageStatusTv)).append(';');
            // Keeps the row whose type is Premium so it can be tapped after the loop.
            premium = text(row, R.id.packageTypeTv).equals("Premium") ? row : premium;
        }
        // Only Premium was bought, so it alone offers USE.
        assertEquals("Featured BUY;Premium USE;Highlighter BUY;Refresh BUY;", offered.toString());
        premium.findViewById(R.id.packageStatusTv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to update your property rank to : Premium?", text(dialog, R.id.tv2));
        dialog.findViewById(R.id.yesTv).performClick();
        Calls.await(() -> text(root, R.id.ratingTv).equals("Premium"));
        assertEquals("Property: Rank updated to Premium.", ShadowToast.getTextOfLatestToast());
        // The backend stores the rank in lower case.
        assertEquals("premium", stored(id).get("rank_type"));

        screen.findViewById(R.id.editLl).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpdatePropertyActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen gets the whole listing as the parcelable "list".
        assertEquals(id, ((AgentOwnListingModel) edit.getParcelableExtra("list")).getListingId());
        screen.findViewById(R.id.shareLl).performClick();
        // Sharing starts a chooser; the actual share intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The title "House in F-7" becomes the slug "house-in-f-7", followed by "_" and the id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/property/house-in-f-7_" + id));
    }

    @Test
    public void hideShowSoldAndDeleteWithTheirConfirmations() throws Exception {
        String id = Owner.addListing(agent, "sale", "House in F-7", "Street 5, F-7", "", 1);
        Calls.approve(backend, id);
        PropertyViewActivity screen = open();

        // Hiding turns the status Inactive and swaps in the Show button.
        assertTrue(confirm(screen, R.id.hideLl).startsWith("Are you sure to hide your property?"));
        awaitStatus(screen, "Inactive");
        assertEquals("Property is hidden now.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.showLl).getVisibility());
        confirm(screen, R.id.showLl);
        awaitStatus(screen, "Active");
        assertEquals("active", stored(id).get("status"));

        // the delete confirmation, then cancelled, leaves a later sale a sale
        screen.findViewById(R.id.deleteLl).performClick();
        // Closing the delete dialog must cancel the delete, so Sold can still be tested next.
        ShadowDialog.getLatestDialog().findViewById(R.id.closeTv).performClick();
        confirm(screen, R.id.soldLl);
        awaitStatus(screen, "Completed");
        // Marking as sold keeps the screen open, hides Edit and leaves the listing in Room.
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, screen.findViewById(R.id.editLl).getVisibility());
        assertEquals(1, RoomDatabase.getInstance(app).ownListingDao().getAllListings().size());

        assertTrue(confirm(screen, R.id.deleteLl).startsWith("Are you sure to delete your property?"));
        // Deleting finishes the screen, returns to the dashboard, empties Room and marks the
        // backend row deleted.
        Calls.await(screen::isFinishing);
        assertEquals("Property deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(DashboardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, RoomDatabase.getInstance(app).ownListingDao().getAllListings().size());
        assertEquals("deleted", stored(id).get("status"));
    }

    @Test
    public void reloadNeedsABasicCreditAndTheThumbnailIsChosenFromThePictures() throws Exception {
        // Three listings are added but only the last is approved; all three use up basic credits.
        Owner.addListing(agent, "rent", "Flat in F-7", "Street 9, F-7", "", 1);
        Owner.addListing(agent, "rent", "Flat in F-8", "Street 3, F-8", "", 1);
        String id = Owner.addListing(agent, "sale", "House in F-7", "Street 5, F-7", "", 2);
        Calls.approve(backend, id);
        // An expiry date in the past makes the approved listing show as Expired.
        stored(id).put("expiry_time", "2000-01-01 00:00:00");
        PropertyViewActivity screen = open();
        assertEquals("Expired", text(screen, R.id.propertyStatusTv));

        // the free basic credits are spent on the three listings
        assertTrue(confirm(screen, R.id.reloadLl).startsWith("Are you sure to reload your property?"));
        Calls.await(() -> "You are low in basic packages, buy some packages to reload your property."
                .equals(ShadowToast.getTextOfLatestToast()));
        // One bought basic credit is enough for the second reload attempt to go through.
        Owner.buy(backend, agent, "listing-basic_1_500_listing_500");
        confirm(screen, R.id.reloadLl);
        // A reloaded listing goes back to Pending approval.
        awaitStatus(screen, "Pending");
        assertEquals("Property is sent for approval.", ShadowToast.getTextOfLatestToast());

        List<?> images = (List<?>) stored(id).get("images");
        String first = String.valueOf(((Map<?, ?>) images.get(0)).get("img"));
        String second = String.valueOf(((Map<?, ?>) images.get(1)).get("img"));
        ViewPager pager = screen.findViewById(R.id.imageVideoVp);
        // Tapping a pager picture opens the thumbnail picker; idling the main looper runs the work
        // this posts.
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = screen.findViewById(R.id.recyclerviewRl);
        assertEquals(View.VISIBLE, picker.getVisibility());
        RecyclerView pictures = screen.findViewById(R.id.propertyAgentViewImageCv);
        // The first picture is labelled as the current thumbnail.
        assertEquals("Thumbnail", text(pictures.getChildAt(0), R.id.thumbnailTv));
        pictures.getChildAt(0).findViewById(R.id.thumbnailTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the picture that is already the thumbnail leaves the picker open.
        assertEquals(View.VISIBLE, picker.getVisibility());
        pictures.getChildAt(1).findViewById(R.id.thumbnailTv).performClick();
        assertEquals(View.GONE, picker.getVisibility());
        // Picking the second picture closes the picker and, once saved, updates Room's copy of
        // this listing.
        Calls.await(() -> second.equals(RoomDatabase.getInstance(app).ownListingDao().getAllListings().stream()
                .filter(l -> l.getListingId().equals(id)).findFirst().get().getThumbnail()));
        assertEquals("Successfully ThumbNail Updated", ShadowToast.getTextOfLatestToast());
        assertEquals(second, stored(id).get("thumbnail"));
        // The two stored pictures must differ, or the thumbnail check would prove nothing.
        assertFalse(first.equals(second));
    }

    @Test
    public void aWantedListingPagesItsPicturesThenItsVideo() throws Exception {
        String id = Owner.addListing(agent, "wanted", "Wanted house", "F-7", "https://youtu.be/abc123", 1);
        Calls.approve(backend, id);
        PropertyViewActivity screen = open();
        ViewPager pager = screen.findViewById(R.id.imageVideoVp);
        // One photo with a video link gives three pages.
        assertEquals(3, pager.getAdapter().getCount());
        // The first page is a picture, so its player view is hidden.
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.youtube_player_view).getVisibility());
        // Jumps to the last page without animation; idling lets the pager build it.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        int players = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            players += pager.getChildAt(i).findViewById(R.id.youtube_player_view).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // Among the pages the pager has built, exactly one shows the video player.
        assertEquals(1, players);
    }
}
