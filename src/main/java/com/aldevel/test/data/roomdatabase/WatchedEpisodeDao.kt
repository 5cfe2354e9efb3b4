/*
 * Suspend DAO for saved episode playback, where rows are added once, read by name, and have their
 * currentMillis position rewritten by the nameAndEpisode key.
 */
package com.aldevel.test.data.roomdatabase

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WatchedEpisodeDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addLastWatchedEpisode(watchedEpisodeModel: WatchedEpisodeModel)

    @Query("SELECT * FROM watched_episode ORDER BY id DESC")
    suspend fun readAllData(): List<WatchedEpisodeModel>

    /**
     * Matches the name column exactly, so every episode saved under one name comes back.
     */
    @Query("SELECT * FROM watched_episode WHERE name=:name")
    suspend fun readByName(name: String): List<WatchedEpisodeModel>

    /**
     * Updates every row sharing the name-and-episode key.
     */
    @Query("UPDATE watched_episode SET currentMillis=:newMillis WHERE nameAndEpisode=:id")
    suspend fun update(newMillis:Long,id:String)

    @Delete
    suspend fun deleteOneItem(watchedEpisodeModel: WatchedEpisodeModel)

    @Query("DELETE FROM watched_episode")
    suspend fun deleteAllItem()
}
