/*
 * Plain data holder for a user's quota and statistics. Gson fills it from JSON whose snake_case
 * keys map to fields through @SerializedName, and Prefernces turns it back into JSON for the
 * default preferences. Every field is a String and has a matching getter and setter with no checks
 * or conversions.
 */
package com.calrara.helpers.shared_prefs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * All fields are Strings, so numeric JSON values arrive as text (5 becomes "5") and callers must
 * parse them. A key absent from the JSON leaves its field null.
 */
public class QoutaModel {
    @SerializedName("company_agents")
    @Expose
    private String companyAgents;
    @SerializedName("company_properties")
    @Expose
    private String companyProperties;
    @SerializedName("company_projects")
    @Expose
    private String companyProjects;
    /**
     * Maps the "user_id" key. The class does not compare it with the id stored by
     * Prefernces.setUserId.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Three property tiers, each mapped from its own key: property_basic, property_featured and
     * property_premium.
     */
    @SerializedName("property_basic")
    @Expose
    private String propertyBasic;
    @SerializedName("property_featured")
    @Expose
    private String propertyFeatured;
    @SerializedName("property_premium")
    @Expose
    private String propertyPremium;
    @SerializedName("highlighter")
    @Expose
    private String highlighter;
    @SerializedName("refresh")
    @Expose
    private String refresh;
    /**
     * User-level tiers, mapped from the keys user_featured, user_premium and user_premier.
     */
    @SerializedName("user_featured")
    @Expose
    private String userFeatured;
    @SerializedName("user_premium")
    @Expose
    private String userPremium;
    @SerializedName("user_premier")
    @Expose
    private String userPremier;
    /**
     * Project tiers, mapped from the keys project_featured and project_premium.
     */
    @SerializedName("project_featured")
    @Expose
    private String projectFeatured;
    @SerializedName("project_premium")
    @Expose
    private String projectPremium;
    /**
     * Totals and sold figures for properties and projects come in as four separate strings; no
     * relation between them is computed here.
     */
    @SerializedName("total_properties")
    @Expose
    private String totalProperties;
    @SerializedName("sold_properties")
    @Expose
    private String soldProperties;
    @SerializedName("total_projects")
    @Expose
    private String totalProjects;
    @SerializedName("sold_projects")
    @Expose
    private String soldProjects;
    @SerializedName("listing_types")
    @Expose
    private String listingTypes;
    /**
     * View counts per kind; sum_views is read as its own value and is not derived from the other
     * three in this class.
     */
    @SerializedName("account_views")
    @Expose
    private String accountViews;
    @SerializedName("project_views")
    @Expose
    private String projectViews;
    @SerializedName("property_views")
    @Expose
    private String propertyViews;
    /**
     * Default Gson leaves out null fields when writing, so unset values are missing from the
     * stored JSON and read back as null.
     */
    @SerializedName("sum_views")
    @Expose
    private String sumViews;

    /**
     * The accessors only read or replace a single field, with no validation, trimming or null
     * handling.
     */
    public String getCompanyAgents() {
        return companyAgents;
    }

    public void setCompanyAgents(String companyAgents) {
        this.companyAgents = companyAgents;
    }

    public String getCompanyProperties() {
        return companyProperties;
    }

    public void setCompanyProperties(String companyProperties) {
        this.companyProperties = companyProperties;
    }

    public String getCompanyProjects() {
        return companyProjects;
    }

    public void setCompanyProjects(String companyProjects) {
        this.companyProjects = companyProjects;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPropertyBasic() {
        return propertyBasic;
    }

    public void setPropertyBasic(String propertyBasic) {
        this.propertyBasic = propertyBasic;
    }

    public String getPropertyFeatured() {
        return propertyFeatured;
    }

    public void setPropertyFeatured(String propertyFeatured) {
        this.propertyFeatured = propertyFeatured;
    }

    public String getPropertyPremium() {
        return propertyPremium;
    }

    public void setPropertyPremium(String propertyPremium) {
        this.propertyPremium = propertyPremium;
    }

    public String getHighlighter() {
        return highlighter;
    }

    public void setHighlighter(String highlighter) {
        this.highlighter = highlighter;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public String getUserFeatured() {
        return userFeatured;
    }

    public void setUserFeatured(String userFeatured) {
        this.userFeatured = userFeatured;
    }

    public String getUserPremium() {
        return userPremium;
    }

    public void setUserPremium(String userPremium) {
        this.userPremium = userPremium;
    }

    public String getUserPremier() {
        return userPremier;
    }

    public void setUserPremier(String userPremier) {
        this.userPremier = userPremier;
    }

    public String getProjectFeatured() {
        return projectFeatured;
    }

    public void setProjectFeatured(String projectFeatured) {
        this.projectFeatured = projectFeatured;
    }

    public String getProjectPremium() {
        return projectPremium;
    }

    public void setProjectPremium(String projectPremium) {
        this.projectPremium = projectPremium;
    }

    public String getTotalProperties() {
        return totalProperties;
    }

    public void setTotalProperties(String totalProperties) {
        this.totalProperties = totalProperties;
    }

    public String getSoldProperties() {
        return soldProperties;
    }

    public void setSoldProperties(String soldProperties) {
        this.soldProperties = soldProperties;
    }

    public String getTotalProjects() {
        return totalProjects;
    }

    public void setTotalProjects(String totalProjects) {
        this.totalProjects = totalProjects;
    }

    public String getSoldProjects() {
        return soldProjects;
    }

    public void setSoldProjects(String soldProjects) {
        this.soldProjects = soldProjects;
    }

    public String getListingTypes() {
        return listingTypes;
    }

    public void setListingTypes(String listingTypes) {
        this.listingTypes = listingTypes;
    }

    public String getAccountViews() {
        return accountViews;
    }

    public void setAccountViews(String accountViews) {
        this.accountViews = accountViews;
    }

    public String getProjectViews() {
        return projectViews;
    }

    public void setProjectViews(String projectViews) {
        this.projectViews = projectViews;
    }

    public String getPropertyViews() {
        return propertyViews;
    }

    public void setPropertyViews(String propertyViews) {
        this.propertyViews = propertyViews;
    }

    /**
     * Returns sum_views exactly as stored, or null if the JSON had no such key.
     */
    public String getSumViews() {
        return sumViews;
    }

    public void setSumViews(String sumViews) {
        this.sumViews = sumViews;
    }

}
