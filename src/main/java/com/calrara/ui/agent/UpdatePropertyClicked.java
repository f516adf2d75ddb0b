/*
 * Callback that hands over the listing model of a tapped property.
 */
package com.calrara.ui.agent;

public interface UpdatePropertyClicked {
    void onPropertyClicked(AgentOwnListingModel agentOwnListingModel);
}
