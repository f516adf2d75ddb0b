package com.calrara.myextras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import com.calrara.backend.Calls;
import com.calrara.backend.Steps;
import com.calrara.ui.home.HomeActivity;
import com.calrara.ui.home.Portal;
import com.facebook.FacebookActivity;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.NativeProtocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing on Facebook from the home screen's menu. Facebook's share screen can't be reached here:
 * the test hands the app its answer as that screen returns it.
 */
@RunWith(RobolectricTestRunner.class)
public class FbActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from empty tables and a newly started application.
        Calls.freshBackend();
        // a normal permission of the manifest, which a device grants at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    /** Opens the share screen from the home screen's menu, taps its button and returns Facebook's share screen. */
    private static FbActivity share() {
        HomeActivity home = Portal.homeAsGuest();
        Steps.click(home, "Menu");
        Portal.frames(home);
        Steps.click(home, "Share on Facebook");
        // The share screen is built from the intent the menu tap started.
        FbActivity screen = Robolectric.buildActivity(FbActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Steps.click(screen, "Share on Facebook");
        return screen;
    }

    /**
     * Facebook's share screen ends, as it does, with the answer made from its request; returns
     * what the app asked it to share.
     */
    private static Bundle answer(FbActivity screen, int resultCode, Bundle results, FacebookException error) {
        // Removes that start, so in the test that shares twice the second answer finds the second
        // request.
        ShadowActivity.IntentForResult dialog = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), dialog.intent.getComponent().getClassName());
        // Made from the request intent itself, so the reply belongs to that request.
        shadowOf(screen).receiveResult(dialog.intent, resultCode,
                NativeProtocol.createProtocolResultIntent(dialog.intent, results, error));
        // The share parameters the app put into its request.
        return NativeProtocol.getMethodArgumentsFromIntent(dialog.intent).getBundle("params");
    }

    @Test
    public void theHomeScreensMenuSharesTheLinkOnFacebook() {
        FbActivity screen = share();
        Bundle posted = new Bundle();
        // The results bundle of a completed post.
        posted.putString("post_id", "1234_5678");
        Bundle shared = answer(screen, Activity.RESULT_OK, posted, null);
        assertEquals("https://listings.example/property/1-kanal-house-for-sale-in-dha-phase-2_202024526469",
                shared.getString("link"));
        assertEquals("Sample Post", shared.getString("quote"));
        assertEquals("post successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledOrFailedShareSaysSo() {
        FbActivity screen = share();
        // Cancelling is answered with FacebookOperationCanceledException.
        answer(screen, Activity.RESULT_CANCELED, null, new FacebookOperationCanceledException());
        assertEquals("post cancel", ShadowToast.getTextOfLatestToast());

        // A second share from the same screen, after the first one was cancelled.
        Steps.click(screen, "Share on Facebook");
        answer(screen, Activity.RESULT_CANCELED, null, new FacebookException("Facebook is not reachable"));
        // Any other FacebookException's message is toasted as it is.
        assertEquals("Facebook is not reachable", ShadowToast.getTextOfLatestToast());
    }
}
