package com.calrara.ui.projects.searchproject;

import com.calrara.ui.agent.AreasModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One city of the project search filters, with the areas and the project titles found in it.
 */
public class ProjectDataModel {

    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Areas and titles are lists per city. Either is null when the reply leaves out its key.
     */
    @SerializedName("area")
    @Expose
    private List<AreasModel> area;
    @SerializedName("title")
    @Expose
    private List<Title> title;

    public String getCity() {
        return city;
    }

    public List<AreasModel> getArea() {
        return area;
    }

    public List<Title> getTitle() {
        return title;
    }

    /**
     * One project title of the city.
     */
    public static class Title {

        /**
         * Same key name as the outer list; Gson tells them apart by nesting.
         */
        @SerializedName("title")
        @Expose
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
