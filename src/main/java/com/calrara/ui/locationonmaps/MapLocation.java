/*
 * Carries one map target between screens as a Parcelable: the constructor or the parcel fills
 * seven fields, and the getters read them back.
 */
package com.calrara.ui.locationonmaps;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The place the map screen is opened on: a listing or a project, with its title, address, price,
 * coordinates and city. Handed over as the "map" extra.
 */
public class MapLocation implements Parcelable {
    private String id;
    private String title;
    private String address;
    private String price;
    private double lat;
    private double lng;
    private String city;

    public MapLocation(String id, String title, String address, String price, double lat, double lng, String city) {
        this.id = id;
        this.title = title;
        this.address = address;
        this.price = price;
        this.lat = lat;
        this.lng = lng;
        this.city = city;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: four strings, the two
     * doubles, then city. Changing one side without the other shifts every later value.
     */
    protected MapLocation(Parcel in) {
        id = in.readString();
        title = in.readString();
        address = in.readString();
        price = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        city = in.readString();
    }

    /**
     * Android uses this to rebuild a MapLocation from a parcel and to make typed arrays when a
     * list is unparcelled.
     */
    public static final Creator<MapLocation> CREATOR = new Creator<MapLocation>() {
        @Override
        public MapLocation createFromParcel(Parcel in) {
            return new MapLocation(in);
        }

        @Override
        public MapLocation[] newArray(int size) {
            return new MapLocation[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getPrice() {
        return price;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getCity() {
        return city;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(address);
        dest.writeString(price);
        // Coordinates travel as doubles, so they keep their full precision across the parcel.
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(city);
    }
}
