/*
 * Callback receiving a feature label and its category whenever the user checks or unchecks it.
 */
package com.calrara.ui.projects.addproject;

public interface AddProjectFeatureItemClicked {

    void onProjectFeaturedAddItemClicked(String location,String featureType);
    void onProjectFeaturedRemoveItemClicked(String location,String featureType);

}
