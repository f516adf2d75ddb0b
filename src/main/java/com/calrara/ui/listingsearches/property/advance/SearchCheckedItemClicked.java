/*
 * Callback for ticking and unticking search options, carrying the option text and its list type.
 */
package com.calrara.ui.listingsearches.property.advance;

public interface SearchCheckedItemClicked {
    void onChecked(String itemName, String type);
    void onUnchecked(String itemName, String type);
}
