package com.calrara.ui.agent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One agency name of the agent search's companies list, keyed "company" like an agent's profile.
 */
public class CompanyModel {

    /**
     * Agency name as sent; stays null when the entry lacks a company key.
     */
    @SerializedName("company")
    @Expose
    private String company;

    public String getCompany() {
        return company;
    }
}
