/*
 * Stores one set of nearby places for a property as a Room row in FullLocationsModelTb, keyed by
 * propertyKey and element_type, with every place held in childLocationModels. The DAO writes that
 * list into a single text column through MyCustomTypeConverter and turns it back into a list on
 * read. propertyNearbyPlacesAdapter later shows each ChildLocationModel as a card.
 */
package com.calrara.ui.locationonmaps;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

@Entity(tableName = "FullLocationsModelTb")
public class FullLocationsModel {

    @NonNull
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String propertyKey;
    private String element_type;
    /**
     * Room keeps this whole list in one column as a Gson JSON string. Reads give an empty list
     * when that column is NULL.
     */
    public List<ChildLocationModel> childLocationModels = null;

    public FullLocationsModel(String propertyKey, String element_type, List<ChildLocationModel> childLocationModels) {
        this.propertyKey = propertyKey;
        this.element_type = element_type;
        this.childLocationModels = childLocationModels;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPropertyKey(String propertyKey) {
        this.propertyKey = propertyKey;
    }

    public void setElement_type(String element_type) {
        this.element_type = element_type;
    }

    public void setChildLocationModels(List<ChildLocationModel> childLocationModels) {
        this.childLocationModels = childLocationModels;
    }

    public int getId() {
        return id;
    }

    public String getPropertyKey() {
        return propertyKey;
    }

    public String getElement_type() {
        return element_type;
    }

    public List<ChildLocationModel> getChildLocationModels() {
        return childLocationModels;
    }



    /**
     * Has no setters or no-argument constructor; Gson fills its fields by reflection when the JSON
     * column is read back. rating is a boxed Double and may be null.
     */
    public static class ChildLocationModel {

        private String icon;
        private LatLng latLng;
        private String name;
        private Double rating;
        private String address;

        public ChildLocationModel(String icon, LatLng latLng, String name, Double rating, String address) {
            this.icon = icon;
            this.latLng = latLng;
            this.name = name;
            this.rating = rating;
            this.address = address;
        }

        public String getIcon() {
            return icon;
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public String getName() {
            return name;
        }

        public Double getRating() {
            return rating;
        }

        public String getAddress() {
            return address;
        }
    }
}
