/*
 * Keeps the current search in string and int fields that start at "all" or 0, fills them from the
 * intent, and turns them into one of three kinds of server call in search(). Replies arrive
 * through the Result interface in onSuccess or onFailure, are appended to listingModels and
 * projectModels, and are then redrawn by showResults. Filter pickers, the count strip, chips and
 * the listings-for headings all change those same fields and then call searchAgain or
 * search(true), which clears the lists and paging positions before asking for the first page.
 * Paging positions move forward only in onSuccess, and the loading flag keeps the scroll listener
 * from asking for a page while one is already on its way. The chips in the static itemsRv mirror
 * the fields as text such as "city X", and onClosingItemClicked uses the first word of a chip to
 * reset the matching field.
 */
package com.calrara.ui.listingsearches.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.agent.AreasModel;
import com.calrara.ui.listingsearches.property.advance.HeadingAdapter;
import com.calrara.ui.listingsearches.property.advance.HeadingItemClicked;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.listingsearches.property.advance.SearchModel;
import com.calrara.ui.listingsearches.property.advance.SearchPropertyAdapter;
import com.calrara.ui.listsearch.simple.MultiHeadingItemClicked;
import com.calrara.ui.listsearch.simple.SearchHeadingAdapter2;
import com.calrara.ui.otherAgents.OtherAgentListingItemClicked;
import com.calrara.ui.projects.ownproject.OwnProjectViewUpdateActivity;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectItemClicked;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectViewScreenActivity;
import com.calrara.ui.propertydetails.DetailPropertyActivity;
import com.veltavan.app.ui.services.FinalAdvanceSearchServicesFactory;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Search results: the listings and projects that match what was asked (the advance search's
 * SearchModel, the values of a heading or menu tap, or the listings a notification handed over).
 * The "listings for" strip switches to the listing kinds the server lists by themselves, the filter
 * headings change one value of the search each and show it as a removable chip, and the next page
 * loads when the list is scrolled to its end. Request code 0 is the advance search, 1 the listing
 * calls, 2 the areas of a city.
 */
public class PropertySearchResultActivity extends AppCompatActivity implements Result,
        OtherAgentListingItemClicked,
        ProjectItemClicked,
        HeadingItemClicked,
        MultiHeadingItemClicked,
        DetailItemClicked,
        ClosingItemClicked,
        CountItemClicked {

    /**
     * The chips strip; ClosingSearchAdapter shows and hides it.
     */
    public static RecyclerView itemsRv;

    /**
     * Number of listings asked for per page; minlist grows by this after each reply, giving
     * offsets 0, 20, 40 and so on.
     */
    private static final int LISTINGS_PAGE = 20;
    /**
     * Number of projects asked for per page; minproj grows by 2 only after an advance search
     * reply.
     */
    private static final int PROJECTS_PAGE = 2;
    private static final String[] TYPES = {"Residential", "Commercial", "Plot"};
    private static final String[] SORTS = {"Newest first", "Cheapest first", "Costliest first"};
    private static final String[] SIZES = {"Up to 5 Marla", "5 to 10 Marla", "10 to 20 Marla",
            "1 to 2 Kanal", "2 to 5 Kanal", "Above 5 Kanal"};
    private static final String[] SIZE_UNITS = {"Marla", "Marla", "Marla", "Kanal", "Kanal", "Kanal"};
    /**
     * These rows match SIZES and SIZE_UNITS by position, so the picker's position selects all
     * three at once; for example, position 3, "1 to 2 Kanal", sets Kanal, 1 and 2. The three
     * arrays must keep the same length and order.
     */
    private static final int[][] SIZE_VALUES = {{1, 5}, {5, 10}, {10, 20}, {1, 2}, {2, 5}, {5, 1000}};
    private static final String[] PRICES = {"Up to 50 Lakh", "50 Lakh to 1 Crore", "1 to 5 Crore",
            "5 to 20 Crore", "Above 20 Crore"};
    /**
     * These rows match PRICES by position and hold plain amounts; for example, position 1, "50
     * Lakh to 1 Crore", sends 5000000 to 10000000. The largest bound still fits in an int.
     */
    private static final int[][] PRICE_VALUES = {{1, 5000000}, {5000000, 10000000},
            {10000000, 50000000}, {50000000, 200000000}, {200000000, 2000000000}};

    private CardView dialog;
    private ImageView dialogImg;
    private RecyclerView listingRv, listingsForRv, subHeadingRv, filterRv, countRv;
    private TextView countTv, noResultTv;
    private ClosingSearchAdapter closingSearchAdapter;

    /**
     * "all" means no limit on that value; setChips and search compare against it ignoring case.
     */
    private String category = "all", city = "all", area = "all", type = "all", subtype = "all",
            sizetype = "all";
    /**
     * Zero means no limit. A maxsize or maxprice above zero is what adds a size or price chip and
     * steers search() to the advance call.
     */
    private int minsize = 0, maxsize = 0, minprice = 0, maxprice = 0, beds = 0, baths = 0;
    /**
     * The "listings for" heading whose listing call replaces the search; empty for the search
     * itself.
     */
    private String listingsFor = "";
    /**
     * Holds one of the SORTS values or is empty. It is applied only to the loaded listings in
     * showResults and is never sent to the server.
     */
    private String sort = "";

    /**
     * Where the next page of listings and of projects starts; each page holds LISTINGS_PAGE
     * listings and PROJECTS_PAGE projects.
     */
    private int minlist, minproj, preLast, feaLast, basicLast;
    /**
     * Totals reported by the server; the scroll listener keeps asking for pages while fewer models
     * than these are loaded.
     */
    private int totalListings, totalProjects;
    /**
     * Set true when a request starts and cleared in onSuccess or onFailure for result calls; the
     * areas call, code 2, leaves it untouched.
     */
    private boolean loading;
    /**
     * Filled in place and handed as this same object to each SearchPropertyAdapter made in
     * showResults.
     */
    private final ArrayList<ListingModel> listingModels = new ArrayList<>();
    private final ArrayList<ProjectModel> projectModels = new ArrayList<>();

    /**
     * Any extra passed as null is read as "all" in onCreate.
     */
    public static Intent newListingsSearchResultActivity(Context context, String category, String city,
                                                         String area, String type, String subtype,
                                                         String from) {
        Intent intent = new Intent(context, PropertySearchResultActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("city", city);
        intent.putExtra("area", area);
        intent.putExtra("type", type);
        intent.putExtra("subtype", subtype);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * Shows the listings handed over (from "notif") instead of searching for them.
     */
    public static Intent newListingsSearchResultActivity(Context context, String category, String city,
                                                         String area, String type, String subtype,
                                                         List<ListingModel> listings, String from) {
        // A from value other than "notif" makes onCreate ignore the listings extra and run a
        // search instead.
        Intent intent = newListingsSearchResultActivity(context, category, city, area, type, subtype, from);
        // Copies into an ArrayList because putParcelableArrayListExtra takes only that type.
        intent.putParcelableArrayListExtra("listings", new ArrayList<>(listings));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_property_search_result);

        dialog = findViewById(R.id.dialog);
        dialogImg = findViewById(R.id.imageProgress);
        listingRv = findViewById(R.id.listingRv);
        listingsForRv = findViewById(R.id.listingsForRv);
        subHeadingRv = findViewById(R.id.subHeadingRv);
        filterRv = findViewById(R.id.filterRv);
        countRv = findViewById(R.id.countRv);
        itemsRv = findViewById(R.id.itemsRv);
        countTv = findViewById(R.id.countTv);
        noResultTv = findViewById(R.id.noResultTv);
        NestedScrollView nestedSv = findViewById(R.id.nestedSv);

        // Started without extras (the detail screen's way back) the search is over everything.
        Intent intent = getIntent();
        // A missing from becomes "non", which takes the else branch here and leads to a fresh
        // search below.
        String from = valueOf(intent.getStringExtra("from"), "non");
        if (from.equals("advancesearch")) {
            // This branch needs the search extra; if it were null, the getCategory call would
            // throw.
            SearchModel search = intent.getParcelableExtra("search");
            category = valueOf(search.getCategory(), "all");
            type = valueOf(search.getType(), "all");
            subtype = valueOf(search.getSubtype(), "all");
            city = valueOf(search.getCity(), "all");
            area = valueOf(search.getArea(), "all");
            sizetype = valueOf(search.getSizetype(), "all");
            // Numbers are copied as they are; a zero maxsize or maxprice keeps that filter off, as
            // setChips and search check.
            minsize = search.getMinsize();
            maxsize = search.getMaxsize();
            minprice = search.getMinprice();
            maxprice = search.getMaxprice();
            beds = search.getBeds();
            baths = search.getBaths();
        } else {
            category = valueOf(intent.getStringExtra("category"), "all");
            city = valueOf(intent.getStringExtra("city"), "all");
            area = valueOf(intent.getStringExtra("area"), "all");
            type = valueOf(intent.getStringExtra("type"), "all");
            subtype = valueOf(intent.getStringExtra("subtype"), "all");
        }

        listingsForRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The listings-for strip starts with no heading selected, which matches listingsFor being
        // empty.
        listingsForRv.setAdapter(new HeadingAdapter(this, "listingsfor", this, ""));
        subHeadingRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        filterRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        setFilterHeadings();
        countRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // itemsRv is static, so each onCreate sets it again to point at the newest instance's
        // strip.
        itemsRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        closingSearchAdapter = new ClosingSearchAdapter(this, this);
        itemsRv.setAdapter(closingSearchAdapter);
        // Must run after closingSearchAdapter exists and after the fields are read, because each
        // chip is built from those fields.
        setChips();

        nestedSv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View child = v.getChildAt(0);
            // Fires only at the very bottom, where scrollY equals the child's height minus the
            // scroll view's height; for example, 3000-pixel content in a 1200-pixel view loads at
            // scrollY 1800. The loading flag and the totals stop a second request.
            if (scrollY == child.getHeight() - v.getHeight() && !loading
                    && (listingModels.size() < totalListings || projectModels.size() < totalProjects)) {
                search(false);
            }
        });

        // Handed-over listings are shown without a server call; because the total equals what was
        // handed over, scrolling never asks for more.
        if (from.equals("notif")) {
            ArrayList<ListingModel> listings = intent.getParcelableArrayListExtra("listings");
            if (listings != null) {
                listingModels.addAll(listings);
            }
            totalListings = listingModels.size();
            showResults();
        } else {
            search(true);
        }
    }

    /**
     * Only null is replaced; an empty string stays empty and is not treated as all.
     */
    private static String valueOf(String value, String otherwise) {
        return value == null ? otherwise : value;
    }

    /**
     * Plots have no beds or baths, so their headings stop at Price.
     */
    private void setFilterHeadings() {
        filterRv.setAdapter(new SearchHeadingsAdapter(this, this,
                type.equalsIgnoreCase("plot") ? "close" : "expanded"));
    }

    /**
     * One chip for each value the search was started with.
     */
    private void setChips() {
        // The first word of each chip is the key that onClosingItemClicked switches on, so the two
        // must change together.
        if (!category.equalsIgnoreCase("all")) closingSearchAdapter.setData("category " + category);
        if (!city.equalsIgnoreCase("all")) closingSearchAdapter.setData("city " + city);
        if (!area.equalsIgnoreCase("all")) closingSearchAdapter.setData("area " + area);
        if (!type.equalsIgnoreCase("all")) closingSearchAdapter.setData("type " + type);
        if (!subtype.equalsIgnoreCase("all")) closingSearchAdapter.setData("subtype " + subtype);
        // For example, minsize 5, maxsize 10 and sizetype Marla give the chip "size 5 to 10
        // Marla".
        if (maxsize > 0) closingSearchAdapter.setData("size " + minsize + " to " + maxsize + " " + sizetype);
        // numberConversion is used only for the chip's text; the fields keep the plain amounts.
        if (maxprice > 0) closingSearchAdapter.setData("price " + PermissionsUtils.numberConversion((long) minprice)
                + " to " + PermissionsUtils.numberConversion((long) maxprice));
        if (beds > 0) closingSearchAdapter.setData("beds " + beds);
        if (baths > 0) closingSearchAdapter.setData("baths " + baths);
    }

    /**
     * Asks for the first page (fresh) or the next one. A "listings for" heading uses its own call;
     * a search that names nothing but a city and an area asks for all their listings; anything else
     * goes to the advance search, which also returns the matching projects.
     */
    private void search(boolean fresh) {
        // A fresh search resets every offset and total, so the first page starts at 0 and replaces
        // what was shown before.
        if (fresh) {
            minlist = 0;
            minproj = 0;
            preLast = 0;
            feaLast = 0;
            basicLast = 0;
            totalListings = 0;
            totalProjects = 0;
            listingModels.clear();
            projectModels.clear();
        }
        // Set before the call so the scroll listener cannot ask for the same page twice.
        loading = true;
        dialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(animation);
        String userId = Prefernces.getUserId(this);
        // A listings-for heading takes priority; keepCityAndArea has already cleared the other
        // filters when the heading was chosen.
        if (!listingsFor.isEmpty()) {
            ListingsServicesFactory factory = new ListingsServicesFactory(this, 1);
            switch (listingsFor) {
                case "Near by Homes":
                    factory.getListingBYHomes(area, city, userId, minlist, LISTINGS_PAGE);
                    break;
                case "Near by Rentals":
                    factory.getListingBYRentals(area, city, userId, minlist, LISTINGS_PAGE);
                    break;
                case "All Plots":
                    factory.getPlotListing(area, city, userId, minlist, LISTINGS_PAGE);
                    break;
                case "By Agents":
                    factory.getListingBYAgents(city, userId, minlist, LISTINGS_PAGE);
                    break;
                // Any heading not matched above falls through to the owners call, which, like the
                // agents call, sends no area.
                default:
                    factory.getListingBYOwners(city, userId, minlist, LISTINGS_PAGE);
                    break;
            }
        } else if (category.equalsIgnoreCase("all") && type.equalsIgnoreCase("all")
                && subtype.equalsIgnoreCase("all") && maxsize == 0 && maxprice == 0 && beds == 0 && baths == 0) {
            // This call is reached only when nothing but city and area is set, and city may itself
            // be all here.
            if (area.equalsIgnoreCase("all")) {
                new ListingsServicesFactory(this, 1).getAllCityListings(city, userId, minlist, LISTINGS_PAGE);
            } else {
                new ListingsServicesFactory(this, 1).getAllCityAreaListings(area, city, userId, minlist, LISTINGS_PAGE);
            }
        } else {
            // Along with every search field, sends both paging offsets and the three rank
            // positions taken from the previous advance reply's last object.
            new FinalAdvanceSearchServicesFactory(this, 0).getListingBYAdvancedSearch1(category, city, area,
                    type, subtype, sizetype, minsize, maxsize, minprice, maxprice, beds, baths, 0, userId,
                    minlist, LISTINGS_PAGE, minproj, PROJECTS_PAGE, preLast, feaLast, basicLast);
        }
    }

    /**
     * Lists what has been loaded; projects, when there are any, are mixed in among the listings.
     */
    private void showResults() {
        // Sorting is done in place on everything loaded each time results are redrawn, so a newly
        // loaded page joins the chosen order.
        if (sort.equals("Newest first")) {
            // createdAt is compared as text, newest first; this follows time order when every
            // value shares one zero-padded date format.
            Collections.sort(listingModels, (a, b) -> b.getCreatedAt().compareTo(a.getCreatedAt()));
        } else if (sort.equals("Cheapest first")) {
            // Prices are parsed as long, so each one must be a plain whole-number string, or
            // parseLong throws.
            Collections.sort(listingModels, (a, b) -> Long.compare(Long.parseLong(a.getPrice()), Long.parseLong(b.getPrice())));
        } else if (sort.equals("Costliest first")) {
            Collections.sort(listingModels, (a, b) -> Long.compare(Long.parseLong(b.getPrice()), Long.parseLong(a.getPrice())));
        }
        // The count line mentions projects only when the server reported some.
        if (totalProjects > 0) {
            countTv.setText(totalListings + " properties and " + totalProjects + " projects found");
        } else {
            countTv.setText(totalListings + " properties found");
        }
        if (listingModels.isEmpty() && projectModels.isEmpty()) {
            listingRv.setVisibility(View.GONE);
            noResultTv.setText("No property matches your search.");
            noResultTv.setVisibility(View.VISIBLE);
            return;
        }
        noResultTv.setVisibility(View.GONE);
        listingRv.setVisibility(View.VISIBLE);
        // Without projects the list is a two-column grid in "nonsearch" mode; with projects it is
        // a single column in "search" mode, and the adapter is told how many projects to place.
        if (projectModels.isEmpty()) {
            listingRv.setLayoutManager(new GridLayoutManager(this, 2));
            listingRv.setAdapter(new SearchPropertyAdapter(this, listingModels, this, projectModels, this,
                    "nonsearch", 0));
        } else {
            listingRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            listingRv.setAdapter(new SearchPropertyAdapter(this, listingModels, this, projectModels, this,
                    "search", projectModels.size()));
        }
    }

    /**
     * A filter heading was changed: the search replaces any "listings for" heading.
     */
    private void searchAgain() {
        // A filter change leaves listings-for mode: the strip is rebuilt with no selection and the
        // second-level strip is hidden.
        if (!listingsFor.isEmpty()) {
            listingsFor = "";
            listingsForRv.setAdapter(new HeadingAdapter(this, "listingsfor", this, ""));
            subHeadingRv.setVisibility(View.GONE);
        }
        search(true);
    }

    private void showPicker(List<String> items, String title, OnSpinerItemClick pick) {
        // Passes a new ArrayList because the SpinnerDialog constructor takes one and the
        // Arrays.asList lists are fixed-size.
        SpinnerDialog spinnerDialog = new SpinnerDialog(this, new ArrayList<>(items), title, "Done");
        spinnerDialog.setCancellable(true);
        spinnerDialog.setShowKeyboard(false);
        spinnerDialog.bindOnSpinerListener(pick);
        spinnerDialog.showSpinerDialog();
    }

    private void openFilter(String heading) {
        // Every heading first hides the count strip, so only the control of the heading just
        // tapped is open.
        countRv.setVisibility(View.GONE);
        switch (heading) {
            case "Sort":
                // Choosing a sort redraws the loaded results without a new request.
                showPicker(Arrays.asList(SORTS), "Sort by", (item, position) -> {
                    sort = item;
                    closingSearchAdapter.setData("sort " + item);
                    showResults();
                });
                break;
            case "City":
                showPicker(Arrays.asList(getResources().getStringArray(R.array.cities)), "Select or search City",
                        (item, position) -> {
                            // The old city's chip goes, and with it the chip of its area.
                            closingSearchAdapter.removeData("city " + city);
                            city = item;
                            // An area of the old city would not belong to the new one, so area
                            // goes back to all.
                            area = "all";
                            closingSearchAdapter.setData("city " + item);
                            searchAgain();
                        });
                break;
            case "Location":
                // Areas are fetched per city, so nothing is requested while city is all.
                if (city.equalsIgnoreCase("all")) {
                    Toasty.custom(this, "Please select a city first", R.drawable.ic_cancel,
                            R.color.red, 5, true, true).show();
                } else {
                    dialog.setVisibility(View.VISIBLE);
                    dialogImg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_image));
                    // Request code 2 sends the reply to the area picker in onSuccess instead of to
                    // the results.
                    new ServicesFactory(this, 2).getAreasForAdvancedSearch(city);
                }
                break;
            case "Type":
                showPicker(Arrays.asList(TYPES), "Property type", (item, position) -> {
                    type = item;
                    // Subtypes belong to a type, so a new type clears the subtype;
                    // setFilterHeadings then drops the Beds and Baths headings for plots.
                    subtype = "all";
                    closingSearchAdapter.setData("type " + item);
                    setFilterHeadings();
                    searchAgain();
                });
                break;
            case "Size":
                showPicker(Arrays.asList(SIZES), "Size", (item, position) -> {
                    // position indexes the parallel arrays; for example, position 5, "Above 5
                    // Kanal", gives Kanal, 5 and 1000.
                    sizetype = SIZE_UNITS[position];
                    minsize = SIZE_VALUES[position][0];
                    maxsize = SIZE_VALUES[position][1];
                    closingSearchAdapter.setData("size " + item);
                    searchAgain();
                });
                break;
            case "Price":
                showPicker(Arrays.asList(PRICES), "Price", (item, position) -> {
                    minprice = PRICE_VALUES[position][0];
                    maxprice = PRICE_VALUES[position][1];
                    closingSearchAdapter.setData("price " + item);
                    searchAgain();
                });
                break;
            case "Beds":
                // Beds and Baths use the count strip instead of a dialog; the choice returns in
                // onCountItemClicked with type "bed" or "bath".
                countRv.setAdapter(new CountAdapter(this, "bed"));
                countRv.setVisibility(View.VISIBLE);
                break;
            case "Baths":
                countRv.setAdapter(new CountAdapter(this, "bath"));
                countRv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDetailedItemClicked(String item) {
        openFilter(item);
    }

    @Override
    public void onUnDetailedItemClicked(String item) {
        openFilter(item);
    }

    @Override
    public void onCountItemClicked(String item, String type) {
        countRv.setVisibility(View.GONE);
        // "9+" asks for at least nine.
        int count = Integer.parseInt(item.replace("+", ""));
        // Any type other than "bed" is taken to mean baths.
        if (type.equals("bed")) {
            beds = count;
            closingSearchAdapter.setData("beds " + item);
        } else {
            baths = count;
            closingSearchAdapter.setData("baths " + item);
        }
        searchAgain();
    }

    @Override
    public void onDeCountItemClicked(String item, String type) {
    }

    /**
     * The chip is already gone from the strip; its value goes back to "all".
     */
    @Override
    public void onClosingItemClicked(String item) {
        // The key is the chip text up to its first space; for example, "price 50 Lakh to 1 Crore"
        // gives price. An unknown key changes nothing, but the search still runs again.
        switch (item.split(" ")[0]) {
            case "category":
                category = "all";
                break;
            case "city":
                city = "all";
                area = "all";
                // Drops the area chip that belongs to the city.
                closingSearchAdapter.removeData(item);
                break;
            case "area":
                area = "all";
                break;
            case "type":
                type = "all";
                // Back to all types, so the Beds and Baths headings return.
                setFilterHeadings();
                break;
            case "subtype":
                subtype = "all";
                break;
            case "size":
                sizetype = "all";
                minsize = 0;
                maxsize = 0;
                break;
            case "price":
                minprice = 0;
                maxprice = 0;
                break;
            case "beds":
                beds = 0;
                break;
            case "baths":
                baths = 0;
                break;
            // Clearing the sort still runs a fresh search, which reloads the results in the
            // server's order.
            case "sort":
                sort = "";
                break;
        }
        searchAgain();
    }

    /**
     * The "listings for" calls list by city and area alone, so the search's other values and their
     * chips go.
     */
    private void keepCityAndArea() {
        category = "all";
        type = "all";
        subtype = "all";
        sizetype = "all";
        minsize = 0;
        maxsize = 0;
        minprice = 0;
        maxprice = 0;
        beds = 0;
        baths = 0;
        // Loops over a copy because removeData changes closingSearchAdapter.items during the loop.
        for (String chip : new ArrayList<>(closingSearchAdapter.items)) {
            // City, area and sort chips stay because those values are kept.
            if (!chip.startsWith("city ") && !chip.startsWith("area ") && !chip.startsWith("sort ")) {
                closingSearchAdapter.removeData(chip);
            }
        }
        setFilterHeadings();
    }

    @Override
    public void onHeadingItemClicked(String heading, String headingType) {
        countRv.setVisibility(View.GONE);
        // The filters are cleared before any branch runs, Open Houses included.
        keepCityAndArea();
        // Homes and rentals open a second strip that narrows them down.
        if (heading.equals("Near by Homes")) {
            subHeadingRv.setAdapter(new SearchHeadingAdapter2(this, "near by homes", this, heading));
            subHeadingRv.setVisibility(View.VISIBLE);
        } else if (heading.equals("Near by Rentals")) {
            subHeadingRv.setAdapter(new SearchHeadingAdapter2(this, "allrentals,", this, heading));
            subHeadingRv.setVisibility(View.VISIBLE);
        } else {
            subHeadingRv.setVisibility(View.GONE);
        }
        // Open Houses makes no request: the lists are emptied and a placeholder is shown, and
        // listingsFor is set so that the next filter change leaves this mode through searchAgain.
        if (heading.equals("Open Houses")) {
            listingsFor = heading;
            listingModels.clear();
            projectModels.clear();
            listingRv.setVisibility(View.GONE);
            countTv.setText("");
            noResultTv.setText("Open houses are coming soon.");
            noResultTv.setVisibility(View.VISIBLE);
            return;
        }
        listingsFor = heading;
        search(true);
    }

    /**
     * A first level alone is that kind's own listing call; a second level narrows homes to a
     * listing type (and the third to a kind of house), or rentals to a property type.
     */
    @Override
    public void onMultiHeadingSelectionClicked(String headingFirst, String headingSecond, String headingThird) {
        keepCityAndArea();
        if (headingSecond.isEmpty()) {
            // A selection with neither level keeps the current heading, so search(true) reloads
            // that heading.
            listingsFor = headingFirst.isEmpty() ? listingsFor : headingFirst;
        } else {
            // A second level goes through the search fields rather than a listings-for call, and
            // the category set below sends it to the advance search.
            listingsFor = "";
            if (headingFirst.equalsIgnoreCase("near by rentals")) {
                // For example, rentals with the second level Commercial give category Rent, type
                // Commercial and subtype all.
                category = "Rent";
                type = headingSecond;
                subtype = "all";
            } else {
                category = headingSecond;
                type = "residential";
                // Third-level names map to the subtype words sent to the server; any other name,
                // an empty one included, means all subtypes.
                switch (headingThird) {
                    case "Full Houses":
                        subtype = "house";
                        break;
                    case "Apartments":
                        subtype = "apartment";
                        break;
                    case "Form Houses":
                        subtype = "farm house";
                        break;
                    case "Pent Houses":
                        subtype = "pent house";
                        break;
                    default:
                        subtype = "all";
                        break;
                }
            }
            // The chips for the new values are added after keepCityAndArea has removed the old
            // ones.
            closingSearchAdapter.setData("category " + category);
            closingSearchAdapter.setData("type " + type);
            if (!subtype.equals("all")) closingSearchAdapter.setData("subtype " + subtype);
        }
        search(true);
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        dialog.setVisibility(View.GONE);
        // The areas reply is handled on its own and leaves loading and the paging positions
        // untouched.
        if (requestCode == 2) {
            Type areasType = new TypeToken<List<AreasModel>>() {
            }.getType();
            // The picker lists each AreasModel's area text in the order the server sent them.
            List<AreasModel> areasModels = new Gson().fromJson(response, areasType);
            ArrayList<String> areas = new ArrayList<>();
            for (AreasModel model : areasModels) {
                areas.add(model.getArea());
            }
            showPicker(areas, "Select or search Area", (item, position) -> {
                area = item;
                closingSearchAdapter.setData("area " + item);
                searchAgain();
            });
            return;
        }
        loading = false;
        // Replies are text parts joined by "---"; the layout for each request code is given below.
        String[] parts = response.split("---");
        Type listingsType = new TypeToken<List<ListingModel>>() {
        }.getType();
        if (requestCode == 0) {
            // listings---listings total---projects total---projects---where the ranks' pages end;
            // a part without matches reads "no property data" / "no project data".
            if (!parts[0].equals("no property data")) {
                List<ListingModel> listings = new Gson().fromJson(parts[0], listingsType);
                listingModels.addAll(listings);
            }
            // Both totals are parsed even when a data part is empty, so these parts must still
            // hold numbers.
            totalListings = Integer.parseInt(parts[1]);
            totalProjects = Integer.parseInt(parts[2]);
            if (!parts[3].equals("no project data")) {
                Type projectsType = new TypeToken<List<ProjectModel>>() {
                }.getType();
                List<ProjectModel> projects = new Gson().fromJson(parts[3], projectsType);
                projectModels.addAll(projects);
            }
            // The fifth part is a JSON object whose pre_last, fea_last and basic_last values are
            // sent back with the next page.
            JsonObject last = JsonParser.parseString(parts[4]).getAsJsonObject();
            preLast = last.get("pre_last").getAsInt();
            feaLast = last.get("fea_last").getAsInt();
            basicLast = last.get("basic_last").getAsInt();
            // Only the advance search pages projects, so minproj moves only here.
            minproj = minproj + PROJECTS_PAGE;
        } else {
            // listings---listings total
            List<ListingModel> listings = new Gson().fromJson(parts[0], listingsType);
            listingModels.addAll(listings);
            totalListings = Integer.parseInt(parts[1]);
        }
        // Both kinds of call move the listing offset by a full page, whatever number of listings
        // came back.
        minlist = minlist + LISTINGS_PAGE;
        showResults();
    }

    @Override
    public void onFailure(String message, int requestCode) {
        dialog.setVisibility(View.GONE);
        if (requestCode == 2) {
            Toasty.custom(this, message, R.drawable.ic_cancel, R.color.red, 5, true, true).show();
            return;
        }
        // Clearing the flag lets a later scroll or filter change ask again.
        loading = false;
        // Past the last page there is nothing more to load; on the first page nothing matched.
        totalListings = listingModels.size();
        totalProjects = projectModels.size();
        showResults();
    }

    @Override
    public void onListingItemClicked(ListingModel item) {
        Intent intent = new Intent(this, DetailPropertyActivity.class);
        // The detail screen receives the whole ListingModel as an extra instead of an id.
        intent.putExtra("property", item);
        intent.putExtra("from", "searchresult");
        startActivity(intent);
    }

    @Override
    public void onProjectItemClicked(ProjectModel projectModel, String projectName) {
        // Only the exact text "other" opens ProjectViewScreenActivity; any other name opens
        // OwnProjectViewUpdateActivity.
        if (projectName.equals("other")) {
            Intent intent = new Intent(this, ProjectViewScreenActivity.class);
            intent.putExtra("project", projectModel);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, OwnProjectViewUpdateActivity.class);
            intent.putExtra("project", projectModel);
            startActivity(intent);
        }
    }

    public void onBackBtnPress(View view) {
        onBackPressed();
    }
}
