package com.calrara.ui.locationonmaps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Places nearby-search reply; only its "results" are read.
 */
public class NearByModel {

    /**
     * Null when the reply has no "results" key. Gson ignores every other key.
     */
    @SerializedName("results")
    @Expose
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }
}
