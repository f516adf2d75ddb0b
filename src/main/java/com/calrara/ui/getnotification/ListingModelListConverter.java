/*
 * Lets Room store a List of ListingModel in one column by turning it into a JSON string with Gson
 * and back again. null passes through unchanged in both directions, so a null column maps to a
 * null list.
 */
package com.calrara.ui.getnotification;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.ui.listingsearches.property.advance.ListingModel;

import java.lang.reflect.Type;
import java.util.List;

public class ListingModelListConverter {

    @TypeConverter
    public String fromOptionValuesList(List<ListingModel> optionValues) {
        if (optionValues == null) {
            return null;
        }
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson writes and reads ListingModel
        // objects rather than generic maps.
        Type type = new TypeToken<List<ListingModel>>() {}.getType();
        String json = gson.toJson(optionValues, type);
        return json;
    }

    @TypeConverter
    public List<ListingModel> toOptionValuesList(String optionValuesString) {
        if (optionValuesString == null) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<ListingModel>>() {}.getType();
        // Any malformed JSON makes Gson throw here instead of returning a partial list.
        List<ListingModel> optionValues = gson.fromJson(optionValuesString, type);
        return optionValues;
    }

}
