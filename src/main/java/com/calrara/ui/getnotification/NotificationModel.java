/*
 * Holds one listings notification both as a Room row in the notifications table and as a
 * Parcelable that can travel in an Intent extra, as the notifications screen reads it from
 * listing_notif. The matched listings and the search are each stored in a single column through
 * the two type converters, while the date is kept as preformatted text.
 */
package com.calrara.ui.getnotification;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.listingsearches.property.advance.SearchModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Entity(tableName = "notifications")
public class NotificationModel implements Parcelable {

    /**
     * With autoGenerate, an id of 0 tells Room to assign a new key on insert, so new objects need
     * not set it.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;

    /**
     * The listing list is stored in one column through ListingModelListConverter.
     */
    @TypeConverters(ListingModelListConverter.class)
    private List<ListingModel> agentsListingModels;
    /**
     * Formatted text rather than a Date, so it can be shown as is; nothing here parses it back.
     */
    private String date;

    @TypeConverters(SearchModelConverter.class)
    private SearchModel searchModel;

    public NotificationModel() {
    }

    /**
     * Formats the date with the default locale in the pattern day, month, two-digit year, a colon,
     * then hour, minute and AM/PM marker; id stays 0 until Room assigns one.
     */
    public NotificationModel(String title, ArrayList<ListingModel> agentsListingModels, SearchModel searchModel, Date date) {
        this.title = title;
        this.agentsListingModels = agentsListingModels;
        this.searchModel = searchModel;
        this.date = new SimpleDateFormat("dd-MM-yy: HH:mm a").format(date);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, title, listings, date,
     * search; changing one order without the other misreads every later field.
     */
    protected NotificationModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        // Gives null when a null list was written, so a null list survives the round trip.
        agentsListingModels = in.createTypedArrayList(ListingModel.CREATOR);
        date = in.readString();
        searchModel = in.readParcelable(SearchModel.class.getClassLoader());
    }

    public static final Creator<NotificationModel> CREATOR = new Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel in) {
            return new NotificationModel(in);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeTypedList(agentsListingModels);
        dest.writeString(date);
        dest.writeParcelable(searchModel, flags);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ListingModel> getAgentsListingModels() {
        return agentsListingModels;
    }

    public void setAgentsListingModels(List<ListingModel> agentsListingModels) {
        this.agentsListingModels = agentsListingModels;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public SearchModel getSearchModel() {
        return searchModel;
    }

    public void setSearchModel(SearchModel searchModel) {
        this.searchModel = searchModel;
    }
}
