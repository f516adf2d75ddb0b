/*
 * Converts a list of listing images to a JSON string and back with Gson; null passes straight
 * through as null either way.
 */
package com.calrara.ui.agent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ImagesListConverter {

    public String fromOptionValuesList(List<AgentOwnListingModel.Image> optionValues) {
        if (optionValues == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<AgentOwnListingModel.Image>>() {}.getType();
        String json = gson.toJson(optionValues, type);
        return json;
    }

    public List<AgentOwnListingModel.Image> toOptionValuesList(String optionValuesString) {
        if (optionValuesString == null) {
            return (null);
        }
        Gson gson = new Gson();
        // Capturing the full List type lets Gson create Image instances for each element instead
        // of falling back to generic maps.
        Type type = new TypeToken<List<AgentOwnListingModel.Image>>() {}.getType();
        List<AgentOwnListingModel.Image> productCategoryList = gson.fromJson(optionValuesString, type);
        return productCategoryList;
    }
}
