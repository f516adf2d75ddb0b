/*
 * Launches StartActivity with a launcher intent under Robolectric and checks which screens it
 * starts. On a first run it starts the slider and the login screen; on later runs it starts only
 * home or login, depending on the stored login state. launch() builds the activity, asserts that
 * it finishes, and empties every intent it started into a list. opens() narrows that list to the
 * single screen of a later run. Each test starts from Calls.freshBackend() and ends with
 * Calls.forgetRoom().
 */
package com.calrara.ui.startups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.calrara.app.R;
import com.calrara.backend.Calls;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.home.HomeActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The launcher: the slider over the login screen on a first run, later home or login. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * The Robolectric application context, used to build the launch intent and to read and write
     * Prefernces.
     */
    private Context app;

    @Before
    public void setUp() {
        Calls.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        Calls.forgetRoom();
    }

    /** Launches the app as Android does; returns the screens it opens, the top one (started last) first. */
    private List<Intent> launch() {
        // ACTION_MAIN with the launcher category is the shape of a home-screen tap, so
        // StartActivity is reached through its launcher entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, StartActivity.class.getName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, main).setup().get();
        // StartActivity only routes to other screens, so it must already be finishing once setup
        // returns.
        assertTrue(start.isFinishing());
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity removes one intent from the shadow's queue each time, so the loop
        // ends at null with the queue empty.
        for (Intent next; (next = shadowOf(start).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        return started;
    }

    /** The one screen a later launch opens. */
    private String opens() {
        List<Intent> started = launch();
        // A later run must start exactly one screen; a second intent would mean the slider was
        // shown again.
        assertEquals(1, started.size());
        return started.get(0).getComponent().getClassName();
    }

    @Test
    public void firstRunOpensTheLoginWithTheSliderOverIt() {
        List<Intent> started = launch();
        assertEquals(2, started.size());
        assertEquals(SLiderActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), started.get(1).getComponent().getClassName());

        ActivityController<SLiderActivity> slider = Robolectric.buildActivity(SLiderActivity.class, started.get(0)).setup();
        // The slider's ViewPager under R.id.postImage must hold 6 pages.
        assertEquals(6, ((ViewPager) slider.get().findViewById(R.id.postImage)).getAdapter().getCount());
        // Showing the slider sets the flag that makes the next launch count as a later run.
        assertTrue(Prefernces.getSlider(app));
        // Back leaves the slider for the login screen below it
        slider.get().onBackPressed();
        assertTrue(slider.get().isFinishing());
    }

    @Test
    public void laterRunsOpenHomeWhenLoggedInAndLoginWhenLoggedOut() {
        // Setting up the slider on its own sets that flag, so this launch already takes the
        // later-run path and opens login.
        Robolectric.buildActivity(SLiderActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), opens());

        // signed in as LoginActivity stores the user
        User user = new Gson().fromJson("{\"user_id\":\"1\",\"f_name\":\"Sara\",\"l_name\":\"Khan\","
                + "\"Email\":\"sara@example.com\",\"Role\":\"buyer\"}", User.class);
        // The user data, id and logged-in flag are written together, and with all three present
        // the launch opens HomeActivity.
        Prefernces.setUserData(user, app);
        Prefernces.setUserId(app, user.getUserId());
        Prefernces.setUserLoggedIn(app, true);
        assertEquals(HomeActivity.class.getName(), opens());

        // logged out as the home screen does it
        Prefernces.logoutPreferencesAll(app);
        assertEquals(LoginActivity.class.getName(), opens());
    }
}
