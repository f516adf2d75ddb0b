/*
 * Drives the dashboard of a buyer, Sara, under Robolectric: she saves professionals from the
 * search results, then lists, pages, filters and removes them on the saved professionals screen.
 * Each change is checked against the favourite_agents table. Each test gets a fresh backend and
 * Sara's sign-up from setUp. It registers its professionals through Professionals.register or the
 * app's factory before dashboard() signs her in. It then opens screens with open() and reads their
 * list through list(). tearDown calls Calls.forgetRoom after each test.
 */
package com.calrara.ui.otherAgents;

import static com.calrara.backend.Calls.settle;
import static com.calrara.backend.Steps.row;
import static com.calrara.backend.Steps.text;
import static com.calrara.ui.otherAgents.Professionals.confirm;
import static com.calrara.ui.otherAgents.Professionals.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.agent.DashboardActivity;
import com.calrara.ui.agent.PortalSetup;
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

import java.util.Map;

/** Saving professionals from the search results, and the dashboard's saved professionals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SavedAgentsFragmentTest {

    /**
     * Made fresh for each test; favourite() reads its favourite_agents table.
     */
    private Backend backend;
    private DashboardActivity dashboard;
    /**
     * Sara's id as PortalSetup.signUp answers it; favourite() matches rows' user_id against it.
     */
    private String sara;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
        sara = PortalSetup.signUp("Sara", "sara@example.com", "buyer", "individual", "");
    }

    @After
    public void tearDown() throws Exception {
        Calls.forgetRoom();
    }

    /** Sara signs in and opens her dashboard. */
    private void dashboard() {
        // Sara is signed in before the activity is built and set up, so the dashboard opens as
        // her.
        PortalSetup.logIn("sara@example.com");
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        settle();
    }

    /** Taps the dashboard's button of that name and waits for the screen it opens to load. */
    private View open(String button) {
        Steps.click(dashboard, button);
        settle();
        // Every screen a dashboard button opens is looked up under this one container id, so the
        // view returned is what the last button put there.
        return dashboard.findViewById(R.id.fragementContainer);
    }

    private static RecyclerView list(View screen) {
        // Idling the main looper first runs posted work, such as adapter updates, before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.agentsRv);
    }

    private Map<String, Object> favourite(String agentId) {
        // Null when Sara has no row for that agent, which is what the tests assert after a
        // removal.
        return backend.first("favourite_agents", row -> sara.equals(row.get("user_id")) && agentId.equals(row.get("agent_id")));
    }

    @Test
    public void aProfessionalSavedFromTheResultsIsListedAndRemovedThere() {
        String ali = register("Ali Raza", "agent", "Lahore", "Gulberg", "Ali Estates", "company", "");
        dashboard();
        View search = open("Search\nProfessionals");
        search.findViewById(R.id.searchAgents).performClick();
        View results = search.findViewById(R.id.child_frame);
        settle();

        View card = row(list(results), 0);
        card.findViewById(R.id.unsavedIv).performClick();
        // The latest dialog is passed as the one to wait past, so confirm answers the message of
        // the dialog this click shows.
        assertEquals("The Agent is saved as favourite", confirm(ShadowDialog.getLatestDialog()));
        assertEquals(View.VISIBLE, card.findViewById(R.id.savedIv).getVisibility());
        assertEquals(ali, favourite(ali).get("agent_id"));
        card.findViewById(R.id.savedIv).performClick();
        assertEquals("The Agent is removed from favourite", confirm(ShadowDialog.getLatestDialog()));
        assertNull(favourite(ali));
        // Saving again leaves exactly one favourite for the saved screen to list; that dialog is
        // only dismissed.
        card.findViewById(R.id.unsavedIv).performClick();
        confirm(ShadowDialog.getLatestDialog());

        // Backing out of the results and then the search returns to the dashboard, where the next
        // button is found.
        results.findViewById(R.id.backBtn).performClick();
        search.findViewById(R.id.backBtn).performClick();
        View saved = open("Saved\nProfessionals");
        assertEquals(1, list(saved).getAdapter().getItemCount());
        View savedCard = row(list(saved), 0);
        assertEquals("Ali Raza", text(savedCard, R.id.profileNameTV));
        savedCard.findViewById(R.id.savedIv).performClick();
        // The count drops at once; the toast and the deleted row are checked only after settle,
        // once the removal call has answered.
        assertEquals(0, list(saved).getAdapter().getItemCount());
        settle();
        assertEquals("The Agent is removed as favourite.", ShadowToast.getTextOfLatestToast());
        assertNull(favourite(ali));
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void savedProfessionalsComeOnScrollingAndFilterByLastName() {
        // Eight agents, only Agent3 with the last name Raza, each saved for Sara through the
        // factory before the dashboard opens.
        for (int i = 0; i < 8; i++) {
            String id = register("Agent" + i + (i == 3 ? " Raza" : " Khan"), "agent", "Lahore", "Gulberg", "", "individual", "");
            Calls.Recorder saved = new Calls.Recorder();
            new ServicesFactory(saved, 1).addFavouriteAgent(sara, id);
            saved.next();
        }
        dashboard();
        View saved = open("Saved\nProfessionals");
        // Only five of the eight show at first. Scrolling to child height minus view height
        // reaches the bottom of the content, which loads the other three. The short h700dp screen
        // lets the view scroll at all.
        assertEquals(5, list(saved).getAdapter().getItemCount());
        NestedScrollView scroll = saved.findViewById(R.id.nestedSv);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        settle();
        assertEquals(8, list(saved).getAdapter().getItemCount());

        EditText filter = saved.findViewById(R.id.searchListing);
        // The lower-case "raza" matches Agent3 Raza, so the filter ignores case; clearing it
        // brings back all eight.
        filter.setText("raza");
        assertEquals(1, list(saved).getAdapter().getItemCount());
        assertEquals("Agent3 Raza", text(row(list(saved), 0), R.id.profileNameTV));
        filter.setText("");
        assertEquals(8, list(saved).getAdapter().getItemCount());
    }

    @Test
    public void withoutSavedProfessionalsTheListSaysSo() {
        dashboard();
        open("Saved\nProfessionals");
        // With no favourites the screen only toasts; no list rows are checked.
        assertEquals("No saved agents found.", ShadowToast.getTextOfLatestToast());
    }
}
