/*
 * Callback for a tap on a detail-list entry, receiving that entry's label.
 */
package com.calrara.ui.projects.searchproject.othersprojectsview;

public   interface DetailViewClickIF {

    void onDetailClick(String name);
}
