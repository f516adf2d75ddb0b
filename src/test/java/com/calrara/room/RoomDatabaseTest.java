/*
 * Opens the app's Room singleton on the test application and puts each DAO through inserts,
 * queries, updates and deletes, asserting counts and fields. setUp fetches the shared instance.
 * tearDown closes it and clears it, so the next test builds its own database. None of these tests
 * uses Backend.
 */
package com.calrara.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.calrara.backend.Calls;
import com.calrara.ui.agent.AgentOwnListingModel;
import com.calrara.ui.getnotification.AdminPromotionalNotificationModel;
import com.calrara.ui.getnotification.AdminToActiveUserModel;
import com.calrara.ui.getnotification.NotificationModel;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.listingsearches.property.advance.SearchModel;
import com.calrara.ui.locationonmaps.FullLocationsModel;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The app's database opens with every DAO, the hand-written ones included, storing and reading rows. */
@RunWith(RobolectricTestRunner.class)
public class RoomDatabaseTest {

    private RoomDatabase db;

    @Before
    public void setUp() {
        db = RoomDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Without this, the static instance would carry this test's rows, or a closed connection,
        // into the next test.
        Calls.forgetRoom();
    }

    /**
     * Builds a listing row that always has the thumbnail "a.webp", so a later update can be seen
     * changing it.
     */
    private static AgentOwnListingModel listing(String id, String type, String status) {
        AgentOwnListingModel model = new AgentOwnListingModel();
        model.setListingId(id);
        model.setListingType(type);
        model.setStatus(status);
        model.setThumbnail("a.webp");
        return model;
    }

    @Test
    public void ownListingsAreFilteredUpdatedAndDeleted() {
        OwnListingDao dao = db.ownListingDao();
        dao.addListing(listing("1", "sale", "active"));
        dao.addListing(listing("2", "rent", "active"));
        dao.addListing(listing("3", "sale", "draft"));
        assertEquals(3, dao.getAllListings().size());
        // Only listing "1" is both sale and active; "3" is a sale but a draft.
        assertEquals("1", dao.getListingByCategories("sale", "active").get(0).getListingId());
        // Filtering by type alone ignores status, so both sale rows, "1" and "3", count.
        assertEquals(2, dao.getListingByCategoriesByType("sale").size());
        // update returns the number of rows it changed, and only id "2" matches.
        assertEquals(1, dao.update("b.webp", "2"));
        assertEquals("b.webp", dao.getListingByCategoriesByType("rent").get(0).getThumbnail());
        dao.deleteSomeList("1");
        assertEquals(2, dao.getAllListings().size());
        // After ClearDb the table is empty, and getSingleListing gives null rather than throwing.
        dao.ClearDb();
        assertNull(dao.getSingleListing());
    }

    @Test
    public void savedSearchesAreReadBackForNotifications() {
        // The search is saved through one DAO and read back through another, so both must reach
        // the same stored rows.
        db.searchModelDao().addSearch(new SearchModel("Rent", "Residential", "house", "Islamabad", "F-7", "marla",
                1, 10, 1000, 90000, 3, 2));
        List<SearchModel> searches = db.notifiedSearchesModelDao().getAllSearches();
        assertEquals(1, searches.size());
        assertEquals("F-7", searches.get(0).getArea());
        assertEquals(90000, searches.get(0).getMaxprice());
        db.notifiedSearchesModelDao().deleteAll();
        assertEquals(0, db.notifiedSearchesModelDao().getAllSearches().size());
    }

    @Test
    public void notificationsKeepTheirListingsAndSearch() {
        NotificationModelDao dao = db.notificationModelDao();
        SearchModel search = new SearchModel("Sale", "Plot", "file", "Lahore", "all", "all", 0, 0, 0, 0, 0, 0);
        // The first notification holds one ListingModel parsed from an empty JSON object, plus a
        // nested SearchModel. Both are asserted after the read, so the database must keep these
        // nested values.
        dao.addNotification(new NotificationModel("New", new ArrayList<>(List.of(new Gson().fromJson("{}", ListingModel.class))), search, new Date()));
        dao.addNotification(new NotificationModel("Other", new ArrayList<>(), search, new Date()));
        List<NotificationModel> stored = dao.getAllNotifications();
        assertEquals(2, stored.size());
        assertEquals(1, stored.get(0).getAgentsListingModels().size());
        assertEquals("Lahore", stored.get(0).getSearchModel().getCity());
        // stored.get(0) is "New", the one holding a listing, so deleting it by id leaves "Other"
        // first.
        dao.delete(stored.get(0).getId());
        assertEquals("Other", dao.getAllNotifications().get(0).getTitle());
        dao.deleteAll();
        assertEquals(0, dao.getAllNotifications().size());
    }

    @Test
    public void adminPromotionalAndNearbyRowsAreStored() {
        AdminToActiveUserModel notice = new AdminToActiveUserModel();
        notice.setNotifId("5");
        notice.setNotiTitle("Verify");
        notice.setNotiSeen("NO");
        db.adminToActiveUserDao().addActiverUserNotif(notice);
        notice.setNotiSeen("YES");
        // Updating the same object after its insert flips "NO" to "YES", and the count of one
        // shows that no second row was made.
        db.adminToActiveUserDao().update(notice);
        assertEquals("YES", db.adminToActiveUserDao().getAllExistingActiveUserNotifications().get(0).getNotiSeen());
        assertEquals(1, db.adminToActiveUserDao().getCount());

        AdminPromotionalNotificationModel promo = new AdminPromotionalNotificationModel();
        promo.setId("9");
        db.promotionalNotifsDao().addPromotionalNotifs(promo);
        assertEquals(1, db.promotionalNotifsDao().getAllExistingPromotionalNotifications().size());

        db.nearbyLocationDao().storeNearbyPlaces(new FullLocationsModel("12", "school", new ArrayList<>()));
        // The lookup matches both the location id and the element type, so the same id with "park"
        // finds no row.
        assertEquals("school", db.nearbyLocationDao().getLocations("12", "school").getElement_type());
        assertNull(db.nearbyLocationDao().getLocations("12", "park"));
    }
}
