/*
 * Turns a list of floor plans into one JSON string and back with Gson, so the list can be kept as
 * a single text value; a null input gives null in both directions.
 */
package com.calrara.ui.agent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class FloorPlanListConverter {

    public String fromOptionValuesList(List<AgentOwnListingModel.FloorPlan> optionValues) {
        if (optionValues == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<AgentOwnListingModel.FloorPlan>>() {}.getType();
        String json = gson.toJson(optionValues, type);
        return json;
    }

    public List<AgentOwnListingModel.FloorPlan> toOptionValuesList(String optionValuesString) {
        if (optionValuesString == null) {
            return (null);
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds FloorPlan objects rather than untyped maps.
        Type type = new TypeToken<List<AgentOwnListingModel.FloorPlan>>() {}.getType();
        List<AgentOwnListingModel.FloorPlan> productCategoryList = gson.fromJson(optionValuesString, type);
        return productCategoryList;
    }
}
