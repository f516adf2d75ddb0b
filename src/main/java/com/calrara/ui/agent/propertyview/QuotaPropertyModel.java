/*
 * Carries one user's per-category counts as Gson decodes them from a JSON object, one field per
 * key named in @SerializedName, with plain getters and setters. The category figures (basic,
 * featured, premium, highlighter, refresh) arrive as Strings and need parsing before they can be
 * compared, while the total is typed as a number.
 */
package com.calrara.ui.agent.propertyview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuotaPropertyModel {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("basic")
    @Expose
    private String basic;
    @SerializedName("featured")
    @Expose
    private String featured;
    @SerializedName("premium")
    @Expose
    private String premium;

    @SerializedName("highlighter")
    @Expose
    private String highlighter;

    @SerializedName("refresh")
    @Expose
    private String refresh;

    /**
     * Unlike the other fields this is a boxed Integer, so Gson parses a JSON number into it. It
     * stays null when the key is absent, which means unboxing it without a null check throws
     * NullPointerException.
     */
    @SerializedName("total_properties")
    @Expose
    private Integer totalProperties;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBasic() {
        return basic;
    }

    public void setBasic(String basic) {
        this.basic = basic;
    }

    public String getFeatured() {
        return featured;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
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

    public Integer getTotalProperties() {
        return totalProperties;
    }

    public void setTotalProperties(Integer totalProperties) {
        this.totalProperties = totalProperties;
    }

}
