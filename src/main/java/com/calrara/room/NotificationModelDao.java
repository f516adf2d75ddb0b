/*
 * Declares Room access to stored notifications: insert while ignoring conflicts, read all, delete
 * by integer id, or clear the table.
 */
package com.calrara.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calrara.ui.getnotification.NotificationModel;

import java.util.List;

@Dao
public interface NotificationModelDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void addNotification(NotificationModel notif);

    @Query("SELECT * FROM NotificationModel ")
    List<NotificationModel> getAllNotifications();

    /**
     * Removes rows whose id equals the argument; an id with no matching row deletes nothing.
     */
    @Query("DELETE FROM NotificationModel where id = :id")
    void delete(int id);
    @Query("DELETE FROM NotificationModel")
    void deleteAll();

}
