/*
 * Holds the criteria of one search as plain fields that Room stores as a row and that travel
 * between screens as a Parcel. Room fills the row id on insert, and the setters let Room or a
 * caller fill the rest. The Parcel constructor reads the fields back in the exact order
 * writeToParcel writes them, so those two methods must always change together.
 */
package com.calrara.ui.listingsearches.property.advance;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One advance search: what the user asked for, kept in Room and handed to the results screen.
 */
@Entity
public class SearchModel implements Parcelable {

    /**
     * Room assigns this on insert; an int key left at 0 counts as unset, so a search built without
     * an id gets a new row instead of overwriting one.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String category;
    private String type;
    private String subtype;
    private String city;
    private String area;
    private String sizetype;
    /**
     * Sizes, prices and room counts are stored as given; nothing in this class checks that the
     * minimum is below the maximum or that a value is positive.
     */
    private int minsize;
    private int maxsize;
    private int minprice;
    private int maxprice;
    private int beds;
    private int baths;

    /**
     * Leaves every String null and every int 0 until the setters fill them.
     */
    public SearchModel() {
    }

    /**
     * Takes no id, so a search built here keeps id 0 until Room inserts it.
     */
    public SearchModel(String category, String type, String subtype, String city, String area, String sizetype, int minsize, int maxsize, int minprice, int maxprice, int beds, int baths) {
        this.category = category;
        this.type = type;
        this.subtype = subtype;
        this.city = city;
        this.area = area;
        this.sizetype = sizetype;
        this.minsize = minsize;
        this.maxsize = maxsize;
        this.minprice = minprice;
        this.maxprice = maxprice;
        this.beds = beds;
        this.baths = baths;
    }

    /**
     * The order must match writeToParcel: id, then six strings, then six ints. A field added in
     * one method but not the other shifts every later value into the wrong field.
     */
    protected SearchModel(Parcel in) {
        id = in.readInt();
        category = in.readString();
        type = in.readString();
        subtype = in.readString();
        city = in.readString();
        area = in.readString();
        sizetype = in.readString();
        minsize = in.readInt();
        maxsize = in.readInt();
        minprice = in.readInt();
        maxprice = in.readInt();
        beds = in.readInt();
        baths = in.readInt();
    }

    /**
     * The Parcelable contract needs this so Android can rebuild a SearchModel from an Intent extra
     * or a Bundle.
     */
    public static final Creator<SearchModel> CREATOR = new Creator<SearchModel>() {
        @Override
        public SearchModel createFromParcel(Parcel in) {
            return new SearchModel(in);
        }

        @Override
        public SearchModel[] newArray(int size) {
            return new SearchModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id travels too, so a search loaded from Room keeps its row id on the next screen.
        dest.writeInt(id);
        dest.writeString(category);
        dest.writeString(type);
        dest.writeString(subtype);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(sizetype);
        dest.writeInt(minsize);
        dest.writeInt(maxsize);
        dest.writeInt(minprice);
        dest.writeInt(maxprice);
        dest.writeInt(beds);
        dest.writeInt(baths);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSizetype() {
        return sizetype;
    }

    public void setSizetype(String sizetype) {
        this.sizetype = sizetype;
    }

    public int getMinsize() {
        return minsize;
    }

    public void setMinsize(int minsize) {
        this.minsize = minsize;
    }

    public int getMaxsize() {
        return maxsize;
    }

    public void setMaxsize(int maxsize) {
        this.maxsize = maxsize;
    }

    public int getMinprice() {
        return minprice;
    }

    public void setMinprice(int minprice) {
        this.minprice = minprice;
    }

    public int getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(int maxprice) {
        this.maxprice = maxprice;
    }

    public int getBeds() {
        return beds;
    }

    public void setBeds(int beds) {
        this.beds = beds;
    }

    public int getBaths() {
        return baths;
    }

    public void setBaths(int baths) {
        this.baths = baths;
    }
}
