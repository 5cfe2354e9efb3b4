/*
 * Turns search-repository results into lists of Result for the UI through LiveData. Each
 * repository call runs in a viewModelScope coroutine on Dispatchers.Default, and each document is
 * copied field by field into a Result. The copied list is then posted to the LiveData for that
 * query: all anime, by name or by genre. Creating the instance starts the full load, with
 * isLoading true until that load ends.
 */
package com.aldevel.test.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldevel.test.data.Resource
import com.aldevel.test.data.model.Result
import com.aldevel.test.domain.repository.SearchRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt supplies the SearchRepository, so screens get this class through the Hilt view-model
 * factory rather than building it.
 */
@HiltViewModel
class SearchViewModel @Inject constructor(private val searchRepository: SearchRepository): ViewModel() {
    private val _animeList: MutableLiveData<List<Result>> = MutableLiveData<List<Result>>()
    /**
     * Holds the full catalogue across the load. Only init calls getAllAnime, so it fills once, and
     * this same instance is what _animeList posts.
     */
    private val list=ArrayList<Result>()
    val animeList: LiveData<List<Result>> get() = _animeList

    private val _animeByNameList: MutableLiveData<List<Result>> = MutableLiveData<List<Result>>()
    val animeByNameList: LiveData<List<Result>> get() = _animeByNameList

    private val _animeByGenreList: MutableLiveData<List<Result>> = MutableLiveData<List<Result>>()
    val animeByGenreList: LiveData<List<Result>> get() = _animeByGenreList

    /**
     * Both flags are public MutableLiveData, so observers can read them and other code can also
     * set them. isLoadingGenre tracks only genre searches, while isLoading covers the full load
     * and the name-search error path.
     */
    val isLoadingGenre= MutableLiveData(false)
    val isLoading= MutableLiveData(false)

    init {
        // Set synchronously before the coroutine starts, so an observer attached right after
        // construction already sees true. The Success and Error branches of getAllAnime set it
        // back to false.
        isLoading.value=true
        getAllAnime()
    }

    private fun getAllAnime(){

        println(isLoading.value)
        // Runs off the main thread, which is why every LiveData update inside uses postValue;
        // setValue is only allowed on the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            // The repository result is either Success or Error. Success with null data skips the
            // loop and posts an empty list.
            when(val allData= searchRepository.getAllAnime()) {
                is Resource.Success -> {
                    // Each cast needs the stored field to have exactly that type, with no null for
                    // Int or Date. A missing or differently typed value throws inside the
                    // coroutine, and nothing here catches it.
                    allData.data?.forEach { anime ->
                        list += Result(
                            anime["Bolumler"] as List<String>,
                            "${anime.getString("DiziAdi")}",
                            "${anime["DownloadUrl"]}",
                            anime["KapakVideo"] as List<String>,
                            "${anime["Konu"]}",
                            anime["Like"] as Int,
                            "${anime["ResimUrl"]}",
                            "${anime["Statu"]}",
                            "${anime["Tur"]}",
                            anime["Unlike"] as Int,
                            anime["animeKapakList"] as List<String>,
                            "${anime["createdAt"]}",
                            anime["date"] as Date,
                            anime["eklendimi"] as Int,
                            anime["fansub"] as List<String>,
                            anime["gunlukIzlenme"] as Int,
                            anime["myAnime"] as Int,
                            anime.objectId,
                            anime["tiklenmeSayisi"] as Int,
                            "${anime["updateAt"]}",
                            anime["videos"] as List<String>,
                            anime["recommendations"] as List<Int>
                        )
                    }
                    // postValue hands the list to the main thread later, so observers get it after
                    // this coroutine moves on.
                    _animeList.postValue(list)
                    isLoading.postValue(false)
                    // Because postValue is asynchronous, this can still print the value from
                    // before the post, which is null on the first load.
                    println(_animeList.value?.size)
                }
                is Resource.Error -> {
                    isLoading.postValue(false)
                }

            }

        }




    }
    /**
     * Unlike the genre search, this sets no loading flag before it starts. On success it only
     * replaces animeByNameList.
     */
    fun getAllAnimeWithName(animeName: String) {

        println(isLoading.value)
            viewModelScope.launch(Dispatchers.Default) {
                // Each call starts its own coroutine. If two searches overlap, whichever finishes
                // last decides what animeByNameList holds.
                when(val animeWithName= searchRepository.getAnimeWithName(animeName)){
                    is Resource.Success -> {
                        // Each search fills a list of its own, so it replaces the previous results
                        // and never shares a list with another search or an observer.
                        val listOfByName=ArrayList<Result>()
                        animeWithName.data?.forEach { anime ->
                            listOfByName += Result(
                                anime["Bolumler"] as List<String>,
                                "${anime.getString("DiziAdi")}",
                                "${anime["DownloadUrl"]}",
                                anime["KapakVideo"] as List<String>,
                                "${anime["Konu"]}",
                                anime["Like"] as Int,
                                "${anime["ResimUrl"]}",
                                "${anime["Statu"]}",
                                "${anime["Tur"]}",
                                anime["Unlike"] as Int,
                                anime["animeKapakList"] as List<String>,
                                "${anime["createdAt"]}",
                                anime["date"] as Date,
                                anime["eklendimi"] as Int,
                                anime["fansub"] as List<String>,
                                anime["gunlukIzlenme"] as Int,
                                anime["myAnime"] as Int,
                                anime.objectId,
                                anime["tiklenmeSayisi"] as Int,
                                "${anime["updateAt"]}",
                                anime["videos"] as List<String>,
                                anime["recommendations"] as List<Int>
                            )
                        }
                        _animeByNameList.postValue(listOfByName)
                        println(_animeList.value?.size)
                    }
                    is Resource.Error -> {
                        // The Error branch resets the shared isLoading flag and leaves
                        // animeByNameList unchanged, so the last successful results stay visible.
                        isLoading.postValue(false)
                    }
                }
        }
    }


    /**
     * Builds the genre results in the same way as the name search, but reports progress through
     * isLoadingGenre.
     */
    fun getAllAnimeWithGenre(genre: String){
        println(isLoading.value)
        // Posted from the calling thread before the coroutine starts. Both branches below post
        // false, so the flag ends false once the call returns either Success or Error.
        isLoadingGenre.postValue(true)
            viewModelScope.launch(Dispatchers.Default) {
            when( val animeWithGenre= searchRepository.getAnimeWithGenre(genre)){
                is Resource.Success -> {
                    // Each genre search fills a list of its own, so it shows only that genre's
                    // results and never shares a list with another search or an observer.
                    val listOfByGenre=ArrayList<Result>()
                    animeWithGenre.data?.forEach { anime ->
                        listOfByGenre += Result(
                            anime["Bolumler"] as List<String>,
                            "${anime.getString("DiziAdi")}",
                            "${anime["DownloadUrl"]}",
                            anime["KapakVideo"] as List<String>,
                            "${anime["Konu"]}",
                            anime["Like"] as Int,
                            "${anime["ResimUrl"]}",
                            "${anime["Statu"]}",
                            "${anime["Tur"]}",
                            anime["Unlike"] as Int,
                            anime["animeKapakList"] as List<String>,
                            "${anime["createdAt"]}",
                            anime["date"] as Date,
                            anime["eklendimi"] as Int,
                            anime["fansub"] as List<String>,
                            anime["gunlukIzlenme"] as Int,
                            anime["myAnime"] as Int,
                            anime.objectId,
                            anime["tiklenmeSayisi"] as Int,
                            "${anime["updateAt"]}",
                            anime["videos"] as List<String>,
                            anime["recommendations"] as List<Int>
                        )
                    }
                    // The list is posted before the flag is cleared. Both posts go to the main
                    // thread in that order, so an observer of the flag sees false after the new
                    // list is in place.
                    _animeByGenreList.postValue(listOfByGenre)
                    isLoadingGenre.postValue(false)

                    }
                is Resource.Error -> {
                    // On Error, animeByGenreList keeps its previous value, and only the flag
                    // changes.
                    println("genreSearch::Error")
                    isLoadingGenre.postValue(false)
                }
            }
        }
    }
}
