/*
 * Holds the screen state for watched titles, watched episodes and recent searches, and passes each
 * request on to RoomRepository. Almost every read and write goes through launchInOrder, which
 * chains each new coroutine behind the one before it, so calls run in the order the UI made them.
 * Results come back only through the LiveData fields: a read method posts its list, and the caller
 * watches the matching field rather than getting a return value. The loading flags are public
 * MutableLiveData, so the UI can set them as well.
 */
package com.aldevel.test.domain.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldevel.test.data.roomdatabase.LastSearchedModel
import com.aldevel.test.data.roomdatabase.WatchedEpisodeModel
import com.aldevel.test.data.roomdatabase.WatchedModel
import com.aldevel.test.domain.repository.RoomRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class RoomViewModel @Inject constructor(private val repository: RoomRepository) : ViewModel() {


    /**
     * Has no value until readAllWatchedByAnimeId has run and posted its list.
     */
    private val _watchedListByAnimeId = MutableLiveData<List<WatchedModel>>()
    val watchedListByAnimeId: LiveData<List<WatchedModel>> = _watchedListByAnimeId

    val _watchedListByAnimeIdLoading = MutableLiveData(false)

    val isWatched = MutableLiveData(false)

    private val _watchedList = MutableLiveData<List<WatchedModel>>()
    val watchedList: LiveData<List<WatchedModel>> = _watchedList

    /**
     * Starts true through init. It is cleared by readAllWatchedEpisode, or when either delete-one
     * method finishes.
     */
    val isWatchedLoading = MutableLiveData(false)

    init {
        isWatchedLoading.value = true
    }

    private val _watchedEpisodeList = MutableLiveData<List<WatchedEpisodeModel>>()
    val watchedEpisodeList: LiveData<List<WatchedEpisodeModel>> = _watchedEpisodeList

    val isWatchedEpisodeLoading = MutableLiveData(false)

    private val _watchedEpisodeListByName = MutableLiveData<List<WatchedEpisodeModel>>()
    val watchedEpisodeListByName: LiveData<List<WatchedEpisodeModel>> =
        _watchedEpisodeListByName

    val isWatchedEpisodeByNameLoading = MutableLiveData(false)

    private val _recentlySearchedList = MutableLiveData<List<LastSearchedModel>>()
    val recentlySearchedList : LiveData<List<LastSearchedModel>> = _recentlySearchedList

    val recentlySearchedListLoading = MutableLiveData(false)


    /**
     * Runs block after the database work started before it has finished, so a read that follows a
     * delete sees the rows that are left.
     */
    private var lastJob: Job? = null
    /**
     * Each call saves the current tail job and then becomes the new tail. For example, after
     * deleteOneEpisode and then getRecords, the read's coroutine joins the delete's coroutine
     * before it queries. lastJob is reassigned right away on the calling thread, and that is what
     * fixes the order.
     */
    private fun launchInOrder(block: suspend () -> Unit) {
        val previous = lastJob
        lastJob = viewModelScope.launch {
            // join waits until the previous coroutine has completed. It returns however that
            // coroutine ended, even if it was cancelled, so the chain keeps going.
            previous?.join()
            block()
        }
    }

    fun getRecords(){
        launchInOrder {
            // postValue hands the list to observers on the main thread. If several posts happen
            // before that dispatch, only the last one is delivered.
            _watchedList.postValue(repository.getRecords())
        }
    }

    fun readAllWatchedByAnimeId(animeObjId:String) {
        launchInOrder {
            _watchedListByAnimeId.postValue(repository.getAllWatchedByAnimeId(animeObjId))
        }
    }

    /** The answer is posted to isWatched once the lookup has run. */
    fun ifIsChecked(id: String) {
        launchInOrder {
            isWatched.postValue(repository.checkIfIsExist(id))
        }
    }

    fun addRecord(watchedModel: WatchedModel) {

        launchInOrder {
            repository.insertRecord(watchedModel)
        }
    }

    fun deleteAllWatchedEpisodes() {
        launchInOrder {
            repository.deleteAllWatchedEpisodes()
        }
    }

    fun deleteAllLastSearched() {
        launchInOrder {
            repository.deleteAllLastSearched()
        }
    }

    fun deleteOneLastSearched(lastSearchedModel: LastSearchedModel) {
        launchInOrder {
            repository.deleteOneLastSearched(lastSearchedModel)
        }
    }

    fun deleteOneEpisode(watchedModel: WatchedModel) {
        // Set right away, before queuing, so the UI shows loading even while earlier queued work
        // is still running.
        isWatchedLoading.value = true
        launchInOrder {
            // Both paths clear the flag, so a delete that throws does not leave the UI stuck in
            // loading. The exception is only logged.
            try {
                Log.d("videoSil", "silme basladi")
                repository.deleteOneItem(watchedModel)
                isWatchedLoading.value = false
            } catch (e: Exception) {
                Log.d("videoSil", e.message.toString())
                isWatchedLoading.value = false
            }
        }
    }

    fun addWatchedEpisode(watchedEpisodeModel: WatchedEpisodeModel) {
        launchInOrder {
            repository.addWatchedEpisode(watchedEpisodeModel)
        }
    }

    fun readAllWatchedEpisode() {
        launchInOrder {
            _watchedEpisodeList.postValue(repository.getAllWatchedEpisode())
            // Clears the flag that init or a delete set to true.
            isWatchedLoading.postValue(false)
        }
    }

    fun readAllWatchedEpisodeByName(name: String){
        launchInOrder {
            _watchedEpisodeListByName.postValue(repository.getAllWatchedEpisodeByName(name))
        }
    }

    fun updateWatchedEpisode(updatedMillis: Long, nameAndEpisode: String) {
        // Runs on the IO dispatcher outside the launchInOrder chain, so it is not ordered with the
        // queued reads and writes.
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateOneWatchedEpisode(updatedMillis, nameAndEpisode)
        }
    }

    fun deleteWatchedOneEpisode(watchedEpisodeModel: WatchedEpisodeModel) {
        // Uses the same flag and error handling as deleteOneEpisode, but for a single
        // watched-episode row.
        isWatchedLoading.value = true
        launchInOrder {
            try {
                Log.d("videoSil", "silme basladi")
                repository.deleteWatchedOneItem(watchedEpisodeModel)
                isWatchedLoading.value = false
            } catch (e: Exception) {
                Log.d("videoSil", e.message.toString())
                isWatchedLoading.value = false
            }
        }
    }

    fun getRecentlySearched(){
        launchInOrder {
            // Posts the full list that the repository returns. Callers refresh it after
            // addLastSearchedData or a delete, and the chain ensures the read sees that change.
            _recentlySearchedList.postValue(repository.readAllLastSearched())
        }
    }

    fun addLastSearchedData(lastSearchedModel: LastSearchedModel) {
        launchInOrder {
            repository.addLastSearched(lastSearchedModel)
        }
    }

}
