/*
 * Robolectric tests that open AgentsListingActivity the way a user does and check what the profile
 * shows and sends back to the backend. Each test gets a fresh backend from setUp. setUp also
 * registers one company agent, whose id is kept in ali. The home helper opens the home screen, as
 * a guest or signed in. The profile helper taps a row of that screen's agent list, builds the
 * activity from the Intent the tap started, and settles pending calls. Tests then read views and
 * backend rows, and write to returned rows with put before the screens load them. The class-wide
 * 3000dp-tall window is overridden where a test needs a phone size or a page that scrolls.
 */
package com.calrara.ui.otherAgents;

import static com.calrara.backend.Calls.settle;
import static com.calrara.backend.Steps.row;
import static com.calrara.backend.Steps.text;
import static com.calrara.ui.otherAgents.Professionals.confirm;
import static com.calrara.ui.otherAgents.Professionals.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.agent.PortalSetup;
import com.calrara.ui.chats.MessagingActivity;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.home.Portal;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectViewScreenActivity;
import com.calrara.ui.propertydetails.DetailPropertyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * A professional's profile, opened from the home screen's agents and developers: details, company
 * and team, listings and projects, portfolio, saving, calling and messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class AgentsListingActivityTest {

    /**
     * Handle to the backend for the current test; first returns the first matching row as a map,
     * or null when none matches, as the favourite check relies on.
     */
    private Backend backend;
    /**
     * User id of the company agent from setUp; registering another agent with this id as the last
     * argument puts that agent in its team.
     */
    private String ali;

    @Before
    public void setUp() throws Exception {
        // A new backend for every test, so rows from one test never reach the next.
        backend = Calls.freshBackend();
        // Arguments are name, type, city, comma-separated areas, company name, company type and
        // owner id; the empty last argument gives this agent no owner.
        ali = register("Ali Raza", "agent", "Islamabad", "F-7,G-11", "Ali Estates", "company", "");
    }

    @After
    public void tearDown() throws Exception {
        // Clears what Calls keeps between tests, run after each one even when it fails.
        Calls.forgetRoom();
    }

    /**
     * The users row for this id; tests put fields on it, such as rank or phone, before the profile
     * is opened.
     */
    private Map<String, Object> user(String id) {
        return backend.first("users", Backend.eq("user_id", id));
    }

    /** Opens the home screen, a guest's (null) or the signed-in user's, once its agents are shown. */
    private HomeActivity home(String email) {
        // A null email means no one signs in, so the guest home screen is returned.
        if (email == null) {
            return Portal.homeAsGuest();
        }
        // Signs in before the home screen is created so that it starts as this user.
        PortalSetup.logIn(email);
        return Portal.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** Taps the home screen's agent at this position and opens the profile that starts. */
    private static AgentsListingActivity profile(HomeActivity home, int position) {
        // HomeActivity.agentsRv is read statically, so it must belong to the home screen just
        // opened; the tap goes to the row's container, which holds the click listener.
        row(HomeActivity.agentsRv, position).findViewById(R.id.container).performClick();
        // Building from the started Intent carries the tapped agent's extras into the profile;
        // setup drives it to resumed.
        AgentsListingActivity profile = Robolectric.buildActivity(AgentsListingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Lets the profile's backend calls answer before any view is read.
        settle();
        return profile;
    }

    /** Fills the visitor's message form and sends it. */
    private static void sendAsVisitor(Dialog form, String name, String email, String phone, String message) {
        ((EditText) form.findViewById(R.id.fullNameEt)).setText(name);
        ((EditText) form.findViewById(R.id.emailEt)).setText(email);
        ((EditText) form.findViewById(R.id.phoneEt)).setText(phone);
        ((EditText) form.findViewById(R.id.messageEt)).setText(message);
        // Send runs the form's checks, so invalid input leaves the dialog open and stores nothing.
        form.findViewById(R.id.sendTv).performClick();
    }

    @Test
    public void aGuestSeesAnAgencyItsTeamAndListingsAndLeavesAMessage() {
        // A team member of ali, so the profile's team list gets one row.
        register("Zara Malik", "agent", "Islamabad", "F-7", "Ali Estates", "individual", ali);
        String house = PortalSetup.addListing(ali, "Corner house");
        // Approved so the listing is counted: the profile is expected to show exactly one.
        Calls.approve(backend, house);

        // Position 0 is ali, the first agent registered.
        AgentsListingActivity profile = profile(home(null), 0);

        assertEquals("Ali Raza", text(profile, R.id.agentName));
        assertEquals("Agent", text(profile, R.id.agentTypeTv));
        // The comma-separated areas come out numbered from 1, one per line, each line ending in a
        // newline.
        assertEquals("1: F-7\n2: G-11\n", text(profile, R.id.agentDealInAreasTv));
        assertEquals("Ali Estates", text(profile, R.id.companyNameTv));
        assertEquals("Zara Malik", text(row(profile.findViewById(R.id.teamRv), 0), R.id.nameTv));
        assertEquals("1", text(profile, R.id.totalPropertiesATv));
        RecyclerView listings = profile.findViewById(R.id.agentsListingRv);
        assertEquals(1, listings.getAdapter().getItemCount());
        row(listings, 0).findViewById(R.id.propertyClClicked).performClick();
        Intent detail = shadowOf(profile).getNextStartedActivity();
        assertEquals(DetailPropertyActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(house, ((ListingModel) detail.getParcelableExtra("property")).getListingId());
        // The detail screen is told it was opened from an agent's listings through the "from"
        // extra.
        assertEquals("agentlisting", detail.getStringExtra("from"));

        // A guest's Message opens a form dialog; a signed-in user goes to a chat instead, as the
        // save-call-message test checks.
        Steps.click(profile, "Message");
        sendAsVisitor(ShadowDialog.getLatestDialog(), "Nadia", "nadia@example.com", "923334445566", "Is it available?");
        settle();
        // The stored message has the agent as sender_id and the visitor's email as receiver_id.
        Map<String, Object> message = backend.first("messages", Backend.eq("sender_id", ali));
        assertEquals("nadia@example.com", message.get("receiver_id"));
        assertEquals("Nadia", message.get("sender_full_name"));
        assertEquals("Is it available?", message.get("inquiry"));
        // With no chat app installed in the test device, the screen shows a toast and opens the
        // app's store page.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.whatsapp", shadowOf(profile).getNextStartedActivity().getDataString());
    }

    /**
     * Window-coordinate bounds of a view; a view at (10, 20) sized 50×30 gives Rect(10, 20, 60,
     * 50).
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lays the labels out in lines
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onAPhoneTheButtonsLabelsAndTheTeamsTilesShowWhole() {
        String zara = register("Zara Malik", "agent", "Islamabad", "F-7", "Ali Estates", "individual", ali);
        // Rank types on both users, so the team tile has a rank badge to check.
        user(ali).put("user_rank_type", "premier");
        user(zara).put("user_rank_type", "premium");
        AgentsListingActivity profile = profile(home(null), 0);
        assertEquals("Ali Raza", text(profile, R.id.agentName));
        for (String label : new String[]{"Call", "Message", "Save contact"}) {
            // Each button label must fit on one line at this width; line counts need the native
            // graphics mode.
            assertEquals(label, 1, Steps.find(profile, label).getLineCount());
        }
        View member = row(profile.findViewById(R.id.teamRv), 0);
        assertEquals(View.VISIBLE, member.findViewById(R.id.agentRankIv).getVisibility());
        // The member's rank icon must lie wholly outside the card's parent, so it does not overlap
        // the tile.
        assertFalse(Rect.intersects(bounds(member.findViewById(R.id.agentRankIv)),
                bounds((View) member.findViewById(R.id.teamCv).getParent())));
    }

    /**
     * A 700dp window is shorter than the page, so scrolling can reach the end of the listings.
     */
    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void moreOfTheAgentsListingsComeOnScrolling() {
        // One listing made active, then copied 24 times to give 25.
        Map<String, Object> house = backend.first("listings", Backend.eq("listing_id", PortalSetup.addListing(ali, "House")));
        house.put("status", "active");
        for (int i = 1; i < 25; i++) {
            Map<String, Object> copy = new HashMap<>(house);
            // Dropping listing_id lets insert give each copy a new id rather than reusing the
            // first.
            copy.remove("listing_id");
            backend.insert("listings", "listing_id", copy);
        }
        AgentsListingActivity profile = profile(home(null), 0);
        RecyclerView listings = profile.findViewById(R.id.agentsListingRv);
        // The first load shows 21 of the 25 listings.
        assertEquals(21, listings.getAdapter().getItemCount());

        NestedScrollView page = profile.findViewById(R.id.nestedSv);
        // The largest scroll offset is the content height minus the viewport height; 5000 minus
        // 1400 would scroll to 3600. Reaching it loads the rest.
        page.scrollTo(0, page.getChildAt(0).getHeight() - page.getHeight());
        settle();
        assertEquals(25, ((RecyclerView) profile.findViewById(R.id.agentsListingRv)).getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lays the description out in lines
    public void aDevelopersProjectsPortfolioAndLongDescriptionOpen() {
        // A signed-up buyer, so the developer is opened from a signed-in home screen.
        PortalSetup.signUp("Sara", "sara@example.com", "buyer", "individual", "");
        String dawood = register("Dawood Khan", "developer", "Islamabad", "", "Dawood Builders", "company", "");
        user(dawood).put("developer_profile", "dawood-portfolio.pdf");
        // Thirty copies of a 16-character sentence give 480 characters, long enough to be cut
        // short with "See More".
        user(dawood).put("user_desc", new String(new char[30]).replace("\0", "We build homes. "));
        String project = PortalSetup.addProject(dawood, "Dawood Heights", "Studio");
        // Active so the project is listed on the profile.
        backend.first("projects", Backend.eq("proj_id", project)).put("proj_status", "active");

        HomeActivity home = home("sara@example.com");
        // Same steps as the profile helper, but from the developers list.
        row(HomeActivity.developersRv, 0).findViewById(R.id.container).performClick();
        AgentsListingActivity profile = Robolectric.buildActivity(AgentsListingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView projects = profile.findViewById(R.id.developerProjectsRv);

        assertEquals("Developer", text(profile, R.id.agentTypeTv));
        assertEquals("1", text(profile, R.id.totalProjectsDTv));
        // A developer is registered with no areas, so the areas block is hidden.
        assertEquals(View.GONE, profile.findViewById(R.id.agentDealsAreall).getVisibility());
        TextView about = profile.findViewById(R.id.aboutUserTv);
        assertTrue(about.getText().toString().endsWith("See More"));
        ((Spanned) about.getText()).getSpans(0, about.length(), ClickableSpan.class)[0].onClick(about);
        // Trimmed because the text ends in a space before the expanded view appends "See Less".
        assertTrue(about.getText().toString().startsWith(user(dawood).get("user_desc").toString().trim()));
        assertTrue(about.getText().toString().endsWith("See Less"));

        row(projects, 0).findViewById(R.id.clClicked).performClick();
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(ProjectViewScreenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Dawood Heights", ((ProjectModel) opened.getParcelableExtra("project")).getProjTitle());

        assertEquals(View.VISIBLE, profile.findViewById(R.id.viewPortfolioTv).getVisibility());
        profile.findViewById(R.id.viewPortfolioTv).performClick();
        // Viewing the portfolio starts a chooser; the actual PDF view Intent is inside its
        // EXTRA_INTENT, with the stored file name appended to the uploads path.
        Intent pdf = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://listing-portal.example/uploads/user_images/dawood-portfolio.pdf", pdf.getDataString());
        assertEquals("application/pdf", pdf.getType());
    }

    @Test
    public void aSignedInUserSavesCallsAndMessagesAnAgent() {
        // Kept to check that the chat is opened for this user.
        String sara = PortalSetup.signUp("Sara", "sara@example.com", "buyer", "individual", "");
        AgentsListingActivity profile = profile(home("sara@example.com"), 0);

        // Not yet a favourite, so only the unsaved card is shown and tapped.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.agentDislikedCv).getVisibility());
        profile.findViewById(R.id.agentDislikedCv).performClick();
        assertEquals("The Agent is saved as favourite", confirm(ShadowDialog.getLatestDialog()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.agentLikedCv).getVisibility());
        // Saving adds a favourite_agents row linking this user to ali; removing it deletes the
        // row.
        assertEquals(ali, backend.first("favourite_agents", Backend.eq("user_id", sara)).get("agent_id"));
        profile.findViewById(R.id.agentLikedCv).performClick();
        assertEquals("The Agent is removed from favourite", confirm(ShadowDialog.getLatestDialog()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.agentDislikedCv).getVisibility());
        assertNull(backend.first("favourite_agents", Backend.eq("user_id", sara)));

        Steps.click(profile, "Message");
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(MessagingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ali, chat.getStringExtra("sender"));
        // The chat gets the agent as sender and the signed-in user under the "reciever" key.
        assertEquals(sara, chat.getStringExtra("reciever"));
        assertEquals("Ali Raza", chat.getStringExtra("name"));

        // Permissions are granted first so that Call dials instead of asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CONTACTS);
        Steps.click(profile, "Call");
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills the dialer with the agent's number; nothing is called.
        assertEquals("tel:03001234567", dial.getDataString());
    }

    @Test
    public void theVisitorsMessageNeedsEveryFieldAndAGoodEmail() {
        AgentsListingActivity profile = profile(home(null), 0);
        Steps.click(profile, "Message");
        Dialog form = ShadowDialog.getLatestDialog();

        // All fields empty: the name field is the one expected to carry the error.
        sendAsVisitor(form, "", "", "", "");
        assertEquals("Required", ((EditText) form.findViewById(R.id.fullNameEt)).getError().toString());
        // Every field filled but the email lacks a domain, so the email check fails.
        sendAsVisitor(form, "Nadia", "nadia@", "923334445566", "Is it available?");
        assertEquals("Email is not in format", ((EditText) form.findViewById(R.id.emailEt)).getError().toString());
        assertTrue(form.isShowing());
        // Both failed sends leave the dialog open and store no message.
        assertNull(backend.first("messages", Backend.eq("sender_id", ali)));
    }

    @Test
    public void aMemberShowsItsCompanysTeamAndAnIndividualNone() {
        register("Zara Malik", "agent", "Islamabad", "F-7", "Ali Estates", "individual", ali);
        // An agent with no company or owner, and with its phone cleared so Call has no number.
        user(register("Bilal Shah", "agent", "Islamabad", "G-11", "", "individual", "")).put("Phone", "");
        HomeActivity home = home(null);

        // Rows follow registration order: 0 is ali, 1 the team member, 2 the individual.
        AgentsListingActivity member = profile(home, 1);
        assertEquals("Zara Malik", text(member, R.id.agentName));
        // A member shows the owner's card instead of the company details.
        assertEquals(View.GONE, member.findViewById(R.id.companyDetails).getVisibility());
        assertEquals("Ali Raza", text(member, R.id.ceoNameTv));
        member.findViewById(R.id.ceoCv).performClick();
        // Tapping the owner card finishes this profile and opens the owner's, passed as an
        // OtherAgent extra.
        assertTrue(member.isFinishing());
        assertEquals(ali, ((OtherAgent) shadowOf(member).getNextStartedActivity().getParcelableExtra("agent")).getUserId());

        AgentsListingActivity individual = profile(home, 2);
        assertEquals(View.GONE, individual.findViewById(R.id.teamDetailsRl).getVisibility());
        assertEquals(View.GONE, individual.findViewById(R.id.companyDetails).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CONTACTS);
        Steps.click(individual, "Call");
        // With an empty phone, Call shows a toast and starts nothing.
        assertEquals("No phone number is provided", ShadowToast.getTextOfLatestToast());
    }
}
