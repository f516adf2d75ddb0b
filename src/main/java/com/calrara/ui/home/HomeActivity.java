/*
 * Drives the home screen: it picks a city and a category, then fills a headings grid and
 * horizontal rows of listings, agents, projects and developers from the backend. Every backend
 * call goes through a factory object that reports back to onSuccess or onFailure with a request
 * type. Each handled reply starts the next request, so the sections load as a chain that begins in
 * setData. The city and category fields are shared by that chain, the city picker and the heading
 * click handlers, and headings for the all category are cached in preferences for offline use.
 * Methods taking a View serve as click handlers that open other screens, swap fragments into a
 * container over the main content, or log out through Facebook or Google sign-in, and onResume
 * schedules a periodic background job once.
 */
package com.calrara.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.myextras.FbActivity;
import com.calrara.ui.agent.CityModel;
import com.calrara.ui.agent.DashboardActivity;
import com.calrara.ui.agent.SearchHeadingItemClicked;
import com.calrara.ui.agent.propertyview.NewListingsActivity;
import com.calrara.ui.combine.BuyPackagesWebActivity;
import com.calrara.ui.combine.ContactUsActivity;
import com.calrara.ui.drawar.SearchHistoryFragment;
import com.calrara.ui.getnotification.NotificationActivity;
import com.calrara.ui.getnotification.works.BackgroundWork;
import com.calrara.ui.listadd.addupdateproperty.AddPropertyActivity;
import com.calrara.ui.listingsearches.property.PropertySearchResultActivity;
import com.calrara.ui.listingsearches.property.advance.AdvanceAppSearchesActivity;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.listingsearches.property.advance.SearchPropertyAdapter;
import com.calrara.ui.otherAgents.AgentAgentsAdapter;
import com.calrara.ui.otherAgents.AgentsListingActivity;
import com.calrara.ui.otherAgents.AgentsSearchResultsFragment;
import com.calrara.ui.otherAgents.OtherAgent;
import com.calrara.ui.otherAgents.OtherAgentListingItemClicked;
import com.calrara.ui.otherAgents.OtherAgentsClicked;
import com.calrara.ui.projects.searchproject.ProjectSimpleSearchItemAdapter;
import com.calrara.ui.projects.searchproject.SearchAndOwnProjectsActivity;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectItemClicked;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectViewScreenActivity;
import com.calrara.ui.propertydetails.DetailPropertyActivity;
import com.calrara.ui.startups.LoginActivity;
import com.calrara.ui.startups.SignUpActivity;
import com.veltavan.app.ui.services.LevelTwoServicesFactory;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements Result so it receives every backend reply, and the click interfaces so the adapters
 * it builds can call back into it through this.
 */
public class HomeActivity extends AppCompatActivity implements Result,
        SearchHeadingItemClicked, DetailHeadingItemClicked, OtherAgentListingItemClicked,
        OtherAgentsClicked, ProjectItemClicked {

    private TextView citySp, browseinTv;
    private SpinnerDialog spinnerDialog;
    private List<String> cities;
    /**
     * City used by every chained home request; it starts at the default city and changes through
     * the picker or the swipe refresh.
     */
    String city = "Islamabad";
    private LinearLayout developersll, projectsll, listingsll, agentsll, belowViewsll;

    /**
     * These public static view fields are reassigned in initActivity, so they point at the views
     * of the most recently created instance and can be reached without a reference to it.
     */
    public static RecyclerView listingRv;
    public static RecyclerView projectsRv;
    public static RecyclerView agentsRv;
    public static RecyclerView developersRv;
    public static RecyclerView dropDownRv;
    private ImageView expandRvBtn, closeRvBtn;
    public static RelativeLayout mainBg;

    /**
     * Card with a rotating image that serves as the loading overlay; it is hidden at the start of
     * every onSuccess and onFailure and shown again by branches that start another request.
     */
    private CardView dialog;
    private ImageView dialogImg;
    private RelativeLayout comingRl;
    Intent intent;
    public static FrameLayout fragmentContainer;
    private FragmentTransaction transaction;

    /**
     * Banner drawables for the slider; setViewPagerSlider appends to this list, so it holds four
     * items only because the comingsoonviewloaded guard lets that method run once per instance.
     */
    private ArrayList<Integer> mSliderItems = new ArrayList();
    private DrawerLayout drawerLayout;
    private LinearLayout drawer;
    /**
     * Selected search heading, e.g. all, rent, sale or wanted; only all lets the heading reply be
     * cached, and only all makes onFailure reload headings from that cache.
     */
    String category = "all";
    /**
     * Set after the banner slider is first built, so later listing replies or failures don't add
     * the four banners again.
     */
    boolean comingsoonviewloaded = false;
    CallbackManager callbackManager;
    private GoogleApiClient mGoogleApiClient;
    ShareDialog shareDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Helper.statusBarColor(this);
        setContentView(R.layout.activity_home);

        // Keeps the keyboard hidden when the screen opens; onResume repeats this every time the
        // screen returns.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        TextView dashboardTv = findViewById(R.id.dashboardTv);
        TextView signupLoginTv = findViewById(R.id.signuploginTv);
        TextView logoutTv = findViewById(R.id.logoutTv);
        TextView editProfileTv = findViewById(R.id.editProfileTv);
        View endingView = findViewById(R.id.endingView);
        View editView = findViewById(R.id.editView);
        // Logged-in users lose the sign-up entry, and developers also get their own drawer option
        // group in place of the user group; logged-out users lose the dashboard, profile and
        // logout items and their dividers.
        if (Prefernces.getUserLoggedIn(this)) {
            signupLoginTv.setVisibility(View.GONE);
            if (Prefernces.getUserType(this).equalsIgnoreCase("developer")) {
                LinearLayout optionsUsers = findViewById(R.id.optionsUsers);
                LinearLayout optionsDevelopers = findViewById(R.id.optionsDevelopers);
                optionsUsers.setVisibility(View.GONE);
                optionsDevelopers.setVisibility(View.VISIBLE);
            }
        } else {
            dashboardTv.setVisibility(View.GONE);
            editProfileTv.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
            endingView.setVisibility(View.GONE);
            logoutTv.setVisibility(View.GONE);
            endingView.setVisibility(View.GONE);
        }

        // initActivity must run before getHeadings, because getHeadings uses dropDownRv, which is
        // only looked up in initActivity.
        initActivity();
        // Fills the headings grid from the cached record right away, before any reply arrives; the
        // network load itself starts in onResume.
        getHeadings();
    }

    private void initActivity() {

        // The list is created before the request so the type 0 reply has a list to fill; the
        // number given to each factory matches the requestType branch that handles its reply.
        cities = new ArrayList<>();
        ServicesFactory servicesFactory = new ServicesFactory(this, 0);
        servicesFactory.fetchAllListingsCities();

        comingRl = findViewById(R.id.comingRl);
        drawerLayout = findViewById(R.id.drawerLayout);
        drawer = findViewById(R.id.drawer);
        mainBg = findViewById(R.id.mainBg);
        expandRvBtn = findViewById(R.id.expandRvBtn);
        closeRvBtn = findViewById(R.id.closeRvBtn);
        fragmentContainer = findViewById(R.id.fragementContainer);

        listingRv = findViewById(R.id.listingRv);
        dropDownRv = findViewById(R.id.dropDownOptionsRv);
        agentsRv = findViewById(R.id.agentsRv);
        developersRv = findViewById(R.id.developersRv);
        projectsRv = findViewById(R.id.projectsRv);
        listingsll = findViewById(R.id.listingsll);
        agentsll = findViewById(R.id.agentsll);
        projectsll = findViewById(R.id.projectsll);
        developersll = findViewById(R.id.developersll);
        belowViewsll = findViewById(R.id.belowViewsll);
        dialog = findViewById(R.id.dialog);
        dialogImg = findViewById(R.id.imageProgress);
        browseinTv = findViewById(R.id.browseinTv);
        citySp = findViewById(R.id.citySp);
        intent = getIntent();

        RecyclerView sforRv = findViewById(R.id.sforRv);
        // Horizontal row of search headings; its clicks come back through
        // onSearchHeadingItemClicked.
        CategoryHeadingsAdapter adapter = new CategoryHeadingsAdapter(this, this);
        sforRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sforRv.setAdapter(adapter);

        final SwipeRefreshLayout swipeRefresh = findViewById(R.id.swipeRL);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a fixed 2000 ms delay the spinner stops and the screen returns to the
                // default city and the all category, then setData reloads the whole chain and the
                // heading adapter's setHeading runs last.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.lightblue);
                        citySp.setText("Islamabad");
                        city = "Islamabad";
                        category = "all";
                        setData("Islamabad", "all");
                        adapter.setHeading();
                    }
                }, 2000);

            }
        });

    }


    private void setViewPagerSlider() {
        // Runs once per instance through the comingsoonviewloaded guard; it reveals the banner
        // section and binds four fixed drawables.
        comingRl.setVisibility(View.VISIBLE);
        ViewPager pager = findViewById(R.id.vp_walthrough);
        mSliderItems.add(R.drawable.b_lead);
        mSliderItems.add(R.drawable.b_showroom);
        mSliderItems.add(R.drawable.b_maps);
        mSliderItems.add(R.drawable.b_news);
        BannerViewPagerAdapter sliderAdapter = new BannerViewPagerAdapter(this, mSliderItems);
        pager.setAdapter(sliderAdapter);
        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // Registering the indicator's observer lets its dots follow later changes to the adapter's
        // data.
        sliderAdapter.registerDataSetObserver(indicator.getDataSetObserver());
    }

    private void selectCity() {
        // Runs each time the cities reply arrives, so the label and the city field go back to the
        // default before the picker is rebuilt with the new list.
        citySp.setText("Islamabad");
        city = citySp.getText().toString();
        browseinTv.setText("Browse in " + city);
        // The cast holds because initActivity creates cities as an ArrayList.
        spinnerDialog = new SpinnerDialog(this, (ArrayList<String>) cities, "Select or search City", "Done");
        spinnerDialog.setCancellable(false);
        spinnerDialog.setShowKeyboard(false);
        citySp.setOnClickListener(view -> spinnerDialog.showSpinerDialog());

        // Choosing a city keeps the current category; e.g. picking a city while rent is selected
        // reloads rent data for that city.
        spinnerDialog.bindOnSpinerListener((item, position) -> {
            citySp.setText(item);
            city = item;
            setData(item, category);
        });
    }


    /**
     * Starts the load chain by showing the overlay and requesting headings (type 4) for the
     * lower-cased city. The parameters shadow the fields, so calling it with other values leaves
     * the city and category fields unchanged.
     */
    private void setData(String city, String category) {
        dialog.setVisibility(View.VISIBLE);
        Animation rotate_image = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(rotate_image);
        ServicesFactory servicesFactory = new ServicesFactory(this, 4);
        servicesFactory.getHomeDetails(city.toLowerCase(), category);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Online, every resume resets the category to all and reloads the chain for the current
        // city. Offline, the headings grid is rebuilt from the cached record, but only when the
        // category is already all.
        if (PermissionsUtils.isInternetAvailable(this)) {
            category = "all";

            setData(city, category);
        } else if (category.equals("all")) {
            HomeRecordModel homeRecordModel = Prefernces.getHomeRecordData(this);
            DetailHeadingsAdapter detailHeadingsAdapter = new DetailHeadingsAdapter(this, homeRecordModel,
                    this);
            dropDownRv.setLayoutManager(new GridLayoutManager(this, 3));
            dropDownRv.setAdapter(detailHeadingsAdapter);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The stored flag keeps the periodic job from being enqueued again on later resumes; it is
        // set here before the call, and doBackgroundWork sets it as well.
        if (!Prefernces.getWork(this)) {
            Prefernces.setWork(this, true);
            doBackgroundWork(this);
        }


    }

    /**
     * Enqueues a new periodic request on every call, since it uses plain enqueue without a unique
     * name; onResume relies on the stored work flag so that it calls this only once.
     */
    public static void doBackgroundWork(Context context) {
        Prefernces.setWork(context, true);

        // The job needs a network connection but runs regardless of low storage or low battery.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresStorageNotLow(false)
                .setRequiresBatteryNotLow(false)
                .build();

        // Repeats every 17 minutes, which is above WorkManager's 15-minute minimum period. Retries
        // wait 10 seconds and grow linearly, e.g. 10 s, then 20 s, then 30 s.
        PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(
                        BackgroundWork.class, 17, TimeUnit.MINUTES)
                        .addTag("ACCESS NOTIFICATIONS")
                        .setConstraints(constraints)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                        .build();
        WorkManager.getInstance().enqueue(request);

    }

    @Override
    public void onListingItemClicked(ListingModel property) {
        // The from extra tells the detail screen it was opened from home.
        startActivity(new Intent(this, DetailPropertyActivity.class).putExtra("property", property).putExtra("from", "home"));
    }

    @Override
    public void onSearchHeadingItemClicked(String heading) {
        // The heading is stored as the category whatever it is, so after agents, projects or maps
        // the category no longer equals all and later detail-heading searches use all as the
        // purpose.
        category = heading;
        // Only rent, sale and wanted reload the home sections, and the heading's original case is
        // passed on; e.g. Rent gives setData(city, "Rent") and the label "Browse Rent in <city>".
        if (category.toLowerCase().equals("rent") || category.toLowerCase().equals("sale") || category.toLowerCase().equals("wanted")) {
            setData(city, category);
            browseinTv.setText("Browse " + category + " in " + city);
        }
        // Agents open as a fragment over the hidden main content rather than as a new screen, and
        // the named back-stack entry lets onBackPressed remove it.
        if (category.toLowerCase().equals("agents")) {
            mainBg.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragementContainer, AgentsSearchResultsFragment.newInstance("all", city,
                    "all", "all", "all", "home")).addToBackStack("agents").commit();
        }

        // Projects and maps open separate screens, passing the city or the map mode as extras.
        if (category.toLowerCase().equals("projects")) {
            startActivity(new Intent(this, SearchAndOwnProjectsActivity.class).putExtra("from", "other").putExtra("city", city));
        }

        if (category.toLowerCase().equals("maps")) {
            startActivity(new Intent(this, AdvanceAppSearchesActivity.class)
                    .putExtra("from", "home-map"));
        }
    }

    @Override
    public void onDetailHeadingClicked(String heading) {

        // The first test uses contains, so any heading holding one of these words passes; equals
        // then decides the search type.
        if (heading.toLowerCase().contains("residential") || heading.toLowerCase().contains("commercial") ||
                heading.toLowerCase().contains("plots") || heading.toLowerCase().contains("houses")) {
            // The purpose is the current category when it is rent, sale or wanted, and all
            // otherwise. Houses maps to type residential with subtype house, and any other heading
            // is sent as its own type with subtype all. E.g. category sale with heading Houses
            // gives (sale, city label, all, residential, house, non); the city comes from the
            // label, not the field.
            startActivity(
                    category.toLowerCase().equals("rent") || category.toLowerCase().equals("sale") || category.toLowerCase().equals("wanted") ?
                            heading.toLowerCase().equals("houses") ?
                                    PropertySearchResultActivity.newListingsSearchResultActivity(this, category,
                                            citySp.getText().toString(), "all", "residential", "house", "non") :
                                    PropertySearchResultActivity.newListingsSearchResultActivity(this, category,
                                            citySp.getText().toString(), "all", heading, "all", "non")
                            :
                            heading.toLowerCase().equals("houses") ?
                                    PropertySearchResultActivity.newListingsSearchResultActivity(this, "all",
                                            citySp.getText().toString(), "all", "residential", "house", "non") :
                                    PropertySearchResultActivity.newListingsSearchResultActivity(this, "all",
                                            citySp.getText().toString(), "all", heading, "all", "non"));
        }

        // Unlike the search row, this opens agents with the agent filter instead of all.
        if (heading.toLowerCase().equals("agents")) {
            mainBg.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragementContainer,
                    AgentsSearchResultsFragment.newInstance("agent", city,
                            "all", "all", "all", "home")).addToBackStack("agents").commit();
        }

        if (heading.toLowerCase().equals("projects")) {
            startActivity(new Intent(this, SearchAndOwnProjectsActivity.class).putExtra("city", city).putExtra("from", "other"));
        }
    }

    @Override
    public void onItemDetailClicked(OtherAgent agent) {
        // Passes the tapped agent to the listing screen as an extra.
        startActivity(new Intent(this, AgentsListingActivity.class).putExtra("agent", agent));
    }

    @Override
    public void onItemSavedClicked(String agentId) {
        // Saves and removals reply through types 5 and 6, and those branches show a toast only on
        // the exact replies saved and removed.
        ServicesFactory servicesFactory = new ServicesFactory(this, 5);
        servicesFactory.addFavouriteAgent(Prefernces.getUserId(this), agentId);
    }

    @Override
    public void onItemUnsavedClicked(String agentId) {
        ServicesFactory servicesFactory = new ServicesFactory(this, 6);
        servicesFactory.removeFavouriteAgent(Prefernces.getUserId(this), agentId);
    }

    // Home sections load one after another: headings (4) -> listings (1) -> agents (2)
    // -> projects (3) -> developers (7) -> packages (8)
    @Override
    public void onSuccess(final String response, int requestType) {

        // The overlay is hidden before any branch runs, and branches that start another request
        // show it again.
        dialog.setVisibility(View.GONE);
        if (requestType == 1) {


            // The first listing reply also reveals the banner slider; the guard keeps it to a
            // single build.
            if (!comingsoonviewloaded) {
                setViewPagerSlider();
                comingsoonviewloaded = true;
            }
            Type type = new TypeToken<List<ListingModel>>() {
            }.getType();
            // A reply may carry extra parts after a --- separator, and only the first part is
            // parsed as JSON; e.g. "[...]---x" parses "[...]", while a reply without the separator
            // is parsed whole.
            String[] all_res = response.split("---");
            List<ListingModel> allListingsModelList = new Gson().fromJson(all_res[0], type);

            listingsll.setVisibility(View.VISIBLE);
            // The cast works because Gson builds an ArrayList when asked for a List type.
            SearchPropertyAdapter searchPropertyAdapter = new SearchPropertyAdapter(this,
                    (ArrayList<ListingModel>) allListingsModelList, this, "nonsearch");
            listingRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            listingRv.setItemAnimator(new SlideInUpAnimator());
            listingRv.setAdapter(searchPropertyAdapter);

            dialog.setVisibility(View.VISIBLE);
            Animation rotate_image = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
            dialogImg.startAnimation(rotate_image);

            // With listings shown, the chain asks for agents (type 2) for the same city and user.
            ListingsServicesFactory servicesFactory = new ListingsServicesFactory(this, 2);
            servicesFactory.getHomeAgents(city, Prefernces.getUserId(this));
        } else if (requestType == 2) {
            Type type = new TypeToken<List<OtherAgent>>() {
            }.getType();
            String[] all_res = response.split("---");
            ArrayList<OtherAgent> otherAgentArrayList = new Gson().fromJson(all_res[0], type);
            agentsll.setVisibility(View.VISIBLE);

            AgentAgentsAdapter agentsAdapter = new AgentAgentsAdapter(this, otherAgentArrayList, this);
            agentsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            agentsRv.setItemAnimator(new SlideInUpAnimator());
            agentsRv.setAdapter(agentsAdapter);


            dialog.setVisibility(View.VISIBLE);
            Animation rotate_image = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
            dialogImg.startAnimation(rotate_image);
            dialog.setVisibility(View.GONE);
            // Next step: projects (type 3).
            ListingsServicesFactory servicesFactory = new ListingsServicesFactory(this, 3);
            servicesFactory.getHomeProjects(city, Prefernces.getUserId(this));
        } else if (requestType == 3) {
            Type type = new TypeToken<List<ProjectModel>>() {
            }.getType();
            String[] all_res = response.split("---");
            List<ProjectModel> projectModels = new Gson().fromJson(all_res[0], type);

            projectsll.setVisibility(View.VISIBLE);
            projectsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            // The other mode matches onProjectItemClicked, which opens the project screen only for
            // that type.
            ProjectSimpleSearchItemAdapter projectsItemAdapter = new ProjectSimpleSearchItemAdapter(projectModels, this, "other");
            projectsRv.setItemAnimator(new SlideInUpAnimator());
            projectsRv.setAdapter(projectsItemAdapter);

            dialog.setVisibility(View.VISIBLE);
            Animation rotate_image = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
            dialogImg.startAnimation(rotate_image);

            dialog.setVisibility(View.GONE);
            // Next step: developers (type 7).
            ListingsServicesFactory servicesFactory = new ListingsServicesFactory(this, 7);
            servicesFactory.getHomeDevelopers(city, Prefernces.getUserId(this));

        } else if (requestType == 0) {
            Type type = new TypeToken<List<CityModel>>() {
            }.getType();
            // The cities reply is parsed whole, with no separator split, and the list is emptied
            // first so a repeated reply doesn't duplicate cities.
            List<CityModel> modelList = new Gson().fromJson(response, type);
            if (cities.size() > 0)
                cities.removeAll(cities);

            for (CityModel cityModel : modelList) {
                cities.add(cityModel.getCity());
            }

            selectCity();
        } else if (requestType == 4) {
            Type type = new TypeToken<List<HomeRecordModel>>() {
            }.getType();
            List<HomeRecordModel> homeRecordModels = new Gson().fromJson(response, type);
            // Only the first record of the reply is used; an empty list would make get(0) throw.
            DetailHeadingsAdapter detailHeadingsAdapter = new DetailHeadingsAdapter(this, homeRecordModels.get(0),
                    this);
            dropDownRv.setLayoutManager(new GridLayoutManager(this, 3));
            dropDownRv.setAdapter(detailHeadingsAdapter);

            // Only headings for the all category are cached, and that cache is what onResume and
            // getHeadings fall back to.
            if (category.equals("all")) {
                Prefernces.setHomeRecordData(homeRecordModels.get(0), this);
                browseinTv.setText("Browse in " + city);
            }


            dialog.setVisibility(View.VISIBLE);
            Animation rotate_image = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
            dialogImg.startAnimation(rotate_image);
            // Listings for the current category follow (type 1).
            ListingsServicesFactory listingsServicesFactory = new ListingsServicesFactory(this, 1);
            listingsServicesFactory.getHomeProperties(city, category, Prefernces.getUserId(this));
        } else if (requestType == 5) {
            if (response.equals("saved"))
                Toasty.custom(this, "The Agent is saved as favourite.", R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
        } else if (requestType == 6) {
            if (response.equals("removed"))
                Toasty.custom(this, "The Agent is removed as favourite.", R.drawable.ic_checked, R.color.greyColor, 5, true, true).show();
        } else if (requestType == 7) {
            // Developers use the same agent model and adapter as the agents row.
            Type type = new TypeToken<List<OtherAgent>>() {
            }.getType();
            String[] all_res = response.split("---");
            ArrayList<OtherAgent> otherAgentArrayList = new Gson().fromJson(all_res[0], type);
            developersll.setVisibility(View.VISIBLE);

            AgentAgentsAdapter agentsAdapter = new AgentAgentsAdapter(this, otherAgentArrayList, this);
            developersRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            developersRv.setItemAnimator(new SlideInUpAnimator());
            developersRv.setAdapter(agentsAdapter);
            dialog.setVisibility(View.VISIBLE);
            Animation rotate_image = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
            dialogImg.startAnimation(rotate_image);
            dialog.setVisibility(View.GONE);
            // Packages are fetched only when a user id is stored; otherwise the chain ends with
            // developers.
            if (!Prefernces.getUserId(this).isEmpty()) {
                LevelTwoServicesFactory two = new LevelTwoServicesFactory(this, 8);
                two.getPacakges(Prefernces.getUserId(this));
            }
        } else if (requestType == 8) {
            // The packages reply must hold three parts separated by ---: user, property and
            // project packages, each stored as raw text. E.g. "a---b---c" stores a, b and c, while
            // fewer parts would throw on the missing index.
            String[] all_res = response.split("---");
            Prefernces.setUsersPackages(this, all_res[0]);
            Prefernces.setPropertiesPackages(this, all_res[1]);
            Prefernces.setProjectsPackages(this, all_res[2]);
        }
    }

    @Override
    public void onFailure(String error, int requestType) {

        dialog.setVisibility(View.GONE);
        // Failures whose message says the backend host can't be resolved or reached only show a
        // network toast; the chain stops there and the slider is not built.
        if (error.equals("Unable to resolve host \"backend.example\": No address associated with hostname") ||
                error.contains("Failed to connect to backend.example/")) {
            Toast.makeText(this, "Some internet problem, kindly check your network connection", Toast.LENGTH_SHORT).show();
        } else {
            // For any other failure the all category falls back to cached headings. Each failed
            // step still starts the next one so later sections can load: type 1 leads to agents, 2
            // to projects and 4 to listings.
            if (category.equals("all"))
                getHeadings();

            if (requestType == 1) {

                ListingsServicesFactory servicesFactory = new ListingsServicesFactory(this, 2);
                servicesFactory.getHomeAgents(city, Prefernces.getUserId(this));
                listingsll.setVisibility(View.GONE);
            }
            if (requestType == 2) {
                ListingsServicesFactory servicesFactory = new ListingsServicesFactory(this, 3);
                servicesFactory.getHomeProjects(city, Prefernces.getUserId(this));
                agentsll.setVisibility(View.GONE);
            }
            if (requestType == 4) {
                browseinTv.setText("Browse in " + city);
                // The headings grid is rebuilt with a null record in place of the failed reply.
                DetailHeadingsAdapter detailHeadingsAdapter = new DetailHeadingsAdapter(this, null,
                        this);
                dropDownRv.setLayoutManager(new GridLayoutManager(this, 3));
                dropDownRv.setAdapter(detailHeadingsAdapter);
                ListingsServicesFactory listingsServicesFactory = new ListingsServicesFactory(this, 1);
                listingsServicesFactory.getHomeProperties(city, category, Prefernces.getUserId(this));
            }

            // A developers failure ends the chain without requesting packages.
            if (requestType == 7) {
                developersll.setVisibility(View.GONE);
            }
            // After a projects failure, developers are still requested, as on the success path.
            if (requestType == 3) {
                projectsll.setVisibility(View.GONE);
                ListingsServicesFactory servicesFactory = new ListingsServicesFactory(this, 7);
                servicesFactory.getHomeDevelopers(city, Prefernces.getUserId(this));
            }
            // Other failures also build the slider once, so the banners appear even when listings
            // fail.
            if (!comingsoonviewloaded) {
                setViewPagerSlider();
                comingsoonviewloaded = true;
            }
        }

    }


    /**
     * Rebuilds the headings grid from the record cached in preferences, with the same three-column
     * grid as the network path.
     */
    private void getHeadings() {
        HomeRecordModel homeRecordModels = Prefernces.getHomeRecordData(this);
        DetailHeadingsAdapter detailHeadingsAdapter = new DetailHeadingsAdapter(this, homeRecordModels,
                this);
        dropDownRv.setLayoutManager(new GridLayoutManager(this, 3));
        dropDownRv.setAdapter(detailHeadingsAdapter);
    }

    /**
     * The local Dialog shadows the loading-overlay field, so inside this method and its lambdas
     * dialog means the popup.
     */
    public void noDataFoundShowDialog(final Activity activity, final String from) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // It can't be cancelled, so only its buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_data_found);


        TextView tv3 = dialog.findViewById(R.id.tv3);
        TextView tv5 = dialog.findViewById(R.id.tv5);
        TextView resultTv = dialog.findViewById(R.id.resultTv);
        TextView closeTv = dialog.findViewById(R.id.closeTv);
        // When from is advance, the retry label gets different text; any other value keeps the
        // layout's text.
        if (from.equals("advance")) {
            resultTv.setText("Refresh your search filter");
        }

        ImageView imageView = dialog.findViewById(R.id.imageProgress);
        Animation rotate_image = AnimationUtils.loadAnimation(activity, R.anim.rotate_image);
        imageView.startAnimation(rotate_image);

        resultTv.setOnClickListener(view -> {
            dialog.dismiss();
            // Retry reloads the default city with the current category, leaving the city field and
            // the label as they were.
            setData("Islamabad", category);


        });
        // One option opens add-property; the other two only dismiss the popup.
        tv3.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(activity, AddPropertyActivity.class));
        });
        tv5.setOnClickListener(v -> {
            dialog.dismiss();
        });
        closeTv.setOnClickListener(view -> {
            dialog.dismiss();
        });


        dialog.show();
    }


    public void openAppDrawer(View v) {
        // isShown reports whether the drawer view is visible on screen, so the same button opens
        // and closes it.
        if (drawer.isShown()) {
            drawerLayout.closeDrawer(drawer);
        } else {
            drawerLayout.openDrawer(drawer);
        }
    }

    public void drawerDashboardClick(View v) {
        drawerLayout.closeDrawer(drawer);
        Intent intent = new Intent(this, DashboardActivity.class);
        startActivity(intent);
    }

    public void drawerAllPropertiesClick(View v) {
        drawerLayout.closeDrawer(drawer);
    }

    /**
     * Opens new listings without closing the drawer first, unlike the dashboard item.
     */
    public void drawerNewListingsClick(View v) {
        Intent intent = new Intent(this, NewListingsActivity.class);
        startActivity(intent);
    }

    public void drawerHistoryClick(View v) {
        drawerLayout.closeDrawer(drawer);
        // History opens as a fragment over the hidden main content, like the agents list.
        mainBg.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        // The top back-stack entry is popped first, so history replaces an open agents list
        // instead of stacking on it; popping an empty stack does nothing.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 0) {
            getSupportFragmentManager().popBackStack();
        }
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragementContainer, SearchHistoryFragment.newInstance("main")).addToBackStack("history").commit();
    }

    public void drawerContactClick(View v) {
        Intent intent = new Intent(this, ContactUsActivity.class);
        startActivity(intent);
    }

    /**
     * About, privacy and terms share one web screen; the from extra selects the page, and second
     * is dash for all three.
     */
    public void drawerAboutClick(View v) {
        Intent intent = new Intent(this, BuyPackagesWebActivity.class);
        intent.putExtra("from", "about");
        intent.putExtra("second", "dash");
        startActivity(intent);
    }

    public void drawerPrivacyClick(View v) {
        Intent intent = new Intent(this, BuyPackagesWebActivity.class);
        intent.putExtra("from", "privacy");
        intent.putExtra("second", "dash");
        startActivity(intent);
    }

    public void drawerTANDCClcick(View v) {
        Intent intent = new Intent(this, BuyPackagesWebActivity.class);
        intent.putExtra("from", "tnc");
        intent.putExtra("second", "dash");
        startActivity(intent);
    }


    public void drawerShareClick(View view) {

        // Shares fixed text with the store link through the system chooser, and a failure to
        // launch is only printed as a stack trace.
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "MICHNI");
            String shareMessage = "Hey, I am fan, use MICHNI for property buying, selling and renting.\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.calrara.app\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawerSignupClick(View v) {
        startActivity(new Intent(this, SignUpActivity.class));
    }

    @Override
    protected void onStart() {
        // A new Google client asking for the email with default sign-in is built and connected on
        // each start; onLogoutClick signs out through it.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        mGoogleApiClient.connect();
        super.onStart();
    }

    public void onLogoutClick(View view) {
        // Social sign-out runs only for "indirect" sign-ups. Stored login data is cleared
        // afterwards in every case.
        if (Prefernces.getSignUpType(this).equalsIgnoreCase("indirect")) {
            try {
                // Facebook logout first revokes the app's permissions with a DELETE on
                // /me/permissions and clears the SDK login in that request's callback; the toast
                // shows at once, before the request finishes.
                if (Prefernces.getSocialType(this).equalsIgnoreCase("Facebook")) {
                    // Without a token the account is already logged out of Facebook; the stored
                    // login is still cleared below.
                    if (AccessToken.getCurrentAccessToken() != null) {
                        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/",
                                null, HttpMethod.DELETE,
                                response -> {
                                    LoginManager.getInstance().logOut();
                                }).executeAsync();


                        Toast.makeText(this.getApplicationContext(), "Logged Out", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Sign out of Google
                    if (mGoogleApiClient.isConnected()) {
                        // Sign-out is only tried while the client is connected; the client is then
                        // disconnected and connected again.
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                                status ->
                                        Toast.makeText(this.getApplicationContext(), "Logged Out", Toast.LENGTH_SHORT).show()
                        );
                        mGoogleApiClient.disconnect();
                        mGoogleApiClient.connect();
                    }


                }
            } catch (Exception e) {
                // Social errors are logged and never stop the local logout below.
                Log.e("Social: ", Objects.requireNonNull(e.getMessage()));

            }
        }
        // Stored login data is cleared only when a login is recorded; the login screen then opens
        // and this one finishes, so back can't return to it.
        if (Prefernces.getUserLoggedIn(this))
            Prefernces.logoutPreferencesAll(this);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // popBackStack is asynchronous, so the count read below still includes the entry just
        // popped: a back press with one fragment open removes it without leaving the activity. The
        // activity closes only when no fragment is stacked and the drawer is shut.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        }
        if (drawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawer(drawer);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        }
    }

    public void expandBtnClick(View view) {
        // Shows the headings grid sliding in from the left and slides the sections below up from
        // the bottom, while the close button swaps in.
        expandRvBtn.setVisibility(View.GONE);
        closeRvBtn.setVisibility(View.VISIBLE);
        dropDownRv.setVisibility(View.VISIBLE);

        Animation slide_in_left = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        dropDownRv.startAnimation(slide_in_left);

        Animation slide_in_bottom= AnimationUtils.loadAnimation(this,R.anim.slide_in_bottom);
        belowViewsll.startAnimation(slide_in_bottom);

    }

    public void closeBtnClick(View view) {
        // Hides the grid again without animation.
        expandRvBtn.setVisibility(View.VISIBLE);
        closeRvBtn.setVisibility(View.GONE);
        dropDownRv.setVisibility(View.GONE);
    }

    public void onAddPropertyClick(View v) {
        startActivity(new Intent(this, AddPropertyActivity.class));
    }

    public void onAdvanceSearchClick(View v) {
        // Any fragment overlay is hidden and the main content shown again before advanced search
        // opens, so returning lands on the home sections.
        mainBg.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.GONE);
        Intent intent = new Intent(this, AdvanceAppSearchesActivity.class);
        intent.putExtra("from", "home-property");
        startActivity(intent);
    }

    public void onFacebookShareClick(View v){
        startActivity(new Intent(this, FbActivity.class));
    }

    public void notificationBtnClick(View v) {
        startActivity(new Intent(this, NotificationActivity.class));
    }

    public void onAddProjectClick(View v) {
        // Adding a project goes through the guide in PermissionsUtils, with home given as the
        // caller.
        PermissionsUtils.showProjectGuide(this, "home");
    }

    @Override
    public void onProjectItemClicked(ProjectModel model, String type) {
        // Only projects from the other list open the view screen; other types are ignored.
        if (type.equals("other"))
            startActivity((new Intent(this, ProjectViewScreenActivity.class)).putExtra("project", model));
    }
}
