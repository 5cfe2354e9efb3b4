/*
 * Suspend DAO for the watched-anime table, looked up by animeObjId, which can match several rows,
 * or by anime_uniqueId for an existence check.
 */
package com.aldevel.test.data.roomdatabase

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface WatchedAnimeDao {
    /**
     * With Room's default ABORT strategy, a duplicate id throws here.
     */
    @Insert
    suspend fun addWatchedAnime(watchedModel: WatchedModel)

    @Query("SELECT * FROM WatchedModel ORDER BY id DESC")
    suspend fun readAllData(): List<WatchedModel>

    @Query("SELECT * FROM WatchedModel WHERE animeObjId=:id")
    suspend fun readByAnimeId(id: String): List<WatchedModel>

    @Query("SELECT EXISTS(SELECT 1 FROM WatchedModel WHERE anime_uniqueId = :id)")
    suspend fun isRowIsExist(id: String): Boolean

    @Delete
    suspend fun deleteWithId(watchedModel: WatchedModel)
}
