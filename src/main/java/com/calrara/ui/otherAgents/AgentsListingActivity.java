/*
 * Shows the public profile of one agent, developer or company user, handed in through the
 * launching Intent as a parcelable under "agent", and lets the viewer contact, share or save it,
 * or promote it when it is their own profile. initOtherAgentDetail fills the header, description,
 * company, statistics and deal-area sections straight from that object. setData then starts
 * network requests whose replies come back to onSuccess or onFailure tagged with a request code: 0
 * for listing pages, 2 for developer projects, 5 for a rank update, 8 for the company team, and 9
 * and 10 for favourite changes. Listing pages are fetched in windows tracked by min, max and
 * total, which the scroll listener and onSuccess both read and move, and each page is appended to
 * listingModels. Calling and saving the contact share one runtime permission set and resume
 * through onRequestPermissionsResult.
 */
package com.calrara.ui.otherAgents;

import static com.calrara.helpers.PermissionsUtils.capitalize;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.app.R;
import com.calrara.helpers.Helper;
import com.calrara.helpers.PermissionsUtils;
import com.calrara.helpers.SpannableTextView;
import com.calrara.helpers.SuccessErrorDialog;
import com.calrara.helpers.Utils;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.helpers.shared_prefs.QoutaModel;
import com.calrara.ui.agent.AgentAllOwnListingsActivity;
import com.calrara.ui.agent.pacakage.RanksToUseAdapter;
import com.calrara.ui.agent.propertyview.PackageRankItemClicked;
import com.calrara.ui.chats.MessagingActivity;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.listingsearches.property.advance.SearchPropertyAdapter;
import com.calrara.ui.projects.ownproject.OwnProjectViewUpdateActivity;
import com.calrara.ui.projects.searchproject.ProjectSimpleSearchItemAdapter;
import com.calrara.ui.projects.searchproject.SearchAndOwnProjectsActivity;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectItemClicked;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectViewScreenActivity;
import com.calrara.ui.propertydetails.DetailPropertyActivity;
import com.calrara.ui.startups.User;
import com.veltavan.app.ui.services.ListingsServicesFactory;
import com.veltavan.app.ui.services.Result;
import com.veltavan.app.ui.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

/**
 * The activity is the callback for every network request it starts, passing itself into each
 * factory. It is also the click listener for the listing, rank, project and team items shown in
 * its lists.
 */
public class AgentsListingActivity extends AppCompatActivity implements Result, OtherAgentListingItemClicked, PackageRankItemClicked
        , ProjectItemClicked, AgenyTeamClicked {
    private RelativeLayout mainBg;
    private NestedScrollView nestedSv;
    private ImageView dialogImg;
    private CardView dialog;
    /**
     * Profile being shown, read from the Intent in initOtherAgentDetail. Almost every method
     * dereferences it, so the activity must be started with an "agent" extra.
     */
    OtherAgent otherAgent;
    public TextView agentLogoTv, agentNameTv, agentAddressTv, agentTypeTv, aboutUserTv, totalProjectsTv, viewPortfolioTv;
    public TextView companyLogoTv, companyNameTv, companyAddressTv, companyEmailTv, companyTypeTv, companyDetailsTv;
    public TextView agentDealInAreasTv;
    /**
     * Paging window for listings: the first request asks for items 1 to 21, and the next window
     * starts at max + 1, so the bounds behave as inclusive. Each successful page moves the window
     * forward by seven. total is 0 until the first reply sets it from the server's count.
     */
    int total, min = 1, max = 21;
    ProgressBar progressBar1;
    private LinearLayout agentStatsll, developerStatsll, agentDealsAreall, pdfwebll;
    private LinearLayout agentPromotionl, developerPromotionl;
    ImageView agentLogoIv, companyLogoIv;
    private RecyclerView listingRv;
    private RecyclerView developerProjectsRv;
    private RelativeLayout listingRl, projectRl, teamDetailsRl;
    /**
     * Every listing received so far, in arrival order; each page's adapter is built over this
     * whole list, not just over the new page.
     */
    private ArrayList<ListingModel> listingModels = new ArrayList<>();
    /**
     * Members of the company team; each code-8 reply replaces the whole list, and setData clears
     * it when the profile has no company.
     */
    ArrayList<OtherAgent> agencyTeam = new ArrayList<>();
    /**
     * Stays true until the scroll listener has handled the last, shorter page, so the listener
     * requests that page at most once.
     */
    boolean visited = true;
    SearchPropertyAdapter adapter;
    Intent intent;
    TextView noTeamTv;
    ImageView ceoCv, ceoRankIv;
    TextView ceoNameTv, ceoType;
    CardView agentDislikedCv, agentLikedCv;
    /**
     * Company head from the code-8 reply, or null when setData finds no company; onCompanyCEOClick
     * opens this profile.
     */
    OtherAgent ceo;
    /**
     * Stored data of the signed-in user, assigned only when that user is viewing their own profile
     * and otherwise null; the promotion and rank-update methods read it.
     */
    private User user;
    /**
     * These views are looked up only in the owner branch of initOtherAgentDetail and stay null for
     * other viewers.
     */
    TextView agentPropertyStatsTv, developerPropertyStatsTv, agentAccountStatsTv, developerAccountStatsTv, developerProjectStatsTv;

    private RecyclerView teamRv;

    /**
     * setContentView must run before initOtherAgentDetail, since every findViewById there searches
     * this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.statusBarColor(this);
        setContentView(R.layout.activity_other_agent);
        initOtherAgentDetail();
    }

    /**
     * Looks up the views and reads the profile from the Intent, then sets each section's
     * visibility and text from that profile in turn. Only after that are the network requests
     * started and the endless-scroll listener attached.
     */
    private void initOtherAgentDetail() {
        mainBg = findViewById(R.id.mainBg);
        nestedSv = findViewById(R.id.nestedSv);
        dialog = findViewById(R.id.dialog);
        dialogImg = findViewById(R.id.imageProgress);
        agentLikedCv = findViewById(R.id.agentLikedCv);
        agentDislikedCv = findViewById(R.id.agentDislikedCv);
        totalProjectsTv = findViewById(R.id.totalProjectsTv);
        listingRv = findViewById(R.id.agentsListingRv);
        developerProjectsRv = findViewById(R.id.developerProjectsRv);
        listingRl = findViewById(R.id.listingRl);
        projectRl = findViewById(R.id.projectRl);
        teamDetailsRl = findViewById(R.id.teamDetailsRl);
        teamRv = findViewById(R.id.teamRv);
        ceoCv = findViewById(R.id.ceoCv);
        ceoRankIv = findViewById(R.id.ceoRankIv);
        ceoNameTv = findViewById(R.id.ceoNameTv);
        ceoType = findViewById(R.id.ceoType);
        noTeamTv = findViewById(R.id.noTeamTv);
        progressBar1 = findViewById(R.id.progressBar1);
        agentDealsAreall = findViewById(R.id.agentDealsAreall);
        viewPortfolioTv = findViewById(R.id.viewPortfolioTv);
        pdfwebll = findViewById(R.id.pdfwebll);
        CardView call_messageRl = findViewById(R.id.bottom);
        agentLogoIv = findViewById(R.id.agentDetailprofileIv);
        agentNameTv = findViewById(R.id.agentName);
        agentAddressTv = findViewById(R.id.agentAddressTv);
        agentLogoTv = findViewById(R.id.agentLogoTv);
        agentTypeTv = findViewById(R.id.agentTypeTv);
        aboutUserTv = findViewById(R.id.aboutUserTv);
        LinearLayout userDescriptionLl = findViewById(R.id.userDescriptionll);
        View companyViewSeparator = findViewById(R.id.companyViewSeparator);
        View descriptionViewSeparator = findViewById(R.id.descriptionViewSeparator);
        companyNameTv = findViewById(R.id.companyNameTv);
        companyAddressTv = findViewById(R.id.companyAddressTv);
        companyEmailTv = findViewById(R.id.companyEmailTv);
        companyTypeTv = findViewById(R.id.companyTypeTv);
        companyDetailsTv = findViewById(R.id.companyDetailsTv);
        agentDealInAreasTv = findViewById(R.id.agentDealInAreasTv);
        companyLogoTv = findViewById(R.id.companyLogoTv);
        companyLogoIv = findViewById(R.id.companyLogoIv);
        RelativeLayout companyDetailsRl = findViewById(R.id.companyDetails);
        agentPromotionl = findViewById(R.id.agentPromotionl);
        developerPromotionl = findViewById(R.id.developerPromotionl);
        developerStatsll = findViewById(R.id.developerStatsll);
        agentStatsll = findViewById(R.id.agentStatsll);

        intent = getIntent();
        otherAgent = (OtherAgent) intent.getParcelableExtra("agent");

        // The viewer counts as the owner only when a stored user id exists and equals the
        // profile's id; an empty stored id, as for a visitor, never matches.
        if (!Prefernces.getUserId(this).isEmpty() && Prefernces.getUserId(this).equals(otherAgent.getUserId())) {
            user = Prefernces.getUserData(AgentsListingActivity.this);

            TextView promoteTv = findViewById(R.id.promoteTv);
            promoteTv.setVisibility(View.VISIBLE);
            // The owner cannot call, message or favourite themselves, so those controls are hidden
            // and the promote button is shown instead.
            call_messageRl.setVisibility(View.GONE);
            agentDislikedCv.setVisibility(View.GONE);
            agentLikedCv.setVisibility(View.GONE);

            agentPropertyStatsTv = findViewById(R.id.agentPropertyStatsTv);
            agentAccountStatsTv = findViewById(R.id.agentAccountStatsTv);

            developerPropertyStatsTv = findViewById(R.id.developerPropertyStatsTv);
            developerAccountStatsTv = findViewById(R.id.developerAccountStatsTv);
            developerProjectStatsTv = findViewById(R.id.developerProjectStatsTv);

            // Quota data may be absent from preferences; then the owner's view-count fields keep
            // their layout text.
            QoutaModel model = Prefernces.getUserQoutaData(AgentsListingActivity.this);
            // The null check comes before equals, so a null developer profile also hides the
            // portfolio link.
            if (otherAgent.getDeveloperProfile() == null || !otherAgent.getDeveloperProfile().equals("")) {
                viewPortfolioTv.setVisibility(View.GONE);
            }
            if (model != null) {
                agentPropertyStatsTv.setText(model.getPropertyViews());
                agentAccountStatsTv.setText(model.getAccountViews());

                developerPropertyStatsTv.setText(model.getPropertyViews());
                developerAccountStatsTv.setText(model.getAccountViews());
                developerProjectStatsTv.setText(model.getProjectViews());
            }
        }
        // A saved flag of 1 shows the liked card and any other number shows the disliked card. A
        // null flag changes neither, leaving both as the layout or the owner branch set them.
        if (otherAgent.getSavedAgent() != null) {
            if (otherAgent.getSavedAgent() == 1) {
                agentLikedCv.setVisibility(View.VISIBLE);
            } else {
                agentDislikedCv.setVisibility(View.VISIBLE);
            }
        }

        setLogoImage();

        agentNameTv.setText(capitalize(otherAgent.getFName() + " " + otherAgent.getLName()));
        agentTypeTv.setText(capitalize(otherAgent.getRole()));


        // Description Section
        if (otherAgent.getUserDescription() == null || otherAgent.getUserDescription().equals("")) {
            userDescriptionLl.setVisibility(View.GONE);
            descriptionViewSeparator.setVisibility(View.GONE);
        } else {
            userDescriptionLl.setVisibility(View.VISIBLE);
            aboutUserTv.setText(otherAgent.getUserDescription().trim());
            // length() counts the characters of the trimmed description. Past 250 the text is
            // collapsed to two lines with a "See More" link, so a 300-character bio is shortened
            // while a 200-character one shows in full.
            if (aboutUserTv.length() > 250) {
                SpannableTextView.makeTextViewResizable(aboutUserTv, 2, "See More", true);
            }
        }

        // Company Section
        if (otherAgent.getParentCompanyId() == null || otherAgent.getParentCompanyId().equals("")) {

            // The company card needs all three of these: no parent company id, a non-empty company
            // name, and a role of agent or developer. Every other case hides the card, its
            // separator and the team section.
            if (otherAgent.getCompany() != null && !otherAgent.getCompany().equals("")) {
                // "agent" is compared ignoring case but "developer" is compared exactly, so a role
                // spelled "Developer" takes the else branch here.
                if (otherAgent.getRole().equalsIgnoreCase("agent") || otherAgent.getRole().equals("developer")) {
                    if ((otherAgent.getAgencyLogo() != null && !otherAgent.getAgencyLogo().equals("")) || (otherAgent.getCompany() != null && !otherAgent.getCompany().equals(""))) {
                        companyDetailsRl.setVisibility(View.VISIBLE);
                        companyNameTv.setText(capitalize(otherAgent.getCompany()));
                        // An empty address, type or email hides its own line rather than leaving a
                        // blank row.
                        if (!otherAgent.getAddress1().isEmpty()) {
                            companyAddressTv.setText(capitalize(otherAgent.getAddress1()));
                        } else {
                            companyAddressTv.setVisibility(View.GONE);
                        }
                        if (!otherAgent.getAgencyType().isEmpty()) {
                            companyTypeTv.setText(otherAgent.getAgencyType());

                        } else {
                            companyTypeTv.setVisibility(View.GONE);
                        }
                        if (!otherAgent.getAgencyEmail().isEmpty()) {
                            companyEmailTv.setText(otherAgent.getAgencyEmail());
                        } else {
                            companyEmailTv.setVisibility(View.GONE);
                        }
                        if (!otherAgent.getAgencyDesc().isEmpty()) {
                            companyDetailsTv.setText(otherAgent.getAgencyDesc());
                        }
                        // The test reads the view's current text, so when the agency description
                        // is empty, the layout's own text is what gets measured against the
                        // 400-character limit.
                        if (companyDetailsTv.length() > 400) {
                            SpannableTextView.makeTextViewResizable(companyDetailsTv, 2, "See More", true);
                        }

                        setCompanyImage();
                    }
                } else {
                    companyDetailsRl.setVisibility(View.GONE);
                    companyViewSeparator.setVisibility(View.GONE);
                    teamDetailsRl.setVisibility(View.GONE);
                }
            } else {
                companyDetailsRl.setVisibility(View.GONE);
                companyViewSeparator.setVisibility(View.GONE);
                teamDetailsRl.setVisibility(View.GONE);
            }
        } else {
            // This hides the team section only at first. When the profile has a parent company,
            // setData still asks for that company's team, and the code-8 reply can make
            // teamDetailsRl visible again.
            companyDetailsRl.setVisibility(View.GONE);
            companyViewSeparator.setVisibility(View.GONE);
            teamDetailsRl.setVisibility(View.GONE);
        }

        // Michni Stats
        setMichniStats();

        // Runs after the owner branch, so for agents and developers it overrides the
        // portfolio-link visibility chosen there. Roles other than these two leave the deal-area
        // block and the portfolio link as they were.
        if (otherAgent.getRole().equalsIgnoreCase("Agent")) {
            viewPortfolioTv.setVisibility(View.GONE);
            setDealInAreas();
        } else if (otherAgent.getRole().equalsIgnoreCase("Developer")) {
            agentDealsAreall.setVisibility(View.GONE);
            // The portfolio link shows only when the developer has a portfolio file.
            if (otherAgent.getDeveloperProfile() == null || otherAgent.getDeveloperProfile().equals("")) {
                viewPortfolioTv.setVisibility(View.GONE);
            } else {
                viewPortfolioTv.setVisibility(View.VISIBLE);
            }
        }

        // Without a connection nothing is fetched and the static sections remain. The scroll
        // listener below is still installed and can start requests later.
        if (PermissionsUtils.isInternetAvailable(AgentsListingActivity.this)) { setData(); }

        // At the end of the page the next listings (min to max) are asked for, as in the saved
        // agents' list; the last short page only once.
        nestedSv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The bottom is detected by exact equality between the scroll offset and the content
            // height minus the viewport height, so it fires only when the view reaches the very
            // end.
            if (scrollY == v.getChildAt(0).getHeight() - v.getHeight()) {
                // Worked example with total 25: after the first page min is 22 and max is 28, so
                // 25 - 28 <= 0. max is clamped to 25, and the request for 22 to 25 is sent because
                // 22 <= 25. visited then turns false, so later bottoms send nothing. With total 40
                // the else branch instead asks for 22 to 28.
                if (total - max <= 0) {
                    if (visited) {
                        max = total;
                        if (min <= total)
                            new ListingsServicesFactory(this, 0).getOtherAgentsListings(otherAgent.getUserId(), Prefernces.getUserId(this), min, max);
                    }
                    visited = false;
                } else if (max < total)
                    new ListingsServicesFactory(this, 0).getOtherAgentsListings(otherAgent.getUserId(), Prefernces.getUserId(this), min, max);
            }
        });
    }

    /**
     * Picks one of two statistic blocks by role, ignoring case. Developers get sold and total
     * counts for both properties and projects; everyone else gets only the property counts. A null
     * count leaves the layout's text in place.
     */
    private void setMichniStats() {
        TextView soldPropertiesATv, totalPropertiesATv, soldPropertiesDTv, totalPropertiesDTv, soldProjectsDTv, totalProjectsDTv;
        soldPropertiesATv = findViewById(R.id.soldPropertiesATv);
        totalPropertiesATv = findViewById(R.id.totalPropertiesATv);

        soldPropertiesDTv = findViewById(R.id.soldPropertiesDTv);
        totalPropertiesDTv = findViewById(R.id.totalPropertiesDTv);
        soldProjectsDTv = findViewById(R.id.soldProjectsDTv);
        totalProjectsDTv = findViewById(R.id.totalProjectsDTv);

        if (otherAgent.getRole().equalsIgnoreCase("developer")) {
            developerStatsll.setVisibility(View.VISIBLE);
            agentStatsll.setVisibility(View.GONE);
            if (otherAgent.getSoldProjects() != null)
                soldProjectsDTv.setText(String.valueOf(otherAgent.getSoldProjects()));
            if (otherAgent.getSoldProperties() != null)
                soldPropertiesDTv.setText(String.valueOf(otherAgent.getSoldProperties()));
            if (otherAgent.getTotalProperties() != null)
                totalPropertiesDTv.setText(String.valueOf(otherAgent.getTotalProperties()));
            if (otherAgent.getTotalProjects() != null)
                totalProjectsDTv.setText(String.valueOf(otherAgent.getTotalProjects()));
        } else {
            developerStatsll.setVisibility(View.GONE);
            agentStatsll.setVisibility(View.VISIBLE);
            if (otherAgent.getSoldProperties() != null)
                soldPropertiesATv.setText(String.valueOf(otherAgent.getSoldProperties()));
            if (otherAgent.getTotalProperties() != null)
                totalPropertiesATv.setText(String.valueOf(otherAgent.getTotalProperties()));
        }
    }

    /**
     * Uses initials when there is no picture or the picture name is the default avatar file.
     * Otherwise Glide loads the image, with the person icon as both placeholder and error image.
     */
    private void setLogoImage() {
        // Logo
        if (otherAgent.getLogoPic().isEmpty() || otherAgent.getLogoPic().equals("user_avatar.jpg")) {
            agentLogoIv.setVisibility(View.GONE);
            agentLogoTv.setVisibility(View.VISIBLE);

            // Initials are the first letter of each name, upper-cased: "sam" and "reed" give "SR",
            // and an empty last name gives just "S". The first name must contain a non-space
            // character, since substring(0, 1) needs one.
            if (!otherAgent.getLName().equals("")) {
                String shortName =
                        otherAgent.getFName().trim().substring(0, 1).toUpperCase() +
                                otherAgent.getLName().trim().substring(0, 1).toUpperCase();
                agentLogoTv.setText(shortName);
            } else {
                String shortName = otherAgent.getFName().trim().substring(0, 1).toUpperCase();
                agentLogoTv.setText(shortName);
            }
        } else {
            agentLogoIv.setVisibility(View.VISIBLE);
            agentLogoTv.setVisibility(View.GONE);
            Glide.with(agentLogoIv)
                    .load("https://listing-portal.example/uploads/user_images/" + otherAgent.getLogoPic().trim())
                    .error(R.drawable.ic_person)
                    .placeholder(R.drawable.ic_person).into(agentLogoIv);
        }
    }

    /**
     * Only a null logo falls back to the letter badge; an empty logo name still goes down the
     * Glide branch. The caller has already required a non-empty company name for the badge.
     */
    private void setCompanyImage() {
        if (otherAgent.getAgencyLogo() == null) {
            companyLogoIv.setVisibility(View.GONE);
            companyLogoTv.setVisibility(View.VISIBLE);
            // The badge is the first letter of the first space-separated word, so "blue harbor
            // realty" gives "B".
            String shortName = otherAgent.getCompany().split(" ")[0].substring(0, 1).toUpperCase();
            companyLogoTv.setText(shortName);
        } else {
            companyLogoIv.setVisibility(View.VISIBLE);
            companyLogoTv.setVisibility(View.GONE);
            Glide.with(companyLogoIv)
                    .load("https://listing-portal.example/uploads/company_images/" + otherAgent.getAgencyLogo().trim())
                    .placeholder(R.drawable.company_logo).into(companyLogoIv);
        }
    }

    /**
     * Numbers each comma-separated area by its position in the split array. "North,,South" gives
     * "1: North" and "3: South" on separate lines, because the empty middle piece is skipped but
     * still counted. Pieces are not trimmed, so a space after a comma stays in the text.
     */
    private void setDealInAreas() {
        if (otherAgent.getAgentsDealAreas() == null || otherAgent.getAgentsDealAreas().equals("")) {
            agentDealsAreall.setVisibility(View.GONE);
        } else {
            agentDealsAreall.setVisibility(View.VISIBLE);
            String[] s = otherAgent.getAgentsDealAreas().split(",");

            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < s.length; i++) {
                if (!s[i].isEmpty()) {
                    stringBuilder.append(i + 1).append(": ").append(s[i]).append("\n");
                }
            }

            agentDealInAreasTv.setText(stringBuilder.toString());
        }
    }

    /**
     * Shows the spinning overlay and may start two requests at once, a team request and the
     * listing request; whichever reply comes first hides the overlay in onSuccess or onFailure.
     */
    private void setData() {
        dialog.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(AgentsListingActivity.this, R.anim.rotate_image);
        dialogImg.startAnimation(rotate);
        // A member of a company is shown that company's team, looked up by its parent id, and a
        // company account is shown its own team by its own user id. Anyone else gets no team
        // request, so the team state is reset here.
        if (otherAgent.getParentCompanyId() != null && !otherAgent.getParentCompanyId().equals("")) {
            ListingsServicesFactory factory;
            factory = new ListingsServicesFactory(this, 8);
            factory.getCompanyTeam(otherAgent.getParentCompanyId(), Prefernces.getUserId(AgentsListingActivity.this));
        } else if (otherAgent.getAccountType().equalsIgnoreCase("company")) {
            ListingsServicesFactory factory;
            factory = new ListingsServicesFactory(this, 8);
            factory.getCompanyTeam(otherAgent.getUserId(), Prefernces.getUserId(AgentsListingActivity.this));
        } else {
            teamDetailsRl.setVisibility(View.GONE);
            agencyTeam.clear();
            ceo = null;
        }
        // The first listing window is whatever min and max hold now, which is 1 and 21 on a fresh
        // start.
        ListingsServicesFactory servicesFactory = new ListingsServicesFactory(this, 0);
        servicesFactory.getOtherAgentsListings(otherAgent.getUserId(), Prefernces.getUserId(AgentsListingActivity.this), min, max);
    }

    /**
     * Every reply carries the request code given to its factory, and that code selects the branch.
     * List replies put JSON before a "---" separator and extra data after it.
     */
    @Override
    public void onSuccess(String response, int requestCode) {
        dialog.setVisibility(View.GONE);
        if (requestCode == 0) {
            Type listingModel = new TypeToken<List<ListingModel>>() {}
                    .getType();

            // s[0] holds the JSON list and s[1] the total number of listings; a reply without
            // "---", or with a non-numeric total, throws here.
            String[] s = response.split("---");
            ArrayList<ListingModel> listingModels = new Gson().fromJson(s[0],
                    listingModel);
            // Keeps the window just served, because min and max are moved forward before the
            // project request below needs the original values.
            int pageMin = min, pageMax = max;
            // Next window of seven items: 1 to 21 becomes 22 to 28, then 29 to 35. After the last,
            // clamped page, min ends one past total.
            min = max + 1;
            max = max + 7;

            // total tells the scrolling when the last page has come.
            total = Integer.parseInt(s[1]);
            // The local list shadows the field of the same name; only the field keeps data between
            // pages.
            this.listingModels.addAll(listingModels);
            // The empty message depends on everything gathered so far, so it shows only while
            // nothing at all has arrived.
            if (this.listingModels.size() == 0) {
                totalProjectsTv.setVisibility(View.VISIBLE);
            } else {
                totalProjectsTv.setVisibility(View.GONE);
            }
            listingRl.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are set for every page, over the whole accumulated
            // list: a two-column grid for non-developers and a single horizontal row for
            // developers.
            if (!otherAgent.getRole().equalsIgnoreCase("developer")) {
                adapter = new SearchPropertyAdapter(AgentsListingActivity.this, this.listingModels, this,
                        "nonsearch");
                listingRv.setLayoutManager(new GridLayoutManager(AgentsListingActivity.this, 2));
                listingRv.setAdapter(adapter);
            } else {
                adapter = new SearchPropertyAdapter(AgentsListingActivity.this, this.listingModels, this,
                        "nonsearch");
                listingRv.setLayoutManager(new LinearLayoutManager(AgentsListingActivity.this, RecyclerView.HORIZONTAL,
                        false));
                listingRv.setAdapter(adapter);

                // Only the first page triggers the project request, so later listing pages do not
                // fetch the projects again.
                if (pageMin == 1) {
                    dialog.setVisibility(View.VISIBLE);
                    Animation rotate = AnimationUtils.loadAnimation(AgentsListingActivity.this, R.anim.rotate_image);
                    dialogImg.startAnimation(rotate);

                    // Developers get a second request (code 2) that is chained after their first
                    // listing page arrives. Agents never make this request, so projectRl stays hidden for them.
                    ListingsServicesFactory servicesFactory = new ListingsServicesFactory(this, 2);
                    // The project request uses the window of this first listing page, before min
                    // and max were moved forward.
                    servicesFactory.getOtherDeveloperProjects(otherAgent.getUserId(), Prefernces.getUserId(AgentsListingActivity.this), pageMin, pageMax);
                }
            }
        } else if (requestCode == 2) {
            // Projects use the same "---" reply format, but only the JSON before the separator is
            // read.
            Type listingModel = new TypeToken<List<ProjectModel>>() {}
                    .getType();

            String[] s = response.split("---");
            List<ProjectModel> projectModels = new Gson().fromJson(s[0],
                    listingModel);

            // The project section is shown even when the list is empty.
            projectRl.setVisibility(View.VISIBLE);
            developerProjectsRv.setLayoutManager(new LinearLayoutManager(AgentsListingActivity.this, RecyclerView.HORIZONTAL,
                    false));

            ProjectSimpleSearchItemAdapter adapter;
            // Only the first project's owner decides "own" versus "other" for the whole list. An
            // empty list counts as "other".
            if (!projectModels.isEmpty() && Prefernces.getUserId(AgentsListingActivity.this).equals(projectModels.get(0).getProjUserId())) {
                adapter = new ProjectSimpleSearchItemAdapter(projectModels, this, "own");
            } else {
                adapter = new ProjectSimpleSearchItemAdapter(projectModels, this, "other");
            }
            developerProjectsRv.setItemAnimator(new SlideInUpAnimator());
            developerProjectsRv.setAdapter(adapter);

        } else if (requestCode == 5) {
            Toasty.custom(AgentsListingActivity.this, "User Rank updated suceessfully", R.drawable.ic_checked, R.color.colorPrimary, 5, true,
                    true).show();
        } else if (requestCode == 8) {
            // A team reply has the company head as one JSON object before "---" and the member
            // list after it; agencyTeam is replaced, not appended to.
            Type listingModel = new TypeToken<OtherAgent>() {}
                    .getType();
            String[] teamS = response.split("---");

            ceo = new Gson().fromJson(teamS[0], listingModel);

            Type listingModels1 = new TypeToken<List<OtherAgent>>() {}
                    .getType();

            agencyTeam = new Gson().fromJson(teamS[1],
                    listingModels1);

            // The team section is shown when the company has members and its own account is not
            // "individual".
            if (!agencyTeam.isEmpty() && ceo != null && !ceo.getAccountType().equals("individual")) {
                teamDetailsRl.setVisibility(View.VISIBLE);
            }

            // Fills the head's card with name, role and picture. The rank icon is chosen from the
            // rank type string, and any other rank hides the icon.
            if (ceo != null) {
                ceoType.setText(capitalize(ceo.getRole()));
                ceoNameTv.setText(ceo.getFName() + " " + ceo.getLName());
                Glide.with(agentLogoIv)
                        .load("https://listing-portal.example/uploads/user_images/" + ceo.getLogoPic().trim())
                        .error(R.drawable.ic_person)
                        .placeholder(R.drawable.ic_person).into(ceoCv);

                switch (ceo.getUserRankType()) { // premier, premium, feature
                    case "premier":
                        ceoRankIv.setImageDrawable(getResources().getDrawable(R.drawable.l_premier_a));
                        break;
                    case "premium":
                        ceoRankIv.setImageDrawable(getResources().getDrawable(R.drawable.l_premium));
                        break;
                    case "feature":
                        ceoRankIv.setImageDrawable(getResources().getDrawable(R.drawable.l_feature));
                        break;
                    default:
                        ceoRankIv.setVisibility(View.GONE);
                }
            }

            // The loading bar is hidden in both cases; an empty team shows the no-team message
            // instead of the list.
            if (agencyTeam.size() > 0) {
                noTeamTv.setVisibility(View.GONE);
                teamRv.setVisibility(View.VISIBLE);
                progressBar1.setVisibility(View.GONE);
                AgencyTeamAdapter adapter = new AgencyTeamAdapter(this,
                        agencyTeam, AgentsListingActivity.this);
                teamRv.setLayoutManager(new LinearLayoutManager(AgentsListingActivity.this, RecyclerView.HORIZONTAL,
                        false));
                teamRv.setItemAnimator(new SlideInUpAnimator());
                teamRv.setAdapter(adapter);
            } else {
                noTeamTv.setVisibility(View.VISIBLE);
                teamRv.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }
        } else if (requestCode == 9) {
            // Only the exact reply texts "saved" and "removed" open the success dialog; any other
            // successful reply shows nothing. Neither reply switches the liked and disliked cards.
            if (response.equals("saved")) {
                SuccessErrorDialog.succesDialog(this,
                        "Congrats", "The Agent is saved as favourite", "fragmentagentsaved");
            }
        } else if (requestCode == 10) {
            if (response.equals("removed")) {
                SuccessErrorDialog.succesDialog(this,
                        "Success", "The Agent is removed from favourite", "fragmentagentremoved");
            }
        }
    }

    /**
     * Every failure hides the overlay. A failed host lookup, matched by its full message text,
     * only shows the network toast and skips the per-code handling below.
     */
    @Override
    public void onFailure(String error, int requestCode) {
        dialog.setVisibility(View.GONE);
        if (error.equals("Unable to resolve host \"listing-site.example\": No address associated with hostname")) {
            Toast.makeText(this, "Some internet problem, kindly check your network connection", Toast.LENGTH_SHORT).show();
        } else {
            // A failed listing page for a developer still starts the project request, with min and
            // max unchanged because only a success moves them. This happens on any failed page,
            // not only the first.
            if (requestCode == 0) {
                if (otherAgent.getRole().equalsIgnoreCase("developer")) {
                    dialog.setVisibility(View.VISIBLE);
                    Animation rotate = AnimationUtils.loadAnimation(AgentsListingActivity.this, R.anim.rotate_image);
                    dialogImg.startAnimation(rotate);

                    ListingsServicesFactory servicesFactory = new ListingsServicesFactory(this, 2);
                    servicesFactory.getOtherDeveloperProjects(otherAgent.getUserId(), Prefernces.getUserId(AgentsListingActivity.this), min, max);
                }
            }
            // Project and rank-update failures only show a toast; nothing is retried.
            if (requestCode == 2) {
                Toasty.custom(AgentsListingActivity.this, "No available projects or loading fails", R.drawable.ic_checked, R.color.colorPrimary, 5, true,
                        true).show();
            }
            if (requestCode == 5) {
                Toasty.custom(AgentsListingActivity.this, "User Rank updation fail try again...", R.drawable.ic_checked, R.color.colorPrimary, 5, true,
                        true).show();
            }
            // The server's error text is shown as is in the error dialog.
            if (requestCode == 9) {
                SuccessErrorDialog.errorDialog(this, "Error Saving", error, "fragmentagentsaved");
            } else if (requestCode == 10) {
                SuccessErrorDialog.errorDialog(this, "Error Removing", error, "fragmentagentremoved");
            }
        }
    }

    //    Property Listing Click

    @Override
    public void onListingItemClicked(ListingModel listingModel) {
        // Opens the detail screen for the tapped listing, handing over the model itself rather
        // than an id.
        Intent intent = new Intent(AgentsListingActivity.this, DetailPropertyActivity.class);
        intent.putExtra("property", listingModel);
        intent.putExtra("from", "agentlisting");
        startActivity(intent);
    }

    /**
     * Signed-in viewers go to the chat screen, where "reciever" carries the viewer's own id and
     * "sender" the profile's id. Visitors get the contact form instead.
     */
    public void goToMessagingClicked(View view) {
        if (Prefernces.getUserLoggedIn(AgentsListingActivity.this)) {
            Intent messageIntent = new Intent(AgentsListingActivity.this, MessagingActivity.class);
            messageIntent.putExtra("from", "detail");
            messageIntent.putExtra("logo", otherAgent.getLogoPic().trim());
            messageIntent.putExtra("reciever", Prefernces.getUserId(AgentsListingActivity.this));
            messageIntent.putExtra("sender", otherAgent.getUserId());
            messageIntent.putExtra("email", otherAgent.getEmail());
            messageIntent.putExtra("name",
                    capitalize(otherAgent.getFName().trim()) + " " +
                            capitalize(otherAgent.getLName().trim()));
            messageIntent.putExtra("phone", otherAgent.getPhone());
            messageIntent.putExtra("listing", "");
            startActivity(messageIntent);
        } else {
            sendMessageAsVisitor();
        }
    }

    /**
     * Opens a contact form for signed-out viewers that cannot be cancelled; only the close button
     * or a successful send dismisses it.
     */
    private void sendMessageAsVisitor() {
        Dialog dialog = new Dialog(AgentsListingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_send_visitor_message);
        TextView closeUpdateTv = (TextView) dialog.findViewById(R.id.closeTv);
        TextView updateAgentTv = (TextView) dialog.findViewById(R.id.sendTv);

        ImageView dialogImg = (ImageView) dialog.findViewById(R.id.imageProgress);
        EditText fNameEdt = (EditText) dialog.findViewById(R.id.fullNameEt);
        EditText emailEdt = (EditText) dialog.findViewById(R.id.emailEt);
        EditText phoneEdt = (EditText) dialog.findViewById(R.id.phoneEt);
        EditText aboutEdt = (EditText) dialog.findViewById(R.id.messageEt);

        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_image);
        dialogImg.startAnimation(rotate);

        closeUpdateTv.setOnClickListener(view -> {
            dialog.dismiss();
        });
        updateAgentTv.setOnClickListener(view -> {

            // Fields are checked in screen order, and only the first empty one is flagged and
            // focused. The email format is tested last, after all four fields are filled.
            if (TextUtils.isEmpty(fNameEdt.getText())) {
                fNameEdt.setError("Required");
                fNameEdt.setFocusable(true);
                fNameEdt.requestFocus();
            } else if (TextUtils.isEmpty(emailEdt.getText())) {
                emailEdt.setError("Required");
                emailEdt.setFocusable(true);
                emailEdt.requestFocus();
            } else if (TextUtils.isEmpty(phoneEdt.getText())) {
                phoneEdt.setError("Required");
                phoneEdt.setFocusable(true);
                phoneEdt.requestFocus();
            } else if (TextUtils.isEmpty(aboutEdt.getText())) {
                aboutEdt.setError("Required");
                aboutEdt.requestFocus();
            } else if (Utils.isValid(emailEdt.getText().toString())) {

                File[] messageFiles = new File[0];

                // Reply code 3 has no branch of its own: codes are shared across service
                // factories, and 2 is the projects' reply.
                ServicesFactory servicesFactory = new ServicesFactory(this, 3);
                // The message goes out with an empty attachment array, and the form closes right
                // after this call without waiting for the reply.
                servicesFactory.sendMessage(emailEdt.getText().toString(), otherAgent.getUserId(), "",
                        fNameEdt.getText().toString(), phoneEdt.getText().toString(), emailEdt.getText().toString(),
                        aboutEdt.getText().toString(), messageFiles);

                // The message is also handed to the messaging app, using the profile's phone or,
                // when it is null, the agency phone. A non-null but empty phone still wins over
                // the agency phone, and with neither number nothing is handed off.
                if (otherAgent.getPhone() != null) {
                    sendMessageToWhatsapp(aboutEdt.getText().toString(), otherAgent.getPhone());
                } else if (otherAgent.getAgencyPhone() != null) {
                    sendMessageToWhatsapp(aboutEdt.getText().toString(), otherAgent.getAgencyPhone());
                }

                aboutEdt.setText("");
                dialog.dismiss();
            } else {
                emailEdt.setError("Email is not in format");
                emailEdt.setFocusable(true);
                emailEdt.requestFocus();
            }
        });
        dialog.show();
    }

    /**
     * When the app is installed, a SENDTO intent with an "smsto:" URI and the text as EXTRA_TEXT,
     * limited to that package, opens a chat with the number. Otherwise a toast is shown and the
     * app's store page is opened.
     */
    public void sendMessageToWhatsapp(String message, String number) {
        boolean isWhatsAppInstalled = whatsappInstalledOrNot();
        if (isWhatsAppInstalled) {
            Uri uri = Uri.parse("smsto:" + number);
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            i.putExtra(Intent.EXTRA_TEXT, message);
            i.setPackage("com.whatsapp");
            startActivity(i);
        } else {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not visible as installed,
     * which is the only way this returns false.
     */
    private boolean whatsappInstalledOrNot() {
        PackageManager packageManager = getPackageManager();
        boolean whatsappInstalled;
        try {
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            whatsappInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            whatsappInstalled = false;
        }
        return whatsappInstalled;
    }

    /**
     * Shares a plain-text profile link, built from the profile's user id, through the system
     * chooser; a first name "xAVI" appears as "Xavi".
     */
    public void goToShareClick(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // Names are turned into title case by hand. An empty first name makes substring(0,
        // 1) throw; an empty last name is left out.
        String shareBody = "Michni Agent|" +
                " " +
                otherAgent.getFName()
                        .trim()
                        .substring(0, 1)
                        .toUpperCase() +
                otherAgent.getFName().trim().substring(1).toLowerCase()
                + " " +
                (otherAgent.getLName().trim().isEmpty() ? "" :
                otherAgent.getLName()
                        .trim()
                        .substring(0, 1)
                        .toUpperCase() +
                otherAgent.getLName()
                        .trim()
                        .substring(1).toLowerCase())
                + "\n" +
                "https://listing-portal.example/profile/" +
                otherAgent.getUserId() +
                "\n\n" +
                "Download Michni Applicattion from play store" +
                "\n" +
                "https://play.google.com/store/apps/details?id=com.calrara.app";
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Michni Listing");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * Request code 1 marks a call-permission request; saving a contact uses code 0 with the same
     * array.
     */
    int CALL = 1;
    /**
     * Both the call and the add-contact flows ask for all three permissions together and proceed
     * only when all are granted.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_CONTACTS,
    };

    /**
     * Returns true below Android 6.0, where permissions are granted at install, and also when
     * context or the list is null or empty. Otherwise it stops at the first permission not
     * granted.
     */
    public static boolean hasDialPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void goToCallClick(View view) {
        checkCallPermissionAndProceed();
    }

    /**
     * When any permission is missing, all three are requested and onRequestPermissionsResult calls
     * this again. ACTION_DIAL only opens the dialer with the number filled in; the user still
     * places the call.
     */
    private void checkCallPermissionAndProceed() {
        if (!hasDialPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, CALL);
        } else {
            if (otherAgent.getPhone() != null && !otherAgent.getPhone().equals("")) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + otherAgent.getPhone()));
                startActivity(intent);
            } else {
                Toasty.custom(AgentsListingActivity.this, "No phone number is provided", R.drawable.ic_checked, R.color.colorPrimary, 5, true,
                        true).show();
            }
        }
    }

    /**
     * Swaps the promote button for the close button. Developers and agents get their promotion
     * panel, slid in after scrolling to the top, and any other role goes straight to the
     * own-listings screen. Reads user, which only the owner branch sets.
     */
    public void topPromoteClick(View view) {
        TextView promoteTv = findViewById(R.id.promoteTv);
        TextView closePromoteTv = findViewById(R.id.closeTv);

        promoteTv.setVisibility(View.GONE);
        closePromoteTv.setVisibility(View.VISIBLE);

        if (user.getRole().equalsIgnoreCase("developer")) {
            nestedSv.scrollTo(0, 0);
            developerPromotionl.setVisibility(View.VISIBLE);
            Animation slide_in_left = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
            developerPromotionl.startAnimation(slide_in_left);

        } else if (user.getRole().equalsIgnoreCase("agent")) {
            nestedSv.scrollTo(0, 0);
            agentPromotionl.setVisibility(View.VISIBLE);

            Animation slide_in_left = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
            agentPromotionl.startAnimation(slide_in_left);

        } else {
            Intent intent = new Intent(AgentsListingActivity.this, AgentAllOwnListingsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Restores the promote button and hides both promotion panels, whichever was open.
     */
    public void closePromoteBtnClick(View view) {
        TextView promoteTv = findViewById(R.id.promoteTv);
        TextView closePromoteTv = findViewById(R.id.closeTv);
        promoteTv.setVisibility(View.VISIBLE);
        closePromoteTv.setVisibility(View.GONE);
        developerPromotionl.setVisibility(View.GONE);
        agentPromotionl.setVisibility(View.GONE);

    }

    public void onUserPropertyPromoteClick(View view) {
        Intent intent = new Intent(AgentsListingActivity.this, AgentAllOwnListingsActivity.class);
        startActivity(intent);
    }

    public void onUserAccountPromoteClick(View view) {
        showUpdateDialog();
    }

    /**
     * Opens the project search in its own-projects mode.
     */
    public void onUserProjectsPromoteClick(View view) {
        Intent intent = new Intent(AgentsListingActivity.this, SearchAndOwnProjectsActivity.class);
        intent.putExtra("from", "own");
        startActivity(intent);
    }

    /**
     * Rank dialog for the owner. A non-premier user with quota data gets the list of ranks to move
     * up to, and choosing one calls onPackageRankUpdateClicked. A premier user sees the top-rank
     * text instead of the list. Without quota data a toast is shown and the list is left without
     * an adapter.
     */
    public void showUpdateDialog() {
        Dialog dialog = new Dialog(AgentsListingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_account_rank_update);
        TextView userNameTv = dialog.findViewById(R.id.userNameTv);
        TextView userRankTv = dialog.findViewById(R.id.userRankTv);
        TextView rankPeakTv = dialog.findViewById(R.id.rankPeakTv);
        ImageView userProfileIv = dialog.findViewById(R.id.userProfileIv);
        RecyclerView promoteRv = dialog.findViewById(R.id.promoteRv);
        ImageView closeIv = dialog.findViewById(R.id.closeIv);
        ImageView dialogImg = dialog.findViewById(R.id.imageProgress);
        Animation rotate = AnimationUtils.loadAnimation(AgentsListingActivity.this, R.anim.rotate_image);
        dialogImg.startAnimation(rotate);

        if (user != null) {
            userNameTv.setText(capitalize(user.getFName() + " " + user.getLName()));
            userRankTv.setText(user.getUserRankType());
            Glide.with(AgentsListingActivity.this)
                    .load("https://listing-portal.example/uploads/user_images/" + user.getLogoPic())
                    .placeholder(R.drawable.ic_personbg).into(userProfileIv);
        }
        if (!user.getUserRankType().equalsIgnoreCase("premier")) {
            QoutaModel model = Prefernces.getUserQoutaData(this);

            if (model != null) {
                promoteRv.setLayoutManager(new LinearLayoutManager(AgentsListingActivity.this));
                promoteRv.setAdapter(new RanksToUseAdapter(this,
                        user.getUserRankType(), "", "", this,
                        "user"));
            } else {
                Toast.makeText(this, "no qouta", Toast.LENGTH_SHORT).show();
            }
        } else {
            rankPeakTv.setVisibility(View.VISIBLE);
            promoteRv.setVisibility(View.GONE);
        }

        // if button is clicked, close the custom dialog

        closeIv.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onProjectPackageRankUpdateClicked(String rank) {

    }

    /**
     * Sends the chosen rank for the signed-in user; the code-5 reply shows a toast on success and
     * on failure.
     */
    @Override
    public void onPackageRankUpdateClicked(String rank) {
        ServicesFactory servicesFactory = new ServicesFactory(this, 5);
        servicesFactory.updateUserRank(user.getUserId(), rank);
    }

    public void openDeveloperPortfolio(View view) {
        // A missing or empty portfolio file shows the "no profile" toast; a file opens as a PDF.
        if (otherAgent.getDeveloperProfile() == null || otherAgent.
                getDeveloperProfile().equals("")) {
            Toast.makeText(this, "No profile file available", Toast.LENGTH_SHORT).show();
        } else {
            // ACTION_VIEW with a PDF type lets any app that views PDFs open the remote file. The
            // chooser is shown each time, and NEW_TASK is set on the chooser intent.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("https://listing-portal.example/uploads/user_images/"
                    + otherAgent.getDeveloperProfile().trim());
            intent.setDataAndType(uri, "application/pdf");
            intent = Intent.createChooser(intent, "Open Pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Acts only when the PDF area is visible, hiding it and showing the main background again.
     */
    public void closePDFWEB(View view) {
        if (pdfwebll.getVisibility() == View.VISIBLE) {
            mainBg.setVisibility(View.VISIBLE);
            pdfwebll.setVisibility(View.GONE);
        }
    }

    /**
     * The project adapter passes "own" or "other": "other" opens the read-only project screen, and
     * any other value opens the owner's edit screen.
     */
    @Override
    public void onProjectItemClicked(ProjectModel projectModel, String type) {
        if (type.equals("other")) {
            Intent intent = new Intent(AgentsListingActivity.this, ProjectViewScreenActivity.class);
            intent.putExtra("project", projectModel);
            startActivity(intent);
        } else {
            Intent intent = new Intent(AgentsListingActivity.this,
                    OwnProjectViewUpdateActivity.class);
            intent.putExtra("project", projectModel);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 comes from saving a contact and code 1 (CALL) from calling. Only grantResults[0]
        // is checked, so the other permissions may still be denied. A denial shows a toast and
        // does not ask again.
        if (requestCode == 0) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {

                Log.d("TAG", "@@@ PERMISSIONS grant");
                // The check runs again over all three permissions, so if the first was granted but
                // another was refused, the request dialog comes back.
                checkAddPermissionToAddContactAndProceed();

            } else {

                Log.d("TAG", "@@@ PERMISSIONS Denied");
                Toast.makeText(this, "PERMISSIONS Denied.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {

                Log.d("TAG", "@@@ PERMISSIONS grant");
                checkCallPermissionAndProceed();

            } else {

                Log.d("TAG", "@@@ PERMISSIONS Denied");
                Toast.makeText(this, "PERMISSIONS Denied.", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void goToAddContactToPhoneBookClick(View view) {
        checkAddPermissionToAddContactAndProceed();
    }

    /**
     * Same permissions as calling but request code 0, so the result handler resumes this flow; a
     * missing phone number stops it with a toast.
     */
    private void checkAddPermissionToAddContactAndProceed() {
        if (!hasDialPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 0);
        } else {
            if (otherAgent.getPhone() != null && !otherAgent.getPhone().equals("")) {
                addContact();
            } else {
                Toast.makeText(this, "This user has no phone number to save", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds one batch in which the raw contact insert comes first and every later row points at
     * it through back reference 0, so that insert must stay at index 0. Name, mobile, work phone,
     * email and organization rows are added only when their values pass the checks below.
     */
    private void addContact() {
        String phone, agency_or_company_other_phone = "", company = "", email = "", profession = "";
        // With an empty first and last name this is a single space, which the name check below
        // treats as no name.
        String name = otherAgent.getFName() + " " + otherAgent.getLName();
        phone = otherAgent.getPhone();

        // The agency phone and company name are kept only when the profile has a company; the
        // email is always the agency email.
        if (otherAgent.getCompany() != null && !otherAgent.getCompany().equals("")) {
            agency_or_company_other_phone = otherAgent.getAgencyPhone();
            company = otherAgent.getCompany();
        }

        email = otherAgent.getAgencyEmail();
        profession = otherAgent.getRole();

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        // A null account type and name create a raw contact that belongs to no sync account.
        ops.add(ContentProviderOperation.newInsert(
                ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        if (!name.equals(" ")) {
            //------------------------------------------------------ Names
            ops.add(ContentProviderOperation.newInsert(
                    ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            name).build());
        }

        // Callers reach this only with a non-empty phone, so the mobile row is added on every run
        // started by checkAddPermissionToAddContactAndProceed.
        if (phone != null) {
            //------------------------------------------------------ Mobile Number
            ops.add(ContentProviderOperation.newInsert(
                    ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }

        if (agency_or_company_other_phone != null) {
            //------------------------------------------------------ Work Number
            ops.add(ContentProviderOperation.newInsert(
                    ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                            agency_or_company_other_phone)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                    .build());
        }

        // The email row is added whenever the agency email is non-null, even if it is empty or the
        // profile has no company.
        if (email != null) {
            //------------------------------------------------------ Email
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                    .build());
        }

        // The organization row needs both a company and a role, with the role going in as the job
        // title.
        if (!company.equals("") && !profession.equals("")) {
            //------------------------------------------------------ Organization
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
                            company)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                            ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, profession)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                            ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .build());
        }

        // Asking the Contact provider to create a new contact
        try {
            ContentResolver cr = getContentResolver();
            // Arrays.toString yields at least "[]", so the success path runs after any batch that
            // returns without throwing. It then moves on to the call flow, which opens the dialer.
            ContentProviderResult[] cpResults = cr.applyBatch("com.android.contacts", ops);

            String cpResultsString = Arrays.toString(cpResults);
            if (!cpResultsString.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Contact Added Successfully", Toast.LENGTH_SHORT).show();
                checkCallPermissionAndProceed();
            }

        } catch (Exception e) {
            // Any failure of the batch, including a provider or permission error, is reported as a
            // toast with the exception message.
            e.printStackTrace();

            Toast.makeText(getApplicationContext(), "Exception: " + e.getMessage(), Toast
                    .LENGTH_SHORT).show();

            Log.e("Contact", Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Replaces this screen with a new one for the chosen profile, so Back does not return to the
     * previous profile. Team members come here from the team list, and the company head through
     * onCompanyCEOClick.
     */
    @Override
    public void onItemDetailClicked(OtherAgent otherAgent) {
        finish();
        Intent intent = new Intent(this, AgentsListingActivity.class);
        intent.putExtra("agent", otherAgent);
        startActivity(intent);
    }

    @Override
    public void onRemoveMemberClick(String userId) {

    }


    public void onCompanyCEOClick(View view) {
        onItemDetailClicked(ceo);
    }

    /**
     * The liked card shows for a saved agent, so tapping it removes the favourite with code 10;
     * the disliked card below adds it with code 9.
     */
    public void onLikedViewClick(View view) {
        ServicesFactory servicesFactory = new ServicesFactory(this, 10);
        servicesFactory.removeFavouriteAgent(Prefernces.getUserId(AgentsListingActivity.this), otherAgent.getUserId());
    }

    public void onDislikedViewClick(View view) {
        ServicesFactory servicesFactory = new ServicesFactory(this, 9);
        servicesFactory.addFavouriteAgent(Prefernces.getUserId(AgentsListingActivity.this), otherAgent.getUserId());
    }
}
