/*
 * Receives each tapped heading's text and the adapter's type key.
 */
package com.calrara.ui.listingsearches.property.advance;

public interface HeadingItemClicked
{
    void onHeadingItemClicked(String str, String type);
}
