/*
 * Callback reporting that a listing was checked or unchecked against a plan.
 */
package com.calrara.ui.agent;

public interface CheckedClickedItem {
    public void onUnchecked(String listingId, String planId);
    /**
     * Takes planId first, the reverse of onUnchecked.
     */
    public void onChecked(String planId, String listingId);
}
