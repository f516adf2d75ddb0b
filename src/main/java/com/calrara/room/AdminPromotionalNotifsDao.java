/*
 * Declares Room access to stored promotional notifications: insert one, read every row, and clear
 * the whole table; Room supplies the implementation.
 */
package com.calrara.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calrara.ui.getnotification.AdminPromotionalNotificationModel;

import java.util.List;

@Dao
public interface AdminPromotionalNotifsDao {
    /**
     * A row that would break a key or unique constraint is skipped without an error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void addPromotionalNotifs(AdminPromotionalNotificationModel notif);
    @Query("SELECT * FROM AdminPromotionalNotificationModel ")
    List<AdminPromotionalNotificationModel> getAllExistingPromotionalNotifications();
    @Query("DELETE FROM AdminPromotionalNotificationModel")
    void deleteAllPromotionalNotification();
}
