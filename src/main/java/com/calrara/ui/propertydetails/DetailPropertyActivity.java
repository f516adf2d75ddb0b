/*
 * Shows one property listing, received as a Parcelable in the launching Intent under "property",
 * and lets the visitor save it, call, message, email or share it. onCreate binds all views first,
 * then fills the header, the pager overlay, the specs and the feature grids, and starts an
 * auto-advancing image slider. It then sends a request with code 4 for the owner's company and a
 * request with code 2 for similar listings. Every server reply comes back through onSuccess or
 * onFailure, carrying the code it was sent with; favourite, message and call actions send their
 * own codes 0, 1, 12 and 13. Three stacked layers (the main page, a thumbnail grid and a
 * full-screen pager) are switched by taps, the close handlers and back. otherAgent stays null
 * until the code-4 reply arrives; the visitor message dialog, the company panel and the
 * other-listings link all read it afterwards.
 */
package com.calrara.ui.propertydetails;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.SpannableTextView;
import com.calrara.helpers.Utils;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.agent.propertyview.NewListingsActivity;
import com.calrara.ui.chats.MessagingActivity;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.listingsearches.property.PropertySearchResultActivity;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.listingsearches.property.advance.SearchPropertyAdapter;
import com.calrara.ui.listingsearches.property.savedproperty.SavedPropertyActivity;
import com.calrara.ui.locationonmaps.LocationsOnMapActivity;
import com.calrara.ui.locationonmaps.MapLocation;
import com.calrara.ui.otherAgents.AgentsListingActivity;
import com.calrara.ui.otherAgents.OtherAgent;
import com.calrara.ui.otherAgents.OtherAgentListingItemClicked;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import me.relex.circleindicator.CircleIndicator;

/**
 * Server replies arrive through the Result callbacks keyed by request code. Taps from the
 * similar-listings row, the slider and the thumbnail grid arrive through the other three listener
 * interfaces.
 */
public class DetailPropertyActivity extends AppCompatActivity implements View.OnClickListener, Result, OtherAgentListingItemClicked, ViewPagerMainClick, DisplayFullImageClicked {

    /**
     * Contact bar, looked up only when the viewer owns the listing so that it can be hidden.
     */
    private CardView bottom;
    /**
     * Three-column grid of every slider item, shown inside recyclerRl after a slider tap.
     */
    private RecyclerView imagesRv;
    /**
     * Full-screen pager inside pageRl, opened at the thumbnail the visitor tapped.
     */
    private ViewPager vpfull;
    /**
     * Owner picture shown on the pager overlay; it mirrors profileIv and is filled by setImage.
     */
    private ImageView pagerprofileIv;
    private TextView pagernameTv;
    private TextView pageraddressTv;
    private TextView pagertypeTv;
    /**
     * Owner initials on the pager overlay, used instead of pagerprofileIv when there is no custom
     * picture.
     */
    private TextView pagerlogoTv;
    private TextView pagerpriceTv;
    /**
     * Full-screen pager layer; while it is visible, back returns to the thumbnail grid.
     */
    private RelativeLayout pageRl;
    /**
     * Main detail page, hidden while the thumbnail grid or the full pager is open.
     */
    private RelativeLayout mainRl;
    /**
     * Header shown while the page is scrolled 100 px or less; topRl replaces it below that.
     */
    private RelativeLayout topRlover;
    private RelativeLayout topRl;
    /**
     * Thumbnail grid layer that sits between the main page and the full pager.
     */
    private RelativeLayout recyclerRl;
    /**
     * Description section, hidden for plots, shops and gyms.
     */
    private LinearLayout descriptionll;
    /**
     * Small favourite icons that follow the same saved/unsaved state as favBtn and unfavBtn.
     */
    private ImageView favIv1,unfavIv1;

    /**
     * Index of the next slider page the timer moves to. It starts at 1 because page 0 is already
     * showing. Being static, it is shared by every instance of this screen.
     */
    private static int currentPage = 1;
    /**
     * Number of slider items, set by initWalkThrough; the timer stops advancing once currentPage
     * reaches it.
     */
    private static int NUM_PAGES = 1;

    /**
     * Created in onCreate and reused by every Facebook share tap.
     */
    ShareDialog shareDialog;
    /**
     * Owner or agency record from the code-4 reply; null until that reply has been parsed.
     */
    OtherAgent otherAgent;

    /**
     * Passed to shareDialog.registerCallback so that the share result can reach the toast
     * callbacks.
     */
    CallbackManager callbackManager;

    private RecyclerView listingRv;
    private TextView nameTv;
    private TextView userNameTv;
    private TextView locationTv;
    private TextView priceTv;
    private TextView typeTv;
    private TextView houseTv;
    private TextView addressTv;
    private TextView logoTv;
    private TextView listingAreasTv;
    private TextView listingBedsTv;
    private TextView listingBathsTv;
    private TextView listingPortionsTv;
    private TextView propertyTimeTv;
    private CardView favBtn;
    private CardView unfavBtn;
    private ImageView profileIv;
    private TextView descriptionTv;
    private TextView descriptionDetailTv;
    private LinearLayout allFeaturell;
    private LinearLayout allutilityll;
    private ImageView userIv;
    boolean called = false;
    /**
     * Request code handed to requestPermissions from onCallClick.
     */
    int CALL=111;
    /**
     * Both permissions are checked together; if either one is missing, onCallClick requests both
     * again.
     */
    String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS,Manifest.permission.CALL_PHONE};
    private RecyclerView propertyFeaturedRv;
    /**
     * Grid of utilities, filled by setRecyclerviewPropertyFeature just like the features grid.
     */
    private RecyclerView PropertyUtilitiesRv;
    /**
     * Listing being shown, read from the Intent; almost every method dereferences it, as well as
     * its user.
     */
    private ListingModel listingModel;
    private LinearLayout listinglls;
    private RelativeLayout otherListingsRl;
    /**
     * Auto-advancing slider at the top of the page.
     */
    private ViewPager vpWalkthrough;
    /**
     * Slider sources in display order: the thumbnail, then the listing images, then the floor
     * plans, then the video link, with duplicate strings dropped.
     */
    private ArrayList<String> mSliderItems = new ArrayList<>();
    /**
     * Runs the slider task on its own thread; it is cancelled in onDestroy.
     */
    Timer swipeTimer = new Timer();
    /**
     * Kept in a field because Picasso holds Targets only weakly, and a local variable could be
     * collected before the bitmap arrives.
     */
    private Target twitterShareTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar colour is set before the layout is inflated.
        super.onCreate(savedInstanceState);

        Helper.statusBarColor(this);
        setContentView(R.layout.activity_detail_property);
        // Keeps the soft keyboard closed when the screen opens, even though the page contains no
        // text input of its own.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The callback manager must exist before any share callback is registered on shareDialog.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        //init view here
        initView();

        // Everything below depends on the Intent; if the Intent were null, the screen would stay
        // with its views bound but empty.
        Intent intent = getIntent();
        if(intent!=null)
        {
            // The "property" extra is a Parcelable ListingModel; the code below expects it to be
            // present.
            listingModel = intent.getParcelableExtra("property");

            // Without an owner record the page cannot be filled, so the screen reopens the one
            // named by the "from" extra and closes. For example, "home" starts HomeActivity, while
            // "detail" matches no branch and only finishes. A missing "from" extra makes
            // requireNonNull throw NullPointerException.
            if (listingModel.getUser()==null){
                if (Objects.requireNonNull(intent.getStringExtra("from")).equals("newlisting")){
                    startActivity(new Intent(this, NewListingsActivity.class));
                }else if(Objects.requireNonNull(intent.getStringExtra("from")).equals("home")){
                    startActivity(new Intent(this, HomeActivity.class));
                }else if (Objects.requireNonNull(intent.getStringExtra("from")).equals("searchresult")){
                    startActivity(new Intent(this, PropertySearchResultActivity.class));
                }else if (Objects.requireNonNull(intent.getStringExtra("from")).equals("savedproperty")){
                    startActivity(new Intent(this, SavedPropertyActivity.class));
                }else if (Objects.requireNonNull(intent.getStringExtra("from")).equals("onmap")){
                    startActivity(new Intent(this, LocationsOnMapActivity.class));
                }else if (Objects.requireNonNull(intent.getStringExtra("from")).equals("agentlisting")){
                    startActivity(new Intent(this, AgentsListingActivity.class));
                }else if (Objects.requireNonNull(intent.getStringExtra("from")).equals("newlisting")){
                    startActivity(new Intent(this, NewListingsActivity.class));
                }else if (Objects.requireNonNull(intent.getStringExtra("from")).equals("newlisting")){
                    startActivity(new Intent(this, NewListingsActivity.class));
                }
                // finish() followed by return keeps the rest of onCreate, which dereferences
                // getUser(), from running.
                finish();
                return;
            }

            // When the signed-in user owns the listing, the call, message and email bar is hidden,
            // because contacting yourself is pointless.
            if (Prefernces.getUserId(this).equals(listingModel.getUserId()))
            {
                bottom=findViewById(R.id.bottom);
                bottom.setVisibility(View.GONE);
            }

            //set image
            setImage();

            //show other agent listing from this user if it is more than 1 listing
            new ListingsServicesFactory(DetailPropertyActivity.this, 4).userCompanyDetails(listingModel.getUserId(),listingModel.getListingId());

            // Header and pager overlay receive the same owner name, address, price and type. The
            // company request sent with code 4 just before this point fills otherAgent once
            // onSuccess handles it.
            nameTv.setText(listingModel.getUser().getFName() + " " + listingModel.getUser().getLName());
            locationTv.setText(listingModel.getAddress());
            // Price arrives as a string and is parsed to long for numberConversion; a value that
            // is not an integer throws NumberFormatException.
            priceTv.setText("PKR " + PermissionsUtils.numberConversion(Long.parseLong(listingModel.getPrice())));
            // Capitalises only the first letter of the listing type; for example, "rent" becomes
            // "Rent".
            typeTv.setText(listingModel.getListingType().substring(0,1).toUpperCase()+listingModel.getListingType().substring(1));
            houseTv.setText(listingModel.getPropertySubType());

            pagernameTv.setText(listingModel.getUser().getFName() + " " + listingModel.getUser().getLName());
            pageraddressTv.setText(listingModel.getAddress());
            pagerpriceTv.setText("PKR " + PermissionsUtils.numberConversion(Long.parseLong(listingModel.getPrice())));
            pagertypeTv.setText(listingModel.getListingType().substring(0,1).toUpperCase()+listingModel.getListingType().substring(1));
            houseTv.setText(listingModel.getPropertySubType());

            // Keeps only the text before the first space; for a value such as "A B" the label
            // shows "Added on: A".
            propertyTimeTv.setText("Added on: " + listingModel.getCreatedAt().split(" ")[0]);
            addressTv.setText(listingModel.getAddress());
            // Area is shown as size followed by its unit, separated by a space.
            listingAreasTv.setText(listingModel.getPropertySize()+" "+listingModel.getSizeUnit());

            // Plots have no beds, baths or floors, so those text views keep their layout defaults;
            // the comparison ignores case.
            if (!listingModel.getPropertyType().toLowerCase().equals("plot")){
                listingBedsTv.setText(listingModel.getBedrooms());
                listingBathsTv.setText(listingModel.getWashrooms());
                listingPortionsTv.setText(listingModel.getTotalFloors());
            }

            // Description is hidden for plots and for the shop and gym subtypes. "shop" must match
            // exactly, while "gym" matches in any case.
            if (listingModel.getPropertyType().toLowerCase().equals("plot") || listingModel.getPropertySubType().equals("shop")||listingModel.getPropertySubType().toLowerCase().equals("gym"))
            {
                descriptionll.setVisibility(View.GONE);
            }else
            {
                descriptionll.setVisibility(View.VISIBLE);
            }


            descriptionTv.setText(PermissionsUtils.capitalize(listingModel.getListingTitle()));
            descriptionDetailTv.setText(listingModel.getPropertyDesc());
            // Descriptions longer than 250 characters are cut to four lines, with a "See More"
            // link that expands them.
            if (descriptionDetailTv.getText().toString().length()>250)
            {
                SpannableTextView.makeTextViewResizable(descriptionDetailTv, 4, "See More", true);
            }

            // favBtn and favIv1 are shown while the listing is saved, and unfavBtn and unfavIv1
            // while it is not. Logged-out visitors see neither pair.
            if (Prefernces.getUserLoggedIn(this)){
                if (listingModel.getSavedListing() == null || listingModel.getSavedListing().isEmpty()) {
                    unfavBtn.setVisibility(View.VISIBLE);
                    favBtn.setVisibility(View.GONE);
                    unfavIv1.setVisibility(View.VISIBLE);
                    favIv1.setVisibility(View.GONE);
                } else {
                    // A saved-listing string that contains "1" counts as saved; null, empty or any
                    // other value counts as not saved.
                    if (listingModel.getSavedListing().contains("1")) {
                        unfavBtn.setVisibility(View.GONE);
                        favBtn.setVisibility(View.VISIBLE);
                        unfavIv1.setVisibility(View.GONE);
                        favIv1.setVisibility(View.VISIBLE);
                    }else
                    {
                        favBtn.setVisibility(View.GONE);
                        unfavBtn.setVisibility(View.VISIBLE);
                        unfavIv1.setVisibility(View.VISIBLE);
                        favIv1.setVisibility(View.GONE);
                    }
                }
            }else{
                unfavBtn.setVisibility(View.GONE);
                favBtn.setVisibility(View.GONE);
                unfavIv1.setVisibility(View.GONE);
                favIv1.setVisibility(View.GONE);
            }


            // Slider is built after the text fields, so listing data is in place before the
            // adapter and timer start.
            initWalkThrough();

            //set the features list
            setRecyclerviewPropertyFeature();

            //hit webservice to get similar properties
            if (PermissionsUtils.isInternetAvailable(Objects.requireNonNull(this))) {
                // Request code 2 routes the similar-listings reply to the from == 2 branch of
                // onSuccess. The request is skipped entirely when there is no connection.
                new ListingsServicesFactory(this, 2).getSimilarProperties(listingModel.getListingId(), listingModel.getUserId());
            }

        }
    }

    /**
     * Shows the owner's uploaded picture, unless the name is empty or is "user_avatar.jpg".
     * Otherwise it shows initials, on both the header and the pager overlay.
     */
    private void setImage() {
        if (!listingModel.getUser().getLogoPic().isEmpty() && !listingModel.getUser().getLogoPic().equals("user_avatar.jpg")) {
            profileIv.setVisibility(View.VISIBLE);
            pagerprofileIv.setVisibility(View.VISIBLE);
            logoTv.setVisibility(View.GONE);
            pagerlogoTv.setVisibility(View.GONE);
            // Glide loads the picture from the site's user image folder by the trimmed file name,
            // showing a person placeholder until it arrives.
            Glide.with(this).load("https://www.homefinder.example/uploads/user_images/" + listingModel.getUser().getLogoPic().trim()).placeholder(R.drawable.ic_personbg).into(profileIv);
            Glide.with(this).load("https://www.homefinder.example/uploads/user_images/" + listingModel.getUser().getLogoPic().trim()).placeholder(R.drawable.ic_personbg).into(pagerprofileIv);
        } else {
            profileIv.setVisibility(View.GONE);
            pagerprofileIv.setVisibility(View.GONE);
            logoTv.setVisibility(View.VISIBLE);
            pagerlogoTv.setVisibility(View.VISIBLE);

            // Initials: the first letters of the first and last names, upper-cased. A first name
            // starting with "a" and a last name starting with "b" give "AB"; an empty last name
            // gives just "A".
            if (!listingModel.getUser().getLName().equals("")) {
                String logoName = listingModel.getUser().getFName().trim().substring(0, 1).toUpperCase() + listingModel.getUser().getLName().trim().substring(0, 1).toUpperCase();
                logoTv.setText(logoName);
                pagerlogoTv.setText(logoName);
            } else {
                String logoName = listingModel.getUser().getFName().trim().substring(0, 1).toUpperCase();
                logoTv.setText(logoName);
                pagerlogoTv.setText(logoName);
            }
        }
    }

    /**
     * Builds the slider list, attaches an adapter and dot indicator, and schedules automatic page
     * turns. Each item string goes to ViewPagerAdapter, which reports taps back through
     * onPagerClick.
     */
    private void initWalkThrough() {

        vpWalkthrough = (ViewPager) findViewById(R.id.vp_walthrough);

        // Thumbnail is always the first slide, even when it also appears among the images; the
        // contains checks below skip such repeats.
        mSliderItems.add(listingModel.getThumbnail());
        if (listingModel.getImages().size()>0)
        {
            for (int i=0;i<listingModel.getImages().size();i++)
            {
                // contains() drops exact duplicates, so an image listed twice, or equal to the
                // thumbnail, appears once.
                if (!mSliderItems.contains(listingModel.getImages().get(i).getImg()))
                    mSliderItems.add(listingModel.getImages().get(i).getImg());
            }
        }
        if (listingModel.getFloorPlans().size()>0)
        {
            for (int i=0;i<listingModel.getFloorPlans().size();i++)
            {
                if (!mSliderItems.contains(listingModel.getFloorPlans().get(i).getImg()))
                    mSliderItems.add(listingModel.getFloorPlans().get(i).getImg());
            }
        }
        // Video link is added last, and only when it is neither null nor empty.
        if (listingModel.getVideoLink()!=null)
        {
            String videoUrl=listingModel.getVideoLink();
            if (!videoUrl.isEmpty())
                mSliderItems.add(videoUrl);
        }


        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, mSliderItems,this);
        vpWalkthrough.setAdapter(viewPagerAdapter);

        // Timer's stop point is the item count. For example, a thumbnail plus two images plus a
        // video gives 4.
        NUM_PAGES = mSliderItems.size();

        // Handler is created on the main thread in onCreate, so the posted Runnable can touch
        // views, which the Timer thread must not do.
        final Handler handler = new Handler();

        final Runnable Update = () -> {
            // With NUM_PAGES 4, successive ticks show pages 1, 2 and 3. After that currentPage is
            // 4 and the slider stops moving; it does not wrap back to page 0.
            if (currentPage < NUM_PAGES) {
                vpWalkthrough.setCurrentItem(currentPage++, true);
            }
        };


        // First tick fires 3000 ms after scheduling and then every 3000 ms, until onDestroy
        // cancels the timer.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        // Registering the indicator's observer on the adapter keeps the dots in step if the
        // adapter's data changes.
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(vpWalkthrough);
        viewPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());

    }

    /**
     * Shows the comma-separated feature and utility strings as four-column grids, hiding each
     * section when its string is empty or "na" in any case.
     */
    private void setRecyclerviewPropertyFeature() {
        // Empty string or "na"/"NA" hides the section; a null value would throw at equals.
        if (listingModel.getFeatures().equals("") || listingModel.getFeatures().isEmpty()||listingModel.getFeatures().equalsIgnoreCase("na")) {
            allFeaturell.setVisibility(View.GONE);
        }else
        {
            allFeaturell.setVisibility(View.VISIBLE);
            // split(",") keeps surrounding spaces, so "gas, water" yields "gas" and " water" as
            // two cells.
            String s1[] = listingModel.getFeatures().split(",");
            ArrayList<String> listings = new ArrayList<String>(Arrays.asList(s1));
            PropertySpecificationAdapter propertySpecificationAdapter = new PropertySpecificationAdapter("feature", listings);
            propertyFeaturedRv.setLayoutManager(new GridLayoutManager(this, 4));
            propertyFeaturedRv.setAdapter(propertySpecificationAdapter);
        }
        // Utilities follow the same rules as features, but the adapter receives the "utils" tag
        // instead of "feature".
        if (listingModel.getUtilities().equals("") || listingModel.getUtilities().isEmpty()||listingModel.getUtilities().equalsIgnoreCase("na")) {
            allutilityll.setVisibility(View.GONE);
        }else
        {
            allutilityll.setVisibility(View.VISIBLE);
            String s1[] = listingModel.getUtilities().split(",");
            ArrayList<String> listings = new ArrayList<String>(Arrays.asList(s1));
            PropertySpecificationAdapter propertySpecificationAdapter = new PropertySpecificationAdapter("utils", listings);
            PropertyUtilitiesRv.setLayoutManager(new GridLayoutManager(this, 4));
            PropertyUtilitiesRv.setAdapter(propertySpecificationAdapter);
        }

    }

    /**
     * Binds every view field and wires the click and scroll listeners. It has to run before
     * onCreate reads any field, because each one is null until found here.
     */
    private void initView() {
        recyclerRl = findViewById(R.id.recyclerRl);
        imagesRv = findViewById(R.id.imagesRv);
        vpfull = findViewById(R.id.vp_full);
        pageRl = findViewById(R.id.pagerRl);
        mainRl = findViewById(R.id.mainRl);
        descriptionll = findViewById(R.id.descriptionll);

        NestedScrollView nsv = findViewById(R.id.detailSv);

        topRlover = findViewById(R.id.topRlover);
        topRl = findViewById(R.id.topRl);

        favIv1=findViewById(R.id.favIv1);
        unfavIv1=findViewById(R.id.unfavIv1);

        // The cast picks NestedScrollView's own listener interface for the lambda.
        nsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // At 100 px of scroll or less the overlay header shows; beyond that the solid header
            // takes its place. For example, scrollY 150 shows topRl.
            if (scrollY <= 100) {
                topRlover.setVisibility(View.VISIBLE);
                topRl.setVisibility(View.GONE);
            } else {
                topRlover.setVisibility(View.GONE);
                topRl.setVisibility(View.VISIBLE);
            }

        });


        listinglls = findViewById(R.id.listingsll);
        listingRv = findViewById(R.id.listingRv);
        favBtn = findViewById(R.id.favsCard);
        unfavBtn = findViewById(R.id.unfavsCard);
        propertyTimeTv = findViewById(R.id.propertyTimeTv);
        propertyFeaturedRv = findViewById(R.id.propertyFeaturedRv);
        PropertyUtilitiesRv = findViewById(R.id.PropertyUtilitiesRv);

        profileIv = findViewById(R.id.profileIvs);
        nameTv = findViewById(R.id.nameTv);
        logoTv = findViewById(R.id.logoTv);
        priceTv = findViewById(R.id.priceTv);
        locationTv = findViewById(R.id.ownerAddressTv);
        typeTv = findViewById(R.id.typeTv);
        houseTv = findViewById(R.id.houseTv);
        addressTv = findViewById(R.id.addressTv);
        listingAreasTv = findViewById(R.id.listingAreasTv);
        listingBedsTv = findViewById(R.id.listingBedsTv);
        listingBathsTv = findViewById(R.id.listingBathsTv);
        listingPortionsTv = findViewById(R.id.listingPortionsTv);
        descriptionTv = findViewById(R.id.descriptionTv);
        descriptionDetailTv = findViewById(R.id.descriptionDetailTv);

        // All four favourite views share onClick, which tells them apart by view id.
        favBtn.setOnClickListener(this);
        unfavBtn.setOnClickListener(this);
        favIv1.setOnClickListener(this);
        unfavIv1.setOnClickListener(this);

        allFeaturell = findViewById(R.id.allfeaturell);
        allutilityll = findViewById(R.id.allutilityll);

        pagerprofileIv = findViewById(R.id.pagerprofileIv);
        pagernameTv = findViewById(R.id.pagernameTv);
        pagerpriceTv = findViewById(R.id.pagerpriceTv);
        pageraddressTv = findViewById(R.id.pagerownerAddressTv);
        pagertypeTv = findViewById(R.id.pagertypeTv);
        pagerlogoTv = findViewById(R.id.pagerlogoTv);

        otherListingsRl = findViewById(R.id.otherListingsRl);
        userIv = findViewById(R.id.userIv);
        userNameTv = findViewById(R.id.userNameTv);
        loadBannerAd();
    }

    private void loadBannerAd() {
    }

    @Override
    public void onClick(View v) {
        // Views labelled "fav" are the ones visible while the listing is saved, so tapping them
        // removes it; the "unfav" views add it.
        switch (v.getId()) {
            case R.id.favIv1:
            case R.id.favsCard:

                // Icons flip at once, before the server answers; onSuccess only shows a toast and
                // never restores the icons. If the stored user id is empty, the icons still flip
                // but no request is sent.
                if (Prefernces.getUserLoggedIn(this)) {
                    favBtn.setVisibility(View.GONE);
                    unfavBtn.setVisibility(View.VISIBLE);
                    unfavIv1.setVisibility(View.VISIBLE);
                    favIv1.setVisibility(View.GONE);
                    //only when a user id is stored
                    if (!Prefernces.getUserId(this).equals("")) {
                        //remove from fav
                        new ServicesFactory(DetailPropertyActivity.this, 1).removeFavouriteList(Prefernces.getUserId(this), listingModel.getListingId());
                    }
                } else {
                    // Logged-out visitors get the joining dialog instead of any state change.
                    PermissionsUtils.showJoiningDialog(this);

                }
                break;

            case R.id.unfavIv1:
            case R.id.unfavsCard:
                // Adding uses request code 0, and onSuccess shows its toast only when the reply
                // equals "saved".
                if (Prefernces.getUserLoggedIn(this)) {
                    unfavBtn.setVisibility(View.GONE);
                    favBtn.setVisibility(View.VISIBLE);
                    unfavIv1.setVisibility(View.GONE);
                    favIv1.setVisibility(View.VISIBLE);
                    //only when a user id is stored
                    if (!Prefernces.getUserId(this).equals("")) {
                        //add to fav
                        new ServicesFactory(DetailPropertyActivity.this, 0).addFavouriteList(Prefernces.getUserId(this), listingModel.getListingId());
                    }
                } else {
                    PermissionsUtils.showJoiningDialog(this);
                }
                break;
        }
    }

    /**
     * Back closes one layer at a time: full pager to grid, grid to main page, and only from the
     * main page does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        // Returning to the grid slides it in with the same animation used when opening it.
        if (pageRl.getVisibility() == View.VISIBLE) {
            pageRl.setVisibility(View.GONE);
            recyclerRl.setVisibility(View.VISIBLE);
            Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
            recyclerRl.startAnimation(animation2);
        } else {
            if (recyclerRl.getVisibility() == View.VISIBLE) {
                recyclerRl.setVisibility(View.GONE);
                mainRl.setVisibility(View.VISIBLE);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Back arrow in the layout routes here, so it unwinds the same layers as the system back key.
     */
    public void onBackBtnPress(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further posts to a handler whose views belong to a destroyed
        // activity.
        swipeTimer.cancel();
        super.onDestroy();
    }

    /**
     * Opens a general share chooser with plain text containing the listing's public link. The link
     * is built from the clean URL slug and the listing id joined by "_". The owner's email is set
     * as recipient, for apps that read it.
     */
    public void onShareBtnClick(View view) {
        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
        selectorIntent.setData(Uri.parse("mailto:"));

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        String body = "Check this proerty at: Homefinder \n"+"https://www.homefinder.example/property/"+listingModel.getCleanUrlSlug()+"_"+listingModel.getListingId();
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{listingModel.getUser().getEmail().trim()});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Homefinder Property - " + listingModel.getListingTitle());
        intent.putExtra(Intent.EXTRA_TEXT, body);

        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Returns false as soon as any listed permission is denied. Below Android M, or when context
     * or permissions is null, it returns true without checking.
     */
    public static boolean hasDialPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Without both permissions the tap requests them, and dials whatever the answer, as the
     * dialer needs neither. Numbers are tried in order: listing phone, user phone, phone2. Each
     * dial is also counted on the server with request code 13.
     */
    public void onCallClick(View view) {
        if(!hasDialPermissions(this, PERMISSIONS)){
            ActivityCompat.requestPermissions(this, PERMISSIONS, CALL);
        }
        if (listingModel.getPhone() != null && !listingModel.getPhone().equals("")) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + listingModel.getPhone())));
            //call api
            new ServicesFactory(DetailPropertyActivity.this, 13).callIncrement(listingModel.getListingId(), listingModel.getUserId());
        } else if (listingModel.getUser().getPhone() != null && !listingModel.getUser().getPhone().equals("")) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + listingModel.getUser().getPhone())));
            //call api
            new ServicesFactory(DetailPropertyActivity.this, 13).callIncrement(listingModel.getListingId(), listingModel.getUserId());
        } else if (listingModel.getPhone2() != null && !listingModel.getPhone2().equals("")){
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + listingModel.getPhone2())));
            //call api
            new ServicesFactory(DetailPropertyActivity.this, 13).callIncrement(listingModel.getListingId(), listingModel.getUserId());
        } else {
            // Reached only when the listing phone, the owner phone and phone2 are all null or
            // empty; no call is counted in that case.
            Toasty.custom(Objects.requireNonNull(this), "No phone number is provided", R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
        }

    }

    /**
     * Signed-in users open the in-app chat; visitors get a form dialog instead.
     */
    public void onMessageClick(View view) {
        if (Prefernces.getUserLoggedIn(this)) {
            Intent messageIntent = new Intent(this, MessagingActivity.class);
            messageIntent.putExtra("from", "detail");
            messageIntent.putExtra("logo", listingModel.getUser().getLogoPic().trim());
            // Key names are used as they stand: "reciever" carries the current user's id and
            // "sender" the listing owner's id.
            messageIntent.putExtra("reciever", Prefernces.getUserId(this));
            messageIntent.putExtra("sender", listingModel.getUserId());
            messageIntent.putExtra("name", PermissionsUtils.capitalize(listingModel.getUser().getFName().trim()) + " " + PermissionsUtils.capitalize(listingModel.getUser().getLName().trim()));
            messageIntent.putExtra("phone", listingModel.getUser().getPhone());
            messageIntent.putExtra("email", listingModel.getUser().getEmail());
            // Listing id lets the chat screen tie the conversation to this property.
            messageIntent.putExtra("listing", listingModel.getListingId());
            startActivity(messageIntent);
        } else {
            sendMessageAsVisitor();
        }
    }

    /**
     * Non-cancellable form dialog for visitors; it closes only through the close link or a
     * successful send.
     */
    private void sendMessageAsVisitor() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancellable, so tapping outside or pressing back leaves the form open.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_send_visitor_message);

        TextView closeTv = dialog.findViewById(R.id.closeTv);
        TextView sendTv = dialog.findViewById(R.id.sendTv);
        ImageView imageProgress = dialog.findViewById(R.id.imageProgress);

        EditText fullNameEt = dialog.findViewById(R.id.fullNameEt);
        EditText emailEt = dialog.findViewById(R.id.emailEt);
        EditText phoneEt = dialog.findViewById(R.id.phoneEt);
        EditText messageEt = dialog.findViewById(R.id.messageEt);

        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        // Progress image starts spinning as soon as the dialog is built.
        imageProgress.startAnimation(rotation);

        closeTv.setOnClickListener(v -> dialog.dismiss());

        // Fields are checked in order (name, email, phone, message) and only the first empty one
        // gets an error and focus. Email format is checked last.
        sendTv.setOnClickListener(v -> {

            if (TextUtils.isEmpty(fullNameEt.getText())) {
                fullNameEt.setError("Required");
                fullNameEt.setFocusable(true);
                fullNameEt.requestFocus();

            } else if (TextUtils.isEmpty(emailEt.getText())) {
                emailEt.setError("Required");
                emailEt.setFocusable(true);
                emailEt.requestFocus();

            } else if (TextUtils.isEmpty(phoneEt.getText())) {
                phoneEt.setError("Required");
                phoneEt.setFocusable(true);
                phoneEt.requestFocus();

            } else if (TextUtils.isEmpty(messageEt.getText())) {
                messageEt.setError("Required");
                messageEt.requestFocus();

            } else if (Utils.isValid(emailEt.getText().toString())) {
                // Visitor messages carry no attachments, so an empty file array is passed.
                File file[] = new File[0];
                // Request code 12; onSuccess shows "Message sent" for any successful reply.
                new ServicesFactory(DetailPropertyActivity.this, 12).sendMessage(emailEt.getText().toString(), listingModel.getUserId(), listingModel.getListingId(), fullNameEt.getText().toString(), phoneEt.getText().toString(), emailEt.getText().toString(), messageEt.getText().toString(), file);
                // WhatsApp hand-off happens only once the code-4 reply has set otherAgent. If that
                // record has a phone, the message goes to the listing owner's phone; otherwise it
                // goes to the agency phone, when there is one.
                if (otherAgent != null && otherAgent.getPhone() != null)
                    sendMessageToWhatsapp(messageEt.getText().toString(), listingModel.getUser().getPhone());
                else if (otherAgent != null && otherAgent.getAgencyPhone() != null) {
                    sendMessageToWhatsapp(messageEt.getText().toString(), otherAgent.getAgencyPhone());
                }
                // Form is cleared and closed right after sending, without waiting for the server
                // reply.
                messageEt.setText("");
                dialog.dismiss();
            } else {
                emailEt.setError("Email is not in format");
                emailEt.setFocusable(true);
                emailEt.requestFocus();
            }

        });
        dialog.show();
    }

    /**
     * Opens a WhatsApp chat with msg prefilled for the given number, or sends the user to the
     * store page when the app is not installed.
     */
    public void sendMessageToWhatsapp(String msg, String mobile) {

        if (whatsappInstalledOrNot()) {
            // smsto: together with setPackage sends the Intent straight to WhatsApp instead of
            // showing a chooser.
            Uri uri = Uri.parse("smsto:" + mobile);
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            i.putExtra(Intent.EXTRA_TEXT, msg);
            i.setPackage("com.whatsapp");
            startActivity(i);

        } else {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

            // market: URI opens the app's store listing in the installed store app.
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        }

    }

    /**
     * Presence test for WhatsApp: getPackageInfo succeeds only when the package is installed, and
     * throws NameNotFoundException otherwise.
     */
    private boolean whatsappInstalledOrNot() {

        PackageManager pm = getPackageManager();
        boolean install;
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            install = true;

        } catch (PackageManager.NameNotFoundException e) {
            install = false;
        }
        return install;
    }

    /**
     * Email Intent addressed to the owner, with a subject and an enquiry naming the listing title
     * and address.
     */
    public void onEmailClick(View view) {
        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
        selectorIntent.setData(Uri.parse("mailto:"));
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{listingModel.getUser().getEmail().trim()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Homefinder Property - " + listingModel.getListingTitle());
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi I am interested in your property \""+listingModel.getListingTitle()+"\" at \""+listingModel.getAddress()+"\" is it still available?");
        // Selector limits the chooser to apps that handle mailto:, while the SEND Intent carries
        // the recipient, subject and body.
        emailIntent.setSelector(selectorIntent);
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    /**
     * Dispatches server replies by the request code they were sent with: 0 add favourite, 1 remove
     * favourite, 2 similar listings, 4 company details, 12 visitor message. Other codes, such as
     * 13 from calls, are ignored.
     */
    @Override
    public void onSuccess(String result, int from) {

        if (from == 0) {
            if (result.equals("saved"))
                Toasty.custom(Objects.requireNonNull(this), "The Listing is saved as favourite.", R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
        } else if (from == 1) {
            if (result.equals("removed"))
                Toasty.custom(Objects.requireNonNull(this), "The Listing is removed as favourite.", R.drawable.ic_checked, R.color.greyColor, 5, true, true).show();
        }else if (from == 2){
            // TypeToken keeps the generic element type, so Gson builds ListingModel objects
            // instead of plain maps.
            Type listType = new TypeToken<List<ListingModel>>(){}.getType();
            // Reply has the form "json---extra"; only the JSON before the first "---" is parsed
            // here.
            String strings[] = result.split("---");
            List<ListingModel> list = new Gson().fromJson(strings[0], listType);
            listinglls.setVisibility(View.VISIBLE);
            // Similar listings use this screen as their click listener, so a tap arrives in
            // onListingItemClicked.
            SearchPropertyAdapter searchPropertyAdapter = new SearchPropertyAdapter(DetailPropertyActivity.this, (ArrayList<ListingModel>) list, this,"nonsearch");
            listingRv.setLayoutManager(new LinearLayoutManager(DetailPropertyActivity.this, RecyclerView.HORIZONTAL,false));
            listingRv.setItemAnimator(new SlideInUpAnimator());
            listingRv.setAdapter(searchPropertyAdapter);
        } else if (from == 4) {
            Type listType = new TypeToken<List<OtherAgent>>() {
            }.getType();
            String strings[] = result.split("---");
            List<OtherAgent> otherAgents = new Gson().fromJson(strings[0], listType);
            // Only the first record in the list is kept; an empty list would throw
            // IndexOutOfBoundsException.
            otherAgent = otherAgents.get(0);
            // The other-listings block needs more than one post by this user (count after "---"),
            // who is not an owner or seller.
            if (Integer.parseInt(strings[1]) > 1 && (!otherAgent.getRole().equalsIgnoreCase("owner") && !otherAgent.getRole().equalsIgnoreCase("seller"))) {
                otherListingsRl.setVisibility(View.VISIBLE);
                userNameTv.setText(listingModel.getUser().getFName() + " " + listingModel.getUser().getLName());
                Glide.with(this).load("https://www.homefinder.example/uploads/user_images/" + listingModel.getUser().getLogoPic().trim()).placeholder(R.drawable.ic_personbg).into(userIv);

            }

            // Company panel is filled on every code-4 reply, whether or not the other-listings
            // block was shown.
            setUpCompanyInfo();
        } else if (from == 12) {
                // Any reply for code 12 counts as sent, whatever its text.
                Toasty.custom(Objects.requireNonNull(this), "Message sent", R.drawable.ic_checked, R.color.colorPrimary, 5, true, true).show();
        }

    }

    @Override
    public void onFailure(String code, int from) {

        // Connection toast appears only for this exact host-resolution message; other failure
        // texts show nothing.
        if (code.equals("Unable to resolve host \"homefinder.example\": No address associated with hostname")) {
            Toast.makeText(this, "Some internet problem, kindly check your network connection", Toast.LENGTH_SHORT).show();
        }

        // "No listings found." hides the similar-listings section; the comparison ignores case.
        if (code.toLowerCase().equals("no listings found.")) {
            listinglls.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the company panel from otherAgent when it has either an agency logo or a company name;
     * otherwise the panel stays as laid out.
     */
    private void setUpCompanyInfo() {
        if (otherAgent!=null&&((otherAgent.getAgencyLogo()!=null && !otherAgent.getAgencyLogo().equals("")) ||( otherAgent.getCompany()!=null &&!otherAgent.getCompany().equals("")))){

            TextView companyNameTv = findViewById(R.id.companyNameTv);
            TextView companyAddressTv = findViewById(R.id.companyAddressTv);
            TextView companyEmailTv = findViewById(R.id.companyEmailTv);
            TextView companyTypeTv = findViewById(R.id.companyTypeTv);
            TextView companyDetailsTv = findViewById(R.id.companyDetailsTv);
            TextView companyLogoTv = findViewById(R.id.companyLogoTv);
            RelativeLayout companyDetails = findViewById(R.id.companyDetails);
            ImageView companyLogoIv = findViewById(R.id.companyLogoIv);
            companyDetails.setVisibility(View.VISIBLE);


            TextView companyAgentTv = findViewById(R.id.companyAgentTv);
            companyNameTv.setText(PermissionsUtils.capitalize(otherAgent.getCompany()));
            // Address, type and email views are each hidden when their value is empty; a null
            // value would throw at isEmpty.
            if (!otherAgent.getAddress1().isEmpty()) {
                companyAddressTv.setText(PermissionsUtils.capitalize(otherAgent.getAddress1()));
            } else
                companyAddressTv.setVisibility(View.GONE);

            if (!otherAgent.getAgencyType().isEmpty()) {
                companyTypeTv.setText(otherAgent.getAgencyType());
            } else
                companyTypeTv.setVisibility(View.GONE);

            if (!otherAgent.getAgencyEmail().isEmpty()) {
                companyEmailTv.setText(otherAgent.getAgencyEmail());
            } else
                companyEmailTv.setVisibility(View.GONE);

            // Empty agency description shows "No Description Available" rather than hiding the
            // view.
            if (!otherAgent.getAgencyDesc().isEmpty()) {
                companyDetailsTv.setText(otherAgent.getAgencyDesc());
            } else
                companyDetailsTv.setText("No Description Available");

            // Agent line is "role: first last", capitalised; for example, role "agent" gives
            // "Agent: ...". The last name is left out when it is empty.
            if (!otherAgent.getLName().isEmpty())
                companyAgentTv.setText(PermissionsUtils.capitalize(otherAgent.getRole() + ": " + otherAgent.getFName() + " " + otherAgent.getLName()));
            else
                companyAgentTv.setText(PermissionsUtils.capitalize(otherAgent.getRole() + ": " + otherAgent.getFName()));

            // Letter view gets the first letter of the company's first word and is then hidden, so
            // the logo image with its placeholder is what remains on screen.
            companyLogoTv.setVisibility(View.VISIBLE);
            companyLogoTv.setText(otherAgent.getCompany().split(" ")[0].substring(0, 1).toUpperCase());
            companyLogoIv.setVisibility(View.VISIBLE);
            companyLogoTv.setVisibility(View.GONE);
            // Glide is bound to the ImageView itself, tying the request to that view's lifecycle.
            Glide.with(companyLogoIv).load("https://www.homefinder.example/uploads/company_images/" + otherAgent.getAgencyLogo()).placeholder(R.drawable.ic_personbg).into(companyLogoIv);

        }
    }

    /**
     * Opens a fresh copy of this screen for the tapped similar listing, stacked on top of the
     * current one.
     */
    @Override
    public void onListingItemClicked(ListingModel listingModel) {

        Intent agentIntent = new Intent(this, DetailPropertyActivity.class);
        agentIntent.putExtra("property",listingModel);
        // "detail" matches none of the redirects in onCreate, so a listing without an owner record
        // just closes again.
        agentIntent.putExtra("from","detail");
        startActivity(agentIntent);


    }

    @Override
    public void onPagerClick(List<String> images, int position) {

        // Slider tap swaps the main page for the thumbnail grid with a slide-in animation.
        mainRl.setVisibility(View.GONE);
        recyclerRl.setVisibility(View.VISIBLE);
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        recyclerRl.startAnimation(animation2);

        // Grid adapter reports thumbnail taps back through onImageClicked.
        RecyclerImagesDisplayAdapter imagesDisplayAdapter=new RecyclerImagesDisplayAdapter(this, images,this, "property");
        imagesRv.setLayoutManager(new GridLayoutManager(this,3));
        imagesRv.setAdapter(imagesDisplayAdapter);

    }

    @Override
    public void onImageClicked(ArrayList<String> images, int position) {
        // Grid is swapped for the full-screen pager, which opens at the tapped position.
        recyclerRl.setVisibility(View.GONE);
        pageRl.setVisibility(View.VISIBLE);
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        pageRl.startAnimation(animation2);

        // Each tap builds a new adapter, and the indicator is rebound to it so the dots match the
        // new list.
        ChildViewPagerAdapter childViewPagerAdapter=new ChildViewPagerAdapter(this, images,"property");
        vpfull.setAdapter(childViewPagerAdapter);
        vpfull.setCurrentItem(position);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicatorfull);
        indicator.setViewPager(vpfull);
        childViewPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());
    }


    public void onCloseFullPagerRl(View view) {
        // Leaves the full pager and returns to the grid, using the same slide-in as back.
        recyclerRl.setVisibility(View.VISIBLE);
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        recyclerRl.startAnimation(animation2);
        pageRl.setVisibility(View.GONE);
    }

    public void onCloseRecyclerRl(View view) {
        // Closes the grid and shows the main page again, without animation.
        recyclerRl.setVisibility(View.GONE);
        mainRl.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the map screen for this listing when both coordinates are present, and otherwise shows
     * a toast.
     */
    public void onShowMapClick(View view) {

        // Coordinates are strings; both must be non-empty, and parseDouble throws if either one is
        // not a number.
        if (!listingModel.getLocationLat().equals("") && !listingModel.getLocationLong().equals("")) {

            //Creating the instance of the map model class to hold the lat lng
            MapLocation user = new MapLocation(listingModel.getListingId(), listingModel.getListingTitle(), listingModel.getAddress(), listingModel.getPrice(), Double.parseDouble(listingModel.getLocationLat()), Double.parseDouble(listingModel.getLocationLong()), listingModel.getCity());
            // "from" set to "property" tells the map screen it was opened for a single listing.
            Intent mapIntent = new Intent(this, LocationsOnMapActivity.class);
            mapIntent.putExtra("map", user);
            mapIntent.putExtra("from","property");
            startActivity(mapIntent);

        } else {
            Toasty.custom(Objects.requireNonNull(this), "Missing Latitude or Longitude", R.drawable.ic_checked, R.color.red, 5, true, true).show();
        }
    }

    public void otherListingFromThisUserClick(View view) {
        // Does nothing until the code-4 reply has set otherAgent.
        if (otherAgent!=null){
            Intent agentsIntent = new Intent(DetailPropertyActivity.this, AgentsListingActivity.class);
            agentsIntent.putExtra("agent",otherAgent);
            startActivity(agentsIntent);
        }

    }

    /**
     * Shares the listing's public link through Facebook's share dialog, with a quote holding the
     * title, the formatted price and the app's store link.
     */
    public void onFbShareBtnClick(View view) {
        String shareUrl = "https://www.homefinder.example/property/" + listingModel.getCleanUrlSlug() + "_" + listingModel.getListingId();

        // Callback is registered on each tap, before the dialog is shown, so its result reports
        // back through these toasts.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(DetailPropertyActivity.this, "post successful", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel() {

                Toast.makeText(DetailPropertyActivity.this, "post cancel", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(DetailPropertyActivity.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });


        // canShow guards against devices where neither the Facebook app nor its web fallback can
        // present a link share.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder().setQuote(listingModel.getListingTitle() + " | " + PermissionsUtils.numberConversion(Long.parseLong(listingModel.getPrice())) + "\n\n"+"download app from play store." + "\n" + "https://play.google.com/store/apps/details?id=com.calrara.app")
                    .setContentUrl(Uri.parse(shareUrl)).build();
            shareDialog.show(linkContent);
        }
    }

    public void onTwitterShareBtnClick(View view) {
        // Tweet image is the listing thumbnail, fetched from the site's listing image folder.
        String imageUrl = "https://www.homefinder.example/uploads/listing_images/" + listingModel.getThumbnail();
        String propUrl = "https://www.homefinder.example/property/" + listingModel.getCleanUrlSlug() + "_" + listingModel.getListingId();

        // Once Picasso delivers the bitmap, it is saved to the shared image store and attached to
        // a tweet composer.
        twitterShareTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                // insertImage writes the bitmap into MediaStore and returns a content URI string,
                // or null when the insert fails.
                String bitmapPath = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap, "SomeText", null);
                // When the insert fails, nothing is shared and no message is shown.
                if (bitmapPath == null) return;
                Log.d("Path",bitmapPath);
                // Content URI lets the composer read the image saved just before.
                Uri bitmapUri = Uri.parse(bitmapPath);
                // Build the tweet composer
                TweetComposer.Builder builder = new TweetComposer.Builder(getApplicationContext())
                        .text(listingModel.getListingTitle() + "\n See at homefinder web.\n"+ propUrl+ "\n or download app from play store." + "\n" + "https://play.google.com/store/apps/details?id=com.calrara.app")
                        .image(bitmapUri);


                // Set the intent and start the activity
                builder.show();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {}

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {}
        };

        // Load is asynchronous; the composer opens only after onBitmapLoaded, and a failed load
        // ends silently.
        Picasso.get().load(imageUrl)
                .into(twitterShareTarget);
    }
}
