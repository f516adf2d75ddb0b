/*
 * Declares three callbacks: save or unsave by string, and open an OtherAgent.
 */
package com.calrara.ui.otherAgents;

public interface OtherAgentsClicked {

    void  onItemSavedClicked(String item);

    void  onItemUnsavedClicked(String item);

    void  onItemDetailClicked(OtherAgent item);

}
