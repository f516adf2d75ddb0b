/*
 * Robolectric tests of the project search screen as the home screen opens it for one city. setUp
 * gives each test a fresh backend, registers a developer and signs a buyer in, and activeProject
 * then adds completed projects for that developer. Each test starts the screen with search and
 * polls with Calls.await for the heading, pickers or list to change, because the screen loads its
 * results and filter lists asynchronously. Only after the matching state shows do the tests assert
 * on rows, visibility or the intent a tapped row starts.
 */
package com.calrara.ui.projects.searchproject;

import static com.calrara.backend.Steps.pick;
import static com.calrara.ui.projects.ProjectSteps.clickIn;
import static com.calrara.ui.projects.ProjectSteps.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.projects.ProjectSteps;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;
import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectViewScreenActivity;
import com.calrara.ui.startups.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searching the developers' projects by city, area and title, as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndOwnProjectsActivityTest {

    /**
     * Kept so activeProject can complete projects in the same backend the screen reads.
     */
    private Backend backend;
    /**
     * Owner of every project the tests create.
     */
    private User developer;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
        developer = ProjectSteps.register("developer", "dev@example.com");
        // Signed in after the developer is registered, so the search screen opens as the buyer.
        ProjectSteps.signIn("buyer", "buyer@example.com");
    }

    /**
     * Creates a project and completes it. Only completed projects show up: three Islamabad
     * projects are created in the first test but one stays incomplete, so the heading reads "2
     * Projects in Islamabad".
     */
    private String activeProject(String title, String city, String area) throws Exception {
        String id = ProjectSteps.basicProject(developer, title, city, area);
        ProjectSteps.complete(backend, developer, id);
        return id;
    }

    /** The home screen's "Projects" category in the chosen city. */
    private SearchAndOwnProjectsActivity search(String city) {
        // The "from" and "city" extras are how the home screen's Projects category launches the
        // search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAndOwnProjectsActivity.class)
                .putExtra("from", "other").putExtra("city", city);
        // setup() runs the activity through its start-up lifecycle, so its first search is already
        // under way when the test starts polling.
        return Robolectric.buildActivity(SearchAndOwnProjectsActivity.class, intent).setup().get();
    }

    private static String heading(SearchAndOwnProjectsActivity screen) {
        return Steps.text(screen, R.id.headingTv);
    }

    @Test
    public void buyerFindsProjectsByCityAreaAndTitleAndOpensOne() throws Exception {
        activeProject("Green Valley", "Islamabad", "F-7");
        activeProject("Blue Hills", "Islamabad", "G-11");
        String lahore = activeProject("River Side", "Lahore", "Gulberg");
        // Same city and area as Green Valley but never completed, so it must stay out of every
        // count below.
        ProjectSteps.basicProject(developer, "Not Yet Completed", "Islamabad", "F-7");

        SearchAndOwnProjectsActivity screen = search("Islamabad");
        // the pickers come with the cities' areas and titles, a call of their own
        Calls.await(() -> heading(screen).equals("2 Projects in Islamabad") && screen.findViewById(R.id.spinnerArea).hasOnClickListeners());
        // Narrowing to area F-7 leaves only Green Valley, which the heading count of 1 and the row
        // lookup confirm.
        pick(screen.findViewById(R.id.spinnerArea), "F-7");
        Calls.await(() -> heading(screen).equals("1 Projects in Islamabad"));
        row(screen.getWindow().getDecorView(), R.id.projectsRv, R.id.listingNameTv, "Green Valley");
        pick(screen.findViewById(R.id.spinnerTitle), "Blue Hills");
        // The title filter is checked through the adapter's first model rather than the heading.
        Calls.await(() -> "Blue Hills".equals(((ProjectSimpleSearchItemAdapter) list(screen).getAdapter()).projectModels.get(0).getProjTitle()));
        // Switching the city picker to Lahore starts a new search that finds only River Side.
        pick(screen.findViewById(R.id.spinnerCity), "Lahore");
        Calls.await(() -> heading(screen).equals("1 Projects in Lahore"));

        // The tap goes to the row's clClicked view, which starts the project page.
        clickIn(row(screen.getWindow().getDecorView(), R.id.projectsRv, R.id.listingNameTv, "River Side"), R.id.clClicked);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProjectViewScreenActivity.class.getName(), opened.getComponent().getClassName());
        // The parcel handed to the project page must carry the id of the completed Lahore project.
        assertEquals(lahore, ((ProjectModel) opened.getParcelableExtra("project")).getProjId());
    }

    @Test
    public void everyProjectOfTheCityIsListedAlsoAfterScrollingOn() throws Exception {
        for (int i = 1; i <= 7; i++) {
            activeProject("Project " + i, "Islamabad", "F-7");
        }
        SearchAndOwnProjectsActivity screen = search("Islamabad");
        Calls.await(() -> heading(screen).equals("7 Projects in Islamabad"));
        // the seventh row also holds an ad slot; its project is still shown
        row(screen.getWindow().getDecorView(), R.id.projectsRv, R.id.listingNameTv, "Project 1");

        NestedScrollView scroll = screen.findViewById(R.id.nestedSv);
        // Scrolls to the end. The child's height minus the viewport's height is the largest
        // offset: 2000 px of content in an 800 px view gives 1200.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        // Reaching the end shows the dialog view at once, and the wait below needs it to turn
        // GONE. The adapter still holds 7 items afterwards, so the extra load adds no duplicate
        // rows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dialog).getVisibility());
        Calls.await(() -> screen.findViewById(R.id.dialog).getVisibility() == View.GONE);
        assertEquals(7, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void aCityWithoutProjectsSaysSo() throws Exception {
        activeProject("Green Valley", "Islamabad", "F-7");
        // The only project is in Islamabad, so the Karachi search answers with nothing.
        SearchAndOwnProjectsActivity screen = search("Karachi");
        // both answers in, the search's and the filter lists', in whichever order they came
        Calls.await(() -> screen.findViewById(R.id.noDataTv).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.spinnerCity).hasOnClickListeners());
        // With no results the list is hidden and only noDataTv remains.
        assertEquals(View.GONE, list(screen).getVisibility());
    }

    private static RecyclerView list(SearchAndOwnProjectsActivity screen) {
        return screen.findViewById(R.id.projectsRv);
    }
}
