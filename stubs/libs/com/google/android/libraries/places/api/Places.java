// Stand-in for the Places SDK (com.google.android.libraries.places), whose served 6.x lacks what the app calls.
package com.google.android.libraries.places.api;

import android.content.Context;

import java.util.Locale;

/**
 * Holds the Places setup: the API key given to {@link #initialize}. The stand-in search screen
 * refuses to run before it.
 */
public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String apiKey, Locale locale) {
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
