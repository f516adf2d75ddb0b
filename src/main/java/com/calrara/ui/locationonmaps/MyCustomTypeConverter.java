/*
 * Converts the child place list to a JSON string and back with Gson, so Room can keep it in one
 * text column. The TypeToken keeps the element type at runtime, so parsed items come back as
 * ChildLocationModel objects.
 */
package com.calrara.ui.locationonmaps;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class MyCustomTypeConverter {
    Gson gson = new Gson();


    @TypeConverter
    public List<FullLocationsModel.ChildLocationModel> stringToSomeObjectList
            (String data) {
        // A NULL column value becomes an immutable empty list, not null.
        if (data == null) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<FullLocationsModel.ChildLocationModel>>() {
        }.getType();
        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public String someObjectListToString(List<FullLocationsModel.ChildLocationModel> someObjects) {
        return gson.toJson(someObjects);
    }

}
