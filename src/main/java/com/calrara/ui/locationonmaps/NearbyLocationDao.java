/*
 * Room access for the cached nearby places of a property: insert a row, or fetch the first row
 * that matches a property key and element type.
 */
package com.calrara.ui.locationonmaps;

import static androidx.room.OnConflictStrategy.IGNORE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface NearbyLocationDao {
    @Insert(onConflict = IGNORE)
    public void storeNearbyPlaces(FullLocationsModel fullLocationsModels);

    @Query("Select * from FullLocationsModelTb where propertyKey = :propertyKey AND element_type = :elementType LIMIT 1")
    public FullLocationsModel getLocations(String propertyKey, String elementType);
}
