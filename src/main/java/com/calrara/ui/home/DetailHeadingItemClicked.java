/*
 * Callback that receives the text of a clicked detail heading.
 */
package com.calrara.ui.home;

public interface DetailHeadingItemClicked {

    void onDetailHeadingClicked(String data);
}
