/*
 * Robolectric tests for a visitor with no session who adds a listing from the add-property form.
 * Each test fills the listing half with wantedFlat, then either signs in or switches to sign-up
 * and fills that half, and presses publish. Results are read from the dialog, the latest toast,
 * rows in the backend and the saved login preferences. setUp fetches the backend and application
 * before every test, and tearDown calls Calls.forgetRoom after it.
 */
package com.calrara.ui.listadd.addupdateproperty;

import static com.calrara.backend.Steps.error;
import static com.calrara.backend.Steps.idle;
import static com.calrara.backend.Steps.pick;
import static com.calrara.backend.Steps.resultDialog;
import static com.calrara.backend.Steps.type;
import static com.calrara.ui.listadd.addupdateproperty.AddPropertyActivityTest.addFrom;
import static com.calrara.ui.listadd.addupdateproperty.AddPropertyActivityTest.basics;
import static com.calrara.ui.listadd.addupdateproperty.AddPropertyActivityTest.details;
import static com.calrara.ui.listadd.addupdateproperty.AddPropertyActivityTest.fields;
import static com.calrara.ui.listadd.addupdateproperty.AddPropertyActivityTest.open;
import static com.calrara.ui.listadd.addupdateproperty.AddPropertyActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.home.Portal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Adding a listing while logged out: signing in or up inside the form first. */
@RunWith(RobolectricTestRunner.class)
public class AddPropertyLoggedOutTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        // The assertions read the rows the activity wrote back through this handle, so it is
        // fetched again before every test.
        backend = Calls.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, including a failed one.
        Calls.forgetRoom();
    }

    @Test
    public void signsUpInTheFormAndTheListingIsTheNewUsers() throws Exception {
        // Opened from the guest home. The visible user section shows the form asks for an account
        // because nobody is logged in.
        AddPropertyActivity activity = wantedFlat(addFrom(Portal.homeAsGuest()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.userCl).getVisibility());
        // Switches the account half from sign-in to sign-up, so the signUp helper's fields are the
        // ones validated.
        activity.findViewById(R.id.signUpTv).performClick();
        signUp(activity, "ali@example.com", "pass1", "pass1");
        activity.findViewById(R.id.addListingSubmitBtn).performClick();

        assertEquals("Property Added", resultDialog(false));
        // The toast shows the account was created first and the listing was added afterwards.
        assertEquals("Account created, proceeding to add property. Please wait...", ShadowToast.getTextOfLatestToast());
        Map<String, Object> user = backend.first("users", Backend.eq("Email", "ali@example.com"));
        // The typed phone 3001234567 is expected back as 923001234567. The account type
        // "individual" is stored even though no step types it.
        assertEquals("Ali|Raza|923001234567|Owner|Lahore|individual",
                fields(user, "f_name", "l_name", "Phone", "Role", "city", "account_type"));
        // Looking the listing up by the new user's id shows it belongs to the account just
        // created.
        Map<String, Object> listing = backend.first("listings", Backend.eq("user_id", user.get("user_id")));
        assertEquals("Flat wanted", listing.get("listing_title"));
        // The form also leaves the app logged in as that user.
        assertTrue(Prefernces.getUserLoggedIn(app));
        assertEquals(user.get("user_id"), Prefernces.getUserId(app));
    }

    @Test
    public void signsInInTheFormAndTheListingIsThatUsers() throws Exception {
        // The account exists before the form opens, so this path only signs in. The password typed
        // below is expected to match it.
        String userId = Portal.signUp("owner", "Sara", "sara@example.com", "Islamabad");
        AddPropertyActivity activity = wantedFlat(open());
        // The trailing space is deliberate: the test still expects sign-in to succeed.
        type(activity, R.id.signInEmailEt, "sara@example.com ");
        type(activity, R.id.signInPasswordEt, "secret");
        activity.findViewById(R.id.addListingSubmitBtn).performClick();

        assertEquals("Property Added", resultDialog(false));
        assertEquals(userId, Prefernces.getUserId(app));
        assertEquals("Flat wanted", backend.first("listings", Backend.eq("user_id", userId)).get("listing_title"));
    }

    @Test
    public void theAccountFormsChecksStopTheSubmit() {
        AddPropertyActivity activity = wantedFlat(open());
        View publish = activity.findViewById(R.id.addListingSubmitBtn);
        // Each press stops at the first failing check, so the test clears one error per press and
        // confirms the order the checks run in.
        publish.performClick();
        assertEquals("Required", error(activity, R.id.signInEmailEt));
        type(activity, R.id.signInEmailEt, "sara@example.com");
        publish.performClick();
        assertEquals("Required", error(activity, R.id.signInPasswordEt));

        activity.findViewById(R.id.signUpTv).performClick();
        publish.performClick();
        assertEquals("Required", error(activity, R.id.firstNameEt));
        type(activity, R.id.firstNameEt, "Ali");
        type(activity, R.id.lastNameEt, "Raza");
        type(activity, R.id.emailEt, "ali@example.com");
        // Six digits are rejected, and the ten typed below are accepted.
        type(activity, R.id.phoneEt, "300123");
        publish.performClick();
        assertEquals("Phone number is not accurate", error(activity, R.id.phoneEt));
        type(activity, R.id.phoneEt, "3001234567");
        type(activity, R.id.passwordEt, "pass1");
        publish.performClick();
        assertEquals("Required", error(activity, R.id.conformPasswordEt));
        // The mismatched confirm is not reported yet. The city check comes first, and the mismatch
        // only surfaces once a city is picked.
        type(activity, R.id.conformPasswordEt, "pass2");
        publish.performClick();
        assertEquals("Required", error(activity, R.id.spinnerCity));
        pick(activity.findViewById(R.id.spinnerCity), "Lahore");
        publish.performClick();
        assertEquals("Password doesn't matched", error(activity, R.id.conformPasswordEt));
        // Lets any pending work finish, so the empty users table proves none of these presses
        // reached the backend.
        idle();
        assertTrue(backend.all("users", row -> true).isEmpty());
    }

    @Test
    public void aFailedSignInOrATakenEmailStopsTheListing() throws Exception {
        Portal.signUp("owner", "Sara", "sara@example.com", "Islamabad");
        AddPropertyActivity activity = wantedFlat(open());
        type(activity, R.id.signInEmailEt, "sara@example.com");
        type(activity, R.id.signInPasswordEt, "wrong");
        activity.findViewById(R.id.addListingSubmitBtn).performClick();
        // A wrong password is reported as "Login Failed".
        assertEquals("Login Failed", resultDialog(false));

        // Clears recorded dialogs so the next resultDialog reads the sign-up outcome, not the
        // earlier login failure.
        ShadowDialog.reset();
        activity.findViewById(R.id.signUpTv).performClick();
        signUp(activity, "sara@example.com", "pass1", "pass1");
        activity.findViewById(R.id.addListingSubmitBtn).performClick();
        // Signing up with an email that is already taken gives "Fails", and neither attempt leaves
        // a listing behind.
        assertEquals("Fails", resultDialog(false));
        assertTrue(backend.all("listings", row -> true).isEmpty());
    }

    /** The form filled in for a flat wanted in Islamabad. */
    private static AddPropertyActivity wantedFlat(AddPropertyActivity activity) {
        // Fills only the listing half and returns the same activity, so calls can be nested around
        // open() or addFrom(...).
        tab(activity, 2);
        basics(activity, "Flat wanted", R.id.radio_residential, 2);
        type(activity, R.id.propertyAddressEt, "F-10, Islamabad");
        details(activity, "100");
        return activity;
    }

    /**
     * Names, phone, city and role are fixed. Only email and passwords vary, so tests can reach a
     * taken email or a mismatched confirm.
     */
    private static void signUp(AddPropertyActivity activity, String email, String password, String confirm) {
        type(activity, R.id.firstNameEt, "Ali");
        type(activity, R.id.lastNameEt, "Raza");
        type(activity, R.id.emailEt, email);
        type(activity, R.id.phoneEt, "3001234567");
        type(activity, R.id.passwordEt, password);
        type(activity, R.id.conformPasswordEt, confirm);
        pick(activity.findViewById(R.id.spinnerCity), "Lahore");
        // Picking "Owner" here is what the first test expects stored as the user's Role.
        pick(activity.findViewById(R.id.spinnerJoinAs), "Owner");
    }
}
