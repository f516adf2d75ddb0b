/*
 * Holds an integer image value and a display name for one list row, set and read through
 * accessors.
 */
package com.calrara.ui.projects.searchproject.othersprojectsview;

public class ProjectDetailGetSet {

    private Integer listImage;
    private String listName;

    public Integer getListImage(int listImage) {
        return this.listImage;
    }
    public void setListImage(int listImage) {
        this.listImage = listImage;
    }

    public String getListName() {
        return this.listName;
    }
    public void setListName(String listName) {
        this.listName = listName;
    }
}
