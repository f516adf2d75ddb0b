package com.calrara.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.calrara.ui.listingsearches.property.advance.SearchModel;

/**
 * Room DAO that keeps the advance searches the user ran.
 */
@Dao
public interface SearchModelDao {
    /**
     * A search whose id is already stored is skipped; id 0 gets a new one.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void addSearch(SearchModel search);

    @Query("DELETE FROM SearchModel")
    void deleteAll();
}
