/*
 * Suspend DAO for the recent-search table; readAllData returns newest first because ids grow with
 * each insert.
 */
package com.aldevel.test.data.roomdatabase

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecentlySearchedDao {
    @Query("SELECT * FROM LastSearchedModel ORDER BY id DESC")
    suspend fun readAllData(): List<LastSearchedModel>

    /**
     * IGNORE silently skips the insert when a row with the same id already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addLastSearched(lastSearchedObject: LastSearchedModel)


    @Query("DELETE FROM LastSearchedModel")
    suspend fun deleteAllData()

    @Delete
    suspend fun deleteRecentlySearched(recentlySearchedModel: LastSearchedModel)
}
