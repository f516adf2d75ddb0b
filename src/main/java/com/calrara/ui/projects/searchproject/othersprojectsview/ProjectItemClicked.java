/*
 * Callback that reports a selected ProjectModel together with its name.
 */
package com.calrara.ui.projects.searchproject.othersprojectsview;

public interface ProjectItemClicked {

    void onProjectItemClicked(ProjectModel projectModel, String projectName);
}
