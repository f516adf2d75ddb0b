package com.calrara.room;

import androidx.room.Dao;
import androidx.room.Query;

import com.calrara.ui.listingsearches.property.advance.SearchModel;

import java.util.List;

/**
 * Room DAO over the saved searches that the background work checks for new listings.
 */
@Dao
public interface NotifiedSearchesModelDao {
    /**
     * Every saved search, in no set order.
     */
    @Query("SELECT * FROM SearchModel")
    List<SearchModel> getAllSearches();

    /**
     * Empties the table; the table itself stays.
     */
    @Query("DELETE FROM SearchModel")
    void deleteAll();
}
