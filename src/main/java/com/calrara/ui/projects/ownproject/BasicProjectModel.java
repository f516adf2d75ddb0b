/*
 * Holds a project's basic fields as plain strings and moves them between screens as a Parcelable.
 * Values enter through the 17-argument constructor or the parcel constructor and leave only
 * through the getters; nothing here checks, converts or changes them. The parcel form is a flat
 * sequence of 17 strings, written by writeToParcel and read back by the protected constructor in
 * one shared order.
 */
package com.calrara.ui.projects.ownproject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A project's basic information (title, logo, location, price and size ranges, phones, NOC and
 * video link), handed to the add-project screen as the "model" extra to be edited.
 */
public class BasicProjectModel implements Parcelable {
    private String projectId;
    private String projectTitle;
    private String logoImage;
    private String projectLocation;
    private String projectCity;
    private String projectArea;
    /**
     * Coordinates, prices and sizes are kept as text, so any numeric use needs parsing by the
     * caller; an empty or null value passes through unchanged.
     */
    private String latitude;
    private String longitude;
    private String minPrice;
    private String maxPrice;
    private String projectMinSize;
    private String projectMaxSize;
    /**
     * A single unit covers both the minimum and the maximum size.
     */
    private String sizeUnit;
    private String phone1;
    private String phone2;
    private String noc;
    private String videoLink;

    /**
     * Argument order matches the field order and the parcel order. Two neighbouring String
     * arguments swapped at a call site still compile, so callers must keep this order.
     */
    public BasicProjectModel(String projectId, String projectTitle, String logoImage, String projectLocation, String projectCity, String projectArea, String latitude, String longitude, String minPrice, String maxPrice, String projectMinSize, String projectMaxSize, String sizeUnit, String phone1, String phone2, String noc, String videoLink) {
        this.projectId = projectId;
        this.projectTitle = projectTitle;
        this.logoImage = logoImage;
        this.projectLocation = projectLocation;
        this.projectCity = projectCity;
        this.projectArea = projectArea;
        this.latitude = latitude;
        this.longitude = longitude;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.projectMinSize = projectMinSize;
        this.projectMaxSize = projectMaxSize;
        this.sizeUnit = sizeUnit;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.noc = noc;
        this.videoLink = videoLink;
    }

    /**
     * Each readString must match writeToParcel's order one for one. A new field has to be added at
     * the same position on both sides, or every later value lands in the wrong field.
     */
    protected BasicProjectModel(Parcel in) {
        projectId = in.readString();
        projectTitle = in.readString();
        logoImage = in.readString();
        projectLocation = in.readString();
        projectCity = in.readString();
        projectArea = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        minPrice = in.readString();
        maxPrice = in.readString();
        projectMinSize = in.readString();
        projectMaxSize = in.readString();
        sizeUnit = in.readString();
        phone1 = in.readString();
        phone2 = in.readString();
        noc = in.readString();
        videoLink = in.readString();
    }

    /**
     * Android needs this to recreate instances from an Intent extra; newArray supplies typed
     * arrays.
     */
    public static final Creator<BasicProjectModel> CREATOR = new Creator<BasicProjectModel>() {
        @Override
        public BasicProjectModel createFromParcel(Parcel in) {
            return new BasicProjectModel(in);
        }

        @Override
        public BasicProjectModel[] newArray(int size) {
            return new BasicProjectModel[size];
        }
    };

    public String getProjectId() {
        return projectId;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public String getProjectLocation() {
        return projectLocation;
    }

    public String getProjectCity() {
        return projectCity;
    }

    public String getProjectArea() {
        return projectArea;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getProjectMinSize() {
        return projectMinSize;
    }

    public String getProjectMaxSize() {
        return projectMaxSize;
    }

    public String getSizeUnit() {
        return sizeUnit;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getNoc() {
        return noc;
    }

    public String getVideoLink() {
        return videoLink;
    }

    @Override
    public int describeContents() {
        // 0 because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and comes back as null; this order is the
        // contract the parcel constructor reads.
        dest.writeString(projectId);
        dest.writeString(projectTitle);
        dest.writeString(logoImage);
        dest.writeString(projectLocation);
        dest.writeString(projectCity);
        dest.writeString(projectArea);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(minPrice);
        dest.writeString(maxPrice);
        dest.writeString(projectMinSize);
        dest.writeString(projectMaxSize);
        dest.writeString(sizeUnit);
        dest.writeString(phone1);
        dest.writeString(phone2);
        dest.writeString(noc);
        dest.writeString(videoLink);
    }
}
