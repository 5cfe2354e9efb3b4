/*
 * Backs an anime detail screen by loading three lists from DetailRepository (the anime itself, its
 * other seasons, and a "you may like" list) and by passing favorite add, check and delete requests
 * straight to the repository. Each loader copies every returned record's fields into a Result and
 * posts the list to its own SingleLiveEvent. All work runs in viewModelScope coroutines off the
 * main thread, so every update uses postValue. getAnime and getOtherSeason both clear the same
 * isLoading flag, while the "you may like" loader has its own flag, which this class only ever
 * sets to false.
 */
package com.aldevel.test.domain.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aldevel.test.data.Resource
import com.aldevel.test.data.model.Result
import com.aldevel.test.domain.repository.DetailRepository
import com.aldevel.test.util.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt builds this with its one dependency, the repository, and no other state is passed in.
 */
@HiltViewModel
class DetailViewModel @Inject constructor(
    private val repository: DetailRepository,
) : ViewModel() {

    //Anime Detail

    private val _animeList = SingleLiveEvent<List<Result>>()
    /**
     * The public field is the same object as the private one, so both names refer to a single
     * stream.
     */
    val animeList: SingleLiveEvent<List<Result>> = _animeList

    //Other Season Anime List
    private val _otherSeasonList = SingleLiveEvent<List<Result>>()
    val otherSeasonList: SingleLiveEvent<List<Result>> = _otherSeasonList

    //You May Like
    private val _youMayLikeList = SingleLiveEvent<List<Result>>()
    /**
     * Unlike the other loaders' lists, this one lives as long as the ViewModel and is never
     * cleared. Each getYouMayLike call appends to it, so calls returning 3 and then 4 records
     * leave 7 items.
     */
    private val listOfYouMayLike: MutableList<Result> = arrayListOf()
    val youMayLikeList: SingleLiveEvent<List<Result>> = _youMayLikeList

    //Check You May Like Is Loading
    val isLoadingYouMayLike = MutableLiveData(false)

    //Check Is Favorite
    val isFavorite: MutableLiveData<Boolean> = MutableLiveData(false)

    //Check Page Is Loading
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Init runs after the property initializers above, so these assignments override their false
     * defaults. The screen starts in the loading state and shows the item as a favorite until
     * checkIsFavorite posts a real answer. Setting value directly requires the main thread, which
     * is where the ViewModel is constructed.
     */
    init {
        isFavorite.value = true
        isLoading.value = true
    }

    /**
     * Fetches the records for animeId, maps them to Result objects and publishes the list.
     * isLoading is cleared on both success and error.
     */
    fun getAnime(animeId: String) {
        // Dispatchers.Default runs off the main thread, which is why the LiveData updates below
        // use postValue and not value.
        viewModelScope.launch(Dispatchers.Default) {
            when (val response = repository.getAnime(animeId)) {
                is Resource.Success -> {
                    // When the call succeeds with null data, nothing is added but an empty list
                    // is still posted and loading still ends.
                    val list: MutableList<Result> = arrayListOf()
                    // Every "as" cast throws if its field is missing or holds another type. The
                    // exception then leaves the coroutine before anything is posted, so isLoading
                    // stays true. String fields go through toString() instead, so a missing one
                    // becomes the text "null" rather than failing.
                    response.data?.let { data ->
                        data.forEach {
                            list.add(
                                Result(
                                    bolumler = (it.get("Bolumler") as List<String>),
                                    diziAdi = (it.getString("DiziAdi")).toString(),
                                    downloadUrl = (it.get("DownloadUrl")).toString(),
                                    kapakVideo = (it.get("KapakVideo") as List<String>),
                                    konu = (it.get("Konu")).toString(),
                                    like = (it.get("Like") as Int),
                                    resimUrl = (it.get("ResimUrl")).toString(),
                                    statu = (it.get("Statu")).toString(),
                                    tur = (it.get("Tur")).toString(),
                                    unlike = (it.get("Unlike") as Int),
                                    animeKapakList = (it.get("animeKapakList") as List<String>),
                                    createdAt = (it.createdAt).toString(),
                                    date = (it.get("date") as Date),
                                    eklendimi = (it.get("eklendimi") as Int),
                                    fansub = (it.get("fansub") as List<String>),
                                    gunlukIzlenme = it.get("gunlukIzlenme") as Int,
                                    myAnime = (it.get("myAnime") as Int),
                                    objectId = it.objectId,
                                    tiklenmeSayisi = (it.get("tiklenmeSayisi") as Int),
                                    updateAt = (it.get("updateAt")).toString(),
                                    videos = (it.get("videos") as List<String>),
                                    recommendations = (it.get("recommendations") as List<Int>)
                                )
                            )
                        }
                    }
                    // Each call posts a list of its own, so calling getAnime again replaces the
                    // earlier results.
                    _animeList.postValue(list)
                    isLoading.postValue(false)
                    // postValue hands the value to the main thread later, so reading value here
                    // can still show the previous list's size, or null on the first call.
                    println("detailSize:: ${animeList.value?.size}")
                }
                is Resource.Error -> {
                    // On error the anime list is left as it was, so observers keep any earlier
                    // result.
                    println("detailError::" + response.message.toString())
                    isLoading.postValue(false)
                }
            }
        }
    }

    /**
     * Loads the other seasons matching animeName using the same field mapping as getAnime and
     * publishes them to otherSeasonList.
     */
    fun getOtherSeason(animeName: String) {
        viewModelScope.launch(Dispatchers.Default) {
            when (val response = repository.getOtherSeason(animeName)) {
                is Resource.Success -> {
                    val listOfOtherSeason: MutableList<Result> = arrayListOf()
                    response.data?.let { data ->
                        data.forEach {
                            listOfOtherSeason.add(
                                Result(
                                    bolumler = (it.get("Bolumler") as List<String>),
                                    diziAdi = (it.getString("DiziAdi")).toString(),
                                    downloadUrl = (it.get("DownloadUrl")).toString(),
                                    kapakVideo = (it.get("KapakVideo") as List<String>),
                                    konu = (it.get("Konu")).toString(),
                                    like = (it.get("Like") as Int),
                                    resimUrl = (it.get("ResimUrl")).toString(),
                                    statu = (it.get("Statu")).toString(),
                                    tur = (it.get("Tur")).toString(),
                                    unlike = (it.get("Unlike") as Int),
                                    animeKapakList = (it.get("animeKapakList") as List<String>),
                                    createdAt = (it.createdAt).toString(),
                                    date = (it.get("date") as Date),
                                    eklendimi = (it.get("eklendimi") as Int),
                                    fansub = (it.get("fansub") as List<String>),
                                    gunlukIzlenme = it.get("gunlukIzlenme") as Int,
                                    myAnime = (it.get("myAnime") as Int),
                                    objectId = it.objectId,
                                    tiklenmeSayisi = (it.get("tiklenmeSayisi") as Int),
                                    updateAt = (it.get("updateAt")).toString(),
                                    videos = (it.get("videos") as List<String>),
                                    recommendations = (it.get("recommendations") as List<Int>),
                                )
                            )
                        }
                    }
                    // listOfOtherSeason is likewise filled per call, so repeated calls replace the
                    // posted list.
                    _otherSeasonList.postValue(listOfOtherSeason)
                    // This is the same isLoading that getAnime clears, so the flag turns false
                    // when whichever of the two calls finishes first.
                    isLoading.postValue(false)
                    println("detailOtherSeasonSize:: ${otherSeasonList.value?.size}")
                }
                is Resource.Error -> {
                    // As in getAnime, an error leaves the earlier list in place and only ends
                    // loading.
                    println("detailOtherSeasonError::" + response.message.toString())
                    isLoading.postValue(false)
                }
            }

        }
    }

    /**
     * Loads recommendations for a numeric animeId and adds them to the accumulated
     * listOfYouMayLike rather than to a fresh list.
     */
    fun getYouMayLike(animeId: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            when (val youMayLikeData = repository.getYouMayLike(animeId)) {
                is Resource.Success -> {
                    youMayLikeData.data?.let { data ->
                        data.forEach {
                            listOfYouMayLike.add(
                                Result(
                                    bolumler = (it.get("Bolumler") as List<String>),
                                    diziAdi = (it.getString("DiziAdi")).toString(),
                                    downloadUrl = (it.get("DownloadUrl")).toString(),
                                    kapakVideo = (it.get("KapakVideo") as List<String>),
                                    konu = (it.get("Konu")).toString(),
                                    like = (it.get("Like") as Int),
                                    resimUrl = (it.get("ResimUrl")).toString(),
                                    statu = (it.get("Statu")).toString(),
                                    tur = (it.get("Tur")).toString(),
                                    unlike = (it.get("Unlike") as Int),
                                    animeKapakList = (it.get("animeKapakList") as List<String>),
                                    createdAt = (it.createdAt).toString(),
                                    date = (it.get("date") as Date),
                                    eklendimi = (it.get("eklendimi") as Int),
                                    fansub = (it.get("fansub") as List<String>),
                                    gunlukIzlenme = it.get("gunlukIzlenme") as Int,
                                    myAnime = (it.get("myAnime") as Int),
                                    objectId = it.objectId,
                                    tiklenmeSayisi = (it.get("tiklenmeSayisi") as Int),
                                    updateAt = (it.get("updateAt")).toString(),
                                    videos = (it.get("videos") as List<String>),
                                    recommendations = (it.get("recommendations") as List<Int>)
                                )
                            )
                        }
                    }
                    // The same list object is posted on every call, so observers hold a reference
                    // that later calls keep adding to.
                    _youMayLikeList.postValue(listOfYouMayLike)
                    isLoadingYouMayLike.postValue(false)
                    // This may print the earlier size for the same reason as the postValue read in
                    // getAnime.
                    println("youMayLikeSize:: ${youMayLikeList.value?.size}")
                }
                is Resource.Error -> {
                    // An error appends nothing, but it still ends the "you may like" loading
                    // state.
                    println("youMayLikeError::" + youMayLikeData.message.toString())
                    isLoadingYouMayLike.postValue(false)
                }
            }

        }
    }

    /**
     * Sends the favorite details to the server on Dispatchers.IO. Any result is ignored and
     * isFavorite is not changed here.
     */
    fun addFavToServer(
        resim: String,
        eklendimi: Int,
        diziAdi: String,
        oneSignalId: String,
        userId: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.addFavoritesToServer(resim, eklendimi, diziAdi, oneSignalId, userId)
        }
    }

    /**
     * Asks the repository whether diziAdi is a favorite for userId and posts the answer. This is
     * the only place in the class that replaces the true set in init.
     */
    fun checkIsFavorite(diziAdi: String, userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val status = repository.checkIsFavorite(diziAdi, userId)
            isFavorite.postValue(status)
        }
    }

    /**
     * Removes the favorite on Dispatchers.IO. Like addFavToServer, it leaves isFavorite untouched,
     * so that flag changes only through checkIsFavorite or a direct set.
     */
    fun deleteFavFromServer(diziAdi: String, userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteFavoriteFromServer(diziAdi, userId)
        }
    }
}
