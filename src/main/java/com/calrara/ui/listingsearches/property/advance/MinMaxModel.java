/*
 * Carries one country's upper limits for the advanced search filters, as parsed by Gson: the
 * highest prices for sale, rent and wanted listings, the largest sizes in three units, and the
 * list of cities offered. Every limit is a string, so callers must parse it before comparing it as
 * a number.
 */
package com.calrara.ui.listingsearches.property.advance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MinMaxModel {

    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("sale_max_price")
    @Expose
    private String saleMaxPrice;
    @SerializedName("rent_max_price")
    @Expose
    private String rentMaxPrice;
    @SerializedName("wanted_max_price")
    @Expose
    private String wantedMaxPrice;
    /**
     * Each size unit has its own maximum, and nothing here converts between units, so a filter
     * must take the value that matches the unit chosen.
     */
    @SerializedName("kanal_size_max")
    @Expose
    private String kanalSizeMax;
    @SerializedName("marla_size_max")
    @Expose
    private String marlaSizeMax;
    @SerializedName("square_feet_size_max")
    @Expose
    private String squareFeetSizeMax;
    /**
     * Null when the cities key is missing from the JSON, and an empty list for an empty array.
     */
    @SerializedName("cities")
    @Expose
    private List<City> cities = null;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSaleMaxPrice() {
        return saleMaxPrice;
    }

    public void setSaleMaxPrice(String saleMaxPrice) {
        this.saleMaxPrice = saleMaxPrice;
    }

    public String getRentMaxPrice() {
        return rentMaxPrice;
    }

    public void setRentMaxPrice(String rentMaxPrice) {
        this.rentMaxPrice = rentMaxPrice;
    }

    public String getWantedMaxPrice() {
        return wantedMaxPrice;
    }

    public void setWantedMaxPrice(String wantedMaxPrice) {
        this.wantedMaxPrice = wantedMaxPrice;
    }

    public String getKanalSizeMax() {
        return kanalSizeMax;
    }

    public void setKanalSizeMax(String kanalSizeMax) {
        this.kanalSizeMax = kanalSizeMax;
    }

    public String getMarlaSizeMax() {
        return marlaSizeMax;
    }

    public void setMarlaSizeMax(String marlaSizeMax) {
        this.marlaSizeMax = marlaSizeMax;
    }

    public String getSquareFeetSizeMax() {
        return squareFeetSizeMax;
    }

    public void setSquareFeetSizeMax(String squareFeetSizeMax) {
        this.squareFeetSizeMax = squareFeetSizeMax;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    /**
     * A non-static inner class, so each City holds a reference to its enclosing MinMaxModel. Code
     * outside needs an outer instance, as in model.new City(), to create one.
     */
    public class City{

        @SerializedName("city")
        @Expose
        private String city;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
