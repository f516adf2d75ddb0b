/*
 * Callback reporting the index and list type of the entry to remove.
 */
package com.calrara.ui.projects.addproject;

public interface FloorPaymentOtherItemClicked {
    void onProjectFloorPaymentOtherRemoveItemClicked(int position,String type);
}
