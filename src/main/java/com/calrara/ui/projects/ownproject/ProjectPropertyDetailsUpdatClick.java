package com.calrara.ui.projects.ownproject;

import com.calrara.ui.projects.searchproject.othersprojectsview.ProjectModel;

/**
 * Update or delete of one of a project's property types; order is "update" or "delete".
 */
public interface ProjectPropertyDetailsUpdatClick {
    /**
     * Gets the whole detail object, so the receiver can identify and edit it.
     */
    void onProjectPropertyDetailsDeleteUpdateClicked(ProjectModel.ProjectPropertyDetail detail, String order);
}
