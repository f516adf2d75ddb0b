package com.calrara.ui.projects.searchproject.othersprojectsview;

/**
 * One feature a project can have: its icon's drawable id, its name and whether the project has it
 * ("Yes"/"No").
 */
public class ProjectInnerFeatureModel {
    private int featureIcon;
    private String featureName;
    /**
     * The text "Yes" or "No", not a boolean, so compare it with equals.
     */
    private String featureStatus;

    public ProjectInnerFeatureModel(int featureIcon, String featureName, String featureStatus) {
        this.featureIcon = featureIcon;
        this.featureName = featureName;
        this.featureStatus = featureStatus;
    }

    public int getFeatureIcon() {
        return featureIcon;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getFeatureStatus() {
        return featureStatus;
    }

    /**
     * The only mutable field. Toggling a feature changes its status, never its icon or name.
     */
    public void setFeatureStatus(String featureStatus) {
        this.featureStatus = featureStatus;
    }
}
