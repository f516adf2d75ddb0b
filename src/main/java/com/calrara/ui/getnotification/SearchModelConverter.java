/*
 * Lets Room keep a SearchModel in one text column by turning it into JSON with Gson and back.
 */
package com.calrara.ui.getnotification;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrara.ui.listingsearches.property.advance.SearchModel;

import java.lang.reflect.Type;

public class SearchModelConverter {

    @TypeConverter
    public String fromOptionValuesList(SearchModel model) {
        // Null maps to a null column and a null column back to null, so an entity without a search
        // round-trips without calling Gson.
        if (model == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type modelType = new TypeToken<SearchModel>() {
        }.getType();
        String json = gson.toJson(model, modelType);
        return json;
    }

    @TypeConverter
    public SearchModel toOptionValuesList(String optionValuesString) {
        if (optionValuesString == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<SearchModel>() {
        }.getType();
        SearchModel model = gson.fromJson(optionValuesString, type);
        return model;
    }
}
