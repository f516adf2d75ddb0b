/*
 * Tests ReservationActivity as reached from the dashboard menu. It covers both a buyer who
 * reserved a project property and the developer who owns the project. setUp signs up one developer
 * with a project of two properties. reserve() signs up a buyer and posts a reservation through
 * ServicesFactory, taking the property's server id from the project row by index. open() logs a
 * user in, builds the dashboard, clicks the matching menu entry and starts the reservations screen
 * with the captured intent. Tests then act on rows and dialogs and check both the views and the
 * backend's reservations table.
 */
package com.calrara.ui.agent.reservations;

import static com.calrara.backend.Steps.findList;
import static com.calrara.backend.Steps.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.agent.DashboardActivity;
import com.calrara.ui.agent.PortalSetup;
import com.calrara.ui.otherAgents.AgentsListingActivity;
import com.calrara.ui.otherAgents.OtherAgent;
import com.veltavan.app.ui.services.ServicesFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Reservations of project properties: the buyer's own and those on the developer's projects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ReservationActivityTest {

    private Backend backend;
    /**
     * Ids created in setUp and shared by reserve() and detailId().
     */
    private String developerId;
    private String projectId;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
        developerId = PortalSetup.signUp("Omar", "omar@example.com", "developer", "company", "");
        // The two properties are added in this order, so index 0 is "2 Bed Apartment" and index 1
        // is "Penthouse".
        projectId = PortalSetup.addProject(developerId, "Omar Heights", "2 Bed Apartment", "Penthouse");
    }

    @After
    public void tearDown() throws Exception {
        Calls.forgetRoom();
    }

    /** The buyer reserves the project's property as the project's page sends it. */
    private String reserve(String name, int property) {
        // The email is the name lower-cased before "@example.com", the same address open() later
        // logs in with.
        String buyerId = PortalSetup.signUp(name, name.toLowerCase() + "@example.com", "buyer", "individual", "");
        Calls.Recorder result = new Calls.Recorder();
        // The sender name and phone given here are what the developer's rows show and dial. The
        // status starts as "pending".
        new ServicesFactory(result, 5).reserveProjectProperty("", projectId, detailId(property), buyerId, developerId,
                name + " Khan", name.toLowerCase() + "@example.com", "923004445566", "I want to see it.", "pending");
        result.next();
        return buyerId;
    }

    /**
     * Reads the project row's project_property_detail list and returns the id of the entry at the
     * index as a string. An index past the list's end throws.
     */
    @SuppressWarnings("unchecked")
    private String detailId(int property) {
        Map<String, Object> project = backend.first("projects", Backend.eq("proj_id", projectId));
        return String.valueOf(((List<Map<String, Object>>) project.get("project_property_detail")).get(property).get("id"));
    }

    /** Signs in, opens the dashboard and its menu entry; the reservations screen waits for its list. */
    private ReservationActivity open(String email, String entry) {
        PortalSetup.logIn(email);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Idling lets the dashboard's menu fill before the entries are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = dashboard.findViewById(R.id.agentDashboardRv);
        // findViewHolderForAdapterPosition finds only entries that are laid out. The class's
        // 3000dp-tall screen qualifier gives room for the whole menu.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View item = menu.findViewHolderForAdapterPosition(i).itemView;
            if (text(item, R.id.menuTextTv).equals(entry)) {
                // Clicks the choose view of the entry whose label matches. The intent that click
                // starts is read on the next lines.
                item.findViewById(R.id.choose).performClick();
            }
        }
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        ReservationActivity screen = Robolectric.buildActivity(ReservationActivity.class, intent).setup().get();
        // The screen is ready once its loading view R.id.dialog is GONE.
        Calls.await(() -> screen.findViewById(R.id.dialog).getVisibility() == View.GONE);
        return screen;
    }

    private static View row(ReservationActivity screen, int position) {
        return Steps.row(screen.findViewById(R.id.reservationsRv), position);
    }

    /**
     * Cancel asks for confirmation. Yes empties the screen, shows a success dialog, and marks the
     * backend row "deleted" while keeping it.
     */
    @Test
    public void theBuyerSeesAndCancelsHisReservation() {
        reserve("Sara", 0);
        ReservationActivity screen = open("sara@example.com", "My\nReservations");

        assertEquals("My All Reservations", text(screen, R.id.headingTv));
        View row = row(screen, 0);
        assertEquals("Omar Heights", text(row, R.id.projectNameTv));
        assertEquals("2 Bed Apartment", text(row, R.id.propertyNameTv));
        assertEquals("Developer: Omar Khan", text(row, R.id.propertyReserverDeveloperTv));
        assertEquals("Pending", text(row, R.id.statusTv));
        assertEquals(View.GONE, row.findViewById(R.id.acceptTv).getVisibility());

        row.findViewById(R.id.cancelTv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to cancel this reservation?", text(confirm, R.id.tv2));
        confirm.findViewById(R.id.yesTv).performClick();
        Calls.await(() -> screen.findViewById(R.id.noReservationTv).getVisibility() == View.VISIBLE);
        assertEquals("Cancellation Success", text(ShadowDialog.getLatestDialog(), R.id.titleTv));
        assertEquals("deleted", backend.first("reservations", r -> true).get("status"));
    }

    /**
     * Rows are listed newest first, so the second reservation is row 0. Accepting row 1 and
     * rejecting row 0 change each row's status and each sender's backend row, and edit stays
     * hidden for the developer.
     */
    @Test
    public void theDeveloperAcceptsOneReservationAndRejectsAnother() {
        reserve("Sara", 0);
        reserve("Hina", 1);
        ReservationActivity screen = open("omar@example.com", "Projects\nReservations");
        assertEquals("Reservations On My Projects", text(screen, R.id.headingTv));
        assertEquals("Reserver: Hina Khan", text(row(screen, 0), R.id.propertyReserverDeveloperTv));
        assertEquals("Reserver: Sara Khan", text(row(screen, 1), R.id.propertyReserverDeveloperTv));
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.editTv).getVisibility());

        row(screen, 1).findViewById(R.id.acceptTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesTv).performClick();
        Calls.await(() -> "Accepted".equals(text(row(screen, 1), R.id.statusTv)));
        assertEquals("Acceptance Success", text(ShadowDialog.getLatestDialog(), R.id.titleTv));
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.acceptTv).getVisibility());

        row(screen, 0).findViewById(R.id.rejectTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesTv).performClick();
        Calls.await(() -> "Rejected".equals(text(row(screen, 0), R.id.statusTv)));
        assertEquals("Rejection Success", text(ShadowDialog.getLatestDialog(), R.id.titleTv));
        assertEquals("accepted", backend.first("reservations", Backend.eq("sender_name", "Sara Khan")).get("status"));
        assertEquals("rejected", backend.first("reservations", Backend.eq("sender_name", "Hina Khan")).get("status"));

        // the developer calls and mails the one who reserved
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE);
        // With contacts and phone permissions granted, call starts an intent with the reserver's
        // tel: number.
        row(screen, 0).findViewById(R.id.callIv).performClick();
        assertEquals("tel:923004445566", shadowOf(screen).getNextStartedActivity().getDataString());
        row(screen, 0).findViewById(R.id.emailIv).performClick();
        // Email goes through a chooser whose wrapped intent addresses the reserver.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"hina@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void noReservationsAreShownAsSuch() {
        PortalSetup.signUp("Sara", "sara@example.com", "buyer", "individual", "");
        ReservationActivity screen = open("sara@example.com", "My\nReservations");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noReservationTv).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.reservationsRv).getVisibility());
    }

    /**
     * The edit form fills name and email from the reservation. It checks that a property is
     * chosen, that the message is not empty, and then the email format. Only then does the update
     * reach the backend, replacing the one reservation instead of adding another.
     */
    @Test
    public void theBuyerEditsHisReservationWithTheFormsChecks() {
        String buyerId = reserve("Sara", 0);
        ReservationActivity screen = open("sara@example.com", "My\nReservations");
        row(screen, 0).findViewById(R.id.editTv).performClick();
        Calls.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.reserveTv) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("Sara Khan", text(form, R.id.fullNameEt));
        assertEquals("sara@example.com", text(form, R.id.emailEt));

        form.findViewById(R.id.reserveTv).performClick();
        assertEquals("Please select a property to proceed", text(form, R.id.tv));
        // The spinner opens an alert dialog list. After idling, its item at position 1 is the
        // Penthouse.
        form.findViewById(R.id.spinnerPropertyTypes).performClick();
        ListView properties = findList(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        properties.performItemClick(properties.getChildAt(1), 1, 1);
        assertEquals("Penthouse", text(form, R.id.spinnerPropertyTypes));

        ((EditText) form.findViewById(R.id.emailEt)).setText("sara@");
        // With a bad email and an empty message, the message error comes first, so the message
        // check runs before the email check.
        form.findViewById(R.id.reserveTv).performClick();
        assertEquals("Required", String.valueOf(((EditText) form.findViewById(R.id.messageEt)).getError()));
        ((EditText) form.findViewById(R.id.messageEt)).setText("The penthouse, please.");
        form.findViewById(R.id.reserveTv).performClick();
        assertEquals("Email is not in format", String.valueOf(((EditText) form.findViewById(R.id.emailEt)).getError()));
        ((EditText) form.findViewById(R.id.emailEt)).setText("sara@example.com");
        form.findViewById(R.id.reserveTv).performClick();
        Calls.await(() -> "Reservation updated successfully".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> reservation = backend.first("reservations", Backend.eq("sender_id", buyerId));
        // property_id now holds the Penthouse's id, and the table still has exactly one row.
        assertEquals(detailId(1), reservation.get("property_id"));
        assertEquals("The penthouse, please.", reservation.get("message"));
        assertEquals(1, backend.all("reservations", r -> true).size());
        Calls.await(() -> "Penthouse".equals(text(row(screen, 0), R.id.propertyNameTv)));
    }

    /**
     * Without granted permissions, the call tap requests both and still starts ACTION_DIAL with
     * the developer's number. The mail text names the property and project, and the edit form's
     * visit button opens the developer's listings page.
     */
    @Test
    public void theBuyerCallsAndMailsTheDeveloperAndVisitsHim() {
        reserve("Sara", 0);
        ReservationActivity screen = open("sara@example.com", "My\nReservations");

        row(screen, 0).findViewById(R.id.callIv).performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:923001112233", dial.getDataString());

        row(screen, 0).findViewById(R.id.emailIv).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"omar@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("2 Bed Apartment in your project Omar Heights"));

        row(screen, 0).findViewById(R.id.editTv).performClick();
        Calls.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.reserveTv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.visitTv).performClick();
        Intent visit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AgentsListingActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals(developerId, ((OtherAgent) visit.getParcelableExtra("agent")).getUserId());
    }
}
