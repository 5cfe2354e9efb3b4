/*
 * Wraps three DAOs, for watched anime, watched episodes and recent searches, behind suspend
 * methods. Each method forwards to one DAO call and returns that call's result unchanged. Only the
 * two single-item deletes catch exceptions. Callers must run these methods from a coroutine.
 */
package com.aldevel.test.domain.repository

import android.util.Log
import com.aldevel.test.data.roomdatabase.LastSearchedModel
import com.aldevel.test.data.roomdatabase.RecentlySearchedDao
import com.aldevel.test.data.roomdatabase.WatchedAnimeDao
import com.aldevel.test.data.roomdatabase.WatchedEpisodeDao
import com.aldevel.test.data.roomdatabase.WatchedEpisodeModel
import com.aldevel.test.data.roomdatabase.WatchedModel
import javax.inject.Inject

class RoomRepository @Inject constructor(
    private val watchedAnimeDao: WatchedAnimeDao,
    private val watchedEpisodeDao:WatchedEpisodeDao,
    private val recentlySearchedDao:RecentlySearchedDao

) {
    suspend fun getRecords()=watchedAnimeDao.readAllData()

    suspend fun getAllWatchedByAnimeId(animeObjId:String)= watchedAnimeDao.readByAnimeId(animeObjId)

    suspend fun insertRecord(watchedModel: WatchedModel){
        watchedAnimeDao.addWatchedAnime(watchedModel)
    }
    suspend fun checkIfIsExist(id:String)=watchedAnimeDao.isRowIsExist(id)

    /**
     * Any exception from the DAO delete is logged and then swallowed. The caller returns normally
     * whether or not the row was removed.
     */
    suspend fun deleteOneItem(watchedModel: WatchedModel){
        try {
            Log.d("videoSil","silme basladi")

            watchedAnimeDao.deleteWithId(watchedModel)
        }
        catch (e:Exception){
            // If the exception has no message, toString() on the null message gives the text
            // "null", so Log.d always receives a non-null string.
            Log.d("videoSil",e.message.toString())
        }
    }





    suspend fun getAllWatchedEpisode()=watchedEpisodeDao.readAllData()

    suspend fun getAllWatchedEpisodeByName(name: String)=watchedEpisodeDao.readByName(name)

    suspend fun addWatchedEpisode(watchedEpisodeModel:WatchedEpisodeModel){
        watchedEpisodeDao.addLastWatchedEpisode(watchedEpisodeModel)
    }

    /**
     * Passes the new millisecond value and the animeAndEpisode string to the DAO's update. Which
     * rows change is decided by that DAO query, not here.
     */
    suspend fun updateOneWatchedEpisode(newMillis:Long,animeAndEpisode:String){
        watchedEpisodeDao.update(newMillis,animeAndEpisode)
    }



    /**
     * This delete follows the same rule as deleteOneItem: failures are logged under "videoSil" and
     * not passed on to the caller.
     */
    suspend fun deleteWatchedOneItem(watchedEpisodeModel:WatchedEpisodeModel){
        try {
            Log.d("videoSil","silme basladi")

            watchedEpisodeDao.deleteOneItem(watchedEpisodeModel)
        }
        catch (e:Exception){
            Log.d("videoSil",e.message.toString())
        }
    }

    /**
     * Clears every watched-episode row through the DAO. Watched-anime rows and search rows are
     * left as they are.
     */
    suspend fun deleteAllWatchedEpisodes(){
        watchedEpisodeDao.deleteAllItem()
    }






    suspend fun addLastSearched(lastSearchedModel:LastSearchedModel){
        recentlySearchedDao.addLastSearched(lastSearchedModel)
    }

    suspend fun readAllLastSearched()=recentlySearchedDao.readAllData()

    suspend fun deleteAllLastSearched(){
        recentlySearchedDao.deleteAllData()
    }

    suspend fun deleteOneLastSearched(lastSearchedModel:LastSearchedModel){
        recentlySearchedDao.deleteRecentlySearched(lastSearchedModel)
    }



}
