/*
 * Declares Room access to stored per-user admin notifications: insert while ignoring conflicts,
 * update by key, read all, count, delete all, or delete one notification id.
 */
package com.calrara.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.calrara.ui.getnotification.AdminToActiveUserModel;

import java.util.List;

@Dao
public interface AdminToActiveUserDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void addActiverUserNotif(AdminToActiveUserModel notif);
    /**
     * Matches the stored row by primary key; if no row has that key, nothing changes and no error
     * is raised.
     */
    @Update
    void update(final AdminToActiveUserModel notif);
    @Query("SELECT * FROM AdminToActiveUserModel ")
    List<AdminToActiveUserModel> getAllExistingActiveUserNotifications();
    @Query("DELETE FROM AdminToActiveUserModel")
    void deleteAllAdminNotification();
    /**
     * Deletes the row with that notification id; a null id matches none, since = NULL is never
     * true.
     */
    @Query("DELETE FROM AdminToActiveUserModel where notifId = :notifId")
    void deleteSomeList(String notifId);

    @Query("SELECT COUNT(*) FROM AdminToActiveUserModel")
    int getCount();

}
