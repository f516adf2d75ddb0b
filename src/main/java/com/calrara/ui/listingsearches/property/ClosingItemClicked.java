/*
 * Single-method callback that receives the string of a clicked item.
 */
package com.calrara.ui.listingsearches.property;

public interface ClosingItemClicked {

    void onClosingItemClicked(String item);
}
