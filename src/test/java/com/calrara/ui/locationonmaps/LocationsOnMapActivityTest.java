/*
 * Opens LocationsOnMapActivity the way users reach it, from a listing page's "Show on map" or a
 * project page's "View on map", with a shadow SupportMapFragment that keeps a HostMap for the
 * markers, camera, map type and info windows. Listings are added through the app's AddListing call
 * and approved; projects are seeded through Portal. The tests check the subject's marker, the
 * listings or projects nearby and the pages they open, and the nearby places list with its
 * markers. They also check that found places are kept in the Room database and read from there
 * next time, that a search with no results or a failed reply keeps nothing, and the map type
 * picker. setUp gives every test a new backend and a registered agent who owns every listing
 * added.
 */
package com.calrara.ui.locationonmaps;

import static com.calrara.backend.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.host.HostMap;
import com.calrara.host.ShadowSupportMapFragment;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.home.Portal;
import com.calrara.ui.listingsearches.property.PropertySearchResultActivity;
import com.calrara.ui.listingsearches.property.advance.AdvanceAppSearchesActivity;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectViewScreenActivity;
import com.calrara.ui.propertydetails.DetailPropertyActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.ServicesFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The map of a listing or a project, over the host's map stand-in: its marker, the listings and
 * projects nearby, and the nearby places from the Places search, kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSupportMapFragment.class, qualifiers = "w400dp-h3000dp")
public class LocationsOnMapActivityTest {

    private Backend backend;
    /**
     * The agent's id, under which every listing() is added.
     */
    private String agent;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
        agent = Portal.signUp("agent", "Ali", "ali@example.com", "Islamabad");
    }

    /** A house in Islamabad added through the app's call, approved. */
    private String listing(String title, String area, String address, String lat, String lng) throws Exception {
        // The call's reply is recorded rather than delivered to a screen.
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 0).AddListing(agent, "sale", title, "residential", "house", "Islamabad", area,
                address, "yes", "1", "Kanal", "9000000", "A good house.", new File[0], "923001234567", "", "2015",
                "2", "3", "1", "", "", "1 Month", "", "", "", "", new File[0], "", lat, lng, "pending");
        // The reply is JSON after a five-character status prefix; its listing_id is what the map
        // tests open.
        String id = new JSONObject(result.next().substring(5)).getString("listing_id");
        Calls.approve(backend, id);
        return id;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Settling after setup() lets the screen's first replies land before the caller asserts.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Calls.settle();
        return activity;
    }

    /** The listing's page as the search results open it, and the map its "Show on map" opens. */
    private static LocationsOnMapActivity mapOfListing(String id) {
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 0).getPropertyDetailById(id, "");
        // The detail call answers with an array; its first element is the listing.
        ListingModel listing = new Gson().fromJson(result.next().substring(5), ListingModel[].class)[0];
        DetailPropertyActivity detail = open(DetailPropertyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetailPropertyActivity.class).putExtra("property", listing).putExtra("from", "searchresult"));
        Steps.click(detail, "Show on map");
        // The map is opened from the intent the detail page started.
        return open(LocationsOnMapActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    private static HostMap map(AppCompatActivity screen) {
        // The HostMap is looked up through the fragment in the mapF container.
        return ShadowSupportMapFragment.mapOf(screen.getSupportFragmentManager().findFragmentById(R.id.mapF));
    }

    private static String markers(HostMap map) {
        List<String> titles = new ArrayList<>();
        // Titles are listed in the order the markers were added.
        for (MarkerOptions marker : map.markers) {
            titles.add(marker.getTitle());
        }
        return String.join(", ", titles);
    }

    private static void assertCamera(HostMap map, String lat, String lng, float zoom) {
        assertEquals(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), map.googleMap.getCameraPosition().target);
        // A zoom delta of 0 demands the exact zoom level.
        assertEquals(zoom, map.googleMap.getCameraPosition().zoom, 0);
    }

    /** The places the list shows, one "name, address" a row. */
    private static String places(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.propertyNearbyPlacesCv);
        List<String> rows = new ArrayList<>();
        // Reads every adapter item through Portal.row, not only the rows already laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Portal.row(list, i);
            rows.add(text(row, R.id.placeNameTv) + ", " + text(row, R.id.placeAddressTv));
        }
        return String.join(" | ", rows);
    }

    @Test
    public void aListingFromTheMapSearchShowsItsMarkerAndTheListingsNearbyThatOpenTheirPages() throws Exception {
        // Two listings are in F-7 and one in G-11; the results list them newest first, so the F-7
        // house is row 2.
        listing("House in F-7", "F-7", "Street 12, F-7/2, Islamabad", "33.72", "73.06");
        listing("Flat in F-7", "F-7", "F-7 Markaz, Islamabad", "33.721", "73.058");
        listing("House in G-11", "G-11", "Street 3, G-11/2, Islamabad", "33.67", "72.99");
        HomeActivity home = Portal.homeAsGuest();
        // The fifth tile of the home screen's strip opens the advance search.
        Portal.row(home.findViewById(R.id.sforRv), 4).findViewById(R.id.mainRl).performClick();
        AdvanceAppSearchesActivity search = open(AdvanceAppSearchesActivity.class, shadowOf(home).getNextStartedActivity());
        // Searching with the defaults (Islamabad, all) lists all three houses.
        search.findViewById(R.id.searchBtn).performClick();
        PropertySearchResultActivity results = open(PropertySearchResultActivity.class, shadowOf(search).getNextStartedActivity());
        RecyclerView found = results.findViewById(R.id.listingRv);
        assertEquals("Street 12, F-7/2, Islamabad", text(Portal.row(found, 2), R.id.propertyLocationTv));
        Portal.row(found, 2).findViewById(R.id.propertyClClicked).performClick();
        DetailPropertyActivity detail = open(DetailPropertyActivity.class, shadowOf(results).getNextStartedActivity());
        Steps.click(detail, "Show on map");
        LocationsOnMapActivity screen = open(LocationsOnMapActivity.class, shadowOf(detail).getNextStartedActivity());

        HostMap map = map(screen);
        assertEquals("House in F-7", markers(map));
        // The subject listing's own marker uses the green hue.
        assertEquals(BitmapDescriptorFactory.HUE_GREEN, HostMap.icon(map.markers.get(0)));
        assertCamera(map, "33.72", "73.06", 14);
        View window = map.infoWindow("House in F-7");
        assertEquals("Street 12, F-7/2, Islamabad", text(window, R.id.addressTv));
        // The price of 9000000 is shown as 90 Lakh, at 100000 a Lakh.
        assertEquals("90 Lakh", text(window, R.id.priceTv));

        Steps.click(screen, "Nearby listings");
        Calls.settle();
        // the listings of the house's area, then the house's own marker again
        assertEquals("Flat in F-7, House in F-7, House in F-7", markers(map));
        assertEquals(new LatLng(33.721, 73.058), map.markers.get(0).getPosition());
        // Nearby listings use the app's logo icon rather than the green hue.
        assertEquals(R.drawable.m_map_logo, HostMap.icon(map.markers.get(0)));
        // The camera zooms out from 14 to 13 for the nearby listings.
        assertCamera(map, "33.72", "73.06", 13);
        assertEquals("Flat in F-7, F-7 Markaz, Islamabad | House in F-7, Street 12, F-7/2, Islamabad", places(screen));
        RecyclerView nearby = screen.findViewById(R.id.propertyNearbyPlacesCv);
        assertEquals("PKR 90 Lakh", text(Portal.row(nearby, 0), R.id.priceTv));
        Portal.row(nearby, 0).findViewById(R.id.choose).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailPropertyActivity.class.getName(), page.getComponent().getClassName());
        // A listing opened from the map gets "onmap" as its "from" extra.
        assertEquals("onmap", page.getStringExtra("from"));
        assertEquals("Flat in F-7", ((ListingModel) page.getParcelableExtra("property")).getListingTitle());
    }

    @Test
    public void aProjectShowsItsMarkerAndTheProjectsNearbyThatOpenTheirPages() throws Exception {
        String builder = Portal.signUp("developer", "Dana", "dana@example.com", "Islamabad");
        String other = Portal.signUp("developer", "Omar", "omar@example.com", "Islamabad");
        // Two Islamabad projects and one in Lahore; the Lahore one must not count as nearby.
        Portal.project(backend, builder, "Green Valley", "Islamabad");
        Portal.project(backend, other, "Blue Hills", "Islamabad");
        Portal.project(backend, other, "Lake View", "Lahore");
        Calls.Recorder result = new Calls.Recorder();
        new ListingsServicesFactory(result, 0).advanceSearchProjects("Islamabad", "all", "Green Valley", "", 0, 4);
        // The project search reply is JSON after the five-character prefix and before the first
        // "---"; the first model is Green Valley.
        ProjectModel listed = new Gson().fromJson(result.next().substring(5).split("---")[0], ProjectModel[].class)[0];
        ProjectViewScreenActivity page = open(ProjectViewScreenActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProjectViewScreenActivity.class).putExtra("project", listed));
        Steps.click(page, "View on map");
        LocationsOnMapActivity screen = open(LocationsOnMapActivity.class, shadowOf(page).getNextStartedActivity());

        HostMap map = map(screen);
        assertEquals("Green Valley", markers(map));
        assertCamera(map, "33.72", "73.06", 14);
        // The expected address, price and coordinates are those the seeded project carries.
        assertEquals("F-7 Markaz", text(map.infoWindow("Green Valley"), R.id.addressTv));
        assertEquals("90 Lakh", text(map.infoWindow("Green Valley"), R.id.priceTv));

        Steps.click(screen, "Nearby listings");
        Calls.settle();
        // The other Islamabad project comes first, then the subject's marker again.
        assertEquals("Blue Hills, Green Valley, Green Valley", markers(map));
        assertCamera(map, "33.72", "73.06", 13);
        RecyclerView projects = screen.findViewById(R.id.projectsRv);
        assertEquals(View.VISIBLE, projects.getVisibility());
        // For a project, the project list replaces the places list.
        assertEquals(View.GONE, screen.findViewById(R.id.propertyNearbyPlacesCv).getVisibility());
        assertEquals(2, projects.getAdapter().getItemCount());
        Portal.row(projects, 0).findViewById(R.id.clClicked).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // a guest gets the read-only project view
        assertEquals(ProjectViewScreenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Blue Hills", ((ProjectModel) opened.getParcelableExtra("project")).getProjTitle());
    }

    @Test
    public void nearbySchoolsComeFromThePlacesSearchAndNextTimeFromTheDevice() throws Exception {
        String house = listing("House in F-7", "F-7", "Street 12, F-7/2, Islamabad", "33.72", "73.06");
        LocationsOnMapActivity screen = mapOfListing(house);
        HostMap map = map(screen);

        Steps.click(screen, "Schools");
        // The places reply is awaited through the list's adapter being set.
        Calls.await(() -> ((RecyclerView) screen.findViewById(R.id.propertyNearbyPlacesCv)).getAdapter() != null);
        assertEquals("Schools", text(screen, R.id.cancelTv));
        // within the 500 m it asks for: not the school 760 m away
        assertEquals("F-7 Model School, School Road, F-7/2, Islamabad", places(screen));
        assertEquals("F-7 Model School, House in F-7", markers(map));
        // A found school uses the school icon and is placed at its own coordinates.
        assertEquals(R.drawable.m_map_school, HostMap.icon(map.markers.get(0)));
        assertEquals(new LatLng(33.723, 73.059), map.markers.get(0).getPosition());
        // The camera zooms in to 15 for the places.
        assertCamera(map, "33.72", "73.06", 15);
        // The one school found is stored under the listing id and the "school" type.
        assertEquals(1, RoomDatabase.getInstance(screen).nearbyLocationDao().getLocations(house, "school")
                .getChildLocationModels().size());

        // the next time the places are on the device: the Places search is not asked again
        backend.on("json", request -> Backend.fail("asked again"));
        LocationsOnMapActivity again = mapOfListing(house);
        Steps.click(again, "Schools");
        assertEquals("F-7 Model School, School Road, F-7/2, Islamabad", places(again));
        assertEquals("F-7 Model School, House in F-7", markers(map(again)));
        assertEquals(new LatLng(33.723, 73.059), map(again).markers.get(0).getPosition());
    }

    @Test
    public void placesSearchesThatFindNothingOrFailShowNoRecordAndKeepNothing() throws Exception {
        // The G-11 house has no hospitals nearby.
        String house = listing("House in G-11", "G-11", "Street 3, G-11/2, Islamabad", "33.67", "72.99");
        LocationsOnMapActivity screen = mapOfListing(house);
        View noRecord = screen.findViewById(R.id.norecordTv);

        Steps.click(screen, "Hospitals");
        Calls.await(() -> noRecord.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.propertyNearbyPlacesCv).getVisibility());
        // A search that found nothing stores no entry for that type.
        assertNull(RoomDatabase.getInstance(screen).nearbyLocationDao().getLocations(house, "hospital"));

        // Every JSON request now answers 503.
        backend.on("json", request -> new Backend.Reply(503, false, "unavailable"));
        LocationsOnMapActivity down = mapOfListing(house);
        Steps.click(down, "Parks");
        Calls.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failure toast shows the status code.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("503"));
        assertEquals(View.VISIBLE, down.findViewById(R.id.norecordTv).getVisibility());
        // A failed search stores nothing either.
        assertNull(RoomDatabase.getInstance(down).nearbyLocationDao().getLocations(house, "park"));
    }

    @Test
    public void theMapTypeComesFromItsPickerAndClosingTheListCentresOnTheListingAgain() throws Exception {
        LocationsOnMapActivity screen = mapOfListing(listing("House in F-7", "F-7", "Street 12, F-7/2, Islamabad",
                "33.72", "73.06"));
        HostMap map = map(screen);
        View picker = screen.findViewById(R.id.sortRl);

        Steps.click(screen, "Map type");
        assertEquals(View.VISIBLE, picker.getVisibility());
        // Choosing a type sets the map type and closes the picker.
        screen.findViewById(R.id.satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.googleMap.getMapType());
        assertEquals(View.GONE, picker.getVisibility());

        Steps.click(screen, "Restaurants");
        // The restaurant markers are awaited through the marker count growing past the listing's
        // own.
        Calls.await(() -> map.markers.size() > 1);
        assertEquals("Markaz Grill, House in F-7", markers(map));
        screen.findViewById(R.id.cancelIv).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerviewRl).getVisibility());
        // Closing the places list puts the map back to normal and centres it on the listing again
        // at zoom 14.
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.googleMap.getMapType());
        assertCamera(map, "33.72", "73.06", 14);
    }
}
