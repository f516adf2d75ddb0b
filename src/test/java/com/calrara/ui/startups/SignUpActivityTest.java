/*
 * Robolectric tests drive SignUpActivity from the login screen's link through sign-up as seller,
 * agent or developer, then check the backend's stored user and the preferences that log the user
 * in. fill enters the common fields and waits for the city's areas to load. signUp taps the
 * button, expects the success dialog and HomeActivity, and returns the stored row for
 * role-specific checks. Other tests walk the field checks in order and the refusals for a taken
 * e-mail, a non-PDF portfolio and a failing server reply.
 */
package com.calrara.ui.startups;

import static com.calrara.backend.Steps.follow;
import static com.calrara.backend.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Signing up from the login screen as buyer, seller, agent or developer. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * Kept so tests can read the users table and stub the server's replies.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
    }

    /** The sign-up screen as the login screen's link opens it. */
    private SignUpActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.noAccountText).performClick();
        // follow turns the activity the login started into the running sign-up screen.
        return follow(login, SignUpActivity.class);
    }

    private static void fill(SignUpActivity s, String joinAs, String email) {
        // The role is picked first, before the typed fields.
        Steps.pick(s.findViewById(R.id.spinnerJoinAs), joinAs);
        type(s, R.id.firstNameEt, "Sara");
        type(s, R.id.lastNameEt, "Khan");
        type(s, R.id.emailEt, email);
        type(s, R.id.phoneEt, "3001234567");
        type(s, R.id.passwordEt, "secret");
        type(s, R.id.conformPasswordEt, "secret");
        Steps.pick(s.findViewById(R.id.spinnerCity), "Islamabad");
        // Areas load after the city is chosen, so fill waits until an Islamabad area is present.
        Calls.await(() -> s.areas.contains("F-10"));
    }

    /** Signs up and taps OK on the success dialog; the stored user. */
    private Map<String, Object> signUp(SignUpActivity s, String email) {
        s.findViewById(R.id.signUpBtn).performClick();
        assertEquals("Success", Steps.resultDialog(true));
        assertEquals(HomeActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> user = backend.first("users", Backend.eq("Email", email));
        assertTrue(Prefernces.getUserLoggedIn(s));
        // The logged-in id and role in the preferences match the stored row's user_id and Role.
        assertEquals(user.get("user_id"), Prefernces.getUserId(s));
        assertEquals(user.get("Role"), Prefernces.getUserType(s));
        assertEquals(email, Prefernces.getUserData(s).getEmail());
        return user;
    }

    @Test
    public void aSellerSignsUpAndIsLoggedIn() {
        SignUpActivity s = open();
        fill(s, "Seller", "sara@example.com");
        Map<String, Object> user = signUp(s, "sara@example.com");
        // "Seller" on the form is stored as the role "owner".
        assertEquals("owner", user.get("Role"));
        // The typed 3001234567 is stored with 92 in front: 923001234567.
        assertEquals("923001234567", user.get("Phone"));
        assertEquals("Islamabad", user.get("city"));
        assertEquals("secret", user.get("password"));
    }

    @Test
    public void anAgentSignsUpWithTheCityAndAreasHeDealsIn() {
        SignUpActivity s = open();
        fill(s, "Agent", "agent@example.com");
        type(s, R.id.agencyNameEt, "Khan Estates");
        type(s, R.id.agencyAddressEt, "12 Main Boulevard");
        type(s, R.id.agencyPhoneEt, "501234567");
        // both phones go out with the country picked beside them
        s.findViewById(R.id.userCountryPicker).performClick();
        // Countries are chosen by list position; item 1 and item 2 lead to the prefixes 971 and
        // 966 in the stored phones below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        s.findViewById(R.id.agentCountryPicker).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Steps.pick(s.findViewById(R.id.spinnerCityAgency), "Lahore");
        Calls.await(() -> s.areas.contains("Johar Town"));
        // the city's first area can be picked: the placeholder line stands above it
        Steps.pick(s.findViewById(R.id.spinnerArea), "Gulberg");
        Steps.pick(s.findViewById(R.id.spinnerArea), "Johar Town");
        Steps.pick(s.findViewById(R.id.spinnerArea), "Gulberg");
        RecyclerView chosen = s.findViewById(R.id.agentAreasRv);
        assertEquals(2, chosen.getAdapter().getItemCount());

        Map<String, Object> user = signUp(s, "agent@example.com");
        assertEquals("agent", user.get("Role"));
        assertEquals("9713001234567", user.get("Phone"));
        assertEquals("966501234567", user.get("agency_phone"));
        assertEquals("Islamabad", user.get("city"));
        assertEquals("Lahore", user.get("agents_deal_cities"));
        // Areas are stored in the order first picked, each followed by a comma.
        assertEquals("Gulberg,Johar Town,", user.get("agents_deal_areas"));
        assertEquals("Khan Estates", user.get("company"));
        assertEquals("12 Main Boulevard", user.get("address_1"));
        // An agent's account type is "individual"; a developer's is "company", as the next test
        // checks.
        assertEquals("individual", user.get("account_type"));
    }

    @Test
    public void aDeveloperSignsUpWithALogoAndAPdfPortfolio() throws Exception {
        Steps.allowFiles();
        SignUpActivity s = open();
        fill(s, "Developer", "dev@example.com");
        type(s, R.id.agencyNameEt, "Skyline Builders");
        // The logo picker is opened through the logo image's parent view.
        Steps.pickFile(s, (View) s.findViewById(R.id.agencyLogoIv).getParent(),
                Environment.DIRECTORY_PICTURES, "logo.png");
        Steps.pickFile(s, Steps.find(s, "Choose PDF"), Environment.DIRECTORY_DOCUMENTS, "portfolio.pdf");
        // After a pick the label shows the chosen file's name at its end.
        assertTrue(((TextView) s.findViewById(R.id.namePDFFileTv)).getText().toString().endsWith("portfolio.pdf"));

        Map<String, Object> user = signUp(s, "dev@example.com");
        assertEquals("developer", user.get("Role"));
        assertEquals("company", user.get("account_type"));
        assertEquals("logo.png", user.get("company_logo"));
        assertEquals("portfolio.pdf", user.get("developer_profile"));
        // A developer deals in no areas, so that field is stored empty.
        assertEquals("", user.get("agents_deal_areas"));
    }

    @Test
    public void eachFieldIsCheckedInTurn() {
        SignUpActivity s = open();
        int[] fields = {R.id.firstNameEt, R.id.lastNameEt, R.id.emailEt, R.id.phoneEt, R.id.passwordEt, R.id.conformPasswordEt};
        String[] values = {"Sara", "Khan", "sara@example.com", "3001234567", "secret", "other"};
        // Each tap reports "Required" on the next empty field, then the loop fills it; the
        // confirmation gets "other" on purpose for the mismatch check later.
        for (int i = 0; i < fields.length; i++) {
            s.findViewById(R.id.signUpBtn).performClick();
            assertEquals("Required", ((EditText) s.findViewById(fields[i])).getError());
            type(s, fields[i], values[i]);
        }
        // Eleven digits are refused as too long; the ten-digit number is accepted.
        type(s, R.id.phoneEt, "30012345678");
        s.findViewById(R.id.signUpBtn).performClick();
        assertEquals("Phone length is too long", ((EditText) s.findViewById(R.id.phoneEt)).getError());
        type(s, R.id.phoneEt, "3001234567");
        s.findViewById(R.id.signUpBtn).performClick();
        // The city is checked only after all text fields pass, and the role after the city.
        assertEquals("Required", ((TextView) s.findViewById(R.id.spinnerCity)).getError());
        Steps.pick(s.findViewById(R.id.spinnerCity), "Karachi");
        s.findViewById(R.id.signUpBtn).performClick();
        assertEquals("Required", ((TextView) s.findViewById(R.id.spinnerJoinAs)).getError());
        Steps.pick(s.findViewById(R.id.spinnerJoinAs), "Agent");
        s.findViewById(R.id.signUpBtn).performClick();
        // The mismatch is reported only once the role is chosen.
        assertEquals("Password doesn't matched", ((EditText) s.findViewById(R.id.conformPasswordEt)).getError());
        type(s, R.id.conformPasswordEt, "secret");
        s.findViewById(R.id.signUpBtn).performClick();
        // An agent also needs an agency name, and with every check failing no user row was
        // written.
        assertEquals("Required", ((EditText) s.findViewById(R.id.agencyNameEt)).getError());
        assertTrue(backend.table("users").isEmpty());
    }

    @Test
    public void aTakenEmailIsRefusedAndANonPdfPortfolioIsNotKept() throws Exception {
        AccountSteps.register("sara@example.com", "secret", "buyer");
        Steps.allowFiles();
        SignUpActivity s = open();
        fill(s, "Developer", "sara@example.com");
        type(s, R.id.agencyNameEt, "Skyline Builders");
        Steps.pickFile(s, Steps.find(s, "Choose PDF"), Environment.DIRECTORY_DOCUMENTS, "portfolio.docx");
        // A .docx portfolio is not kept; the name label shows the refusal instead.
        assertEquals("Only choose .pdf extension file", ((TextView) s.findViewById(R.id.namePDFFileTv)).getText().toString());

        s.findViewById(R.id.signUpBtn).performClick();
        assertEquals("Error", Steps.resultDialog(false));
        assertEquals("The given email already exists.. Registeration Failed...",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageTv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        assertFalse(Prefernces.getUserLoggedIn(s));
        // The refused sign-up leaves only the first account with this e-mail.
        assertEquals(1, backend.all("users", Backend.eq("Email", "sara@example.com")).size());

        // The sign-up call is stubbed to fail, so the error dialog shows a plain failure message,
        // unlike the taken-e-mail one.
        backend.on("registerUpdateCompleteUser", r -> Backend.fail("Server is busy."));
        s.findViewById(R.id.signUpBtn).performClick();
        assertEquals("Error", Steps.resultDialog(false));
        assertEquals("Registeration Failed...",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageTv)).getText().toString());
    }
}
