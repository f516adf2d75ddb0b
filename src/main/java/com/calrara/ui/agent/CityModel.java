package com.calrara.ui.agent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One city of a city list reply, keyed "city" like the cities of the advance search limits.
 */
public class CityModel {

    /**
     * Null if the reply entry has no city key; Gson leaves it unset.
     */
    @SerializedName("city")
    @Expose
    private String city;

    public String getCity() {
        return city;
    }
}
