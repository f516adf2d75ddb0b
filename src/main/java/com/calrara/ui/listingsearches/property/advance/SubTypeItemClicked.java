package com.calrara.ui.listingsearches.property.advance;

/**
 * Receives the subtype picked from SubTypeAdapter's chips, in lower case ("house", "shop").
 */
public interface SubTypeItemClicked {
    /**
     * Receives only the subtype text; the tapped chip's position is not passed.
     */
    void onSubtypeItemClicked(String subtype);
}
