/*
 * Holds one city's listing totals as read by Gson. Each field is bound to a snake_case JSON key by
 * SerializedName and marked with Expose, so it is included when Gson is set to require that
 * annotation. The totals are boxed Integers, so a key missing from the JSON leaves its field null
 * rather than 0. DetailHeadingsAdapter calls toString on the projects, plots, residentials,
 * commercials, houses and agents totals.
 */
package com.calrara.ui.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeRecordModel {

    /**
     * city is the only non-numeric field; DetailHeadingsAdapter does not read it.
     */
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * totalProperties is not among the six totals DetailHeadingsAdapter shows.
     */
    @SerializedName("total_properties")
    @Expose
    private Integer totalProperties;
    @SerializedName("total_residentials")
    @Expose
    private Integer totalResidentials;
    @SerializedName("total_commercials")
    @Expose
    private Integer totalCommercials;
    @SerializedName("total_plots")
    @Expose
    private Integer totalPlots;
    @SerializedName("total_houses")
    @Expose
    private Integer totalHouses;
    @SerializedName("total_projects")
    @Expose
    private Integer totalProjects;
    @SerializedName("total_agents")
    @Expose
    private Integer totalAgents;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getTotalProperties() {
        return totalProperties;
    }

    public void setTotalProperties(Integer totalProperties) {
        this.totalProperties = totalProperties;
    }

    public Integer getTotalResidentials() {
        return totalResidentials;
    }

    public void setTotalResidentials(Integer totalResidentials) {
        this.totalResidentials = totalResidentials;
    }

    public Integer getTotalCommercials() {
        return totalCommercials;
    }

    public void setTotalCommercials(Integer totalCommercials) {
        this.totalCommercials = totalCommercials;
    }

    public Integer getTotalPlots() {
        return totalPlots;
    }

    public void setTotalPlots(Integer totalPlots) {
        this.totalPlots = totalPlots;
    }

    public Integer getTotalHouses() {
        return totalHouses;
    }

    public void setTotalHouses(Integer totalHouses) {
        this.totalHouses = totalHouses;
    }

    public Integer getTotalProjects() {
        return totalProjects;
    }

    public void setTotalProjects(Integer totalProjects) {
        this.totalProjects = totalProjects;
    }

    public Integer getTotalAgents() {
        return totalAgents;
    }

    public void setTotalAgents(Integer totalAgents) {
        this.totalAgents = totalAgents;
    }

}
