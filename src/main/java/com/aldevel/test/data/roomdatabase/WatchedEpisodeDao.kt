package com.aldevel.test.data.roomdatabase

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WatchedEpisodeDao {
    /**
     * Conflicts arise only on id; a new row with id 0 always inserts, so one anime can gain
     * several rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addLastWatchedEpisode(watchedEpisodeModel: WatchedEpisodeModel)

    @Query("SELECT * FROM WatchedEpisodeModel ORDER BY id DESC")
    suspend fun readAllData(): List<WatchedEpisodeModel>

    @Query("SELECT * FROM WatchedEpisodeModel WHERE animeObjId=:id")
    suspend fun readByName(id: String): List<WatchedEpisodeModel>

    /**
     * Updates every row sharing the animeObjId, not one episode.
     */
    @Query("UPDATE WatchedEpisodeModel SET current_millis=:newMillis WHERE animeObjId=:id")
    suspend fun update(newMillis:Long,id:String)

    @Delete
    suspend fun deleteOneItem(watchedEpisodeModel: WatchedEpisodeModel)

    @Query("DELETE FROM WatchedEpisodeModel")
    suspend fun deleteAllItem()
}
