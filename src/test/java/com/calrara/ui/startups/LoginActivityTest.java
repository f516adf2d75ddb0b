/*
 * Robolectric tests cover the app's start screens: the first run's slides, logging in with e-mail
 * and password, and skipping the login as a guest. Each test starts from a fresh backend,
 * registers a user through AccountSteps where it needs one, and checks the stored preferences and
 * which activity is started next.
 */
package com.calrara.ui.startups;

import static com.calrara.backend.Steps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.calrara.app.R;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The first run's slides, logging in with e-mail and password, and going on as a guest. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        Calls.freshBackend();
    }

    @Test
    public void firstRunShowsSixSlidesOverTheLoginAndLaterRunsTheLoginAlone() {
        // On the first run StartActivity starts two screens: the slider is the last one started,
        // and next(start) then returns the login beneath it.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent top = shadowOf(start).getNextStartedActivity();
        assertEquals(SLiderActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), next(start));

        SLiderActivity slider = Robolectric.buildActivity(SLiderActivity.class, top).setup().get();
        ViewPager pages = slider.findViewById(R.id.postImage);
        assertEquals(6, pages.getAdapter().getCount());
        // Index 5 is the last of six pages.
        pages.setCurrentItem(5);
        assertEquals(5, pages.getCurrentItem());
        // Back on the slider finishes it, uncovering the login.
        slider.onBackPressed();
        assertTrue(slider.isFinishing());

        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The second start opens only the login, so the first run left state that StartActivity
        // reads; null confirms nothing else was started.
        assertEquals(LoginActivity.class.getName(), next(again));
        assertNull(next(again));
    }

    @Test
    public void loginStoresTheUserAndGoesOnToTheHomeScreen() {
        User registered = AccountSteps.register("sara@example.com", "secret", "buyer");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginEt)).setText("sara@example.com");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("secret");
        login.findViewById(R.id.loginBtn).performClick();

        assertEquals("Login Success", Steps.resultDialog(true));
        // A successful login stores the flag, the user's id, role and full record in the
        // preferences.
        assertTrue(Prefernces.getUserLoggedIn(login));
        assertEquals(registered.getUserId(), Prefernces.getUserId(login));
        assertEquals("buyer", Prefernces.getUserType(login));
        assertEquals("sara@example.com", Prefernces.getUserData(login).getEmail());
        assertEquals(HomeActivity.class.getName(), next(login));

        // the next start goes straight to the home screen
        Prefernces.setSlider(login, true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(start));
    }

    @Test
    public void emptyFieldsABadEmailAndAWrongPasswordAreRefused() {
        AccountSteps.register("sara@example.com", "secret", "buyer");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.loginEt);
        EditText password = login.findViewById(R.id.passwordEt);
        login.findViewById(R.id.loginBtn).performClick();
        // Checks run in order: an empty e-mail is reported first, and the password only once the
        // e-mail has text.
        assertEquals("Required", email.getError());
        email.setText("sara@example");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("Required", password.getError());
        password.setText("secret");
        login.findViewById(R.id.loginBtn).performClick();
        // The format check runs only after both fields are filled, so "sara@example" is caught
        // here.
        assertEquals("Email is not in format", email.getError());
        // No dialog means a badly formed address ends before any login result is shown.
        assertNull(ShadowDialog.getLatestDialog());

        email.setText("sara@example.com");
        password.setText("wrong");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("Login Failed", Steps.resultDialog(true));
        // A wrong password shows a failure and stores nothing, and no next screen starts.
        assertFalse(Prefernces.getUserLoggedIn(login));
        assertNull(next(login));
    }

    @Test
    public void aGuestGoesOnToTheHomeScreenWithoutAnAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Steps.click(login, "Skip");
        assertEquals(HomeActivity.class.getName(), next(login));
        assertFalse(Prefernces.getUserLoggedIn(login));
        // A guest gets an empty user id and no logged-in flag, and the login screen finishes.
        assertEquals("", Prefernces.getUserId(login));
        assertTrue(login.isFinishing());
    }
}
