/*
 * Declares Room's access to the AgentOwnListingModel table: conflict-skipping inserts, a thumbnail
 * update and deletes keyed on listingId, and reads of one row, all rows, or rows filtered by
 * listingType, status or rankType.
 */
package com.calrara.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calrara.ui.agent.AgentOwnListingModel;

import java.util.List;

/**
 * Room DAO for the user's own listings, kept for the dashboard and its offline view.
 */
@Dao
public interface OwnListingDao {
    /**
     * A row that conflicts on a key or unique constraint is skipped, not replaced, so adding it
     * again leaves the stored copy unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void addListing(AgentOwnListingModel allData);

    /**
     * Returns the count of rows changed, which is 0 when no row has that listingId.
     */
    @Query("UPDATE AgentOwnListingModel SET thumbnail= :thumb WHERE listingId = :id")
    int update(String thumb, String id);

    @Query("DELETE FROM AgentOwnListingModel Where listingId = :listingid ")
    void deleteSomeList(String listingid);

    @Query("DELETE FROM AgentOwnListingModel")
    void ClearDb();

    @Query("SELECT * FROM AgentOwnListingModel LIMIT 1")
    AgentOwnListingModel getSingleListing();

    @Query("SELECT * FROM AgentOwnListingModel")
    List<AgentOwnListingModel> getAllListings();

    /**
     * SQLite's LIKE matches ASCII letters case-insensitively, and an argument of "%" matches any
     * value.
     */
    @Query("SELECT * FROM AgentOwnListingModel  Where  listingType Like :type And status Like :status")
    List<AgentOwnListingModel> getListingByCategories(String type, String status);

    @Query("SELECT * FROM AgentOwnListingModel  Where  listingType Like :type ")
    List<AgentOwnListingModel> getListingByCategoriesByType(String type);

    @Query("SELECT * FROM AgentOwnListingModel  Where  rankType Like :rankType ")
    List<AgentOwnListingModel> getListingByRank(String rankType);

    @Query("select * from AgentOwnListingModel")
    AgentOwnListingModel AgentListingData();
}
