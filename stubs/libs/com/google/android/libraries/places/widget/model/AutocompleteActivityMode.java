// Stand-in for the Places SDK (com.google.android.libraries.places), whose served 6.x lacks what the app calls.
package com.google.android.libraries.places.widget.model;

/**
 * How the place search shows: the stand-in search screen always fills the screen.
 */
public enum AutocompleteActivityMode {
    /**
     * The SDK also has OVERLAY.
     */
    FULLSCREEN
}
