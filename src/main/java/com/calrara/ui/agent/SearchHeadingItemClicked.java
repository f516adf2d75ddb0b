/*
 * Callback run with the search phrase of a tapped heading.
 */
package com.calrara.ui.agent;

public interface SearchHeadingItemClicked {
    void onSearchHeadingItemClicked(String search_phrase);
}
