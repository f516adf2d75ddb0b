/*
 * Robolectric tests of the professionals search, reached from the dashboard's Search
 * Professionals, from the home screen's Agents tile and from the advance-search screen's
 * Professional tab. Each test starts a fresh backend with one buyer account, registers
 * professionals, picks spinner values, presses search, then counts the rows of agentsRv once
 * pending calls are settled. Results come in pages of 20, and the next page is loaded when the
 * results are scrolled to their end. The form's spinners depend on each other: area and company
 * need a city, and type needs a company.
 */
package com.calrara.ui.otherAgents;

import static com.calrara.backend.Calls.settle;
import static com.calrara.backend.Steps.pick;
import static com.calrara.backend.Steps.row;
import static com.calrara.backend.Steps.text;
import static com.calrara.ui.otherAgents.Professionals.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.agent.DashboardActivity;
import com.calrara.ui.agent.PortalSetup;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.home.Portal;
import com.calrara.ui.listingsearches.property.advance.AdvanceAppSearchesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/**
 * Searching professionals: the dashboard's search by type, city, area, company and company type,
 * the home screen's agents, the advance-search screen's Professional tab, the name search and
 * paging.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class AgentsSearchFragmentTest {

    /**
     * Kept so the advance-search test can read the Intent the dashboard starts.
     */
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        Calls.freshBackend();
        // The buyer account searchForm and the advance-search test sign in with.
        PortalSetup.signUp("Sara", "sara@example.com", "buyer", "individual", "");
    }

    @After
    public void tearDown() throws Exception {
        Calls.forgetRoom();
    }

    /** Sara signs in, opens the dashboard and its Search Professionals; the form once loaded. */
    private View searchForm() {
        PortalSetup.logIn("sara@example.com");
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        settle();
        // The button's label holds a line break, so the text to click has one too.
        Steps.click(dashboard, "Search\nProfessionals");
        settle();
        // The search form is hosted in the dashboard's fragment container.
        return dashboard.findViewById(R.id.fragementContainer);
    }

    /** How many professionals the results screen in this view shows once the calls are answered. */
    private static int count(View host) {
        // Answers the search calls before the rows are counted.
        settle();
        RecyclerView list = host.findViewById(R.id.agentsRv);
        // Before any search the list has no adapter, which counts as 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the results from their top to their end, as the user does. */
    private static void scrollDown(View host) {
        NestedScrollView scroll = host.findViewById(R.id.nestedSv);
        // Runs pending main-thread work, such as layout after new rows, before the scroll is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        // Starts from the top so the move to the end is always a change, even when the last page
        // left the view there.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
    }

    @Test
    public void anAgentOfTheCityAreaCompanyAndTypeIsFound() {
        // Four professionals; only the first matches type, city, area, company and company type
        // together.
        register("Ali Raza", "agent", "Lahore", "Gulberg,Model Town", "Ali Estates", "company", "");
        register("Bilal Shah", "agent", "Lahore", "DHA Phase 5", "Bilal Realty", "individual", "");
        register("Dawood Khan", "developer", "Lahore", "", "Dawood Builders", "company", "");
        register("Kamran Ali", "agent", "Karachi", "Gulberg", "Kamran Estates", "individual", "");

        View form = searchForm();
        pick(form.findViewById(R.id.spinnerUser), "Agent");
        pick(form.findViewById(R.id.spinnerCity), "Lahore");
        // Lets the city's areas and companies load before they are picked.
        settle();
        pick(form.findViewById(R.id.spinnerArea), "Gulberg");
        pick(form.findViewById(R.id.spinnerCompany), "Ali Estates");
        // "Agency" is expected to match an agent registered with company type "company".
        pick(form.findViewById(R.id.spinnerType), "Agency");
        form.findViewById(R.id.searchAgents).performClick();

        assertEquals(1, count(form));
        RecyclerView list = form.findViewById(R.id.agentsRv);
        View ali = row(list, 0);
        assertEquals("Ali Raza", text(ali, R.id.profileNameTV));
        assertEquals("Agent", text(ali, R.id.agentTypeTv));
        assertEquals("Ali Estates", text(ali, R.id.companyNameTV));
    }

    @Test
    public void areaAndCompanyWaitForACityTheTypeForACompanyAndGoWithTheCity() {
        register("Ali Raza", "agent", "Islamabad", "F-7", "Ali Estates", "company", "");
        View form = searchForm();

        // With no city picked, tapping area only shows a toast.
        form.findViewById(R.id.spinnerArea).performClick();
        assertEquals("please select a city first", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.spinnerType).performClick();
        assertEquals("please select a company first", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion can only pass on a toast from the company tap.
        ShadowToast.reset();
        form.findViewById(R.id.spinnerCompany).performClick();
        assertEquals("please select a city first", ShadowToast.getTextOfLatestToast());

        // another city drops the area and company picked in the first
        register("Bilal Shah", "agent", "Lahore", "Gulberg", "", "individual", "");
        pick(form.findViewById(R.id.spinnerCity), "Islamabad");
        settle();
        pick(form.findViewById(R.id.spinnerArea), "F-7");
        pick(form.findViewById(R.id.spinnerCompany), "Ali Estates");
        // Changing the city is expected to drop the area and company picked for the first city, so
        // only the second city's agent is found.
        pick(form.findViewById(R.id.spinnerCity), "Lahore");
        settle();
        form.findViewById(R.id.searchAgents).performClick();
        assertEquals(1, count(form));
        assertEquals("Bilal Shah", text(row(form.findViewById(R.id.agentsRv), 0), R.id.profileNameTV));
        // The area spinner is left empty after the city change.
        assertEquals("", text(form, R.id.spinnerArea));
    }

    @Test
    public void moreProfessionalsComeOnScrolling() {
        // 45 agents: two full pages of 20 and a last page of 5.
        for (int i = 0; i < 45; i++) {
            register("Agent" + i + " Khan", "agent", "Lahore", "Gulberg", "", "individual", "");
        }
        View form = searchForm();
        form.findViewById(R.id.searchAgents).performClick();
        assertEquals(20, count(form));
        scrollDown(form);
        assertEquals(40, count(form));
        scrollDown(form);
        assertEquals(45, count(form));
        RecyclerView list = form.findViewById(R.id.agentsRv);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.profileNameTV));
        }
        // 45 distinct names show that no page repeats or skips rows.
        assertEquals(45, names.size());
    }

    @Test
    public void theWiderSearchAfterScrollingPagesFromItsOwnStart() {
        // 21 agents and 20 developers, 41 professionals in all.
        for (int i = 0; i < 21; i++) {
            register("Agent" + i + " Khan", "agent", "Lahore", "Gulberg", "", "individual", "");
        }
        for (int i = 0; i < 20; i++) {
            register("Builder" + i + " Khan", "developer", "Lahore", "", "", "company", "");
        }
        View form = searchForm();
        pick(form.findViewById(R.id.spinnerUser), "Agent");
        form.findViewById(R.id.searchAgents).performClick();
        assertEquals(20, count(form));
        scrollDown(form);
        // The agent-only search ends after 21, one row past its first page.
        assertEquals(21, count(form));

        // Tapping resultTv is expected to search all 41 professionals from their first page, not
        // from the earlier search's offset.
        form.findViewById(R.id.resultTv).performClick();
        assertEquals(20, count(form));
        scrollDown(form);
        assertEquals(40, count(form));
        scrollDown(form);
        assertEquals(41, count(form));
    }

    @Test
    public void theHomeScreensAgentsAreSearchedByName() {
        register("Ali Raza", "agent", "Islamabad", "F-7", "Ali Estates", "company", "");
        register("Bilal Shah", "agent", "Islamabad", "G-11", "", "individual", "");
        register("Dawood Khan", "developer", "Islamabad", "", "Dawood Builders", "company", "");
        HomeActivity home = Portal.homeAsGuest();
        // The home screen's tile list is read statically; the tile whose heading ends in "Agents"
        // opens the agents list.
        RecyclerView tiles = HomeActivity.dropDownRv;
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            if (text(row(tiles, i), R.id.headingTv1).endsWith("Agents")) {
                row(tiles, i).findViewById(R.id.mainRl).performClick();
            }
        }
        View host = home.findViewById(R.id.fragementContainer);
        // Two agents are listed; the developer is not.
        assertEquals(2, count(host));

        host.findViewById(R.id.searchBtn).performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.topRlSearch).getVisibility());
        // Searching with an empty name marks the field with an error instead of searching.
        host.findViewById(R.id.callSearchBtn).performClick();
        assertEquals("Enter some name", ((EditText) host.findViewById(R.id.searchEt)).getError().toString());
        ((EditText) host.findViewById(R.id.searchEt)).setText("bil");
        host.findViewById(R.id.callSearchBtn).performClick();
        assertEquals(1, count(host));
        assertEquals("Bilal Shah", text(row(host.findViewById(R.id.agentsRv), 0), R.id.profileNameTV));

        ((EditText) host.findViewById(R.id.searchEt)).setText("Zubair");
        host.findViewById(R.id.callSearchBtn).performClick();
        settle();
        // A name that matches no one shows a toast.
        assertEquals("No Data Found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAdvanceSearchScreensProfessionalTabFindsNobodyInAnEmptyCityAndBackCloses() {
        register("Ali Raza", "agent", "Lahore", "Gulberg", "Ali Estates", "company", "");
        PortalSetup.logIn("sara@example.com");
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Steps.click(dashboard, "Advance\nSearch");
        AdvanceAppSearchesActivity searches = Robolectric.buildActivity(AdvanceAppSearchesActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        Steps.click(searches, "Professional");
        View form = searches.findViewById(R.id.searchContainer);
        settle();
        // In this screen the form's top bar is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.rlTop).getVisibility());

        // A city with no professionals registered.
        pick(form.findViewById(R.id.spinnerCity), "Quetta");
        settle();
        form.findViewById(R.id.searchAgents).performClick();
        settle();
        // An empty result shows the no-professionals panel and hides the list.
        assertEquals(View.VISIBLE, form.findViewById(R.id.noProfessionalRl).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.agentsRv).getVisibility());
        assertEquals(View.VISIBLE, Steps.find(searches, "No professionals found").getVisibility());

        // Back on the form closes the whole advance-search screen.
        form.findViewById(R.id.backBtn).performClick();
        settle();
        assertTrue(searches.isFinishing());
    }
}
