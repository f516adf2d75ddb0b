/*
 * Callback for count chip taps, carrying the chosen heading and its type tag.
 */
package com.calrara.ui.listingsearches.property;

public interface CountItemClicked {
    void onCountItemClicked(String item,String type);
    void onDeCountItemClicked(String item,String type);
}
