/*
 * Callback reporting the list index of the property-detail row to remove.
 */
package com.calrara.ui.projects.addproject;

public interface AddRemoveProjectPropertyDetailItemClicked {

    void onProjectPropertyDetailRemoveItemClicked(int position);

}
