/*
 * Robolectric tests of NotificationActivity, which has a Listings tab with saved-search
 * notifications and an Admin tab with notices, promotions and a verification note. setUp resets
 * the backend, takes the app's RoomDatabase and gets the owner id from
 * BackgroundWorkTest.houseAndOwner. withListingNotifications logs the owner in, saves a search and
 * runs the background work the given number of times; in these tests one run gives one history row
 * and two runs give two. The screen is reached either through the home screen's Alerts or by
 * tapping a posted notification through BackgroundWorkTest.tap. Deletes and read marks are checked
 * against the adapters, the local Room tables and the backend rows.
 */
package com.calrara.ui.getnotification;

import static com.calrara.backend.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.agent.AgentAllOwnListingsActivity;
import com.calrara.ui.getnotification.works.BackgroundWorkTest;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.home.Portal;
import com.calrara.ui.listingsearches.property.PropertySearchResultActivity;
import com.calrara.ui.startups.SignUpActivity;
import com.calrara.ui.startups.verifications.ForgetPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The notifications screen, opened from the home screen's Alerts and from the notifications the
 * background work posts (WorkManager instrumented, so that its 17 minutes pass).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.work")
public class NotificationActivityTest {

    /**
     * Title of the notification a saved-search run posts. It is matched exactly when tapped, and
     * the page title must begin with it followed by " at ".
     */
    private static final String NEW = "New Listing Found Against Notified Search";

    private Backend backend;
    /**
     * Local store checked after deletes, so a row removed from a list is also shown to be gone
     * from the device.
     */
    private RoomDatabase db;
    /**
     * Id of the listing owner set up by BackgroundWorkTest; Portal.listing adds listings under it
     * and admin notices are looked up by it.
     */
    private String owner;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
        db = RoomDatabase.getInstance(RuntimeEnvironment.getApplication());
        owner = BackgroundWorkTest.houseAndOwner(backend);
    }

    /** The owner at home after one of his saved searches has found listings this many times. */
    private HomeActivity withListingNotifications(int runs) {
        HomeActivity home = Portal.homeAfterLogin("omar@example.com");
        // The search is saved once; only the number of background runs changes between tests.
        BackgroundWorkTest.saveSearch(home);
        for (int i = 0; i < runs; i++) {
            BackgroundWorkTest.nextRun();
        }
        return home;
    }

    private static NotificationActivity open(Intent intent) {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        // Idling runs the work the activity posted during setup, so the fragment's views exist
        // before any lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The notifications screen as the home screen's Alerts opens it. */
    private static NotificationActivity alerts(HomeActivity home) {
        Steps.click(home, "Alerts");
        return open(shadowOf(home).getNextStartedActivity());
    }

    private static void tab(NotificationActivity screen, String name) {
        Steps.click(screen, name);
        // The tab's fragment is ready only after the main looper has run the switch the click
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity screen, int id) {
        // Confines the lookup to the current fragment's container.
        return screen.findViewById(R.id.fragementContainer).findViewById(id);
    }

    @Test
    public void fromTheListingNotificationItShowsTheSearchAboveTheHistoryAndOpensItsListings() {
        withListingNotifications(1);

        NotificationActivity screen = open(BackgroundWorkTest.tap(NEW));

        View page = screen.findViewById(R.id.fragementContainer);
        // The header shows the notifying search above the history: the title with its time, the
        // search described in words, and one history entry after one run.
        assertTrue(text(page, R.id.titleTv).startsWith(NEW + " at "));
        assertEquals("Searched in Residential for all subtypes  in Islamabad in all areas", text(page, R.id.subtypeaddressTv));
        assertEquals(1, list(screen, R.id.existingNotifRv).getAdapter().getItemCount());
        // Tapping the header opens the search results marked as coming from "notif". Building that
        // screen checks that the intent alone yields the one matching listing.
        page.findViewById(R.id.newNotifRl).performClick();
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals("notif", results.getStringExtra("from"));
        PropertySearchResultActivity shown = Robolectric.buildActivity(PropertySearchResultActivity.class, results)
                .setup().get();
        assertEquals("1 properties found", text(shown, R.id.countTv));
    }

    @Test
    public void alertsShowTheHistoryWhoseRowsOpenTheirListingsAndDeleteOneByOne() {
        NotificationActivity screen = alerts(withListingNotifications(2));

        RecyclerView history = list(screen, R.id.existingNotifRv);
        assertEquals(2, history.getAdapter().getItemCount());
        View row = Portal.row(history, 0);
        assertEquals("Searched in Residential for all subtypes  in Islamabad in all areas", text(row, R.id.subtypeaddressTv));
        // The row's choose view opens results whose "listings" extra holds the one listing that
        // run found.
        row.findViewById(R.id.choose).performClick();
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, results.getParcelableArrayListExtra("listings").size());
        // A single delete removes one row from both the adapter and Room, taking 2 to 1.
        row.findViewById(R.id.deleteIv).performClick();
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals(1, db.notificationModelDao().getAllNotifications().size());
    }

    @Test
    public void deleteAllAsksFirstThenEmptiesTheListAndSaysWhenThereIsNothing() {
        NotificationActivity screen = alerts(withListingNotifications(2));
        Steps.click(screen, "Delete");
        // Delete first shows the panel of radio buttons rather than removing anything.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.deleteRl).getVisibility());

        ((RadioButton) screen.findViewById(R.id.other)).setChecked(true);
        // Closing the dialog raised by "other" must leave both stored notifications in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.closeTv).performClick();
        assertEquals(2, db.notificationModelDao().getAllNotifications().size());
        ((RadioButton) screen.findViewById(R.id.admin)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.other)).setChecked(true);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.deleteTv).performClick();

        // Confirming dismisses the dialog and empties both Room and the list.
        assertFalse(confirm.isShowing());
        assertEquals(0, db.notificationModelDao().getAllNotifications().size());
        assertEquals(0, list(screen, R.id.existingNotifRv).getAdapter().getItemCount());
        ((RadioButton) screen.findViewById(R.id.admin)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.other)).setChecked(true);
        // With nothing left, the same toggle gives this toast instead of a dialog.
        assertEquals("No listings notifications exists to delete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticesShowUnseenUntilTappedAndMarkAllReadSeesTheRest() throws Exception {
        // Each listing added gives the owner one admin notice, so the Admin tab shows two rows.
        Portal.listing(backend, owner, "sale", "residential", "house", "Lahore", "8000000");
        Portal.listing(backend, owner, "rent", "residential", "flat", "Lahore", "50000");
        NotificationActivity screen = alerts(Portal.homeAfterLogin("omar@example.com"));
        tab(screen, "Admin");

        RecyclerView notices = list(screen, R.id.existingNotifRv);
        assertEquals(2, notices.getAdapter().getItemCount());
        View first = Portal.row(notices, 0).findViewById(R.id.choose);
        assertFalse(first.isSelected());
        // An unseen notice has its choose view unselected, with the detailviewb colour as
        // background.
        assertEquals(ContextCompat.getColor(screen, R.color.detailviewb), ((ColorDrawable) first.getBackground().getCurrent()).getColor());
        // Tapping opens the owner's listings, and the row turns selected after an asynchronous
        // update while the second row stays unseen.
        first.performClick();
        assertEquals(AgentAllOwnListingsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Calls.await(() -> Portal.row(notices, 0).findViewById(R.id.choose).isSelected());
        assertFalse(Portal.row(notices, 1).findViewById(R.id.choose).isSelected());

        // Marking all selects the rest, paints them white, sets noti_seen to "YES" for every
        // backend notice of the owner, and updates the local copy at index 1.
        screen.findViewById(R.id.markAllAsRead).performClick();
        Calls.await(() -> Portal.row(notices, 1).findViewById(R.id.choose).isSelected());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) Portal.row(notices, 1).findViewById(R.id.choose).getBackground().getCurrent()).getColor());
        for (Map<String, Object> notice : backend.all("admin_notices", Backend.eq("user_id", owner))) {
            assertEquals("YES", notice.get("noti_seen"));
        }
        assertEquals("YES", db.adminToActiveUserDao().getAllExistingActiveUserNotifications().get(1).getNotiSeen());
    }

    @Test
    public void aDeletedNoticeGoesHereOnTheServerAndForGoodButOneTheServerLacksStays() throws Exception {
        // two notices under the same title: only the one deleted goes
        Portal.listing(backend, owner, "sale", "residential", "flat", "Lahore", "8000000");
        // Both flats in the same city give two notices under one title. The delete must still
        // remove only the row it was pressed on.
        Portal.listing(backend, owner, "rent", "residential", "flat", "Lahore", "50000");
        NotificationActivity screen = alerts(Portal.homeAfterLogin("omar@example.com"));
        tab(screen, "Admin");
        RecyclerView notices = list(screen, R.id.existingNotifRv);

        Portal.row(notices, 0).findViewById(R.id.deleteIv).performClick();
        Calls.await(() -> notices.getAdapter().getItemCount() == 1);
        // The server flags exactly one notice as deleted, and Room keeps one row.
        assertEquals(1, backend.all("admin_notices", Backend.eq("delete_status", "YES")).size());
        assertEquals(1, db.adminToActiveUserDao().getCount());
        // Switching away and back reloads the tab, and the deleted notice must still be absent.
        tab(screen, "Listings");
        tab(screen, "Admin");
        RecyclerView again = list(screen, R.id.existingNotifRv);
        assertEquals(1, again.getAdapter().getItemCount());

        // Every server notice of the owner is now flagged as deleted, so the server no longer has
        // the one still listed. Deleting that row leaves it in the list.
        backend.all("admin_notices", Backend.eq("user_id", owner)).forEach(notice -> notice.put("delete_status", "YES"));
        Portal.row(again, 0).findViewById(R.id.deleteIv).performClick();
        Calls.settle();
        assertEquals(1, again.getAdapter().getItemCount());
    }

    @Test
    public void theNoteTellsWhatIsUnverifiedAndLeadsToVerifyingOrSigningUp() throws Exception {
        NotificationActivity screen = alerts(Portal.homeAfterLogin("omar@example.com"));
        tab(screen, "Admin");
        // Neither the e-mail nor the phone is verified, so the note names both. verifyNoTv then
        // opens ForgetPasswordActivity with "from" set to "other".
        assertTrue(text(screen, R.id.noteTv)
                .startsWith("Note: Your email account and phone number are not verified"));
        screen.findViewById(R.id.verifyNoTv).performClick();
        Intent verify = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("other", verify.getStringExtra("from"));

        // After the phone is marked verified and the owner logs in again, the note names only the
        // e-mail and verifyNoTv is hidden.
        backend.first("users", Backend.eq("user_id", owner)).put("PhoneVerification", "1");
        screen = alerts(Portal.homeAfterLogin("omar@example.com"));
        tab(screen, "Admin");
        assertTrue(text(screen, R.id.noteTv).startsWith("Note: Your email account is not verified"));
        assertEquals(View.GONE, screen.findViewById(R.id.verifyNoTv).getVisibility());
    }

    @Test
    public void aGuestIsAskedToSignUpAndSeesThePromotions() {
        // A guest gets the sign-up note instead of a verification note.
        NotificationActivity screen = alerts(Portal.homeAsGuest());
        tab(screen, "Admin");

        assertEquals("Note: You aren't part of listings.example, register with us to find more.",
                text(screen, R.id.noteTv));
        RecyclerView promotions = list(screen, R.id.promotionalRv);
        // Both promotions are listed. The first shows its title and start date, the second its
        // image layout, and signupTv opens SignUpActivity.
        assertEquals(2, promotions.getAdapter().getItemCount());
        View offer = Portal.row(promotions, 0);
        assertEquals("Post your property for free", text(offer, R.id.notiftitleTv));
        assertEquals("2024-01-01", text(offer, R.id.startDate));
        assertEquals(View.VISIBLE, Portal.row(promotions, 1).findViewById(R.id.notifImageRl).getVisibility());
        screen.findViewById(R.id.signupTv).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromAnAdminNotificationItOpensOnTheAdminTab() throws Exception {
        // Adding a listing here yields the pending-approval notice whose posted notification is
        // tapped below.
        Portal.listing(backend, owner, "sale", "residential", "house", "Lahore", "8000000");
        Portal.homeAfterLogin("omar@example.com");

        NotificationActivity screen = open(BackgroundWorkTest.tap("Your listing \"house in Lahore\" is pending approval."));

        // Tapping an admin notification opens on the Admin tab, with its one notice and the two
        // promotions.
        assertEquals(1, list(screen, R.id.existingNotifRv).getAdapter().getItemCount());
        assertEquals(2, list(screen, R.id.promotionalRv).getAdapter().getItemCount());
    }
}
