/*
 * Robolectric tests of the page that shows another developer's project. setUp registers a
 * developer, adds and completes one project, and keeps that project's backend row in project.
 * open() makes the same project search the list uses, parses the first ProjectModel from the
 * recorded answer and starts the page with it. It then waits until the page has loaded its
 * developer field. The tests click handlers by method name, then check either the next started
 * intent, the latest dialog and toast, or the rows the backend now holds. One test follows a
 * signed-in buyer and another a visitor who signs up inside the reservation flow.
 */
package com.calrara.ui.projects.searchproject.othersprojectsview;

import static com.calrara.backend.Steps.error;
import static com.calrara.backend.Steps.pick;
import static com.calrara.backend.Steps.text;
import static com.calrara.backend.Steps.type;
import static com.calrara.ui.projects.ProjectSteps.click;
import static com.calrara.ui.projects.ProjectSteps.clickIn;
import static com.calrara.ui.projects.ProjectSteps.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.chats.MessagingActivity;
import com.calrara.ui.locationonmaps.LocationsOnMapActivity;
import com.calrara.ui.otherAgents.AgentsListingActivity;
import com.calrara.ui.otherAgents.OtherAgent;
import com.calrara.ui.projects.ProjectSteps;
import com.calrara.ui.startups.User;
import com.google.gson.Gson;
import com.veltavan.app.ui.services.ListingsServicesFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Another developer's project: what it shows, the contact buttons, and reserving one of its properties. */
@RunWith(RobolectricTestRunner.class)
public class ProjectViewScreenActivityTest {

    private Backend backend;
    private User developer;
    private String projectId;
    /**
     * Read once in setUp but checked only after the page opens. The view_counter assertion
     * therefore relies on this map showing the backend's later writes.
     */
    private Map<String, Object> project;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
        developer = ProjectSteps.register("developer", "dev@example.com");
        projectId = ProjectSteps.addProject(developer, "Green Valley", "Islamabad", "F-7");
        // Completing the project is what makes the search in open() return it.
        ProjectSteps.complete(backend, developer, projectId);
        project = backend.first("projects", Backend.eq("proj_id", projectId));
    }

    /** The project page as the search list opens it, with the project the search answered. */
    private ProjectViewScreenActivity open() {
        Calls.Recorder result = new Calls.Recorder();
        // Area and title are "all", the unfiltered search. The recorder keeps the answer text for
        // parsing below.
        new ListingsServicesFactory(result, 0).advanceSearchProjects("Islamabad", "all", "all",
                Prefernces.getUserId(RuntimeEnvironment.getApplication()), 0, 4);
        // Drops the answer's first five characters, keeps the text before the first "---" and
        // parses it as a ProjectModel array. The first element is taken, since only one project
        // exists.
        ProjectModel listed = new Gson().fromJson(result.next().substring(5).split("---")[0], ProjectModel[].class)[0];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectViewScreenActivity.class)
                .putExtra("project", listed);
        ProjectViewScreenActivity screen = Robolectric.buildActivity(ProjectViewScreenActivity.class, intent).setup().get();
        // The page fetches the developer on its own. The message, call and visit actions need it,
        // so tests only start once it is set.
        Calls.await(() -> screen.developer != null);
        return screen;
    }

    @Test
    public void buyerSeesTheProjectAndReachesItsDeveloper() {
        User buyer = ProjectSteps.signIn("buyer", "buyer@example.com");
        ProjectViewScreenActivity screen = open();
        // Opening the page once raises the project's view counter to 1.
        assertEquals("1", project.get("view_counter"));
        assertEquals("Green Valley", ((TextView) screen.findViewById(R.id.projectTitleTv)).getText().toString());
        // trim() removes whitespace around the joined property-type names before comparing.
        assertEquals("House, Flat", ((TextView) screen.findViewById(R.id.projectPropertyTypeTv)).getText().toString().trim());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.floorPlanesBlockLL).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.projectVideoBlock).getVisibility());
        assertEquals("Builds homes", ((TextView) screen.findViewById(R.id.developerDetailTv2)).getText().toString());
        View screenView = screen.getWindow().getDecorView();
        ProjectSteps.row(screenView, R.id.projectDetailListRv, R.id.projectDetailListTv, "FEATURES");
        ProjectSteps.row(screenView, R.id.projectDetailListRv, R.id.projectDetailListTv, "Floor Planes");

        // ProjectSteps.click invokes the page's handler by its method name.
        click(screen, "onOpenMapClick");
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocationsOnMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("project", map.getStringExtra("from"));

        click(screen, "onMessageClick");
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessagingActivity.class.getName(), chat.getComponent().getClassName());
        // The app's extras spell "reciever". The developer goes in as sender and the signed-in
        // buyer as reciever.
        assertEquals(developer.getUserId(), chat.getStringExtra("sender"));
        assertEquals(buyer.getUserId(), chat.getStringExtra("reciever"));
        assertEquals(projectId, chat.getStringExtra("listing"));

        click(screen, "onDialUpCallClick");
        // The dial intent carries the phone number as a tel: URI.
        assertEquals("tel:923001234567", shadowOf(screen).getNextStartedActivity().getDataString());

        click(screen, "onReserveBtnClick");
        // The reserve dialog's visit option opens the developer as an agent listing.
        clickIn(dialog(), R.id.visitTv);
        Intent visit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AgentsListingActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals(developer.getUserId(), ((OtherAgent) visit.getParcelableExtra("agent")).getUserId());
    }

    @Test
    public void signedInBuyerReservesAPropertyOfTheProject() {
        User buyer = ProjectSteps.signIn("buyer", "buyer@example.com");
        ProjectViewScreenActivity screen = open();
        click(screen, "onReserveBtnClick");
        Dialog reserve = dialog();
        // A signed-in buyer finds the name field already filled from their profile.
        assertEquals("Asad Malik", text(reserve, R.id.fullNameEt));
        pick(reserve.findViewById(R.id.spinnerPropertyTypes), "Villa");
        type(reserve.getWindow().getDecorView(), R.id.messageEt, "Is the villa still available?");
        clickIn(reserve, R.id.reserveTv);
        Calls.await(() -> ProjectSteps.dialogShows("Reservation made successfully"));
        // The new reservation links the buyer and the developer (d_id) and starts as "pending".
        Map<String, Object> reservation = backend.first("reservations", Backend.eq("project_id", projectId));
        assertEquals(buyer.getUserId(), reservation.get("sender_id"));
        assertEquals(developer.getUserId(), reservation.get("d_id"));
        assertEquals("923001234567", reservation.get("sender_phone"));
        assertEquals("pending", reservation.get("status"));
    }

    @Test
    public void visitorMessagesTheDeveloperThenSignsUpInsideTheReservationAndReserves() {
        // No one is signed in here, so the message action opens a visitor form instead of a chat.
        ProjectViewScreenActivity screen = open();
        click(screen, "onMessageClick");
        Dialog message = dialog();
        View visitor = message.getWindow().getDecorView();
        type(visitor, R.id.fullNameEt, "Sana Iqbal");
        type(visitor, R.id.emailEt, "sana@example.com");
        type(visitor, R.id.phoneEt, "923004445556");
        type(visitor, R.id.messageEt, "Which plots are left?");
        clickIn(message, R.id.sendTv);
        Calls.await(() -> "Message sent".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> sent = backend.first("messages", Backend.eq("listing_id", projectId));
        assertEquals("Which plots are left?", sent.get("inquiry"));
        assertEquals("Sana Iqbal", sent.get("sender_full_name"));

        // A guest who taps reserve gets a sign-in dialog first. signUpTv switches it to the
        // sign-up form inside the same dialog.
        click(screen, "onReserveBtnClick");
        Dialog signIn = dialog();
        clickIn(signIn, R.id.signUpTv);
        View form = signIn.getWindow().getDecorView();
        type(form, R.id.firstNameEt, "Sana");
        type(form, R.id.lastNameEt, "Iqbal");
        type(form, R.id.emailEt, "sana@example.com");
        type(form, R.id.phoneEt, "3004445556");
        pick(signIn.findViewById(R.id.spinnerJoinAs), "Buyer");
        pick(signIn.findViewById(R.id.spinnerCity), "Lahore");
        clickIn(signIn, R.id.signupBtn);
        // The first press without a password stops at validation and sets "Required" on
        // passwordEt.
        assertEquals("Required", error(form, R.id.passwordEt));
        type(form, R.id.passwordEt, "secret");
        type(form, R.id.conformPasswordEt, "secret");
        clickIn(signIn, R.id.signupBtn);
        // Successful sign-up replaces the sign-in dialog with the reservation form. The wait is
        // for a different dialog that has reserveTv.
        Calls.await(() -> dialog() != signIn && dialog().findViewById(R.id.reserveTv) != null);
        Map<String, Object> user = backend.first("users", Backend.eq("Email", "sana@example.com"));
        assertEquals("Buyer", user.get("Role"));
        assertEquals("Lahore", user.get("city"));
        // The new user's id is stored in preferences, so the reservation below is sent as them.
        assertEquals(user.get("user_id"), Prefernces.getUserId(screen));

        Dialog reserve = dialog();
        pick(reserve.findViewById(R.id.spinnerPropertyTypes), "Villa");
        type(reserve.getWindow().getDecorView(), R.id.messageEt, "Please call me");
        clickIn(reserve, R.id.reserveTv);
        Calls.await(() -> ProjectSteps.dialogShows("Reservation made successfully"));
        assertEquals(user.get("user_id"), backend.first("reservations", Backend.eq("project_id", projectId)).get("sender_id"));
    }

    @Test
    public void reservationFormRefusesWhatIsMissingOrWrong() {
        // The buyer is registered but the page still asks for sign-in, so the test goes through
        // the login form.
        ProjectSteps.register("buyer", "buyer@example.com");
        ProjectViewScreenActivity screen = open();
        click(screen, "onReserveBtnClick");
        Dialog signIn = dialog();
        type(signIn.getWindow().getDecorView(), R.id.signInEmailEt, "buyer@example.com");
        type(signIn.getWindow().getDecorView(), R.id.signInPasswordEt, "wrong");
        clickIn(signIn, R.id.loginBtn);
        // A wrong password only brings a toast, so reserve is tapped again below to get a fresh
        // sign-in dialog.
        Calls.await(() -> "Some error occur".equals(ShadowToast.getTextOfLatestToast()));

        click(screen, "onReserveBtnClick");
        signIn = dialog();
        type(signIn.getWindow().getDecorView(), R.id.signInEmailEt, "buyer@example.com");
        type(signIn.getWindow().getDecorView(), R.id.signInPasswordEt, "secret");
        clickIn(signIn, R.id.loginBtn);
        Calls.await(() -> "Login successfull".equals(ShadowToast.getTextOfLatestToast()));
        Dialog reserve = dialog();
        View form = reserve.getWindow().getDecorView();
        type(form, R.id.messageEt, "Hello");
        // The property type is still unpicked, so validation stops there first.
        clickIn(reserve, R.id.reserveTv);
        // The error is read by casting the spinner view to TextView.
        assertEquals("Select property type", ((TextView) reserve.findViewById(R.id.spinnerPropertyTypes)).getError().toString());
        pick(reserve.findViewById(R.id.spinnerPropertyTypes), "Villa");
        type(form, R.id.emailEt, "not-an-email");
        clickIn(reserve, R.id.reserveTv);
        // With a type picked, the badly formed email is the next field to be refused.
        assertEquals("Email is not in format", ((TextView) reserve.findViewById(R.id.emailEt)).getError().toString());
        assertTrue(reserve.isShowing());
        // The predicate matches any row, so this asserts that no reservation was written at all.
        assertNull(backend.first("reservations", r -> true));
    }
}
