package com.calrara.ui.drawar;

import com.calrara.ui.listingsearches.property.advance.SearchModel;

/**
 * Callback for a tap on a saved search in SearchHistoryAdapter.
 */
public interface SearchHistoryItemClicked {
    /**
     * Called with the model of the row that was tapped.
     */
    void onSearchItemClicked(SearchModel searchModel);
}
