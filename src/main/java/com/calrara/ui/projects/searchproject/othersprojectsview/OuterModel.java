/*
 * Holds a feature group name and its list of ProjectModel.FeatureList items, read and replaced
 * through plain getters and setters.
 */
package com.calrara.ui.projects.searchproject.othersprojectsview;

import java.util.List;

public class OuterModel {
    private String featureName;
    /**
     * The list is stored by reference, so changes made through a caller's list show here too.
     */
    private List<ProjectModel.FeatureList> featureList;

    public OuterModel(String featureName, List<ProjectModel.FeatureList> featureList) {
        this.featureName = featureName;
        this.featureList = featureList;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public List<ProjectModel.FeatureList> getFeatureList() {
        return featureList;
    }

    public void setFeatureList(List<ProjectModel.FeatureList> featureList) {
        this.featureList = featureList;
    }
}
