package com.calrara.ui.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.startups.LoginActivity;
import com.veltavan.app.ui.services.ServicesFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * What the home screen's tests share: the portal's content put there the way the app puts it:
 * accounts through sign-up, listings through the add form's call (approved as an admin would),
 * projects through the project form's first step (published).
 */
public final class Portal {

    /**
     * Holds only static helpers and is never created.
     */
    private Portal() {
    }

    /** Signs up through the app's call and returns the new user's id. */
    public static String signUp(String role, String name, String email, String city) throws Exception {
        // The recorder collects the call's replies; next() hands back the first as "ok:0:"
        // followed by JSON, and substring(5) drops exactly those five characters.
        Calls.Recorder result = new Calls.Recorder();
        // Only an agent gets the city in that slot, a buyer gets no company name, and only a
        // developer signs up as a company. The number and the password "secret" are what
        // homeAfterLogin and the listing calls reuse.
        new ServicesFactory(result, 0).signUpAll1("", name, "Khan", email, "923001234567", "secret", "",
                city, "", role.equals("agent") ? city : "", "", role.equals("buyer") ? "" : name + " Estates",
                "", "", "", "", "", role, "direct", "0", "", "", "", "",
                role.equals("developer") ? "company" : "individual", "");
        String reply = result.next();
        // The whole reply is the message, so a refused call shows its own answer.
        assertTrue(reply, reply.startsWith("ok:0:"));
        return new JSONObject(reply.substring(5)).optString("user_id");
    }

    /** Adds a listing through the app's call, approves it, and returns its id. */
    public static String listing(Backend backend, String userId, String type, String propertyType,
                                 String subType, String city, String price) throws Exception {
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 0).AddListing(userId, type, subType + " in " + city, propertyType, subType,
                city, "Centre", "Street 1, " + city, "yes", "5", "Marla", price, "A good " + subType + ".",
                new File[0], "923001234567", "", "2015", "2", "3", "1", "", "", "1 Month", "", "", "", "",
                new File[0], "", "33.72", "73.06", "pending");
        String reply = result.next();
        assertTrue(reply, reply.startsWith("ok:0:"));
        String id = new JSONObject(reply.substring(5)).getString("listing_id");
        // The call filed the listing as pending, its last argument; approving it is the step an
        // admin takes.
        Calls.approve(backend, id);
        return id;
    }

    /** Adds a project through the app's call, publishes it, and returns its id. */
    public static String project(Backend backend, String developerId, String title, String city) throws Exception {
        Calls.Recorder result = new Calls.Recorder();
        new ServicesFactory(result, 0).addUpdateBasicProjectInfo(developerId, "", title, "", "", city, "F-7",
                "33.72", "73.06", "F-7 Markaz", "5000000", "9000000", "Marla", "5", "10", "923001234567", "",
                "yes", "");
        String reply = result.next();
        assertTrue(reply, reply.startsWith("ok:0:"));
        // This reply is a JSON array, unlike the object the other calls give; the id sits in its
        // first element.
        String id = new JSONArray(reply.substring(5)).getJSONObject(0).getString("proj_id");
        // The project is published by writing its status straight into the backend's row, not
        // through a call of the app.
        backend.first("projects", Backend.eq("proj_id", id)).put("proj_status", "active");
        return id;
    }

    /** Skips the login, as a guest does, and returns the home screen it opens. */
    public static HomeActivity homeAsGuest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Steps.click(login, "Skip");
        return open(shadowOf(login).getNextStartedActivity());
    }

    /** Logs in on the login screen, confirms its dialog, and returns the home screen it opens. */
    public static HomeActivity homeAfterLogin(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginEt)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEt)).setText("secret");
        // Keeping the dialog shown before the click lets the wait end on a new dialog, not on one
        // still left from earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.loginBtn).performClick();
        Calls.await(() -> ShadowDialog.getLatestDialog() != before);
        Dialog welcome = ShadowDialog.getLatestDialog();
        // Only OK on the welcome dialog starts the home screen.
        welcome.findViewById(R.id.okTv).performClick();
        return open(shadowOf(login).getNextStartedActivity());
    }

    /** Starts the home screen with that Intent and waits until its chain of calls has ended. */
    public static HomeActivity open(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Without this the home screen's replies would still be pending when a test reads it.
        Calls.settle();
        return home;
    }

    /** Presses and releases Back, as the device hands the key to the screen, and lets it settle. */
    public static void back(Activity activity) {
        // Both halves go through dispatchKeyEvent, the path a device key takes, not straight to
        // onBackPressed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(activity);
    }

    /** Lets a second of frames be drawn, so that the drawer's slide ends. */
    public static void frames(Activity activity) {
        // Drawing needs only a target, so a 10 by 10 bitmap is enough.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Sixty steps of 16 ms make 960 ms, about one second at 60 frames a second. Each step
        // draws the window so the animation advances.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The row at that position of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        // A spec of 0 is UNSPECIFIED; laying out on 2000 by 2000 binds the first rows. A position
        // not bound there has no holder and this throws.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
