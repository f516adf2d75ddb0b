/*
 * Declares the app's one Room database over six entity tables at schema version 16 and exposes a
 * DAO getter for each group of queries, which Room implements; getInstance builds the database on
 * first use and returns the same object after that.
 */
package com.calrara.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;

import com.calrara.ui.agent.AgentOwnListingModel;
import com.calrara.ui.getnotification.AdminPromotionalNotificationModel;
import com.calrara.ui.getnotification.AdminToActiveUserModel;
import com.calrara.ui.getnotification.NotificationModel;
import com.calrara.ui.listingsearches.property.advance.SearchModel;
import com.calrara.ui.locationonmaps.FullLocationsModel;
import com.calrara.ui.locationonmaps.NearbyLocationDao;

/**
 * The app's Room database; RoomDatabase_Impl is its generated implementation.
 */
@Database(entities = {AgentOwnListingModel.class, SearchModel.class, NotificationModel.class,
        AdminToActiveUserModel.class, AdminPromotionalNotificationModel.class, FullLocationsModel.class}, version = 16)
public abstract class RoomDatabase extends androidx.room.RoomDatabase {

    // Built from the application context, so the cached database keeps no Activity alive.
    private static RoomDatabase instance;

    /**
     * One database for the app; its callers query on the main thread.
     */
    public static synchronized RoomDatabase getInstance(Context context) {
        // Because the method is synchronized, the null check and the build happen as one step, and
        // callers racing on first use share one instance.
        if (instance == null) {
            // When the stored version differs from 16 and no migration is registered, Room drops
            // and recreates every table, so the cached rows are lost.
            instance = Room.databaseBuilder(context.getApplicationContext(), RoomDatabase.class, "calrara_db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    public abstract OwnListingDao ownListingDao();

    public abstract SearchModelDao searchModelDao();

    public abstract NotifiedSearchesModelDao notifiedSearchesModelDao();

    public abstract NotificationModelDao notificationModelDao();

    public abstract AdminToActiveUserDao adminToActiveUserDao();

    public abstract AdminPromotionalNotifsDao promotionalNotifsDao();

    public abstract NearbyLocationDao nearbyLocationDao();
}
