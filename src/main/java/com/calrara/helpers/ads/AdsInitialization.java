package com.calrara.helpers.ads;

import android.app.Activity;

/**
 * Stand-in: the app carries no ad library, so there is no ad SDK to register a test device with.
 * DashboardActivity calls TestDeviceID at start; this does nothing.
 */
public class AdsInitialization {

    /**
     * Has no body; calling it at any time changes nothing.
     */
    public static void TestDeviceID(Activity activity) {
        // No ad library in the app: nothing to initialise.
    }
}
