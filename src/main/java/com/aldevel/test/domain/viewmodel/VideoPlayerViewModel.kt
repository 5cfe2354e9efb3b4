/*
 * Loads a video's MP4 address and an anime's records through the repository and publishes them as
 * LiveData for the UI. getMp4Url runs on the main scope and writes either the player's address or
 * a target the caller passes in, then clears urlLoading. getAnime runs on a background dispatcher,
 * maps each record's fields into Result objects in a shared buffer and posts a copy. Both loading
 * flags start true in init, so the UI sees loading until the first call of each kind finishes.
 */
package com.aldevel.test.domain.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.aldevel.test.data.Resource
import com.aldevel.test.data.model.Result
import com.aldevel.test.domain.repository.VideoMp4Repository
import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Exposes one stream URL (and a download's, apart from it) and a list of anime records loaded
 * through the repository, each with its own loading flag.
 */
@HiltViewModel
class VideoPlayerViewModel @Inject constructor(
    val repository: VideoMp4Repository

) : ViewModel() {

    /**
     * Default target of getMp4Url; it holds null if the response had no body.
     */
    private val _animeUrl = MutableLiveData<String>()
    val animeUrl: LiveData<String> = _animeUrl
    /**
     * Shared by both getMp4Url targets, so a download lookup also clears it.
     */
    val urlLoading = MutableLiveData(false)
    /** The address looked up for a download, kept apart from the one the player plays. */
    val downloadUrl = MutableLiveData<String>()

    private val _animeList: MutableLiveData<List<Result>> = MutableLiveData()
    /**
     * Scratch buffer filled by getAnime; only copies of it are ever exposed.
     */
    private val list: MutableList<Result> = mutableListOf()
    val animeList: LiveData<List<Result>> = _animeList


    /**
     * Starts true in init and goes false after either branch of getAnime.
     */
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        isLoading.value = true
        urlLoading.value = true
    }

    /**
     * Setting .value directly is allowed here because viewModelScope launches on the main
     * dispatcher; any exception from the repository is logged and swallowed, which leaves target
     * unchanged.
     */
    fun getMp4Url(videoId: String, target: MutableLiveData<String> = _animeUrl) {
        viewModelScope.launch {
            try {

                val response = repository.getMp4UrlFromServer(videoId)
                target.value = response.body()
                Log.d("detail", "responseBodyViewModel:: ${response.body()}")
                urlLoading.value = false
            } catch (e: Exception) {
                Log.d("detail", "responseBodyViewHata:: ${e.message}")
                Log.d("detail", "responseBodyViewHata:: $e")
                urlLoading.value = false
            }
        }
    }



    fun getAnime(animeId: String) {
        // Runs on Dispatchers.Default, so results must go out through postValue rather than
        // through .value.
        viewModelScope.launch(Dispatchers.Default) {
            when (val response = repository.getAnime(animeId)) {

                is Resource.Success -> {
                    list.clear()
                    response.data?.forEach {
                        // The list holds this call's records only.
                        list.add(
                            Result(
                                it.get("Bolumler") as List<String>,
                                it.getString("DiziAdi").toString(),
                                it.get("DownloadUrl").toString(),
                                it.get("KapakVideo") as List<String>,
                                it.get("Konu").toString(),
                                it.get("Like")as Int,
                                it.get("ResimUrl").toString(),
                                it.get("Statu").toString(),
                                it.get("Tur").toString(),
                                it.get("Unlike") as Int,
                                it.get("animeKapakList") as List<String>,
                                it.createdAt.toString(),
                                it.get("date") as Date,
                                it.get("eklendimi") as Int,
                                it.get("fansub") as List<String>,
                                it.get("gunlukIzlenme") as Int,
                                it.get("myAnime") as Int,
                                it.objectId,
                                it.get("tiklenmeSayisi") as Int,
                                it.get("updateAt").toString(),
                                it.get("videos") as List<String>,
                                it.get("recommendations") as List<Int>
                            )
                        )

                    }

                    // A copy is posted, so the next call's clear leaves the shown list alone.
                    _animeList.postValue(list.toList())

                    isLoading.postValue(false)
                    // postValue hands the value to the main thread later, so this may still print
                    // the previous list's size.
                    println("detailSize:: ${_animeList.value?.size}")
                }

                is Resource.Error -> {
                    // On error the previously posted list stays as it was, and only the flag
                    // changes.
                    println("detailError::${response.message}")
                    isLoading.postValue(false)
                }
            }
        }
    }

}
