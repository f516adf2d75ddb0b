/*
 * Checks the company-management screen a company account opens from the dashboard's count buttons.
 * Each test starts from a new backend and a signed-up company, and most add three members through
 * PortalSetup. `open` signs the company in, builds the dashboard, taps a count and starts the
 * screen from the intent that tap records. Assertions read the screen's lists and texts, and the
 * member-removal test also reads the backend's users rows. The dashboard is kept in a field, so a
 * test can tap a second count button and start another screen.
 */
package com.calrara.ui.agent;

import static com.calrara.backend.Steps.click;
import static com.calrara.backend.Steps.row;
import static com.calrara.backend.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.veltavan.app.ui.services.ServicesFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A company account manages its team, sees its properties and projects and removes a member. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CompanyMangmentActivityTest {

    /**
     * Used to read stored users rows and check that removal really changed parent_company_id.
     */
    private Backend backend;
    /**
     * Set by `open`; later steps tap other count buttons on the same dashboard.
     */
    private DashboardActivity dashboard;
    /**
     * The company account's user_id; members are signed up with it and it is expected back in
     * their parent_company_id.
     */
    private String companyId;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
        // Passing "company" as the account with no parent id makes this user the company itself;
        // PortalSetup names it name + " Estates", so "Omar Estates".
        companyId = PortalSetup.signUp("Omar", "omar@example.com", "developer", "company", "");
    }

    @After
    public void tearDown() throws Exception {
        Calls.forgetRoom();
    }

    /** Zara has a listing and a project, Bilal a project, Hina nothing. */
    private void team() {
        String zara = PortalSetup.signUp("Zara", "zara@example.com", "developer", "individual", companyId);
        PortalSetup.addListing(zara, "Corner house");
        PortalSetup.addProject(zara, "Zara Heights", "2 Bed Apartment");
        // The inner signUp returns the new member's user_id, which addProject takes directly.
        PortalSetup.addProject(PortalSetup.signUp("Bilal", "bilal@example.com", "developer", "individual", companyId),
                "Bilal Towers", "Studio");
        PortalSetup.signUp("Hina", "hina@example.com", "developer", "individual", companyId);
    }

    /** The company signs in and taps the dashboard's button that shows this count. */
    private CompanyMangmentActivity open(int countView) {
        // Signing in first lets the dashboard load this company's data rather than an empty
        // session.
        PortalSetup.logIn("omar@example.com");
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Quota data in preferences shows the dashboard has finished loading, so the tap below
        // lands on filled counts.
        Calls.await(() -> Prefernces.getUserQoutaData(dashboard) != null);
        ((View) dashboard.findViewById(countView).getParent()).performClick();
        // Robolectric only records the started intent, so the screen is built from it by hand to
        // get the same extras.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        CompanyMangmentActivity screen = Robolectric.buildActivity(CompanyMangmentActivity.class, intent).setup().get();
        // The loading view R.id.dialog being GONE is the sign that the records arrived.
        Calls.await(() -> screen.findViewById(R.id.dialog).getVisibility() == View.GONE);
        return screen;
    }

    private static int count(CompanyMangmentActivity screen, int id) {
        // Reads the adapter's count, not the laid-out children, so it counts rows that are not on
        // screen too.
        return ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount();
    }

    /** Taps the team member shown at this position and waits for his records. */
    private static void openMember(CompanyMangmentActivity screen, int position) {
        // Tapping a row's container opens that member's panel with his own projects and
        // properties.
        row(screen.findViewById(R.id.companyRecordsRv), position).findViewById(R.id.container).performClick();
        Calls.await(() -> screen.findViewById(R.id.dialog).getVisibility() == View.GONE);
    }

    @Test
    public void theCompanySeesItsTeam() {
        team();
        CompanyMangmentActivity screen = open(R.id.companyAgentsTv);

        assertEquals("Omar Estates", text(screen, R.id.companyNameTv));
        // Three members, one listing (the first member's) and two projects (the first and second
        // member's) give these numbers.
        assertEquals("Agents: 3 Properties: 1 Projects: 2", text(screen, R.id.companyDetailsTv));
        RecyclerView members = screen.findViewById(R.id.companyRecordsRv);
        assertEquals(3, members.getAdapter().getItemCount());
        // The surname "Khan" comes from PortalSetup.signUp; rows are expected in sign-up order.
        assertEquals("Zara Khan", text(row(members, 0), R.id.nameTv));
        assertEquals("Hina Khan", text(row(members, 2), R.id.nameTv));
    }

    @Test
    public void theCompanySeesItsMembersPropertiesAndProjects() {
        team();
        CompanyMangmentActivity properties = open(R.id.companyPropertiesTv);
        assertEquals(1, count(properties, R.id.companyRecordsRv));
        // The row shows the address PortalSetup.addListing sends, not the listing's title.
        assertEquals("12 Main Boulevard", text(row(properties.findViewById(R.id.companyRecordsRv), 0), R.id.locationTv));

        ((View) dashboard.findViewById(R.id.companyProjectsTv).getParent()).performClick();
        CompanyMangmentActivity projects = Robolectric.buildActivity(CompanyMangmentActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        Calls.await(() -> projects.findViewById(R.id.dialog).getVisibility() == View.GONE);
        assertEquals(2, count(projects, R.id.companyRecordsRv));
        assertEquals("Zara Heights", text(row(projects.findViewById(R.id.companyRecordsRv), 0), R.id.listingNameTv));
    }

    @Test
    public void aCompanyWithoutMembersHasNothingToShow() {
        // No team() here, so the member list is empty and only the no-record text is shown.
        assertEquals("No team member added yet", text(open(R.id.companyAgentsTv).getWindow().getDecorView(), R.id.norecordTv));
        ((View) dashboard.findViewById(R.id.companyPropertiesTv).getParent()).performClick();
        CompanyMangmentActivity properties = Robolectric.buildActivity(CompanyMangmentActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // With nothing to load, the test waits for the empty message instead of the hidden loading
        // view.
        Calls.await(() -> properties.findViewById(R.id.norecordTv).getVisibility() == View.VISIBLE);
        assertEquals("No propeties added yet", text(properties, R.id.norecordTv));
    }

    @Test
    public void aMembersOwnPropertiesAndProjectsAreShown() {
        team();
        CompanyMangmentActivity screen = open(R.id.companyAgentsTv);

        openMember(screen, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.memberProjectsPropertiesCl).getVisibility());
        assertEquals("Zara Khan", text(screen, R.id.memberNameTv));
        // The first member has one listing and one project, so both parts appear in the detail
        // line.
        assertEquals("Added: 1 properties 1 projects", text(screen, R.id.memberDetailTv));
        assertEquals("Zara Heights", text(row(screen.findViewById(R.id.memberProjectsRv), 0), R.id.listingNameTv));
        assertEquals("12 Main Boulevard", text(row(screen.findViewById(R.id.memberPropertiesRv), 0), R.id.locationTv));

        // Back closes the member panel but keeps the screen, as the GONE check shows.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.memberProjectsPropertiesCl).getVisibility());
        openMember(screen, 1);
        // With only a project, the properties part is left out and the listing section is hidden.
        assertEquals("Added: 1 projects", text(screen, R.id.memberDetailTv));
        assertEquals(View.GONE, screen.findViewById(R.id.listingViewCl).getVisibility());
        assertEquals("Bilal Towers", text(row(screen.findViewById(R.id.memberProjectsRv), 0), R.id.listingNameTv));

        screen.onBackPressed();
        openMember(screen, 2);
        assertEquals("No projects or properties", text(screen, R.id.memberDetailTv));
        assertEquals(View.GONE, screen.findViewById(R.id.projectsViewCl).getVisibility());
    }

    @Test
    public void aMemberIsRemovedAfterTheConfirmation() {
        team();
        CompanyMangmentActivity screen = open(R.id.companyAgentsTv);
        // Position 2 is the member with no records.
        openMember(screen, 2);

        click(screen, "Remove");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to Remove This Member?", ((TextView) confirm.findViewById(R.id.tv2)).getText().toString());
        // Closing the confirmation must leave the member's parent_company_id at the company's id.
        confirm.findViewById(R.id.closeTv).performClick();
        assertEquals(companyId, backend.first("users", Backend.eq("Email", "hina@example.com")).get("parent_company_id"));

        click(screen, "Remove");
        ShadowDialog.getLatestDialog().findViewById(R.id.yesTv).performClick();
        // The list drops from three members to two once the removal finishes.
        Calls.await(() -> count(screen, R.id.companyRecordsRv) == 2);
        assertEquals("Member Removed", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleTv)).getText().toString());
        // Removal clears parent_company_id to an empty string rather than deleting the user.
        assertEquals("", backend.first("users", Backend.eq("Email", "hina@example.com")).get("parent_company_id"));

        // a member who left in the meantime can't be removed
        openMember(screen, 1);
        String bilal = String.valueOf(backend.first("users", Backend.eq("Email", "bilal@example.com")).get("user_id"));
        // The member is detached through the service directly, so the open screen still lists him.
        new ServicesFactory(new Calls.Recorder(), 0).removeMemberFromAgency(companyId, bilal);
        Calls.await(() -> "".equals(backend.first("users", Backend.eq("user_id", bilal)).get("parent_company_id")));
        click(screen, "Remove");
        ShadowDialog.getLatestDialog().findViewById(R.id.yesTv).performClick();
        // The screen's own removal then fails, and only a toast reports it.
        Calls.await(() -> "Member removal failed".equals(ShadowToast.getTextOfLatestToast()));
    }
}
