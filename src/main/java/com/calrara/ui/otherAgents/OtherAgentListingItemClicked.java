/*
 * Declares one callback that passes a chosen ListingModel to its implementer.
 */
package com.calrara.ui.otherAgents;

import com.calrara.ui.listingsearches.property.advance.ListingModel;

public interface OtherAgentListingItemClicked {
    void onListingItemClicked(ListingModel item);
}
