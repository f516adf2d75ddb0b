/*
 * Tests CompleteProfileActivity as a new Google account reaches it. open() runs
 * SocialSignInTest.google and builds the screen from the intent the sign-in queued, so the name
 * and email come prefilled. The first test fills in an agent's profile, saves it, and checks the
 * stored row, the preferences and the move to HomeActivity. It then reopens the screen from the
 * dashboard to add an area. The second test walks the validation order and the screen's behaviour
 * on a failed update.
 */
package com.calrara.ui.startups.auth;

import static com.calrara.backend.Steps.error;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Completing the profile of an account made by a Google or Facebook sign-in. */
@RunWith(RobolectricTestRunner.class)
public class CompleteProfileActivityTest {

    /**
     * The store from Calls.freshBackend(): tests read the user row from it and make its update
     * call fail.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
    }

    /** The screen as a new Google account reaches it. */
    private CompleteProfileActivity open() throws Exception {
        // google() leaves the screen's intent queued on the sign-in activity, and
        // getNextStartedActivity hands it over with its extras.
        SigninWithGoogleAccount google = SocialSignInTest.google("omar@example.com");
        return Robolectric.buildActivity(CompleteProfileActivity.class,
                shadowOf(google).getNextStartedActivity()).setup().get();
    }

    private static void pickCity(CompleteProfileActivity c, int picker, String city) {
        Steps.pick(c.findViewById(picker), city);
        // A city pick shows the dialog view while its areas load, so the helper waits until that
        // view is GONE.
        Calls.await(() -> c.findViewById(R.id.dialog).getVisibility() == View.GONE);
    }

    @Test
    public void aGoogleAccountCompletesItsProfileAsAnAgentGoesHomeAndKeepsItsAreasOnUpdates() throws Exception {
        CompleteProfileActivity c = open();
        assertEquals("Omar", ((EditText) c.findViewById(R.id.firstNameEt)).getText().toString());
        assertEquals("omar@example.com", ((EditText) c.findViewById(R.id.emailEt)).getText().toString());
        ((EditText) c.findViewById(R.id.phoneEt)).setText("3001234567");
        Steps.pick(c.findViewById(R.id.spinnerJoinAs), "Agent");
        // spinnerCity is the account's own city and spinnerCity1 the city the agent deals in; they
        // are stored as city and agents_deal_cities.
        pickCity(c, R.id.spinnerCity, "Karachi");
        pickCity(c, R.id.spinnerCity1, "Lahore");
        Steps.pick(c.findViewById(R.id.spinnerArea), "Gulberg");
        // One area picked gives one row in the list.
        assertEquals(1, ((RecyclerView) c.findViewById(R.id.agentAreasRv)).getAdapter().getItemCount());
        ((EditText) c.findViewById(R.id.agencyNameEt)).setText("Khan Estates");
        ((EditText) c.findViewById(R.id.userDescriptionEt)).setText("Homes in Lahore since 2010");
        ((EditText) c.findViewById(R.id.agencyAddressEt)).setText("5 Mall Road");
        ((EditText) c.findViewById(R.id.agencyEmailEt)).setText("info@khan.example");
        c.findViewById(R.id.completeBtn).performClick();

        assertEquals("Profile Completed", Steps.resultDialog(true));
        assertEquals(HomeActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> user = backend.first("users", Backend.eq("Email", "omar@example.com"));
        // "3001234567" is stored as "923001234567".
        assertEquals("923001234567", user.get("Phone"));
        assertEquals("agent", user.get("Role"));
        // City names and the agency name are stored in lower case, while the description and
        // address are kept as typed.
        assertEquals("karachi", user.get("city"));
        assertEquals("lahore", user.get("agents_deal_cities"));
        assertEquals("Gulberg,", user.get("agents_deal_areas"));
        assertEquals("khan estates", user.get("company"));
        assertEquals("Homes in Lahore since 2010", user.get("user_desc"));
        assertEquals("5 Mall Road", user.get("address_1"));
        // The saved role is also written to Prefernces, both as the user type and inside the
        // stored user data.
        assertEquals("agent", Prefernces.getUserType(c));
        assertEquals("agent", Prefernces.getUserData(c).getRole());

        // updated again from the dashboard, the stored areas stay and one more joins them
        CompleteProfileActivity again = Robolectric.buildActivity(CompleteProfileActivity.class,
                new Intent(c, CompleteProfileActivity.class).putExtra("from", "dashboard")).setup().get();
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.agentAreasRv)).getAdapter().getItemCount());
        ((EditText) again.findViewById(R.id.phoneEt)).setText("3001234567");
        pickCity(again, R.id.spinnerCity1, "Lahore");
        Steps.pick(again.findViewById(R.id.spinnerArea), "Johar Town");
        again.findViewById(R.id.completeBtn).performClick();
        assertEquals("Profile Completed", Steps.resultDialog(true));
        // The new area is appended to the stored one: "Gulberg," + "Johar Town,".
        assertEquals("Gulberg,Johar Town,", backend.first("users", Backend.eq("Email", "omar@example.com")).get("agents_deal_areas"));
    }

    @Test
    public void theChecksComeInTurnAndAFailedUpdateKeepsTheScreen() throws Exception {
        CompleteProfileActivity c = open();
        ((EditText) c.findViewById(R.id.firstNameEt)).setText("");
        c.findViewById(R.id.completeBtn).performClick();
        assertEquals("Required", error(c, R.id.firstNameEt));
        ((EditText) c.findViewById(R.id.firstNameEt)).setText("Omar");
        c.findViewById(R.id.completeBtn).performClick();
        assertEquals("Required", error(c, R.id.phoneEt));
        ((EditText) c.findViewById(R.id.phoneEt)).setText("30012345678");
        c.findViewById(R.id.completeBtn).performClick();
        // 11 digits are too long, while the 10 digits typed next pass.
        assertEquals("Phone length is too long", error(c, R.id.phoneEt));
        ((EditText) c.findViewById(R.id.phoneEt)).setText("3001234567");

        // with the role the sign-in gave, a failed update leaves the screen as it is
        backend.on("registerUpdateCompleteUser", r -> Backend.fail("Server is busy."));
        c.findViewById(R.id.completeBtn).performClick();
        assertEquals("Error", Steps.resultDialog(true));
        // After the error no activity is started, so the screen stays.
        assertEquals(null, shadowOf(c).getNextStartedActivity());

        // a developer needs the agency's name; a file that is no PDF is not kept
        Steps.pick(c.findViewById(R.id.spinnerJoinAs), "Developer");
        c.findViewById(R.id.completeBtn).performClick();
        // A developer without an agency name is stopped before any call, so the dialog view stays
        // GONE.
        assertEquals("Required", error(c, R.id.agencyNameEt));
        assertEquals(View.GONE, c.findViewById(R.id.dialog).getVisibility());
        Steps.allowFiles();
        Steps.pickFile(c, Steps.find(c, "Choose PDF"), Environment.DIRECTORY_DOCUMENTS, "portfolio.docx");
        // The rejected file is not kept; its name field shows the warning instead.
        assertEquals("Only choose .pdf extension file", ((TextView) c.findViewById(R.id.namePDFFileTv)).getText().toString());
        ((EditText) c.findViewById(R.id.agencyNameEt)).setText("Skyline Builders");
        // With the agency name filled in the save is sent, but the update call still fails, so the
        // stored Role stays "buyer".
        c.findViewById(R.id.completeBtn).performClick();
        assertEquals("Error", Steps.resultDialog(true));
        assertEquals("buyer", backend.first("users", Backend.eq("Email", "omar@example.com")).get("Role"));
    }
}
