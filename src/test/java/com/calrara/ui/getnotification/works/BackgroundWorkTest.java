/*
 * Exercises the periodic notification work that the home screen enqueues under the tag "ACCESS
 * NOTIFICATIONS". Building the home screen runs it once, and nextRun advances the main looper 17
 * minutes to reach the next run. Each test starts from a fresh backend holding an agent's
 * Islamabad house and an owner in Lahore. Results are read from the app's Room tables and from the
 * notifications posted through the shadowed NotificationManager. houseAndOwner, tap, saveSearch
 * and nextRun are public static and use no instance fields.
 */
package com.calrara.ui.getnotification.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.getnotification.NotificationActivity;
import com.calrara.ui.getnotification.NotificationModel;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.home.Portal;
import com.calrara.ui.listingsearches.property.advance.AdvanceAppSearchesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The background work as the home screen schedules it: run at once, then every 17 minutes
 * (WorkManager instrumented, so that it reads the host's clock and the minutes pass).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.work")
public class BackgroundWorkTest {

    private Backend backend;
    private RoomDatabase db;
    /**
     * User id of the owner; listings made for it give the "pending approval" notices.
     */
    private String owner;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
        // The Room database the app uses, read to count the notices it has stored.
        db = RoomDatabase.getInstance(RuntimeEnvironment.getApplication());
        owner = houseAndOwner(backend);
    }

    /** An agent's house in Islamabad, and an owner in Lahore whose id it answers. */
    public static String houseAndOwner(Backend backend) throws Exception {
        String agent = Portal.signUp("agent", "Ali", "ali@example.com", "Islamabad");
        Portal.listing(backend, agent, "sale", "residential", "house", "Islamabad", "9000000");
        // the advance search's size unit is kanal unless the user picks another
        backend.table("listings").forEach(row -> row.put("size_unit", "Kanal"));
        // The owner signs up after the house is listed, so it has no listing until a test adds
        // one.
        return Portal.signUp("owner", "Omar", "omar@example.com", "Lahore");
    }

    /** The texts of the notifications the app has posted and not replaced. */
    private static Set<String> posted() {
        // A set, so notifications with the same text count once; posted().size() counts distinct
        // texts.
        Set<String> texts = new HashSet<>();
        for (Notification notification : manager().getAllNotifications()) {
            texts.add(notification.extras.getString(Notification.EXTRA_TEXT));
        }
        return texts;
    }

    /** What a tap on the posted notification with that text opens. */
    public static Intent tap(String text) {
        for (Notification notification : manager().getAllNotifications()) {
            if (text.equals(notification.extras.getString(Notification.EXTRA_TEXT))) {
                // shadowOf on the PendingIntent gives back the Intent it was built from, without
                // sending it.
                return shadowOf(notification.contentIntent).getSavedIntent();
            }
        }
        throw new AssertionError("Nothing posted says " + text);
    }

    private static ShadowNotificationManager manager() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Runs an advance search for houses and the like in Islamabad, which the app keeps. */
    public static void saveSearch(HomeActivity home) {
        Steps.click(home, "Search");
        AdvanceAppSearchesActivity search = Robolectric.buildActivity(AdvanceAppSearchesActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Calls.settle();
        search.findViewById(R.id.radio_residential).performClick();
        search.findViewById(R.id.searchBtn).performClick();
        Calls.settle();
    }

    /** Lets the 17 minutes to the work's next run pass. */
    public static void nextRun() {
        // Advances Robolectric's main looper clock by the work's 17-minute period so the next run
        // is due; settle then waits for its backend calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(17));
        Calls.settle();
    }

    @Test
    public void theHomeScreenSchedulesItAndEachRunPostsWhatIsNewOnItsOwn() throws Exception {
        // The owner's Lahore house exists before sign-in, so the first run already reports it as
        // pending approval.
        Portal.listing(backend, owner, "sale", "residential", "house", "Lahore", "8000000");

        HomeActivity home = Portal.homeAfterLogin("omar@example.com");

        List<WorkInfo> work = WorkManager.getInstance(home).getWorkInfosByTag("ACCESS NOTIFICATIONS").get();
        // Exactly one work item carries the tag, and it is enqueued again after its first run.
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        assertEquals(Set.of("Your listing \"house in Lahore\" is pending approval.", "10% off Premium listings"),
                posted());
        // One admin notice is stored for the pending listing and two promotional notices, while
        // the posted set holds one promotion text.
        assertEquals(1, db.adminToActiveUserDao().getCount());
        assertEquals(2, db.promotionalNotifsDao().getAllExistingPromotionalNotifications().size());

        saveSearch(home);
        nextRun();

        // The second run found the agent's Islamabad house for the saved search. It stored one
        // notice with that listing and posted a third distinct text.
        List<NotificationModel> stored = db.notificationModelDao().getAllNotifications();
        assertEquals(1, stored.size());
        assertEquals("house in Islamabad", stored.get(0).getAgentsListingModels().get(0).getListingTitle());
        assertEquals(3, posted().size());
        Intent tap = tap("New Listing Found Against Notified Search");
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        // The listing notification opens NotificationActivity with type "listings" and the stored
        // model, whose search city is Islamabad; the promotion's tap carries type "admins".
        assertEquals("listings", tap.getStringExtra("notif_type"));
        NotificationModel handed = tap.getParcelableExtra("listing_notif");
        assertEquals("Islamabad", handed.getSearchModel().getCity());
        assertEquals("admins", tap("10% off Premium listings").getStringExtra("notif_type"));
    }

    @Test
    public void aGuestIsSentOnlyThePromotionsAndEachOnlyOnce() {
        Portal.homeAsGuest();

        // A guest gets no admin notice, only the promotion.
        assertEquals(Set.of("10% off Premium listings"), posted());
        assertEquals(0, db.adminToActiveUserDao().getCount());
        assertEquals(2, db.promotionalNotifsDao().getAllExistingPromotionalNotifications().size());
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .cancelAll();
        // After cancelAll, anything seen once the next run is done must be a new post.
        nextRun();
        // Nothing is posted again, so each promotion goes out once.
        assertEquals(Set.of(), posted());
    }

    @Test
    public void aNoticeArisingLaterIsPostedByTheNextRun() throws Exception {
        Portal.homeAfterLogin("omar@example.com");
        // At sign-in the owner has no listing, so no admin notice is stored yet.
        assertEquals(0, db.adminToActiveUserDao().getCount());

        // A flat listed after the first run is reported by the second.
        Portal.listing(backend, owner, "rent", "residential", "flat", "Lahore", "50000");
        nextRun();

        assertEquals(1, db.adminToActiveUserDao().getCount());
        assertTrue(posted().contains("Your listing \"flat in Lahore\" is pending approval."));
    }

    @Test
    public void aSavedSearchThatFindsNothingLeavesNoListingNotification() {
        HomeActivity home = Portal.homeAsGuest();
        // Every listing is marked sold, so the saved search matches nothing.
        backend.table("listings").forEach(row -> row.put("status", "sold"));
        saveSearch(home);
        nextRun();

        // No listing notice is stored, and only the promotion is posted.
        assertEquals(0, db.notificationModelDao().getAllNotifications().size());
        assertEquals(Set.of("10% off Premium listings"), posted());
    }
}
