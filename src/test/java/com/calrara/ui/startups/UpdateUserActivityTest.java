/*
 * Drives UpdateUserActivity under Robolectric against the test backend. Each test registers and
 * logs in an account through AccountSteps, opens the screen, edits fields, spinners, files or the
 * area list, and taps update. It then reads the stored user row through stored() to see what the
 * save sent. A role change first passes a confirmation dialog (saveConfirmed), and
 * Steps.resultDialog returns the title of the result dialog. A success confirmed with OK moves on
 * to DashboardActivity, while a failure leaves the screen open; the password dialog follows the
 * same pattern.
 */
package com.calrara.ui.startups;

import static com.calrara.backend.Steps.error;
import static com.calrara.backend.Steps.text;
import static com.calrara.backend.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.agent.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Editing the profile and changing the password on the dashboard's profile screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserActivityTest {

    /**
     * The store returned by Calls.freshBackend(): tests read rows through first() and swap a
     * call's handler with on().
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
    }

    /** The screen as the dashboard opens it. */
    private static UpdateUserActivity open() {
        // No extras are set, so the fields show the logged-in account, as the asserts after each
        // open() check.
        return Robolectric.buildActivity(UpdateUserActivity.class,
                new Intent().setClassName("com.calrara.app", UpdateUserActivity.class.getName())).setup().get();
    }

    private Map<String, Object> stored(String email) {
        // Returns the first "users" row whose Email column equals the given value; callers read
        // columns by their stored names.
        return backend.first("users", Backend.eq("Email", email));
    }

    /** Saves a change of role, confirmed; the result dialog's title. */
    private static String saveConfirmed(UpdateUserActivity u, boolean tapOk) {
        // A changed role makes update open a confirmation first; checking its title makes sure the
        // yes button pressed belongs to that dialog.
        u.findViewById(R.id.updateBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Confirmation to update role...!", ((TextView) confirm.findViewById(R.id.titleTv)).getText().toString());
        confirm.findViewById(R.id.yesTv).performClick();
        // With tapOk true, OK is pressed on the result and the screen moves on to the dashboard;
        // with false, it stays for another save.
        return Steps.resultDialog(tapOk);
    }

    @Test
    public void anAgentBecomesADeveloperWithPictureLogoAndPortfolioAndSeesThemAgain() throws Exception {
        // As an agent, the account comes with a phone, an agency, a deal city and two areas, which
        // the asserts below read back.
        AccountSteps.register("sara@example.com", "secret", "agent");
        AccountSteps.login("sara@example.com", "secret");
        Steps.allowFiles();
        UpdateUserActivity u = open();
        assertEquals("Sara", text(u, R.id.firstNameEt));
        assertEquals("3001234567", text(u, R.id.phoneEt));
        // The spinner shows the capitalised label, while the row stores the lower-case role, as
        // "Developer" here and "developer" at 197 show.
        assertEquals("Agent", text(u, R.id.spinnerJoinAs));
        assertEquals("Khan Estates", text(u, R.id.agencyNameEt));
        assertEquals("Lahore", text(u, R.id.spinnerCity1));
        assertEquals(2, ((RecyclerView) u.findViewById(R.id.agentAreasRv)).getAdapter().getItemCount());

        type(u, R.id.firstNameEt, "Sarah");
        type(u, R.id.userDescriptionEt, "Towers and homes");
        Steps.pick(u.findViewById(R.id.spinnerJoinAs), "Developer");
        // The company radio button is what sets account_type to "company".
        u.findViewById(R.id.radio_company).performClick();
        Steps.pickFile(u, Steps.find(u, "Tap to change your photo"), Environment.DIRECTORY_DCIM, "me.png");
        // The logo has no text to find it by, so the click goes to the parent view of
        // agencyLogoIv.
        Steps.pickFile(u, (View) u.findViewById(R.id.agencyLogoIv).getParent(), Environment.DIRECTORY_PICTURES, "logo.png");
        // a file that is no PDF is not kept: the save goes without a portfolio
        Steps.pickFile(u, Steps.find(u, "Choose PDF"), Environment.DIRECTORY_DOCUMENTS, "portfolio.docx");
        assertEquals("Only choose .pdf extension file", text(u, R.id.namePDFFileTv));
        // Passing false keeps the screen open, so the save can be repeated once a PDF is chosen.
        assertEquals("Updation Success", saveConfirmed(u, false));
        // Because the rejected file was not kept, developer_profile is stored as an empty string.
        assertEquals("", stored("sara@example.com").get("developer_profile"));
        // The result dialog from the first save is dismissed before the screen is used again.
        ShadowDialog.getLatestDialog().dismiss();
        Steps.pickFile(u, Steps.find(u, "Choose PDF"), Environment.DIRECTORY_DOCUMENTS, "portfolio.pdf");
        assertEquals("Updation Success", saveConfirmed(u, true));
        assertEquals(DashboardActivity.class.getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> user = stored("sara@example.com");
        assertEquals("developer", user.get("Role"));
        assertEquals("Sarah", user.get("f_name"));
        assertEquals("company", user.get("account_type"));
        assertEquals("me.png", user.get("logo_pic"));
        assertEquals("logo.png", user.get("company_logo"));
        assertEquals("portfolio.pdf", user.get("developer_profile"));
        assertEquals("Towers and homes", user.get("user_desc"));
        // address_1 was never typed on this screen, yet it is present after both saves, so the
        // registered value is carried through.
        assertEquals("12 Main Boulevard", user.get("address_1"));

        // A second instance reads everything back from the stored row, not from the first screen's
        // fields.
        UpdateUserActivity again = open();
        assertEquals("Sarah", text(again, R.id.firstNameEt));
        assertEquals("Developer", text(again, R.id.spinnerJoinAs));
        assertEquals("portfolio.pdf", text(again, R.id.namePDFFileTv));
        assertEquals("Towers and homes", text(again, R.id.userDescriptionEt));
        assertEquals("12 Main Boulevard", text(again, R.id.agencyAddressEt));
    }

    /** Taps the remove button of that area's row. */
    private static void remove(RecyclerView areas, String area) {
        // Only attached child rows are searched, and the city name must match exactly; the first
        // match is tapped and the loop stops.
        for (int i = 0; i < areas.getChildCount(); i++) {
            View row = areas.getChildAt(i);
            if (((TextView) row.findViewById(R.id.citynameTv)).getText().toString().equals(area)) {
                row.findViewById(R.id.deleteSelectedCountaryBtn).performClick();
                return;
            }
        }
        // The missing area is named in the failure, so a wrong list is easy to read.
        throw new AssertionError(area + " is not listed");
    }

    @Test
    public void anAgentKeepsTheAreasHeDoesNotRemove() {
        AccountSteps.register("sara@example.com", "secret", "agent");
        AccountSteps.login("sara@example.com", "secret");
        UpdateUserActivity u = open();
        RecyclerView areas = u.findViewById(R.id.agentAreasRv);
        remove(areas, "Model Town");
        // Two registered areas minus one removed leaves 1 row.
        assertEquals(1, areas.getAdapter().getItemCount());
        // the city's first area can be picked: the placeholder line stands above it
        Steps.pick(u.findViewById(R.id.spinnerCity1), "Lahore");
        // Picking a city shows the dialog view while its areas load; the area is picked only after
        // that view is GONE.
        Calls.await(() -> u.findViewById(R.id.dialog).getVisibility() == View.GONE);
        Steps.pick(u.findViewById(R.id.spinnerArea), "Gulberg");
        // The 1 kept area plus the newly picked one gives 2 rows.
        assertEquals(2, areas.getAdapter().getItemCount());
        u.findViewById(R.id.updateBtn).performClick();
        assertEquals("Updation Success", Steps.resultDialog(false));
        // Areas are joined with a trailing comma after each one, so the 2 areas give "Johar Town,"
        // + "Gulberg,".
        assertEquals("Johar Town,Gulberg,", stored("sara@example.com").get("agents_deal_areas"));
        assertEquals("Lahore", stored("sara@example.com").get("agents_deal_cities"));

        ShadowDialog.getLatestDialog().dismiss();
        remove(areas, "Johar Town");
        remove(areas, "Gulberg");
        // With every row removed the list is hidden, and the save then stores an empty string for
        // the areas.
        assertEquals(View.GONE, areas.getVisibility());
        u.findViewById(R.id.updateBtn).performClick();
        assertEquals("Updation Success", Steps.resultDialog(false));
        assertEquals("", stored("sara@example.com").get("agents_deal_areas"));
    }

    @Test
    public void theChecksComeInTurnARoleChangeMayBeDeclinedAndAFailureKeepsTheScreen() {
        AccountSteps.register("sara@example.com", "secret", "buyer");
        AccountSteps.login("sara@example.com", "secret");
        UpdateUserActivity u = open();
        // The three required fields, in the order the update button checks them.
        int[] fields = {R.id.firstNameEt, R.id.lastNameEt, R.id.phoneEt};
        // All three are cleared first, so each click flags the first empty field, and typing into
        // it moves the check on to the next.
        for (int id : fields) {
            type(u, id, "");
        }
        for (int id : fields) {
            u.findViewById(R.id.updateBtn).performClick();
            assertEquals("Required", error(u, id));
            type(u, id, "Ali");
        }
        // 11 digits are rejected as too long, while the 10-digit number that follows passes.
        type(u, R.id.phoneEt, "30012345678");
        u.findViewById(R.id.updateBtn).performClick();
        assertEquals("Phone length is too long", error(u, R.id.phoneEt));
        type(u, R.id.phoneEt, "3111234567");

        // Picking Owner brings up the confirmation, and noTv declines it without saving.
        Steps.pick(u.findViewById(R.id.spinnerJoinAs), "Owner");
        u.findViewById(R.id.updateBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.noTv).performClick();
        // Returning to Buyer, the registered role, lets update go straight to the result dialog
        // with no confirmation.
        Steps.pick(u.findViewById(R.id.spinnerJoinAs), "Buyer");
        u.findViewById(R.id.updateBtn).performClick();
        assertEquals("Updation Success", Steps.resultDialog(false));
        // The country code 92 is put in front of the typed number: "3111234567" is stored as
        // "923111234567".
        assertEquals("923111234567", stored("sara@example.com").get("Phone"));
        assertEquals("buyer", stored("sara@example.com").get("Role"));

        ShadowDialog.getLatestDialog().dismiss();
        // From here on, the update call answers with a failure.
        backend.on("registerUpdateCompleteUser", r -> Backend.fail("Server is busy."));
        u.findViewById(R.id.updateBtn).performClick();
        // Even after OK is tapped on the error, no screen is started and the activity is not
        // finishing.
        assertEquals("Error", Steps.resultDialog(true));
        assertNull(shadowOf(u).getNextStartedActivity());
        assertTrue(!u.isFinishing());
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOne() {
        AccountSteps.register("sara@example.com", "secret", "buyer");
        AccountSteps.login("sara@example.com", "secret");
        UpdateUserActivity u = open();
        // Steps.click taps the view found by its text, and this one opens the password dialog.
        Steps.click(u, "Change password");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With every field empty, the old-password field is flagged first.
        dialog.findViewById(R.id.resetTv).performClick();
        assertEquals("Required", ((EditText) dialog.findViewById(R.id.oldEt)).getError().toString());
        ((EditText) dialog.findViewById(R.id.oldEt)).setText("guess");
        ((EditText) dialog.findViewById(R.id.newEt)).setText("better");
        ((EditText) dialog.findViewById(R.id.conEt)).setText("bettr");
        dialog.findViewById(R.id.resetTv).performClick();
        // Two different new passwords are flagged on the confirm field, before anything is sent.
        assertEquals("Password doesn't matched", ((EditText) dialog.findViewById(R.id.conEt)).getError().toString());
        ((EditText) dialog.findViewById(R.id.conEt)).setText("better");
        dialog.findViewById(R.id.resetTv).performClick();
        // A wrong old password is refused by the backend: the result is "Error" and the stored
        // password stays as registered.
        assertEquals("Error", Steps.resultDialog(true));
        assertEquals("secret", stored("sara@example.com").get("password"));

        // A fresh dialog is opened, because the first one is not used again.
        Steps.click(u, "Change password");
        Dialog second = ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(R.id.oldEt)).setText("secret");
        ((EditText) second.findViewById(R.id.newEt)).setText("better");
        ((EditText) second.findViewById(R.id.conEt)).setText("better");
        second.findViewById(R.id.resetTv).performClick();
        assertEquals("Password Changed", Steps.resultDialog(false));
        ImageView icon = ShadowDialog.getLatestDialog().findViewById(R.id.iconIv);
        // Success is also shown by the dialog icon, checked through the drawable's resource id.
        assertEquals(R.drawable.ic_checked, shadowOf(icon.getDrawable()).getCreatedFromResId());
        ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());
        // Logging in with the new password shows that the stored change takes effect.
        AccountSteps.login("sara@example.com", "better");
    }
}
