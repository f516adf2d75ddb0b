/*
 * Callback for heading taps, split into selecting a heading and tapping the already selected one.
 */
package com.calrara.ui.listingsearches.property;

public interface DetailItemClicked {
    void onDetailedItemClicked(String item);

    void onUnDetailedItemClicked(String item);
}
