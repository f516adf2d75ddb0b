package com.calrara.ui.agent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of an areas reply; an agent's record can hold several area names comma-separated.
 */
public class AreasModel {

    /**
     * One string that may list several areas separated by commas.
     */
    @SerializedName("area")
    @Expose
    private String area;

    public String getArea() {
        return area;
    }
}
