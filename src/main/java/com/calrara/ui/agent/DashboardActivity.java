/*
 * Runs the signed-in user's dashboard screen. It reads the stored user, binds the header, stats,
 * listing and project strips, and sends taps on the menu grid, the side drawer and the promotion
 * panels to other screens or fragments. Every server call passes this activity as the Result
 * callback along with a numeric request code, and onSuccess and onFailure branch on that code: 0
 * for quota stats, 1 for own listings, 2 for the unread message count, 4 for developer projects, 5
 * for a rank update and 8 for package lists. Quota and package data are written to Prefernces and
 * read back later. Own listings are mirrored into the Room table, so fetchStoredListings can show
 * them when there is no connection or the quota call fails. A repeating CountDownTimer polls the
 * message count, and the location listener fills areacity, which the Nearby entries and project
 * screens read.
 */
package com.calrara.ui.agent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.ads.AdsInitialization;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.helpers.shared_prefs.QoutaModel;
import com.calrara.room.RoomDatabase;
import com.calrara.ui.agent.pacakage.PackageActivity;
import com.calrara.ui.agent.pacakage.RanksToUseAdapter;
import com.calrara.ui.agent.propertyview.NewListingsActivity;
import com.calrara.ui.agent.propertyview.PackageRankItemClicked;
import com.calrara.ui.agent.propertyview.PropertyViewActivity;
import com.calrara.ui.agent.reservations.ReservationActivity;
import com.calrara.ui.chats.ContactsActivity;
import com.calrara.ui.chats.services.NotificationHelper;
import com.calrara.ui.combine.BuyPackagesWebActivity;
import com.calrara.ui.combine.ContactUsActivity;
import com.calrara.ui.drawar.SearchHistoryFragment;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.listadd.addupdateproperty.AddPropertyActivity;
import com.calrara.ui.listingsearches.property.PropertySearchResultActivity;
import com.calrara.ui.listingsearches.property.advance.AdvanceAppSearchesActivity;
import com.calrara.ui.listingsearches.property.savedproperty.SavedPropertyActivity;
import com.calrara.ui.otherAgents.AgentsSearchFragment;
import com.calrara.ui.otherAgents.SavedAgentsFragment;
import com.calrara.ui.projects.ownproject.OwnProjectViewUpdateActivity;
import com.calrara.ui.projects.searchproject.ProjectSimpleSearchItemAdapter;
import com.calrara.ui.projects.searchproject.SearchAndOwnProjectsActivity;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectItemClicked;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.calrara.ui.startups.LoginActivity;
import com.calrara.ui.startups.UpdateUserActivity;
import com.calrara.ui.startups.User;
import com.calrara.ui.startups.auth.CompleteProfileActivity;
import com.veltavan.app.ui.services.LevelTwoServicesFactory;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

/**
 * Implements five callback interfaces, so the menu grid, adapters and service calls all report
 * back to this one activity. The view fields below are bound in dashboardViewsInitialization and
 * must not be used before onCreate has called it.
 */
@SuppressLint("NonConstantResourceId")
public class DashboardActivity extends AppCompatActivity implements UpdatePropertyClicked, DashboardItemClicked, Result, PackageRankItemClicked, ProjectItemClicked {
    /**
     * Loaded from Prefernces in onCreate before any view is bound. Later methods read its id,
     * role, rank and company fields, and nothing here reloads it while the activity lives.
     */
    private User user;
    /**
     * Empty until the first geocoded fix, then "<subLocality> <locality>", rewritten on each
     * successful lookup. Every reader splits it at the last space.
     */
    String areacity = "";
    // A Nearby entry tapped before any location was known; the location listener repeats it.
    private String nearbyTapped;
    /**
     * Built in onCreate with this activity as its listener, so grid taps arrive in
     * onDashboardItemClicked.
     */
    public DashboardAdapter dashboardAdapter;
    public TextView agentAddressTv, agentName, messageCount, agentTotalTv, agentRefreshTv, agentPremiumTv;
    private TextView agentPropertyStatsTv, agentAccountStatsTv;
    public TextView agentpropertyDealTv, agentHighlightTv;
    public TextView agentFeaturedTv;
    private TextView developerAccountStatsTv, developerPropertyStatsTv, topStatsTv, developerProjectStatsTv;
    /**
     * Static, so these views are reachable without an instance. Each onCreate rebinds them to the
     * newest layout.
     */
    public static RelativeLayout companyDetailsRl, mainBg;
    private TextView companyNameTv, companyAddressTv;
    /**
     * The spinner card shown while quota data loads; both onSuccess and onFailure hide it. Inside
     * showUpdateDialog a local Dialog with the same name hides this field.
     */
    private CardView dialog;
    public static FrameLayout fragmentContainer;
    private RecyclerView dashboardMenuRv, listingRv, projectsRv;
    public ImageView agentDetailprofileIv, dialogImg, refreshImg;
    private LinearLayout pdfwebll, developerPromotionl, agentPromotionl;
    private ConstraintLayout listingViewCl, projectViewCl;
    private TextView companyProjectsTv, companyAgentsTv, companyPropertiesTv;
    public TextView agentBasicTv;
    public TextView propertyTypesTv;
    public ImageView agentRankIv;
    public ImageView companyLogoIv;
    private LinearLayout drawer;
    private DrawerLayout drawerLayout;
    /**
     * Starts empty and is replaced by the parsed list on each successful own-listings reply.
     */
    ArrayList<AgentOwnListingModel> listingModels = new ArrayList<>();
    /**
     * Built without sign-in options in onCreate, then rebuilt with email options and connected in
     * onStart. onLogoutClick signs out through whichever instance is current.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * A new transaction is begun for every fragment swap, because a committed transaction can't be
     * reused.
     */
    private FragmentTransaction transaction;
    private ScrollView scrollView;

    /**
     * Runs the own-listings request off the UI thread with request code 1. The returned string and
     * the empty hooks are unused, so the result reaches the activity only through the Result
     * callbacks.
     */
    public static  class ListingAsync extends AsyncTask<String, String, String> {
        private Result result;
        public ListingAsync(Result result) {
            this.result = result;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the user id handed to execute().
            new ServicesFactory(result, 1).getOwnListing(strings[0]);
            return String.valueOf(1);
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Same shape as ListingAsync but for the quota request, tagged with code 0, which the quota
     * branches of onSuccess and onFailure test for.
     */
    public static  class QoutaAscnyc extends AsyncTask<String, String, String> {
        private Result result;
        public QoutaAscnyc(Result result) {
            this.result = result;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the user id; the returned "0" is never read.
            new ServicesFactory(result, 0).getQuotaDetailOfUser(strings[0]);
            return String.valueOf(0);
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    // Ticks every 30 seconds; every tenth tick asks the server for new messages
    CountDownTimer messagePollTimer = new CountDownTimer(Long.MAX_VALUE, 30_000) {
        // Starts at 1, so the first fetch comes on the tenth tick. After a fetch, the reset to 1
        // is followed by the increment on the log line, which leaves 2. Later fetches therefore
        // come nine ticks apart, about 270 seconds.
        int counter = 1;
        @Override
        public void onTick(long millisUntilFinished) {
            if (counter == 10){
                // Sends the user id and the last stored count. The reply is handled under request
                // code 2.
                new ServicesFactory(DashboardActivity.this, 2).fetchMessageNotification(Prefernces.getUserId(getApplicationContext()), Prefernces.getMessageCount(getApplicationContext()));
                counter = 1;
                Log.e("timer", "Called");
            }
            Log.e("timer", "Timer tick" + (counter++));
        }

        @Override
        public void onFinish() {
          Log.e("timer", "Timer last tick" + (counter));
          start();
        }
    }.start();


    @Override
    protected void onDestroy() {
        Log.i("MAINACT", "onDestroy!");
        // The poll timer is cancelled here so it stops with the activity.
        messagePollTimer.cancel();
        super.onDestroy();
    }

    /**
     * Order matters here. The user is read first, then the views are bound from it, then the
     * company block and the online or offline load use those views, and the grid is set up last.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_dashboard);
        AdsInitialization.TestDeviceID(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Replaced in onStart before it is ever connected.
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext()).addApi(Auth.GOOGLE_SIGN_IN_API).build();
        user = Prefernces.getUserData(this);
        // The id and the logged-in flag are written back to Prefernces every time the screen is
        // created.
        Prefernces.setUserId(this, user.getUserId());
        Prefernces.setUserLoggedIn(this, true);
        TextView dashboardTv = findViewById(R.id.dashboardTv);
        TextView signUpLoginTv = findViewById(R.id.signuploginTv);
        TextView logoutTv = findViewById(R.id.logoutTv);
        TextView editProfileTv = findViewById(R.id.editProfileTv);
        View view2 = findViewById(R.id.endingView);
        View view3 = findViewById(R.id.editView);
        // The flag was set true on the line above, so the first branch is the normal path and only
        // the sign-up entry is hidden.
        if (Prefernces.getUserLoggedIn(this)){
            signUpLoginTv.setVisibility(View.GONE);
        }else{
            dashboardTv.setVisibility(View.GONE);
            editProfileTv.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            logoutTv.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }
        // Binds every view field. The company block and the load branch below use those fields, so
        // this call must come first.
        dashboardViewsInitialization();
        // Company accounts show the company header with name, first address line and logo. The
        // bundled logo is used while loading and on a load error.
        if (user.getAccountType().equalsIgnoreCase("company")){
            String image = "https://estatehub-pk.example/uploads/company_images/"+user.getCompanyLogo();
            companyDetailsRl.setVisibility(View.VISIBLE);
            companyNameTv.setText(user.getCompany());
            companyAddressTv.setText(user.getAddress1());
            Glide.with(this).load(image).error(R.drawable.company_logo).placeholder(R.drawable.company_logo).into(companyLogoIv);

        }
        // Online, the quota request starts with the spinner, and a message-count request goes out
        // now instead of waiting for the timer. Offline, the spinner is shown and the cached Room
        // listings are displayed.
        if (PermissionsUtils.isInternetAvailable(this)) {
            this.fetchQoutaRecord();
            new ServicesFactory(this, 2).fetchMessageNotification(Prefernces.getUserId(getApplicationContext()), Prefernces.getMessageCount(getApplicationContext()));
        } else {
            dialog.setVisibility(View.VISIBLE);
            Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
            dialogImg.startAnimation(startAnimation);
            this.fetchStoredListings();
        }
        dashboardAdapter = new DashboardAdapter(this, this, user.getRole() );
        // Five entries per row.
        dashboardMenuRv.setLayoutManager(new GridLayoutManager(this, 5));
        dashboardMenuRv.setNestedScrollingEnabled(true);
        dashboardMenuRv.setAdapter(dashboardAdapter);
    }



    /**
     * Binds all view fields, fills the header from user, sets the rank and message badges, and
     * restarts the poll timer.
     */
    private void dashboardViewsInitialization(){
        companyDetailsRl = findViewById(R.id.companyDetailsRl);
        companyNameTv = findViewById(R.id.companyNameTv);
        companyAddressTv = findViewById(R.id.companyAddressTv);
        companyLogoIv = findViewById(R.id.companyLogoIv);
        pdfwebll = findViewById(R.id.pdfwebll);
        scrollView = findViewById(R.id.scrollView);
        agentRankIv = findViewById(R.id.agentRankIv);
        topStatsTv = findViewById(R.id.topStatsTv);
        agentPropertyStatsTv = findViewById(R.id.agentPropertyStatsTv);
        agentAccountStatsTv = findViewById(R.id.agentAccountStatsTv);
        developerPropertyStatsTv = findViewById(R.id.developerPropertyStatsTv);
        developerAccountStatsTv = findViewById(R.id.developerAccountStatsTv);
        developerProjectStatsTv = findViewById(R.id.developerProjectStatsTv);
        companyProjectsTv = findViewById(R.id.companyProjectsTv);
        companyAgentsTv = findViewById(R.id.companyAgentsTv);
        companyPropertiesTv = findViewById(R.id.companyPropertiesTv);

        dialog = findViewById(R.id.dialog);
        dialogImg = findViewById(R.id.imageProgress);

        refreshImg = findViewById(R.id.refreshBtns);

        developerPromotionl = findViewById(R.id.developerPromotionl);
        agentPromotionl = findViewById(R.id.agentPromotionl);

        listingViewCl = findViewById(R.id.listingViewCl);
        projectViewCl = findViewById(R.id.projectsViewCl);
        dashboardMenuRv = findViewById(R.id.agentDashboardRv);
        listingRv = findViewById(R.id.agentListRv);
        drawerLayout = findViewById(R.id.drawerLayout);
        drawer = findViewById(R.id.drawer);
        mainBg = findViewById(R.id.mainBg);
        fragmentContainer = findViewById(R.id.fragementContainer);
        projectsRv = findViewById(R.id.projectsRv);
        propertyTypesTv = findViewById(R.id.propertyTypesTv);
        messageCount = findViewById(R.id.messageCount);
        agentTotalTv = findViewById(R.id.agentTotalTv);
        agentFeaturedTv = findViewById(R.id.agentFeaturedTv);
        agentPremiumTv = findViewById(R.id.agentPremiumTv);
        agentBasicTv = findViewById(R.id.agentBasicTv);
        agentHighlightTv = findViewById(R.id.agentHighlightTv);
        agentRefreshTv = findViewById(R.id.agentRefreshTv);
        agentName = findViewById(R.id.agentName);
        agentAddressTv = findViewById(R.id.agentAddressTv);
        agentpropertyDealTv = findViewById(R.id.agentpropertyDealTv);
        agentDetailprofileIv = findViewById(R.id.agentDetailprofileIv);
        if (user != null) {
            agentName.setText(PermissionsUtils.capitalize(user.getFName() + " " + user.getLName()));
            agentAddressTv.setText(user.getAddress1());
            Glide.with(agentDetailprofileIv).load("https://estatehub-pk.example/uploads/user_images/" + user.getLogoPic())
                    .placeholder(R.drawable.ic_personbg).into(agentDetailprofileIv);
            // Only the exact lower-case values "premier", "premium" and "feature" get a badge. Any
            // other value, such as "Premium" or "basic", hides the badge view.
            switch( user.getUserRankType()){
                case "premier":
                    agentRankIv.setImageDrawable(getResources().getDrawable(R.drawable.l_premier_a));
                    break;
                case "premium":
                    agentRankIv.setImageDrawable(getResources().getDrawable(R.drawable.l_premium));
                    break;
                case "feature":
                    agentRankIv.setImageDrawable(getResources().getDrawable(R.drawable.l_feature));
                    break;
                default:
                    agentRankIv.setVisibility(View.GONE);
            }
        }
        // Shows the stored unread count, capped in text at "9+". For example, 4 shows "4" and 12
        // shows "9+". At 0 the badge keeps the visibility set in the layout.
        if (Prefernces.getMessageCount(this) > 0){
            messageCount.setVisibility(View.VISIBLE);
            if (Prefernces.getMessageCount(this) > 9){
                messageCount.setText("9+");
            }else{
                messageCount.setText(String.valueOf(Prefernces.getMessageCount(this)));
            }
        }
        // Restarts the timer that the field initializer already started.
        messagePollTimer.start();
    }


    /**
     * Shows the spinner card, which stays up until onSuccess or onFailure hides it, then starts
     * the quota request.
     */
    private void fetchQoutaRecord() {
        dialog.setVisibility(View.VISIBLE);
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(startAnimation);
        new DashboardActivity.QoutaAscnyc(this).execute(user.getUserId());
    }

    /**
     * Shows no spinner. It is called from onResume and from the refresh button.
     */
    private void fetchUserOwnListings() {
        new DashboardActivity.ListingAsync(this).execute(user.getUserId());

    }

    /**
     * Offline fallback. It reads every cached row on the calling thread, which is the UI thread
     * for both callers.
     */
    private void fetchStoredListings() {
        List<AgentOwnListingModel> listings = RoomDatabase.getInstance(this).ownListingDao().getAllListings();
        if (listings.size() > 0) {
            listingViewCl.setVisibility(View.VISIBLE);
            ArrayList<AgentOwnListingModel> premiumListings = new ArrayList<>();
            for (int i = 0; i < listings.size(); i++) {
                // Keeps Premium or Featured rows, in any case. For example, from ranks Basic,
                // Premium and Featured, two rows are shown.
                if (listings.get(i).getRankType().equalsIgnoreCase("Premium") || listings.get(i).getRankType().equalsIgnoreCase("Featured")) {
                    premiumListings.add(listings.get(i));
                }
            }
            // With no such row, every cached row is shown, so three Basic rows all appear.
            if (premiumListings.size() <= 0) {
                premiumListings.addAll(listings);
            }
            AgentFeaturedListingAdapter agentListingAdapter = new AgentFeaturedListingAdapter(this, premiumListings, this);
            listingRv.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            listingRv.setLayoutManager(layoutManager);
            listingRv.setAdapter(agentListingAdapter);
        }
        // Runs even when nothing is cached, filling the stats from the quota last stored in
        // Prefernces.
        this.addQoutaDetailStats();
    }

    /**
     * Dispatches a grid tap by the text of its label. A branch either puts a fragment into the
     * container, which stays visible, or restores the main view and starts another screen.
     * Matching uses contains(), so the first matching branch wins. The lower-cased checks expect a
     * newline between the two words of a label.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onDashboardItemClicked(String value) {
        mainBg.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        // The back-stack count is never negative, so a pop is requested on every tap, removing the
        // previous fragment before a new one is added.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 0) {
            getSupportFragmentManager().popBackStack();
        }
        if (value.contains("Homes")) {
            // The location lookup is asynchronous; areacity is filled in the success listener. The
            // check just below therefore reads the value from an earlier fix; a tap with no
            // earlier fix waits, and the listener repeats it once the fix is known.
            this.fetchCurrentLocation();
            // For example, areacity "West End Springfield" gives city "Springfield" and area "West
            // End", with "all" and "residential" as the other search values.
            if (!areacity.equals("")) {
                // areacity has the form "<subLocality> <locality>", so the word after its last
                // space is passed as the city and the words before it as the area.
                startActivity(PropertySearchResultActivity.newListingsSearchResultActivity(this, "all",
                        areacity.substring(areacity.lastIndexOf(" ") + 1), areacity.substring(0, areacity.lastIndexOf(" ")), "residential", "all", "non"));
            } else {
                // Saved for replay. When the listener gets a fix, it clears this field and calls
                // this method again with the same label, which then finds areacity set. The main
                // view is restored meanwhile.
                nearbyTapped = value;
                mainBg.setVisibility(View.VISIBLE);
                fragmentContainer.setVisibility(View.GONE);
            }
        } else if (value.contains("Rentals")) {
            // Same flow as Homes, but it passes "Rent" and uses "all" in place of "residential".
            this.fetchCurrentLocation();
            if (!areacity.equals("")) {
                startActivity(PropertySearchResultActivity.newListingsSearchResultActivity(this, "Rent",
                        areacity.substring(areacity.lastIndexOf(" ") + 1), areacity.substring(0, areacity.lastIndexOf(" ")), "all", "all", "non"));
            } else {
                nearbyTapped = value;
                mainBg.setVisibility(View.VISIBLE);
                fragmentContainer.setVisibility(View.GONE);
            }

        } else if (value.contains("Open")) {
            // Only restores the main view; no screen opens.
            mainBg.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
        } else if (value.contains("Advance")) {
            mainBg.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            Intent i = new Intent(this, AdvanceAppSearchesActivity.class);
            i.putExtra("from", "dash-property");
            startActivity(i);
        }else if (value.toLowerCase().contains("search\nprofessionals")){
            // Fragment branches leave the container showing and push a named back-stack entry,
            // which onBackPressed or the next tap pops.
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragementContainer, AgentsSearchFragment.newInstance("dash")).addToBackStack("search").commit();
        } else if (value.contains("Share")){
            // Matched case-sensitively, before the lower-cased saved-item checks. It builds the
            // same share text as drawerShareClick.
            try {
                mainBg.setVisibility(View.VISIBLE);
                fragmentContainer.setVisibility(View.GONE);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Hey, I am fan, use ESTATEHUB for property buying, selling and renting.\n\n";
                shareBody += "https://play.google.com/store/apps/details?id=YOUR_APP_ID\n\n";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "ESTATEHUB");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "choose one"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }else if (value.toLowerCase().contains("saved\nprofessionals")){
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragementContainer, SavedAgentsFragment.newInstance()).addToBackStack("saved").commit();
        } else if (value.toLowerCase().contains("saved\nlistings")){
            mainBg.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            startActivity(new Intent(this, SavedPropertyActivity.class));
        } else if (value.toLowerCase().contains("add\nproperty")){
            mainBg.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            startActivity(new Intent(this, AddPropertyActivity.class));
        } else if (value.toLowerCase().contains("add\nproject")){
            mainBg.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            PermissionsUtils.showProjectGuide(this, "dash");
        } else if (value.toLowerCase().equals("search\nproject")){
            // Uses equals rather than contains, so only a label that is exactly these two words
            // after lower-casing opens project search.
            mainBg.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            Intent intent = new Intent(this, SearchAndOwnProjectsActivity.class);
            // The city is the locality after the last space; with an empty areacity it is the
            // empty string, so the projects screen gets an empty city.
            intent.putExtra("city", areacity.substring(areacity.lastIndexOf(" ") + 1));
            intent.putExtra("from", "search");
            startActivity(intent);
        }else if (value.toLowerCase().contains("new\nlistings")){
            mainBg.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            startActivity(new Intent(this, NewListingsActivity.class));
        }else if (value.toLowerCase().contains("my\nreservations")){
            mainBg.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            Intent intent = new Intent(this, ReservationActivity.class);
            intent.putExtra("from", "myreservations");
            startActivity(intent);
        } else if (value.toLowerCase().contains("projects\nreservations")){
            mainBg.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            Intent intent = new Intent(this, ReservationActivity.class);
            intent.putExtra("from", "projectsreservations");
            startActivity(intent);
        } else if (value.toLowerCase().contains("pdf\nprofile")){
            String path;
            // An empty developer profile only shows a toast. Otherwise the trimmed file name is
            // appended to the uploads path and offered to any PDF viewer through a chooser, with
            // NEW_TASK set on the chooser intent.
            if (user.getDeveloperProfile().equals("")){
                Toast.makeText(this, "You have added no protfolio file yet", Toast.LENGTH_SHORT).show();
                mainBg.setVisibility(View.VISIBLE);
                pdfwebll.setVisibility(View.GONE);
            }else {
                mainBg.setVisibility(View.GONE);
                fragmentContainer.setVisibility(View.GONE);
                path =  user.getDeveloperProfile().trim();
                Intent target = new Intent(Intent.ACTION_VIEW);
                target.setDataAndType(Uri.parse("https://estatehub-pk.example/uploads/user_images/" + path), "application/pdf");
                Intent intent = Intent.createChooser(target, "Open Pdf");
                intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        else {
            // Any label that matches no branch just restores the main view.
            mainBg.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Starts an asynchronous last-known-location lookup and returns at once, so areacity changes
     * only later, inside the success listener. With location off it only shows a toast. Without
     * permission it shows a toast and also asks for permission.
     */
    public void fetchCurrentLocation() {
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        try {
            if (PermissionsUtils.isLocationEnabled(this)) {
                if (PermissionsUtils.hasLocationPermissions(this)) {
                    // The listener is tied to this activity, so the Tasks API drops it when the
                    // activity stops. A null location, which getLastLocation returns when none is
                    // cached, leaves areacity unchanged.
                    mFusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
                        if (location != null) {
                            Geocoder geocoder = new Geocoder(DashboardActivity.this, Locale.getDefault());
                            try {
                                // A blocking geocoder call made inside the listener on the main
                                // thread, asking for a single address.
                                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                String cityName = addresses.get(0).getLocality();
                                String stateName = addresses.get(0).getSubLocality();
                                // Sub-locality first, then locality. The readers' split at the
                                // last space depends on this order.
                                areacity = addresses.get(0).getSubLocality() + " " + addresses.get(0).getLocality();
                                if (nearbyTapped != null) {
                                    // Clearing nearbyTapped before replaying keeps the replayed
                                    // tap from being queued a second time.
                                    String tapped = nearbyTapped;
                                    nearbyTapped = null;
                                    onDashboardItemClicked(tapped);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();

                            }
                        }
                    });
                } else {
                    Toasty.custom(this, "Location permission is required to fetch near listings", R.drawable.ic_checked, R.color.colorPrimary, 10, true, true).show();
                    PermissionsUtils.requestLocationPermissions(this);
                }
            } else {
                Toasty.custom(this, "GPS is Disabled, kindly enable to fetch near listings", R.drawable.ic_checked, R.color.colorPrimary, 10, true, true).show();
            }
        } catch (Exception e) {
            Log.e("LOC: ", Objects.requireNonNull(e.getMessage()));

        }
    }


    @Override
    protected void onStop() {
       super.onStop();
       // This calls onFinish, which restarts the timer; polling carries on after
       // onStop.
       messagePollTimer.onFinish();
    }

    /**
     * Does not call super, so back never closes the dashboard from here. It pops one fragment if
     * there is one, restarts polling through onFinish, and closes the PDF panel if it is open.
     * onFailure also calls it after a no-listings reply.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        }
        messagePollTimer.onFinish();
        if (pdfwebll.getVisibility() == View.VISIBLE){
            mainBg.setVisibility(View.VISIBLE);
            pdfwebll.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every return to the screen. It restarts polling, reloads own listings, and resets to
     * the main view with the fragment container hidden.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {
        super.onResume();
        messagePollTimer.start();
        this.fetchUserOwnListings();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mainBg.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.GONE);
        // Skips the request only when the stored user packages are empty and property packages are
        // present. Every other case, including a first run with neither stored, sends request code
        // 8, whose reply fills all three package lists.
        if (!Prefernces.getUsersPackages(this).isEmpty() || Prefernces.getPropertiesPackages(this).isEmpty()){
            new LevelTwoServicesFactory(this, 8).getPacakges(Prefernces.getUserId(this));
        }
    }

    /**
     * Fills the stat views from the QoutaModel last stored in Prefernces and changes nothing if
     * none is stored. It is called after a fresh quota reply and from the offline fallback.
     */
    private void addQoutaDetailStats() {
        QoutaModel model = Prefernces.getUserQoutaData(this);
        if (model != null) {
            // Totals under ten get a leading zero, so "7" shows "07" while "12" stays "12". The
            // value must parse as an integer.
            if(Integer.parseInt(model.getTotalProperties())< 10){
                agentTotalTv.setText("0"+model.getTotalProperties());
            }else {
                agentTotalTv.setText(model.getTotalProperties());
            }
            topStatsTv.setText(model.getSumViews());
            agentPropertyStatsTv.setText(model.getPropertyViews());
            agentAccountStatsTv.setText(model.getAccountViews());
            developerPropertyStatsTv.setText(model.getPropertyViews());
            developerAccountStatsTv.setText(model.getAccountViews());
            developerProjectStatsTv.setText(model.getProjectViews());
            // "No data" in any case is replaced by a fixed message; any other text goes through
            // capitalizeComma.
            if (model.getListingTypes().equalsIgnoreCase("No data")) {
                propertyTypesTv.setText("No property added yet");
            } else {
                propertyTypesTv.setText(PermissionsUtils.capitalizeComma(model.getListingTypes()));
            }
            // Company counts are set only when present and non-empty, so accounts without them
            // keep the layout text.
            if (model.getCompanyAgents() != null && !model.getCompanyAgents().equals("")) {
                companyAgentsTv.setText(String.valueOf(model.getCompanyAgents()));
            }
            if (model.getCompanyProperties() != null && !model.getCompanyProperties().equals("")) {
                companyPropertiesTv.setText(String.valueOf(model.getCompanyProperties()));
            }
            if (model.getCompanyProjects() != null && !model.getCompanyProjects().equals("")) {
                companyProjectsTv.setText(String.valueOf(model.getCompanyProjects()));
            }
        }
    }

    /**
     * Toggles based on whether the drawer view is currently shown.
     */
    public void openAppDrawer(View view){
        if (drawer.isShown())
            drawerLayout.closeDrawer(drawer);
        else
            drawerLayout.openDrawer(drawer);
    }

    public void openChatContacts(View view){
        startActivity(new Intent(this, ContactsActivity.class));
    }

    public void fetchPackagesClick(View view){
        startActivity(new Intent(this, PackageActivity.class));

    }

    /**
     * Direct and indirect sign-ups both open UpdateUserActivity. Any other sign-up type opens
     * CompleteProfileActivity marked as coming from the dashboard.
     */
    public void updateUserProfileClick(View view) {
        if (Prefernces.getSignUpType(this).equals("direct")) {
            startActivity(new Intent(this, UpdateUserActivity.class));
        } else if (Prefernces.getSignUpType(this).equals("indirect")){
            startActivity(new Intent(this, UpdateUserActivity.class));
        }
        else{
            Intent i = new Intent(this, CompleteProfileActivity.class);
            i.putExtra("from", "dashboard");
            startActivity(i);
        }
    }

    public void onAddListingClick(View view) {
        startActivity(new Intent(this, ListingsActivity.class));
    }

    public void toAgentAllOwnListings(View view) {
        startActivity(new Intent(this, AgentAllOwnListingsActivity.class));
    }

    /**
     * Uses the same city extraction as the project search tap, but with "own" as the source.
     */
    public void toViewAllProjects(View view){
        Intent intent = new Intent(this, SearchAndOwnProjectsActivity.class);
        intent.putExtra("city", areacity.substring(areacity.lastIndexOf(" ") + 1));
        intent.putExtra("from", "own");
        startActivity(intent);
    }

    public void drawerDashboardClick(View view) {
        drawerLayout.closeDrawer(drawer);
    }

    public void drawerEditProfileClick(View view) {
        startActivity(new Intent(this, UpdateUserActivity.class));
    }

    public void drawerAllPropertiesClick(View view) {
        drawerLayout.closeDrawer(drawer);
       startActivity(new Intent(this, HomeActivity.class));
    }

    public void drawerNewListingsClick(View view) {
        startActivity(new Intent(this, NewListingsActivity.class));
    }

    /**
     * Closes the drawer and puts the history fragment into the container the same way grid taps
     * do, popping any fragment that was there first.
     */
    @SuppressLint("WrongConstant")
    public void drawerHistoryClick(View view){
        drawerLayout.closeDrawer(drawer);
        mainBg.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        if (getSupportFragmentManager().getBackStackEntryCount() >= 0) {
            getSupportFragmentManager().popBackStack();
        }
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragementContainer, SearchHistoryFragment.newInstance("dash")).addToBackStack("history").commit();
    }

    public void drawerContactClick(View view){
        startActivity(new Intent(this, ContactUsActivity.class));
    }

    public void drawerAboutClick(View v){
        // About, privacy and terms all open the same web screen. The "from" extra tells it which
        // page to load, and "second" names the dashboard as the caller.
        Intent i = new Intent(this, BuyPackagesWebActivity.class);
        i.putExtra("from", "about");
        i.putExtra("second", "dash");
        startActivity(i);
    }

    public void drawerPrivacyClick(View v){
        Intent i = new Intent(this, BuyPackagesWebActivity.class);
        i.putExtra("from", "privacy");
        i.putExtra("second", "dash");
        startActivity(i);
    }

    public void drawerTANDCClcick(View v){
        Intent i = new Intent(this, BuyPackagesWebActivity.class);
        i.putExtra("from", "tnc");
        i.putExtra("second", "dash");
        startActivity(i);
    }

    /**
     * Same share text as the grid's Share entry, but it leaves the main view as it is.
     */
    public void drawerShareClick(View view) {
        try{
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Hey, I am fan, use ESTATEHUB for property buying, selling and renting.\n\n";
            shareBody += "https://play.google.com/store/apps/details?id=YOUR_APP_ID\n\n";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "ESTATEHUB");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the Google client with email sign-in options and connects it before super.onStart.
     * connect() is asynchronous, so isConnected in onLogoutClick stays false until the connection
     * completes.
     */
    @Override
    protected void onStart() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        mGoogleApiClient.connect();
        super.onStart();
    }

    public void drawerSignupClick(View view){
    }

    /**
     * Social sign-outs run first, then local preferences are cleared and the login screen opens.
     */
    public void onLogoutClick(View v) {
        // Only indirect sign-ups have a provider session to end; other accounts go straight to
        // clearing preferences.
        if(Prefernces.getSignUpType(this).equals("indirect")) {
            if (Prefernces.getSocialType(this).equalsIgnoreCase("Facebook")) {
                // Without a token the account is already logged out of Facebook; the stored login
                // is still cleared below.
                if (AccessToken.getCurrentAccessToken() != null) {
                    // Revoking permissions and the logOut in its callback both finish
                    // asynchronously, after this method has already cleared preferences and
                    // finished the activity.
                    new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                            .Callback() {
                        public void onCompleted(GraphResponse graphResponse) {
                            LoginManager.getInstance().logOut();
                        }
                    }).executeAsync();
                }
            } else {
                // Any social type other than Facebook is handled as Google. Without a live
                // connection the Google sign-out is skipped, and only local data is cleared.
                if (mGoogleApiClient.isConnected()) {
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                            new ResultCallback<Status>() {
                                @Override
                                public void onResult(Status status) {
                                    Toast.makeText(getApplicationContext(), "Logged Out", Toast.LENGTH_SHORT).show();
                                }
                            });

                    // Disconnect and reconnect run right after the sign-out request, without
                    // waiting for its result callback.
                    mGoogleApiClient.disconnect();
                    mGoogleApiClient.connect();
                }
            }
        }
        // Preferences are wiped only while the logged-in flag is set. LoginActivity opens and this
        // activity finishes in either case.
        if (Prefernces.getUserLoggedIn(this)){
                Prefernces.logoutPreferencesAll(this);
        }
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Re-runs the quota and listing requests. Only the quota request shows the spinner, and any
     * successful reply hides the refresh icon.
     */
    public void onRefreshBtnPress(View view) {
        this.fetchQoutaRecord();
        this.fetchUserOwnListings();
    }

    public void closePDFWEB(View v){
        if (pdfwebll.getVisibility() == View.VISIBLE){
            mainBg.setVisibility(View.VISIBLE);
            pdfwebll.setVisibility(View.GONE);
        }
    }

    /**
     * The three company buttons open the same management screen with the company logo, name and
     * user id. They differ only in "operation": projects, properties or members.
     */
    public void onCompanyProjectClick(View view){
        Intent intent = new Intent(this, CompanyMangmentActivity.class);
        intent.putExtra("logo", user.getCompanyLogo());
        intent.putExtra("name", user.getCompany());
        intent.putExtra("id", user.getUserId());
        intent.putExtra("operation", "projects");
        startActivity(intent);
    }

    public void onCompanyPropertiesClick(View view){
        Intent intent = new Intent(this, CompanyMangmentActivity.class);
        intent.putExtra("logo", user.getCompanyLogo());
        intent.putExtra("name", user.getCompany());
        intent.putExtra("id", user.getUserId());
        intent.putExtra("operation", "properties");
        startActivity(intent);
    }

    public void onCompanyTeamClick(View view){
        Intent intent = new Intent(this, CompanyMangmentActivity.class);
        intent.putExtra("logo", user.getCompanyLogo());
        intent.putExtra("name", user.getCompany());
        intent.putExtra("id", user.getUserId());
        intent.putExtra("operation", "members");
        startActivity(intent);
    }

    /**
     * Every reply first hides the spinner card and the refresh icon, then branches on the request
     * code the call was made with.
     */
    @Override
    public void onSuccess(String responseValue, int requestType) {
        dialog.setVisibility(View.GONE);
        refreshImg.setVisibility(View.GONE);
        if (requestType == 0) {
            Type contactObject = new TypeToken<List<QoutaModel>>() {
            }.getType();
            // The quota reply is a JSON array. Only its first element is stored, and
            // addQoutaDetailStats then reads it back.
            Prefernces.setUserQoutaData(((List<QoutaModel>) new Gson().fromJson(responseValue, contactObject)).get(0), this);
            this.addQoutaDetailStats();
        }else if (requestType == 2){
              // The reply is the unread count as an integer string. A notification appears only
              // when it exceeds a non-zero stored count: stored 3 and reply 5 notifies, while
              // stored 0 and reply 2 only updates the badge.
              if(Integer.parseInt(responseValue) > Prefernces.getMessageCount(getApplicationContext()) && Prefernces.getMessageCount(getApplicationContext()) != 0){
                    NotificationHelper.showNotification(this, responseValue);
               }
              // The count is stored before the badge is redrawn, because the badge reads it back.
              // A reply of 0 stores 0 but leaves the badge as it was.
              Prefernces.setMessageCount(getApplicationContext(), Integer.parseInt(responseValue));
              if (Prefernces.getMessageCount(this) > 0){
                messageCount.setVisibility(View.VISIBLE);
                  if (Prefernces.getMessageCount(this) > 9){
                      messageCount.setText("9+");
                  }else{
                      messageCount.setText(String.valueOf(Prefernces.getMessageCount(this)));
                  }
               }
        }
        else if (requestType == 1) {
            Type contactObject = new TypeToken<List<AgentOwnListingModel>>() {
            }.getType();
            // The Room table is cleared and refilled row by row, so the cache mirrors the latest
            // server list for fetchStoredListings. An empty reply leaves it empty and the
            // section's visibility unchanged.
            listingModels = new Gson().fromJson(responseValue, contactObject);
            RoomDatabase.getInstance(this).ownListingDao().ClearDb();
            if (listingModels.size() > 0){
            listingViewCl.setVisibility(View.VISIBLE); }
            ArrayList<AgentOwnListingModel> premiumListings = new ArrayList<>();
            for (int i = 0; i < listingModels.size(); i++) {
                // Same rule as the offline path: Premium or Featured rows, in any case, are shown,
                // and with none of them every row is shown.
                if (listingModels.get(i).getRankType().equalsIgnoreCase("Premium") || listingModels.get(i).getRankType().equalsIgnoreCase("Featured")) {
                    premiumListings.add(listingModels.get(i));
                }
                RoomDatabase.getInstance(this).ownListingDao().addListing(listingModels.get(i));
            }
            AgentFeaturedListingAdapter agentListingAdapter;

            if(premiumListings.size()>0) {
                agentListingAdapter = new AgentFeaturedListingAdapter(this, premiumListings, this);
            } else
                agentListingAdapter = new AgentFeaturedListingAdapter(this, listingModels, this);
                // These lines run after either adapter choice; only the assignment above belongs
                // to the else.
                listingRv.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
                listingRv.setLayoutManager(layoutManager);
                listingRv.setAdapter(agentListingAdapter);
            // Developers chain a projects request with code 4, so their projects load after their
            // listings.
            if (user.getRole().equalsIgnoreCase("developer")){
                new ServicesFactory(this, 4).getDeveloperOwnProjects(user.getUserId());
            }
        }else if (requestType == 4){
            Type contactObject = new TypeToken<List<ProjectModel>>() {
            }.getType();
            // Only the text before the first "---" is parsed as the project array; any later parts
            // are ignored.
            String[] responseSplit = responseValue.split("---");
            List<ProjectModel> projects = new Gson().fromJson(responseSplit[0] , contactObject);
            projectViewCl.setVisibility(View.VISIBLE);
            projectsRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // "own" mode, with this activity as the click listener, so taps come back to
            // onProjectItemClicked.
            ProjectSimpleSearchItemAdapter simpleSearchItemAdapter = new ProjectSimpleSearchItemAdapter(projects, this, "own");
            projectsRv.setItemAnimator(new SlideInUpAnimator());
            projectsRv.setAdapter(simpleSearchItemAdapter);
        }else if (requestType == 5){
            Toasty.custom(this, "User Rank updated suceessfully", R.drawable.ic_checked, R.color.colorPrimary,  5, true, true).show();
        }else if (requestType == 8){
            // The reply has three parts separated by "---": user, property and project packages,
            // in that order.
            String[] responseSplit = responseValue.split("---");
            Prefernces.setUsersPackages(this, responseSplit[0]);
            Prefernces.setPropertiesPackages(this, responseSplit[1]);
            Prefernces.setProjectsPackages(this, responseSplit[2]);
        }

    }

    @Override
    public void onFailure(String responseValue, int requestType) {
        // Unlike onSuccess, the checks here run independently, so one reply can match a text check
        // and a request-code check.
        dialog.setVisibility(View.GONE);
         // The network-error branch is chosen by matching the exception text of a host that can't
         // be resolved or reached. Other message wording falls through to the checks below
         // without showing the refresh icon.
         if ( responseValue.contains("Unable to resolve host ") ||
                responseValue.contains("Failed to connect to ")){
             Toasty.custom(this, "Some internet problem occur.Kindly refresh", R.drawable.ic_cancel, R.color.red, 5, true, true).show();
             refreshImg.setVisibility(View.VISIBLE);
             Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
             refreshImg.startAnimation(startAnimation);
         }
         else if (responseValue.contains("No listings found against this id")) {
             // A no-listings reply shows a toast and calls onBackPressed, which pops any open
             // fragment, restarts polling and closes the PDF panel.
             Toasty.custom(this, "You have added no listing yet", R.drawable.ic_cancel, R.color.red, 5, true, true).show();
             this.onBackPressed();

         }
        // A failed quota call falls back to the cached listings and the last stored quota stats.
        if (requestType == 0) {
            this.fetchStoredListings();
        }
        // Exact match, trailing space included. It zeroes the stored count and sets the badge text
        // to "0" without hiding the badge.
        if (responseValue.equals("No New Messages ") && Prefernces.getMessageCount(this) > 0){
            Prefernces.setMessageCount(getApplicationContext(), (Integer.parseInt("0")));
            messageCount.setText(String.valueOf(Prefernces.getMessageCount(this)));
        }
        if (requestType == 5){
            Toasty.custom(this, "User Rank updation fail try again...", R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
        }
        // Developers still get their projects requested when the listings call fails, so the
        // project strip does not depend on having listings.
        if (requestType == 1 && user.getRole().equalsIgnoreCase("developer")){
            new ServicesFactory(this, 4).getDeveloperOwnProjects(user.getUserId());
        }
    }

    @Override
    public void onPropertyClicked(AgentOwnListingModel model) {
        // Passes the tapped listing under "list" to the property view screen.
        Intent intent = new Intent(this, PropertyViewActivity.class);
        intent.putExtra("list", model);
        startActivity(intent);
    }

    @Override
    public void onPackageRankUpdateClicked(String clickedType) {
        // Sends the chosen rank with code 5; the replies to it only show a toast.
        new ServicesFactory(this, 5).updateUserRank(user.getUserId(), clickedType);
    }

    @Override
    public void onProjectPackageRankUpdateClicked(String clickedType) {

    }

    /**
     * Swaps the promote label for the close label. For developers or agents it scrolls to the top
     * and slides in that role's promotion panel while animating the title. Any other role goes to
     * the own-listings screen, with the labels swapped anyway.
     */
    @SuppressLint("WrongConstant")
    public void topPromoteClick(View view) {
        TextView titleTv = findViewById(R.id.agentDetailDashboardTv);
        TextView promoteTv = findViewById(R.id.promoteTv);
        TextView closeTv = findViewById(R.id.closeTv);
        promoteTv.setVisibility(View.GONE);
        closeTv.setVisibility(View.VISIBLE);
        if (user.getRole().equalsIgnoreCase("developer")){
            scrollView.smoothScrollTo(0, 0);
            developerPromotionl.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
            developerPromotionl.startAnimation(animation);
            titleTv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom));
        }
        else if (user.getRole().equalsIgnoreCase("agent")){
            scrollView.smoothScrollTo(0, 0);
            agentPromotionl.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
            agentPromotionl.startAnimation(animation);
            titleTv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom));
        } else{
            startActivity(new Intent(this, AgentAllOwnListingsActivity.class));
        }

    }

    /**
     * Undoes topPromoteClick by restoring both labels and hiding both panels, whichever one was
     * shown.
     */
    public void closePromoteBtnClick(View v){
        TextView promoteTv = findViewById(R.id.promoteTv);
        TextView closeTv = findViewById(R.id.closeTv);
        promoteTv.setVisibility(View.VISIBLE);
        closeTv.setVisibility(View.GONE);
        developerPromotionl.setVisibility(View.GONE);
        agentPromotionl.setVisibility(View.GONE);
    }

    public void onUserPropertyPromoteClick(View v){
        startActivity(new Intent(this, AgentAllOwnListingsActivity.class));
    }


    public void onUserAccountPromoteClick(View v){
        showUpdateDialog();
    }

    public void onUserProjectsPromoteClick(View v){
        // Opens own projects with the same city extraction that toViewAllProjects uses.
        Intent intent = new Intent(this, SearchAndOwnProjectsActivity.class);
        intent.putExtra("city", areacity.substring(areacity.lastIndexOf(" ") + 1));
        intent.putExtra("from", "own");
        startActivity(intent);
    }

    /**
     * Builds a non-cancelable dialog, so only the close icon dismisses it. Premier users see the
     * peak-rank text instead of the list. Other users get RanksToUseAdapter in "user" mode, with
     * this activity passed as the rank listener, but only when quota data is stored; otherwise a
     * toast shows and the list stays empty.
     */
    public void showUpdateDialog() {

        // This local hides the spinner-card field of the same name for the rest of the method.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_account_rank_update);
        final TextView name = dialog.findViewById(R.id.userNameTv);
        final TextView rank = dialog.findViewById(R.id.userRankTv);
        final TextView rankQoute = dialog.findViewById(R.id.rankPeakTv);
        final ImageView userImage = dialog.findViewById(R.id.userProfileIv);
        final RecyclerView promoteRecyclerview = dialog.findViewById(R.id.promoteRv);
        final ImageView close = dialog.findViewById(R.id.closeIv);
        final ImageView progress = dialog.findViewById(R.id.imageProgress);
        Animation upRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        progress.startAnimation(upRotateAnimation);
        if (user != null) {
            name.setText(PermissionsUtils.capitalize(user.getFName() + " " + user.getLName()));
            rank.setText(user.getUserRankType());
            Glide.with(this).load("https://estatehub-pk.example/uploads/user_images/" + user.getLogoPic())
                    .placeholder(R.drawable.ic_personbg)
                    .into(userImage);
        }
        if (!user.getUserRankType().equalsIgnoreCase("premier")) {
            if (Prefernces.getUserQoutaData(this) != null) {
                promoteRecyclerview.setLayoutManager(new LinearLayoutManager(this));
                promoteRecyclerview.setAdapter(new RanksToUseAdapter(this, user.getUserRankType(), "", "",  this, "user"));
            } else {
                Toast.makeText(this, "no qouta data, to procceed", Toast.LENGTH_SHORT).show();
            }
        } else {
            rankQoute.setVisibility(View.VISIBLE);
            promoteRecyclerview.setVisibility(View.GONE);
        }
        close.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onProjectItemClicked(ProjectModel project, String from) {
        // Only the "own" source opens the edit view; taps from any other source are ignored here.
        if (from.equals("own")){
            Intent intent = new Intent(this, OwnProjectViewUpdateActivity.class);
            intent.putExtra("project", project);
            startActivity(intent);
        }
    }
}
