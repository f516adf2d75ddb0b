/*
 * Callback that reports which listing card the user tapped.
 */
package com.calrara.ui.locationonmaps;

import com.calrara.ui.listingsearches.property.advance.ListingModel;

public interface MichniPropertyItemClicked {

    public void onListingItemClicked(ListingModel listingModel);
}
