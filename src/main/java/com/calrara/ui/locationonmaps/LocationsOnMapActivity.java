/*
 * Shows one property or project location, passed in through the "map" intent extra, as a green
 * marker on a Google map, and lets the user overlay nearby places or related listings and
 * projects. For each category button (schools, hospitals, parks, bus stations, restaurants), it
 * first looks up places cached in the Room nearbyLocationDao under the location id and category.
 * If none are cached, it fetches them from the Places search endpoint on a PlaceTask background
 * thread, draws them, and caches them. The listings and projects button instead goes through
 * ListingsServicesFactory, whose answer returns through onSuccess or onFailure with a request
 * code. All drawing shares mMap, element_type and the models list, so each display step clears the
 * map and re-adds the property marker afterwards.
 */
package com.calrara.ui.locationonmaps;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.projects.ownproject.OwnProjectViewUpdateActivity;
import com.calrara.ui.projects.searchproject.ProjectSimpleSearchItemAdapter;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectItemClicked;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectViewScreenActivity;
import com.calrara.ui.propertydetails.DetailPropertyActivity;
import com.veltavan.app.ui.services.ListingsServicesFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the map-ready callback, the service Result listener, and the click listener for both
 * listing rows and project rows, so the adapters and service calls all receive this activity.
 */
public class LocationsOnMapActivity extends AppCompatActivity implements OnMapReadyCallback, com.veltavan.app.ui.services.Result, MichniPropertyItemClicked, ProjectItemClicked {
    /**
     * Null until onMapReady runs; MapTypeFun checks for that, but the other drawing methods assume
     * the map is already set.
     */
    private GoogleMap mMap;
    private RelativeLayout sortRl, recyclerviewRl;
    private RecyclerView propertyNearbyPlacesRv,projectsRv;
    /**
     * Supplies the centre point, title, address, price, city and id used by every marker, query
     * and cache key; read from the "map" extra in onCreate.
     */
    private MapLocation mapLocation;
    private TextView cancelTv, norecordTv;
    /**
     * Holds the category currently shown: one of the five place types, or "michni" for listings.
     * It selects marker icons and is passed to the list adapters, so it must be set before any
     * display method runs.
     */
    private String element_type;
    /**
     * Places read back from the Room cache for the current category, consumed by dbDisplay.
     */
    private List<FullLocationsModel.ChildLocationModel> childes;
    /**
     * Chooses in fetchMichniLocations between a listing search ("property") and a project search
     * (any other value); onCreate overwrites this default with the "from" extra.
     */
    private String from="property";
    /**
     * Collects the places built from the last Places response; cleared before each new display so
     * that cached rows and adapter rows match exactly one response.
     */
    List<FullLocationsModel.ChildLocationModel> models = new ArrayList<>();
    /**
     * Last parsed Places response; it stays null if the text was not a JSON object.
     */
    NearByModel nearByModel;
    /**
     * Backing list handed to NearByMichniPropertiesAdapter; it is cleared and refilled in place on
     * each listings result.
     */
    ArrayList<ListingModel> michniLocations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(LocationsOnMapActivity.this);
        setContentView(R.layout.activity_locations_on_map);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        if (intent != null) {
            // When the intent is present, both fields are replaced by its extras, so "from" can
            // differ from its "property" default here.
            mapLocation = intent.getParcelableExtra("map");
            from = intent.getStringExtra("from");

        }
        ImageView cancelIv = findViewById(R.id.cancelIv);
        norecordTv = findViewById(R.id.norecordTv);
        recyclerviewRl = findViewById(R.id.recyclerviewRl);
        cancelTv = findViewById(R.id.cancelTv);
        propertyNearbyPlacesRv = findViewById(R.id.propertyNearbyPlacesCv);
        propertyNearbyPlacesRv.setHasFixedSize(true);
        projectsRv = findViewById(R.id.projectsRv);

        RadioGroup rg = findViewById(R.id.sortRG);
        sortRl = findViewById(R.id.sortRl);
        // The map is drawn asynchronously; until onMapReady fires, mMap stays null.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapF);
        Objects.requireNonNull(mapFragment.getView()).setVisibility(View.INVISIBLE);
        mapFragment.getView().setVisibility(View.VISIBLE);

        mapFragment.getMapAsync(this);
        // Maps each radio button to the integer codes used by MapTypeFun: hybrid 1, satellite 2,
        // terrain 3, normal 0. For example, checking satellite calls MapTypeFun(mMap, 2), which
        // sets MAP_TYPE_SATELLITE.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.hybrid) {
                MapTypeFun(mMap, 1);
            } else if (checkedId == R.id.satellite) {
                MapTypeFun(mMap, 2);
            } else if (checkedId == R.id.terr) {
                MapTypeFun(mMap, 3);
            } else if (checkedId == R.id.normal) {
                MapTypeFun(mMap, 0);
            }
        });

        // Hides the results panel and re-runs onMapReady on the current map. That adds the
        // property marker again, recentres the camera, resets the type to normal and restores the
        // price-only info window. onMapReady does not clear the map, so markers already drawn
        // stay.
        cancelIv.setOnClickListener(view -> {
            recyclerviewRl.setVisibility(View.GONE);
            onMapReady(mMap);
        });
    }


    /**
     * Stores the map, drops the green property marker at the lat/lng from mapLocation, and zooms
     * to 14 over 1000 ms after centring. It also installs an info window that shows the tapped
     * marker's title together with the property's address and formatted price. At this point the
     * only marker is the property, so the address and price always belong to it.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        LatLng sydney;
        sydney = new LatLng(mapLocation.getLat(), mapLocation.getLng());
        mMap.addMarker(new MarkerOptions().
                position(sydney).
                title(mapLocation.getTitle())
                .snippet("and snippet")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(14.0f), 1000, null);
        // Returning null from getInfoWindow keeps the default bubble frame, and getInfoContents
        // then supplies only the inner view. The map holds a single adapter, so each later
        // setInfoWindowAdapter call replaces this one for every marker.
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {

                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.item_maps_layout, null);
                TextView titleTv = view.findViewById(R.id.titleTv);
                titleTv.setText(marker.getTitle());
                TextView addressTv = view.findViewById(R.id.addressTv);
                addressTv.setText(mapLocation.getAddress());
                TextView priceTv = view.findViewById(R.id.priceTv);
                // The price string is parsed as a long and then formatted by
                // PermissionsUtils.numberConversion.
                priceTv.setText(PermissionsUtils.numberConversion(Long.parseLong(mapLocation.getPrice())));
                return view;
            }
        });


    }

    /**
     * Translates the code into a map type: 0 normal, 1 hybrid, 2 satellite, 3 terrain; any other
     * code leaves the type unchanged. The chooser panel is hidden first, so it closes even when
     * the map is not ready yet.
     */
    public void MapTypeFun(GoogleMap googleMap, int type) {
        sortRl.setVisibility(View.GONE);
        if (googleMap == null) {
            return;
        }
        if (type == 0) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (type == 1) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (type == 2) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (type == 3) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        }


    }

    /**
     * Hides the map-type chooser; its View parameter is unused.
     */
    public void onCloseAlterSelection(View view) {
        sortRl.setVisibility(View.GONE);

    }

    /**
     * Hiding the panel before the animation starts makes the slide replay from its start each
     * time, even if the panel was already open.
     */
    public void openMapsTypesClick(View view) {
        sortRl.setVisibility(View.GONE);
        Animation slideUp = AnimationUtils.loadAnimation(LocationsOnMapActivity.this, R.anim.slide_left_in);
        sortRl.startAnimation(slideUp);
        sortRl.setVisibility(View.VISIBLE);
    }

    /**
     * Draws places read from the Room cache (childes) for element_type, fills the list below the
     * map with them, and finally re-adds the green property marker and zooms to 15. When the
     * cached list is empty, it shows the no-record text and falls back to a live Places fetch with
     * its own radius per category.
     */
    private void dbDisplay() {
        // Removes every marker, including the property marker, which is why that marker is added
        // again at the end of this method.
        mMap.clear();

        if (childes.size() > 0) {
            norecordTv.setVisibility(View.GONE);
            propertyNearbyPlacesRv.setVisibility(View.VISIBLE);
            recyclerviewRl.setVisibility(View.VISIBLE);
            for (FullLocationsModel.ChildLocationModel childLocationModel : childes) {
                LatLng sydney = childLocationModel.getLatLng();
                String placeName = childLocationModel.getName();
                String vicinity = childLocationModel.getAddress();


                MarkerOptions markerOptions = new MarkerOptions();
                // The icon depends only on element_type, so all markers in one pass share the same
                // icon; an unknown type gets the generic logo.
                if (element_type.equalsIgnoreCase("school")) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_map_school));
                } else if (element_type.equalsIgnoreCase("hospital")) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_map_hospital));
                } else if (element_type.equalsIgnoreCase("park")) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_map_park));
                } else if (element_type.equalsIgnoreCase("bus_station")) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_map_transport));
                } else if (element_type.equalsIgnoreCase("restaurant")) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_map_restaurent));
                } else {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_map_logo));
                }
                markerOptions.position(sydney);
                markerOptions.title(placeName);
                markerOptions.snippet(vicinity);
                mMap.addMarker(markerOptions);

                // Any marker whose title equals the property title, compared ignoring case, shows
                // the property address and formatted price. Every other marker shows its own
                // snippet, which is the place's address, and hides the price row.
                mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {

                        return null;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.item_maps_layout, null);
                        if (marker.getTitle().equalsIgnoreCase(mapLocation.getTitle())) {
                            TextView titleTv = view.findViewById(R.id.titleTv);
                            titleTv.setText(marker.getTitle());
                            TextView addressTv = view.findViewById(R.id.addressTv);
                            addressTv.setText(mapLocation.getAddress());
                            TextView priceTv = view.findViewById(R.id.priceTv);

                            priceTv.setVisibility(View.VISIBLE);
                            priceTv.setText(PermissionsUtils.numberConversion(Long.parseLong(mapLocation.getPrice())));
                        } else {

                            TextView titleTv = view.findViewById(R.id.titleTv);
                            titleTv.setText(marker.getTitle());
                            TextView addressTv = view.findViewById(R.id.addressTv);
                            addressTv.setText(marker.getSnippet());
                            TextView priceTv = view.findViewById(R.id.priceTv);
                            priceTv.setVisibility(View.GONE);

                        }
                        return view;
                    }

                });


                // The adapter receives the full childes list rather than the single place from
                // this loop pass.
                propertyNearbyPlacesAdapter propertyNearbyPlacesAdapter =
                        new propertyNearbyPlacesAdapter(element_type, childes);
                propertyNearbyPlacesRv.setHasFixedSize(true);
                propertyNearbyPlacesRv.setLayoutManager(new LinearLayoutManager(LocationsOnMapActivity.this));
                propertyNearbyPlacesRv.setAdapter(propertyNearbyPlacesAdapter);
            }
        } else {

            // Nothing stored in the DB, fetch from the Places API
            norecordTv.setVisibility(View.VISIBLE);
            // The fallback radii differ from the first-fetch radii in the click handlers. For
            // example, a school fetch uses radius=800 here but 500 in onSchoolClick, and a
            // bus-station fetch uses 4000 here but 5000 in onBusStation. The element_type "michni"
            // matches no branch, so nothing is fetched for it.
            propertyNearbyPlacesRv.setVisibility(View.GONE);
            if (element_type.equalsIgnoreCase("school")) {
                String url = "https://maps.googleapis.com/maps/api/place/search/json?"
                        + "location=" + mapLocation.getLat() + "," + mapLocation.getLng() + "&radius=800" + "&type=school" + "&sensor=true" + "&key=" + getResources().getString(R.string.serverapi);
                PlaceTask placeTask = new PlaceTask();
                placeTask.execute(url);
            } else if (element_type.equalsIgnoreCase("hospital")) {
                String url = "https://maps.googleapis.com/maps/api/place/search/json?"
                        + "location=" + mapLocation.getLat() + "," + mapLocation.getLng() + "&radius=800" + "&type=hospital" + "&sensor=true" + "&key=" + getResources().getString(R.string.serverapi);
                PlaceTask placeTask = new PlaceTask();
                placeTask.execute(url);
            } else if (element_type.equalsIgnoreCase("park")) {
                String url = "https://maps.googleapis.com/maps/api/place/search/json?"
                        + "location=" + mapLocation.getLat() + "," + mapLocation.getLng() + "&radius=1000" + "&type=park" + "&sensor=true" + "&key=" + getResources().getString(R.string.serverapi);
                PlaceTask placeTask = new PlaceTask();
                placeTask.execute(url);
            } else if (element_type.equalsIgnoreCase("bus_station")) {
                String url = "https://maps.googleapis.com/maps/api/place/search/json?"
                        + "location=" + mapLocation.getLat() + "," + mapLocation.getLng() + "&radius=4000" + "&type=bus_station" + "&sensor=true" + "&key=" + getResources().getString(R.string.serverapi);
                PlaceTask placeTask = new PlaceTask();
                placeTask.execute(url);
            } else if (element_type.equalsIgnoreCase("restaurant")) {
                String url = "https://maps.googleapis.com/maps/api/place/search/json?"
                        + "location=" + mapLocation.getLat() + "," + mapLocation.getLng() + "&radius=800" + "&type=restaurant" + "&sensor=true" + "&key=" + getResources().getString(R.string.serverapi);
                PlaceTask placeTask = new PlaceTask();
                placeTask.execute(url);
            }

        }
        // The snippet here is the price, while displayOnMap uses the address; either way the info
        // window reads the address and price from mapLocation when the title matches.
        LatLng sydney;
        sydney = new LatLng(mapLocation.getLat(), mapLocation.getLng());
        mMap.addMarker(new MarkerOptions().
                position(sydney).
                title(mapLocation.getTitle())
                .snippet(mapLocation.getPrice())
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(15f), 2000, null);


    }


    /**
     * Shows schools near the property. A Room entry for (location id, "school") is drawn by
     * dbDisplay; otherwise a Places search with radius 500 runs, and displayOnMap later caches its
     * results. For lat 1.5 and lng 2.5, the query contains
     * location=1.5,2.5&radius=500&type=school.
     */
    public void onSchoolClick(View view) {
        propertyNearbyPlacesRv.setVisibility(View.VISIBLE);
        element_type = "school";
        recyclerviewRl.setVisibility(View.VISIBLE);
        cancelTv.setText("Schools");
        // Looks up the cache by the property id and category, so results cached for one property
        // are never reused for another.
        FullLocationsModel nearByModel = RoomDatabase.getInstance(LocationsOnMapActivity.this).nearbyLocationDao().getLocations(mapLocation.getId(), element_type);
        if (nearByModel == null) {
            String url = "https://maps.googleapis.com/maps/api/place/search/json?"
                    + "location=" + mapLocation.getLat() + "," + mapLocation.getLng() + "&radius=500" + "&type=school" + "&sensor=true" + "&key=" + getResources().getString(R.string.serverapi);
            PlaceTask placeTask = new PlaceTask();
            placeTask.execute(url);
        } else {
            childes = nearByModel.getChildLocationModels();
            dbDisplay();
        }

    }

    /**
     * Same cache-or-fetch flow as onSchoolClick, with type hospital and a 500 radius.
     */
    public void onHospitalClick(View view) {
        propertyNearbyPlacesRv.setVisibility(View.VISIBLE);
        element_type = "hospital";
        recyclerviewRl.setVisibility(View.VISIBLE);
        cancelTv.setText("Hospitals");
        FullLocationsModel nearByModel = RoomDatabase.getInstance(LocationsOnMapActivity.this).nearbyLocationDao().getLocations(mapLocation.getId(), element_type);
        if (nearByModel == null) {
            String url = "https://maps.googleapis.com/maps/api/place/search/json?"
                    + "location=" + mapLocation.getLat() + "," + mapLocation.getLng() + "&radius=500" + "&type=hospital" + "&sensor=true" + "&key=" + getResources().getString(R.string.serverapi);
            PlaceTask placeTask = new PlaceTask();
            placeTask.execute(url);
        } else {
            childes = nearByModel.getChildLocationModels();
            dbDisplay();
        }


    }

    /**
     * Same cache-or-fetch flow, with type park and a 1000 radius.
     */
    public void onParkClick(View view) {


        propertyNearbyPlacesRv.setVisibility(View.VISIBLE);
        element_type = "park";
        recyclerviewRl.setVisibility(View.VISIBLE);
        cancelTv.setText("Parks");
        FullLocationsModel nearByModel = RoomDatabase.getInstance(LocationsOnMapActivity.this).nearbyLocationDao().getLocations(mapLocation.getId(), element_type);
        if (nearByModel == null) {
            String url = "https://maps.googleapis.com/maps/api/place/search/json?"
                    + "location=" + mapLocation.getLat() + "," + mapLocation.getLng() + "&radius=1000" + "&type=park" + "&sensor=true" + "&key=" + getResources().getString(R.string.serverapi);
            PlaceTask placeTask = new PlaceTask();
            placeTask.execute(url);
        } else {
            childes = nearByModel.getChildLocationModels();
            dbDisplay();
        }

    }

    /**
     * Same cache-or-fetch flow, with type bus_station and a 5000 radius, the widest of the
     * categories.
     */
    public void onBusStation(View view) {
        propertyNearbyPlacesRv.setVisibility(View.VISIBLE);
        element_type = "bus_station";
        recyclerviewRl.setVisibility(View.VISIBLE);
        cancelTv.setText("Bus Stations");
        FullLocationsModel nearByModel = RoomDatabase.getInstance(LocationsOnMapActivity.this).nearbyLocationDao().getLocations(mapLocation.getId(), element_type);
        if (nearByModel == null) {
            String url = "https://maps.googleapis.com/maps/api/place/search/json?"
                    + "location=" + mapLocation.getLat() + "," + mapLocation.getLng() + "&radius=5000" + "&type=bus_station" + "&sensor=true" + "&key=" + getResources().getString(R.string.serverapi);
            PlaceTask placeTask = new PlaceTask();
            placeTask.execute(url);
        } else {
            childes = nearByModel.getChildLocationModels();
            dbDisplay();
        }

    }

    /**
     * Same cache-or-fetch flow, with type restaurant and a 300 radius, the narrowest of the
     * categories.
     */
    public void onRestaurants(View view) {
        propertyNearbyPlacesRv.setVisibility(View.VISIBLE);
        element_type = "restaurant";
        recyclerviewRl.setVisibility(View.VISIBLE);
        cancelTv.setText("Restaurants");
        FullLocationsModel nearByModel = RoomDatabase.getInstance(LocationsOnMapActivity.this).nearbyLocationDao().getLocations(mapLocation.getId(), element_type);
        if (nearByModel == null) {
            String url = "https://maps.googleapis.com/maps/api/place/search/json?"
                    + "location=" + mapLocation.getLat() + "," + mapLocation.getLng() + "&radius=300" + "&type=restaurant" + "&sensor=true" + "&key=" + getResources().getString(R.string.serverapi);
            PlaceTask placeTask = new PlaceTask();
            placeTask.execute(url);
        } else {
            childes = nearByModel.getChildLocationModels();
            dbDisplay();
        }

    }
    /**
     * Starts a remote search near the property's city and address instead of the Places service;
     * the answer returns later through onSuccess or onFailure. Request code 0 means a listing
     * search and code 1 means a project search, and onSuccess branches on exactly those codes.
     */
    private void fetchMichniLocations(){
        propertyNearbyPlacesRv.setVisibility(View.VISIBLE);
        element_type = "michni";
        recyclerviewRl.setVisibility(View.VISIBLE);
        cancelTv.setText("Listings by Michni");
        // When "from" is "property", this searches listings; any other value searches projects.
        if(from.equals("property")){
            // A logged-in user's id goes into the listing search; otherwise the same call carries
            // an empty string in that position. All other filter arguments are identical in both
            // calls.
            if(Prefernces.getUserLoggedIn(LocationsOnMapActivity.this)){
                new ListingsServicesFactory(this, 0).getListingBYAdvancedSearch("all",
                        mapLocation.getCity(),
                        mapLocation.getAddress(),
                        "all", "all",
                        "all",
                        0, 0,
                        0, 0,
                        0, 0,
                        0,
                        Prefernces.getUserId(LocationsOnMapActivity.this),
                        1, 25,
                        0, 0);
            }else{
                new ListingsServicesFactory(this, 0).getListingBYAdvancedSearch("all",
                        mapLocation.getCity(),
                        mapLocation.getAddress(),
                        "all", "all",
                        "all",
                        0, 0,
                        0, 0,
                        0, 0,
                        0,
                        "",
                        1, 25,
                        0, 0);

            }

        }else{
            // The project search always passes the stored user id, whether or not the user is
            // logged in.
            new ListingsServicesFactory(this, 1).advanceSearchProjects(
                    mapLocation.getCity(),
                    mapLocation.getAddress(),
                    "",
                    Prefernces.getUserId(LocationsOnMapActivity.this),
                    0, 15
            );

        }
    }

    public void onMichniLocationsClick(View view) {
        fetchMichniLocations();

    }

    /**
     * Downloads a Places response off the main thread and hands the text to displayOnMap on the
     * main thread. A failed download yields null, which onPostExecute skips, so the map keeps what
     * it showed before.
     */
    private class PlaceTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            String data = null;
            try {
                data = downloadUrl(strings[0]);
            } catch (IOException e) {
                e.printStackTrace();
                // Toasts and view changes must run on the main thread, and doInBackground does
                // not, so the error display is posted with runOnUiThread.
                runOnUiThread(() -> {
                    Toast.makeText(LocationsOnMapActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    norecordTv.setVisibility(View.VISIBLE);
                    projectsRv.setVisibility(View.GONE);
                    propertyNearbyPlacesRv.setVisibility(View.GONE);
                });
            }
            return data;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null) {
                displayOnMap(s);
            }
        }
    }

    /**
     * Reads the whole response body as one string, joining lines without separators. The Places
     * prefix of the URL is replaced by the system property calrara.places.url when that property
     * is set; otherwise the URL is used unchanged.
     */
    private String downloadUrl(String string) throws IOException {
        URL url = new URL(string.replace("https://maps.googleapis.com/maps/api/place/", System.getProperty("calrara.places.url", "https://maps.googleapis.com/maps/api/place/")));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // A non-success HTTP status makes getInputStream throw IOException, which reaches
        // PlaceTask's error path.
        connection.connect();
        InputStream stream = connection.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder builder = new StringBuilder();
        String line = "";
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        String data = builder.toString();
        reader.close();
        return data;
    }

    /**
     * Turns a Places JSON response into markers, list rows and a Room cache entry for the current
     * element_type and property id. Text that is not a JSON object, or a response with no results,
     * shows the no-record text and hides both lists.
     */
    private void displayOnMap(String s) {
        Gson gson = new Gson();
        JSONObject object = null;
        try {
            // Parsing with JSONObject first checks that the text is a JSON object; only then does
            // Gson map it to NearByModel.
            object = new JSONObject((s));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        nearByModel = object != null ? gson.fromJson(object.toString(), NearByModel.class) : null;

        if (nearByModel != null) {
            // Clearing both the map and models makes the drawn markers, the cached list and the
            // adapter rows all come from this one response.
            mMap.clear();
            models.clear();
            List<com.calrara.ui.locationonmaps.Result> model = nearByModel.getResults();
            if (model.size() > 0) {
                norecordTv.setVisibility(View.GONE);
                for (com.calrara.ui.locationonmaps.Result modell : model) {
                    double lat = modell.getGeometry().getLocation().getLat();
                    double lng = modell.getGeometry().getLocation().getLng();
                    String name = modell.getName();
                    String placeimages = modell.getIcon();
                    LatLng latLng = new LatLng(lat, lng);
                    double rating = modell.getRating();
                    String address = modell.getVicinity();

                    // Each result becomes a ChildLocationModel made from its icon URL, position,
                    // name, rating and vicinity; the same objects are drawn now and cached below.
                    FullLocationsModel.ChildLocationModel childLocationModel = new FullLocationsModel.ChildLocationModel(placeimages, latLng, name, rating, address);
                    MarkerOptions markerOptions = new MarkerOptions();
                    models.add(childLocationModel);


                    if (element_type.equalsIgnoreCase("school")) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_map_school));
                    } else if (element_type.equalsIgnoreCase("hospital")) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_map_hospital));
                    } else if (element_type.equalsIgnoreCase("park")) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_map_park));
                    } else if (element_type.equalsIgnoreCase("bus_station")) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_map_transport));
                    } else if (element_type.equalsIgnoreCase("restaurant")) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_map_restaurent));
                    } else {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_map_logo));
                    }
                    markerOptions.position(latLng);
                    markerOptions.title(name);
                    markerOptions.snippet(address);
                    mMap.addMarker(markerOptions);

                    // This adapter is installed again on every pass, but only the last one stays
                    // on the map; it applies the same title rule as in dbDisplay.
                    mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                        @Override
                        public View getInfoWindow(Marker marker1) {
                            return null;
                        }

                        @Override
                        public View getInfoContents(Marker marker1) {
                            @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.item_maps_layout, null);
                            if (marker1.getTitle().equalsIgnoreCase(mapLocation.getTitle())) {
                                TextView titleTv = view.findViewById(R.id.titleTv);
                                titleTv.setText(marker1.getTitle());
                                TextView addressTv = view.findViewById(R.id.addressTv);
                                addressTv.setText(mapLocation.getAddress());
                                TextView priceTv = view.findViewById(R.id.priceTv);

                                priceTv.setVisibility(View.VISIBLE);
                                priceTv.setText(PermissionsUtils.numberConversion(Long.parseLong(mapLocation.getPrice())));
                            } else {

                                TextView titleTv = view.findViewById(R.id.titleTv);
                                titleTv.setText(marker1.getTitle());
                                TextView addressTv = view.findViewById(R.id.addressTv);
                                addressTv.setText(marker1.getSnippet());
                                TextView priceTv = view.findViewById(R.id.priceTv);
                                priceTv.setVisibility(View.GONE);

                            }
                            return view;
                        }

                    });
                }
                // Store the fetched places in the DB
                FullLocationsModel db = new FullLocationsModel(mapLocation.getId(), element_type, models);
                // Caching happens only in this non-empty branch, so an empty response leaves
                // nothing stored, and the next click for this category fetches again.
                RoomDatabase.getInstance(LocationsOnMapActivity.this).nearbyLocationDao().storeNearbyPlaces(db);
                LatLng sydney = new LatLng(mapLocation.getLat(), mapLocation.getLng());
                mMap.addMarker(new MarkerOptions().
                        position(sydney).
                        title(mapLocation.getTitle())
                        .snippet(mapLocation.getAddress())
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
                mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                mMap.animateCamera(CameraUpdateFactory.zoomTo(15f), 2000, null);

                // The list shows the same models list that was just cached, in response order.
                propertyNearbyPlacesAdapter propertyNearbyPlacesAdapter = new propertyNearbyPlacesAdapter(element_type, models);
                propertyNearbyPlacesRv.setHasFixedSize(true);
                propertyNearbyPlacesRv.setLayoutManager(new LinearLayoutManager(LocationsOnMapActivity.this));
                propertyNearbyPlacesRv.setAdapter(propertyNearbyPlacesAdapter);
            }else{
                norecordTv.setVisibility(View.VISIBLE);
                propertyNearbyPlacesRv.setVisibility(View.GONE);

                projectsRv.setVisibility(View.GONE);
            }


        } else {
            // This branch covers text that failed JSON parsing, or that Gson mapped to null.
            norecordTv.setVisibility(View.VISIBLE);
            propertyNearbyPlacesRv.setVisibility(View.GONE);

            projectsRv.setVisibility(View.GONE);
        }

    }

    /**
     * Receives the ListingsServicesFactory result. Code 0 carries listings and is drawn by
     * displayOnMapMIchniLocations; code 1 carries projects and is drawn here with a horizontal
     * card list. Other codes are ignored. In both branches, only the text before the first "---"
     * is parsed as JSON.
     */
    @Override
    public void onSuccess(String success, int code) {
        if(code==0) {
            // For example, "[...]---extra" yields "[...]" in splitData[0]; text without "---" is
            // kept whole.
            String[] splitData = success.split("---");
            projectsRv.setVisibility(View.GONE);
            propertyNearbyPlacesRv.setVisibility(View.VISIBLE);
            norecordTv.setVisibility(View.GONE);
            displayOnMapMIchniLocations(splitData[0]);
        }else if(code==1){
            // Projects use their own RecyclerView, so the place and listing list is hidden while
            // the project cards are shown.
            projectsRv.setVisibility(View.VISIBLE);
            propertyNearbyPlacesRv.setVisibility(View.GONE);
            norecordTv.setVisibility(View.GONE);
            Type listType = new TypeToken<List<ProjectModel>>() {
            }.getType();
            String[] splitData = success.split("---");
            List<ProjectModel> projectModels = new Gson().fromJson(splitData[0], listType);
            mMap.clear();
            models.clear();
            for (ProjectModel projectModel : projectModels) {
                // Project coordinates arrive as strings and are parsed into doubles; each project
                // gets the generic logo icon and its title, with no snippet.
                double lat = Double.parseDouble(projectModel.getProjectLatitude());
                double lng = Double.parseDouble(projectModel.getProjectLongitude());
                String name = projectModel.getProjTitle();
                LatLng latLng = new LatLng(lat, lng);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_map_logo));
                markerOptions.position(latLng);
                markerOptions.title(name);
                mMap.addMarker(markerOptions);
            }
            LatLng sydney = new LatLng(mapLocation.getLat(), mapLocation.getLng());
            mMap.addMarker(new MarkerOptions().
                    position(sydney).
                    title(mapLocation.getTitle())
                    .snippet(mapLocation.getAddress())
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
            // Zoom 13 is one step wider than the place views, so the wider search area fits on
            // screen.
            mMap.animateCamera(CameraUpdateFactory.zoomTo(13f), 2000, null);
            projectsRv.setLayoutManager(new LinearLayoutManager(LocationsOnMapActivity.this, RecyclerView.HORIZONTAL, false));
            ProjectSimpleSearchItemAdapter projectSimpleSearchItemAdapter;
            // A non-empty stored user id builds the adapter in "own" mode, otherwise in "other"
            // mode; onProjectItemClicked receives that mode back as caller.
            if (!Prefernces.getUserId(LocationsOnMapActivity.this).isEmpty()) {
                projectSimpleSearchItemAdapter = new ProjectSimpleSearchItemAdapter(projectModels, LocationsOnMapActivity.this, "own");
            } else {
                projectSimpleSearchItemAdapter = new ProjectSimpleSearchItemAdapter(projectModels, LocationsOnMapActivity.this, "other");
            }
            projectsRv.setItemAnimator(new SlideInUpAnimator());
            projectsRv.setAdapter(projectSimpleSearchItemAdapter);
        }
    }

    /**
     * Shows the no-record text and hides the place list; the project list's visibility is left as
     * it was.
     */
    @Override
    public void onFailure(String failure, int code) {
        norecordTv.setVisibility(View.VISIBLE);
        propertyNearbyPlacesRv.setVisibility(View.GONE);
    }
    /**
     * Draws listings from a JSON array with one logo marker per listing at its parsed lat/long,
     * then re-adds the property marker and zooms to 13. michniLocations is refilled in place
     * before NearByMichniPropertiesAdapter is built over it, so the rows match the markers. A null
     * parse result leaves the map unchanged.
     */
    private void displayOnMapMIchniLocations(String s) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<ListingModel>>() {
        }.getType();
        ArrayList<ListingModel> listingModels = gson.fromJson(s, listType);
        if (listingModels != null) {
            mMap.clear();
            models.clear();
            // models is also cleared here, even though listings are never added to it, so place
            // rows from an earlier category are dropped.
            michniLocations.clear();
            michniLocations.addAll(listingModels);
            for (ListingModel listingModel : listingModels) {
                double lat = Double.parseDouble(listingModel.getLocationLat());
                double lng = Double.parseDouble(listingModel.getLocationLong());
                String name = listingModel.getListingTitle();
                LatLng latLng = new LatLng(lat, lng);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.m_map_logo));
                markerOptions.position(latLng);
                markerOptions.title(name);
                mMap.addMarker(markerOptions);
            }
            LatLng sydney = new LatLng(mapLocation.getLat(), mapLocation.getLng());
            mMap.addMarker(new MarkerOptions().
                    position(sydney).
                    title(mapLocation.getTitle())
                    .snippet(mapLocation.getAddress())
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(13f), 2000, null);
            propertyNearbyPlacesRv.setVisibility(View.VISIBLE);
            NearByMichniPropertiesAdapter propertyNearbyPlacesAdapter = new NearByMichniPropertiesAdapter(element_type, michniLocations, this);
            propertyNearbyPlacesRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            propertyNearbyPlacesRv.setAdapter(propertyNearbyPlacesAdapter);
        }
    }

    /**
     * Opens DetailPropertyActivity for the tapped listing, tagging the launch with "onmap".
     */
    @Override
    public void onListingItemClicked(ListingModel listingModel) {
        Intent intent = new Intent(this, DetailPropertyActivity.class);
        intent.putExtra("property", listingModel);
        intent.putExtra("from", "onmap");
        startActivity(intent);
    }

    /**
     * The caller "other" opens the read-only ProjectViewScreenActivity; any other value opens
     * OwnProjectViewUpdateActivity. Both receive the same "project" extra.
     */
    @Override
    public void onProjectItemClicked(ProjectModel projectModel, String caller) {
        if (caller.equals("other")) {
            Intent intent = new Intent(this, ProjectViewScreenActivity.class);
            intent.putExtra("project", projectModel);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, OwnProjectViewUpdateActivity.class);
            intent.putExtra("project", projectModel);
            startActivity(intent);
        }
    }
}
