/*
 * Drives the login screen's Google and Facebook buttons under Robolectric and supplies each
 * service's answer. For Google, google() opens SigninWithGoogleAccount and takes the request it
 * started for a result. It builds a GoogleSignInAccount from JSON, returns it as RESULT_OK, and
 * waits until the screen queues its next activity. For Facebook, the intents the SDK started are
 * drained and the profile JSON is passed straight to onFacebookProfile. The tests check where a
 * new or existing account goes, the row the backend stores, and the saved preferences.
 */
package com.calrara.ui.startups.auth;

import static com.calrara.backend.Steps.follow;
import static com.calrara.backend.Steps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calrara.app.R;
import com.calrara.backend.Backend;
import com.calrara.backend.Calls;
import com.calrara.helpers.shared_prefs.Prefernces;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.startups.AccountSteps;
import com.calrara.ui.startups.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Map;

import javax.imageio.ImageIO;

/** Signing in with a Google or a Facebook account from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    /**
     * The store from Calls.freshBackend(), read for user rows and used to make the update call
     * fail.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Calls.freshBackend();
    }

    /** The login screen's button for that service, tapped; the screen it opens. */
    static <T extends Activity> T open(int button, Class<T> screen) {
        // A fresh login screen is built on each call, and Steps.follow turns what the tap started
        // into the requested screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        return follow(login, screen);
    }

    /** Signs in with Google: the service's answer, as its sign-in screen returns it. */
    static SigninWithGoogleAccount google(String email) throws Exception {
        // A null photoUrl is skipped by putOpt, so this account's JSON has no photo key.
        return google(email, null);
    }

    static SigninWithGoogleAccount google(String email, String photoUrl) throws Exception {
        SigninWithGoogleAccount google = open(R.id.signUpGoogleBtn, SigninWithGoogleAccount.class);
        // The for-result request is kept, so the answer can be returned against that exact intent.
        ShadowActivity.IntentForResult asked = shadowOf(google).getNextStartedActivityForResult();
        // One plain started intent is popped here, so that later reads see only what the sign-in
        // answer starts.
        shadowOf(google).getNextStartedActivity();
        // expirationTime is set far in the future, and grantedScopes is an empty array.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject()
                .put("id", "1061").put("email", email).put("givenName", "Omar").put("familyName", "Ali")
                .put("displayName", "Omar Ali").put("expirationTime", String.valueOf(Long.MAX_VALUE / 2))
                .put("obfuscatedIdentifier", "g1061").put("grantedScopes", new org.json.JSONArray())
                .putOpt("photoUrl", photoUrl).toString());
        shadowOf(google).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        // The next screen is not yet queued when receiveResult returns, so the test waits for it.
        Calls.await(() -> shadowOf(google).peekNextStartedActivity() != null);
        return google;
    }

    /** Facebook's login screen, which the SDK opens where it was initialised: its answer is handed over. */
    private static void skipFacebooksOwnScreen(Activity from) {
        // Pops started intents until the queue returns null, so none of them is mistaken for the
        // screen chosen later.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // drained
        }
    }

    @Test
    public void aNewGoogleAccountIsRegisteredWithItsPhotoAndGoesOnToCompleteItsProfile() throws Exception {
        // the account's photo, where Google serves it
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 RGB image is encoded as PNG in memory and served as the account's photo.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort() to build the URL.
        HttpServer photos = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        photos.createContext("/omar", exchange -> {
            // The declared length equals the PNG's byte count, and close() ends the exchange.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        photos.start();
        try {
            SigninWithGoogleAccount google = google("omar@example.com",
                    "http://127.0.0.1:" + photos.getAddress().getPort() + "/omar");
            Intent complete = shadowOf(google).getNextStartedActivity();
            assertEquals(CompleteProfileActivity.class.getName(), complete.getComponent().getClassName());
            assertEquals("login", complete.getStringExtra("from"));
        } finally {
            photos.stop(0);
        }
        assertEquals("Profile Successfully Saved", ShadowToast.getTextOfLatestToast());
        Map<String, Object> user = backend.first("users", Backend.eq("Email", "omar@example.com"));
        // The photo is stored under a file name rather than under the URL it came from.
        assertEquals("omar.png", user.get("logo_pic"));
        assertEquals("Omar", user.get("f_name"));
        assertEquals("buyer", user.get("Role"));
        // A new social account is stored with signup_mode "indirect", EmailVerification "1" and
        // the default role "buyer".
        assertEquals("indirect", user.get("signup_mode"));
        assertEquals("1", user.get("EmailVerification"));
        assertTrue(Prefernces.getUserLoggedIn(RuntimeEnvironment.getApplication()));
        assertEquals(user.get("user_id"), Prefernces.getUserId(RuntimeEnvironment.getApplication()));
        assertEquals("indirect", Prefernces.getSignUpType(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anExistingAccountSignsInWithGoogleAndGoesHome() throws Exception {
        // Registering first means Google finds the existing row, so no second row is added and the
        // registered role is used.
        String id = AccountSteps.register("omar@example.com", "secret", "agent").getUserId();
        SigninWithGoogleAccount google = google("omar@example.com");
        assertEquals(HomeActivity.class.getName(), next(google));
        assertEquals(id, Prefernces.getUserId(google));
        assertEquals("agent", Prefernces.getUserType(google));
        assertEquals(1, backend.table("users").size());
    }

    @Test
    public void facebookRegistersANewAccountAndSignsItInAgainLater() throws Exception {
        JSONObject profile = new JSONObject().put("id", "77").put("first_name", "Hina")
                .put("last_name", "Raza").put("email", "hina@example.com");
        SigninWithFacebookAccount facebook = open(R.id.signUpFacebookBtn, SigninWithFacebookAccount.class);
        skipFacebooksOwnScreen(facebook);
        // The profile is handed to onFacebookProfile directly, and the await then waits for the
        // screen it opens.
        facebook.onFacebookProfile(profile);
        Calls.await(() -> shadowOf(facebook).peekNextStartedActivity() != null);
        assertEquals(CompleteProfileActivity.class.getName(), next(facebook));
        Map<String, Object> user = backend.first("users", Backend.eq("Email", "hina@example.com"));
        assertEquals("Raza", user.get("l_name"));
        assertEquals(user.get("user_id"), Prefernces.getUserId(facebook));

        // The same profile a second time finds the row made above, so it goes home and the table
        // still holds 1 row.
        SigninWithFacebookAccount again = open(R.id.signUpFacebookBtn, SigninWithFacebookAccount.class);
        skipFacebooksOwnScreen(again);
        again.onFacebookProfile(profile);
        Calls.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), next(again));
        assertEquals("Facebook", Prefernces.getSocialType(again));
        assertEquals(1, backend.table("users").size());
    }

    @Test
    public void aFailedSignUpSaysSoAndStaysSignedOut() throws Exception {
        // The update call fails before the button is tapped, so the sign-up cannot store the
        // account.
        backend.on("registerUpdateCompleteUser", r -> Backend.fail("Server is busy."));
        SigninWithFacebookAccount facebook = open(R.id.signUpFacebookBtn, SigninWithFacebookAccount.class);
        skipFacebooksOwnScreen(facebook);
        facebook.onFacebookProfile(new JSONObject().put("first_name", "Hina").put("email", "hina@example.com"));
        // The toast comes after the failed call returns, so the test waits for it.
        Calls.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Failed to proceed", ShadowToast.getTextOfLatestToast());
        assertEquals(false, Prefernces.getUserLoggedIn(facebook));
    }
}
