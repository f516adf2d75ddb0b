/*
 * Groups inner feature entries under one main feature name. The constructor sets both fields and
 * the setters replace them later. The getter returns the same list it was given, without a copy.
 */
package com.calrara.ui.projects.searchproject.othersprojectsview;

import java.util.List;

public class ProjectOuterFeatureModel {

    private String featureMainName;
    /**
     * The list is held by reference, so edits made by whoever passed it in are seen through the
     * getter.
     */
    private List<ProjectInnerFeatureModel> projectInnerFeatureModel;

    public ProjectOuterFeatureModel(String featureMainName, List<ProjectInnerFeatureModel> projectInnerFeatureModel) {
        this.featureMainName = featureMainName;
        this.projectInnerFeatureModel = projectInnerFeatureModel;
    }

    public String getFeatureMainName() {
        return featureMainName;
    }

    public void setFeatureMainName(String featureMainName) {
        this.featureMainName = featureMainName;
    }

    public List<ProjectInnerFeatureModel> getProjectInnerFeatureModel() {
        return projectInnerFeatureModel;
    }

    public void setProjectInnerFeatureModel(List<ProjectInnerFeatureModel> projectInnerFeatureModel) {
        this.projectInnerFeatureModel = projectInnerFeatureModel;
    }
}
