/*
 * Loads three home-screen lists when the ViewModel is built and a random list on demand. Each
 * record from HomeRepository becomes a Result or an OneriModel, and the lists are published
 * through LiveData. The init block sets isLoading and starts three coroutines on
 * Dispatchers.Default at once, so they finish in no fixed order. getRandomAnime runs on
 * Dispatchers.IO and is the only public trigger. Each coroutine reads fields by key, casts them,
 * appends them to a buffer and hands the buffer to postValue, which delivers it on the main
 * thread.
 */
package com.aldevel.test.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldevel.test.data.Resource
import com.aldevel.test.data.model.OneriModel
import com.aldevel.test.data.model.Result
import com.aldevel.test.domain.repository.HomeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt builds this ViewModel with an injected HomeRepository, and each of the four loads calls
 * that repository before mapping its records here.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val repository: HomeRepository
) : ViewModel() {

    /**
     * Backing holder for the recent list, exposed to views only as the read-only animeList.
     */
    private val _animeList: MutableLiveData<List<Result>> =
        MutableLiveData<List<Result>>()
    /**
     * Buffer filled by getRecentlyAddAnime; this same instance is what gets posted, so observers
     * hold the mutable list rather than a copy of it.
     */
    private val list = ArrayList<Result>()
    val animeList: LiveData<List<Result>>
        get() = _animeList

    private val _mostPopularAnimeList: MutableLiveData<List<Result>> =
        MutableLiveData<List<Result>>()
    private val listOfMostPopular = ArrayList<Result>()
    val mostPopularAnimeList: LiveData<List<Result>>
        get() = _mostPopularAnimeList

    private val _recommendedAnimeList: MutableLiveData<List<OneriModel>> =
        MutableLiveData<List<OneriModel>>()
    /**
     * Buffer for getRecommendedAnime, posted as the same instance in the same way as list.
     */
    private val listOfRecommendedAnime = ArrayList<OneriModel>()
    val recommendedAnimeList: LiveData<List<OneriModel>>
        get() = _recommendedAnimeList

    /**
     * Has no buffer field, because getRandomAnime builds and posts a new list on each call.
     */
    private val _animeRandomList: MutableLiveData<List<Result>> =
        MutableLiveData<List<Result>>()
    val animeRandomList: LiveData<List<Result>>
        get() = _animeRandomList

    /**
     * Public and mutable; inside this class it is only ever posted false, after a random load
     * succeeds.
     */
    val animeRandomLoading = MutableLiveData(false)

    /**
     * Public and mutable; it is set true in init and posted false by the popular and recommended
     * successes and by every Error branch, but never by the recent-list success.
     */
    val isLoading = MutableLiveData(false)


    init {
        // Set synchronously before any load starts. If getRecommendedAnime succeeds first,
        // isLoading turns false while the recent and popular lists may still be loading.
        isLoading.value = true
        getRecentlyAddAnime()
        getMostPopularAnime()
        getRecommendedAnime()
    }
    /**
     * Called only from init, so it runs once; it fetches with the key "date", maps each record to
     * a Result and posts the whole buffer.
     */
    private fun getRecentlyAddAnime() {
        // Runs on the calling thread right after init sets isLoading, so it prints true.
        println(isLoading.value)

        // Dispatchers.Default keeps the mapping off the main thread, which is why results leave
        // through postValue instead of value.
        viewModelScope.launch(Dispatchers.Default) {
            // The argument is a field name; getMostPopularAnime passes "gunlukIzlenme" to this
            // same repository call.
            val result = repository.getLastAddAnime("date")
            when (result) {
                is Resource.Success -> {
                    // Null data skips the loop, yet the buffer is still posted afterwards, so
                    // observers receive an empty list.
                    result.data?.let { parseList ->
                        for (item in parseList) {
                            // The List casts check only that the value is a List; element types
                            // are erased at runtime and are not checked here.
                            val bolumler = item.get("Bolumler") as List<String>
                            // get() returns a platform type, so toString() on a missing field
                            // throws; createdAt is not a field that get() returns, so its getter
                            // is read.
                            val diziAdi = item.getString("DiziAdi").toString()
                            val downloadUrl = item.get("DownloadUrl").toString()
                            val kapakVideo = item.get("KapakVideo") as List<String>
                            val konu = item.get("Konu").toString()
                            // A field that is missing or not an Int makes this cast throw, which
                            // ends the coroutine before anything is posted.
                            val like = item.get("Like") as Int
                            val resimUrl = item.get("ResimUrl").toString()
                            val statu = item.get("Statu").toString()
                            val tur = item.get("Tur").toString()
                            val unlike = item.get("Unlike") as Int
                            val animeKapakList = item.get("animeKapakList") as List<String>
                            val createdAt = item.createdAt.toString()
                            // date stays a Date object, while updateAt is turned into text.
                            val date = item.get("date") as Date
                            val eklendimi = item.get("eklendimi") as Int
                            val fansub = item.get("fansub") as List<String>
                            val gunlukIzlenme = item.get("gunlukIzlenme") as Int
                            val myAnime = item.get("myAnime") as Int
                            // objectId is read as a property instead of by key and is passed to
                            // Result unchanged.
                            val objectId = item.objectId
                            val tiklenmeSayisi = item.get("tiklenmeSayisi") as Int
                            val updateAt = item.get("updateAt").toString()
                            val videos = item.get("videos") as List<String>
                            val recommendations = item.get("recommendations") as List<Int>

                            // One Result per record, so a response of 3 records adds 3 entries to
                            // list.
                            list.add(
                                Result(
                                    bolumler = bolumler,
                                    diziAdi = diziAdi,
                                    downloadUrl = downloadUrl,
                                    kapakVideo = kapakVideo,
                                    konu = konu,
                                    like = like,
                                    resimUrl = resimUrl,
                                    statu = statu,
                                    tur = tur,
                                    unlike = unlike,
                                    animeKapakList = animeKapakList,
                                    createdAt = createdAt,
                                    date = date,
                                    eklendimi = eklendimi,
                                    fansub = fansub,
                                    gunlukIzlenme = gunlukIzlenme,
                                    myAnime = myAnime,
                                    objectId = objectId,
                                    tiklenmeSayisi = tiklenmeSayisi,
                                    updateAt = updateAt,
                                    videos = videos,
                                    recommendations = recommendations
                                )
                            )
                        }
                    }
                    // Posts the buffer even when it is empty; this success branch leaves isLoading
                    // unchanged.
                    _animeList.postValue(list)
                    // postValue is applied later on the main thread, so this read may still see
                    // the earlier value, which is null on the first load.
                    println(animeList.value?.size)
                }
                is Resource.Error -> {
                    // Only the loading flag changes on Error; animeList keeps whatever it held
                    // before.
                    isLoading.postValue(false)
                }
            }
        }

    }

    /**
     * Same key-by-key mapping as getRecentlyAddAnime, but into listOfMostPopular and with the key
     * "gunlukIzlenme".
     */
    private fun getMostPopularAnime() {
        println(isLoading.value)

        viewModelScope.launch(Dispatchers.Default) {
            val result = repository.getLastAddAnime("gunlukIzlenme")
            when (result) {
                is Resource.Success -> {
                    result.data?.let { parseList ->
                        for (item in parseList) {
                            val bolumler = item.get("Bolumler") as List<String>
                            val diziAdi = item.getString("DiziAdi").toString()
                            val downloadUrl = item.get("DownloadUrl").toString()
                            val kapakVideo = item.get("KapakVideo") as List<String>
                            val konu = item.get("Konu").toString()
                            val like = item.get("Like") as Int
                            val resimUrl = item.get("ResimUrl").toString()
                            val statu = item.get("Statu").toString()
                            val tur = item.get("Tur").toString()
                            val unlike = item.get("Unlike") as Int
                            val animeKapakList = item.get("animeKapakList") as List<String>
                            val createdAt = item.createdAt.toString()
                            val date = item.get("date") as Date
                            val eklendimi = item.get("eklendimi") as Int
                            val fansub = item.get("fansub") as List<String>
                            val gunlukIzlenme = item.get("gunlukIzlenme") as Int
                            val myAnime = item.get("myAnime") as Int
                            val objectId = item.objectId
                            val tiklenmeSayisi = item.get("tiklenmeSayisi") as Int
                            val updateAt = item.get("updateAt").toString()
                            val videos = item.get("videos") as List<String>
                            val recommendations = item.get("recommendations") as List<Int>

                            // Like the other buffers, listOfMostPopular is only appended to and
                            // never cleared.
                            listOfMostPopular.add(
                                Result(
                                    bolumler = bolumler,
                                    diziAdi = diziAdi,
                                    downloadUrl = downloadUrl,
                                    kapakVideo = kapakVideo,
                                    konu = konu,
                                    like = like,
                                    resimUrl = resimUrl,
                                    statu = statu,
                                    tur = tur,
                                    unlike = unlike,
                                    animeKapakList = animeKapakList,
                                    createdAt = createdAt,
                                    date = date,
                                    eklendimi = eklendimi,
                                    fansub = fansub,
                                    gunlukIzlenme = gunlukIzlenme,
                                    myAnime = myAnime,
                                    objectId = objectId,
                                    tiklenmeSayisi = tiklenmeSayisi,
                                    updateAt = updateAt,
                                    videos = videos,
                                    recommendations = recommendations
                                )
                            )
                        }
                    }
                    _mostPopularAnimeList.postValue(listOfMostPopular)
                    // Clears isLoading even if the other two init loads are still running.
                    isLoading.postValue(false)
                    // Prints the size of animeList, not of this method's list, and is subject to
                    // the same postValue delay.
                    println(animeList.value?.size)
                }
                is Resource.Error -> {
                    isLoading.postValue(false)
                }
            }

        }
    }

    /**
     * Maps each record to an OneriModel from five fields, each read as text through toString().
     */
    private fun getRecommendedAnime() {
        println(isLoading.value)

        viewModelScope.launch(Dispatchers.Default) {
            val result = repository.getRecommendedAnime()
            when (result) {
                is Resource.Success -> {
                    // As in the other loads, null data still leads to posting the empty buffer and
                    // clearing isLoading.
                    result.data?.let { parseList ->
                        for (item in parseList) {
                            val diziAdi = item.getString("DiziAdi").toString()
                            val diziResmi = item.get("DiziResmi").toString()
                            val tur = item.get("Tur").toString()
                            val konu = item.get("Konu").toString()
                            val animeId = item.get("animeId").toString()

                            listOfRecommendedAnime.add(
                                OneriModel(
                                    diziAdi = diziAdi,
                                    diziResmi = diziResmi,
                                    konu = konu,
                                    tur = tur,
                                    animeId = animeId
                                )
                            )
                        }
                    }
                    _recommendedAnimeList.postValue(listOfRecommendedAnime)
                    isLoading.postValue(false)
                    // Prints the size of animeList, not of the recommended list.
                    println(animeList.value?.size)
                }
                is Resource.Error -> {
                    isLoading.postValue(false)
                }
            }

        }
    }

    /**
     * Public entry for a random list; each call starts its own coroutine on Dispatchers.IO, so
     * overlapping calls post their results in whatever order they finish.
     */
    fun getRandomAnime() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.randomAnime()
            when (result) {
                is Resource.Success -> {
                    // Local to this coroutine, so concurrent calls never share or grow a common
                    // buffer.
                    val listOfRandomAnime = ArrayList<Result>()
                    result.data?.let { parseList ->
                        for (item in parseList) {
                            val bolumler = item.get("Bolumler") as List<String>
                            val diziAdi = item.getString("DiziAdi").toString()
                            val downloadUrl = item.get("DownloadUrl").toString()
                            val kapakVideo = item.get("KapakVideo") as List<String>
                            val konu = item.get("Konu").toString()
                            val like = item.get("Like") as Int
                            val resimUrl = item.get("ResimUrl").toString()
                            val statu = item.get("Statu").toString()
                            val tur = item.get("Tur").toString()
                            val unlike = item.get("Unlike") as Int
                            val animeKapakList = item.get("animeKapakList") as List<String>
                            val createdAt = item.createdAt.toString()
                            val date = item.get("date") as Date
                            val eklendimi = item.get("eklendimi") as Int
                            val fansub = item.get("fansub") as List<String>
                            val gunlukIzlenme = item.get("gunlukIzlenme") as Int
                            val myAnime = item.get("myAnime") as Int
                            val objectId = item.objectId
                            val tiklenmeSayisi = item.get("tiklenmeSayisi") as Int
                            val updateAt = item.get("updateAt").toString()
                            val videos = item.get("videos") as List<String>
                            val recommendations = item.get("recommendations") as List<Int>

                            listOfRandomAnime.add(
                                Result(
                                    bolumler = bolumler,
                                    diziAdi = diziAdi,
                                    downloadUrl = downloadUrl,
                                    kapakVideo = kapakVideo,
                                    konu = konu,
                                    like = like,
                                    resimUrl = resimUrl,
                                    statu = statu,
                                    tur = tur,
                                    unlike = unlike,
                                    animeKapakList = animeKapakList,
                                    createdAt = createdAt,
                                    date = date,
                                    eklendimi = eklendimi,
                                    fansub = fansub,
                                    gunlukIzlenme = gunlukIzlenme,
                                    myAnime = myAnime,
                                    objectId = objectId,
                                    tiklenmeSayisi = tiklenmeSayisi,
                                    updateAt = updateAt,
                                    videos = videos,
                                    recommendations = recommendations
                                )
                            )
                        }
                    }
                    // Each call fills and posts a list of its own, so it replaces the earlier
                    // call's items.
                    _animeRandomList.postValue(listOfRandomAnime)
                    // Only success posts false here; the Error branch below leaves
                    // animeRandomLoading unchanged.
                    animeRandomLoading.postValue(false)

                }
                is Resource.Error -> {
                    // On Error, this method posts to isLoading, the flag the init loads use,
                    // rather than to animeRandomLoading.
                    isLoading.postValue(false)
                }
            }
        }

    }

}
