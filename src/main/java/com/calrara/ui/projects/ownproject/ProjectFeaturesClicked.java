package com.calrara.ui.projects.ownproject;

/**
 * Update of one project feature: its group, its name and the stored feature's id ("" when the
 * project does not have it yet).
 */
public interface ProjectFeaturesClicked {
    /**
     * featureValue holds the stored feature's id, not a yes/no; "" means none yet.
     */
    void onProjectFeaturedClick(String featureType, String feature, String featureValue);
}
