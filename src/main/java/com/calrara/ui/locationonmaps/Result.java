/*
 * Gson maps one nearby-search place from its JSON keys onto these fields; the position is reached
 * through getGeometry().getLocation().getLat() and getLng().
 */
package com.calrara.ui.locationonmaps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One place of a Places nearby-search reply: its position (geometry.location), name, icon URL,
 * rating (absent for unrated places) and vicinity (short address).
 */
public class Result {

    @SerializedName("geometry")
    @Expose
    private Geometry geometry;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * A boxed Double, so a place without a rating reads back null rather than 0; callers must
     * check for null before unboxing.
     */
    @SerializedName("rating")
    @Expose
    private Double rating;
    @SerializedName("vicinity")
    @Expose
    private String vicinity;

    public Geometry getGeometry() {
        return geometry;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public Double getRating() {
        return rating;
    }

    public String getVicinity() {
        return vicinity;
    }

    /**
     * Mirrors the nested "geometry" object, of which only "location" is read.
     */
    public static class Geometry {

        @SerializedName("location")
        @Expose
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location {

        /**
         * Primitive doubles, so a missing key leaves 0.0 rather than null.
         */
        @SerializedName("lat")
        @Expose
        private double lat;
        @SerializedName("lng")
        @Expose
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
