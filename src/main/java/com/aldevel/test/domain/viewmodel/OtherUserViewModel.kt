/*
 * Loads three views of another user's profile (favorite entries, harem entries and the user's own
 * records) through OtherUserRepository and exposes each one as LiveData with its own loading flag.
 * Each getter launches a coroutine on viewModelScope and waits for a Resource. On Success it
 * rebuilds its private backing list from the returned records, posts a copy of that list and
 * clears its flag. On Error only the flag is cleared, so observers keep the last list they
 * received, and a flag stays true until its getter has answered once.
 */
package com.aldevel.test.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.aldevel.test.data.Resource
import com.aldevel.test.data.model.FavoriteModel
import com.aldevel.test.data.model.HaremModel
import com.aldevel.test.data.model.UserModel
import com.aldevel.test.domain.repository.OtherUserRepository
import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository, and as a ViewModel the instance outlives configuration changes, so
 * the lists and flags survive them.
 */
@HiltViewModel
class OtherUserViewModel @Inject constructor(
    private val otherUserRepository: OtherUserRepository
) : ViewModel(){

    /**
     * Written only through postValue from background coroutines, while favoriteAnimeList exposes
     * it read-only.
     */
    private val _favoriteAnimeList = MutableLiveData<List<FavoriteModel>>()
    /**
     * Cleared by each successful getUserFavorite call, and posted as a copy.
     */
    private val listOfFavoriteAnime = mutableListOf<FavoriteModel>()
    val favoriteAnimeList: LiveData<List<FavoriteModel>> = _favoriteAnimeList

    /**
     * True from construction until the first getUserFavorite answer, whether Success or Error, and
     * nothing here sets it back to true.
     */
    val favoriteLoading = MutableLiveData(false)

    /**
     * Receives a fresh copy of listOfHaremAnime on each successful getUserHarem.
     */
    val _haremAnimeList = MutableLiveData<List<HaremModel>>()
    /**
     * Reused across getUserHarem calls: it is cleared and refilled on Success and never posted
     * itself.
     */
    private val listOfHaremAnime = mutableListOf<HaremModel>()
    val haremAnimeList: LiveData<List<HaremModel>> = _haremAnimeList

    val haremLoading = MutableLiveData(false)

    private val _userList = MutableLiveData<List<UserModel>>()
    /**
     * Reused across getUser calls in the same way as listOfHaremAnime.
     */
    private val listOfUserList = mutableListOf<UserModel>()
    val userList: LiveData<List<UserModel>> = _userList

    /**
     * Loading flag for getUser, with the same lifecycle as favoriteLoading.
     */
    val isLoading = MutableLiveData(false)
    /**
     * Uses value, the main-thread setter, which works here because the view model is constructed
     * on the main thread; the coroutines below run on other dispatchers and must use postValue.
     */
    init {
        isLoading.value = true
        favoriteLoading.value = true
        haremLoading.value = true
    }

    /**
     * Runs on the IO dispatcher and returns nothing, so results reach observers later through
     * favoriteAnimeList and favoriteLoading.
     */
    fun getUserFavorite(userId: String){
        viewModelScope.launch(Dispatchers.IO) {
            when(val result = otherUserRepository.getFavorites(userId)){
                is Resource.Success -> {
                    listOfFavoriteAnime.clear()
                    // A Success with null data still posts an empty list, because the backing list
                    // was already cleared.
                    result.data?.let { list ->
                        list.forEach {
                            // Each record becomes one FavoriteModel built from four string fields
                            // and the eklendimi integer, kept in record order.
                            listOfFavoriteAnime.add(
                                FavoriteModel(
                                    it.getString("DiziAdi"),
                                    it.getString("ResimUrl"),
                                    it.getString("oneSignalId"),
                                    it.getString("users"),
                                    it.getInt("eklendimi")
                                )
                            )
                        }
                    }
                    // toList posts a snapshot, so a later clear of the backing list does not
                    // change what observers hold.
                    _favoriteAnimeList.postValue(listOfFavoriteAnime.toList())
                    favoriteLoading.postValue(false)
                }

                is Resource.Error -> {
                    // favoriteAnimeList keeps its last posted value.
                    favoriteLoading.postValue(false)
                }

                is Resource.Loading -> {

                }
            }
        }

    }

    /**
     * Follows the same flow as getUserFavorite, applied to harem records and haremLoading.
     */
    fun getUserHarem(userId: String){
        viewModelScope.launch(Dispatchers.IO) {
            when(val result = otherUserRepository.getHarem(userId)){
                is Resource.Success -> {
                    listOfHaremAnime.clear()
                    result.data?.let { list ->
                        list.forEach {
                            // Each record maps to one HaremModel from four string fields.
                            listOfHaremAnime.add(
                                HaremModel(
                                    it.getString("KarakterResmi"),
                                    it.getString("KarakterIsmi"),
                                    it.getString("users"),
                                    it.getString("isim")
                                )
                            )
                        }
                    }
                    _haremAnimeList.postValue(listOfHaremAnime.toList())
                    haremLoading.postValue(false)
                    // postValue is delivered later on the main thread, so this read can still show
                    // the previous list's size.
                    println("haremListSize::: " + haremAnimeList.value?.size)
                }

                is Resource.Error -> {
                    println("hataViewModelHarem")
                    // The harem list is left unchanged, and only the loading state ends.
                    haremLoading.postValue(false)
                }

                is Resource.Loading -> {

                }
            }
        }

    }
    /**
     * Runs on the Default dispatcher and never raises isLoading, so only the first call is covered
     * by the true value set in init.
     */
    fun getUser(userId: String) {
        println(isLoading.value)
        viewModelScope.launch(Dispatchers.Default) {
            when(val result = otherUserRepository.getUserAllInfo(userId)){
                is Resource.Success -> {
                    listOfUserList.clear()
                    // When getString yields null, both toString() and the string templates produce
                    // the text "null". For example, a record without hakkinda gives hakkinda =
                    // "null". A list field holding a non-ArrayList value throws ClassCastException
                    // inside the coroutine.
                    result.data?.let { users ->
                        users.forEach { userOne ->
                            listOfUserList.add(
                                UserModel(
                                username = userOne.getString("username").toString(),
                                bildirimKontrol = userOne.getBoolean("bildirimKontrol"),
                                statu = userOne.getInt("statu"),
                                hakkinda = userOne.getString("hakkinda").toString(),
                                border = userOne.getString("border").toString(),
                                createdAt = "${userOne.getString("createdAt")}",
                                takipEdenler = userOne.get("takipEdenler") as ArrayList<String>?,
                                takipEttiklerim = userOne.get("takipEttiklerim") as ArrayList<String>?,
                                Watchedgenres = userOne.get("Watchedgenres") as ArrayList<String>?,
                                OneSignalId = userOne.getString("OneSignalId").toString(),
                                objectId = userOne.objectId,
                                profilResmi = userOne.getString("profilResmi").toString(),
                                email = "${userOne.getString("email")}",
                                aylikPuan = userOne.getInt("aylikPuan"),
                                updatedAt = "${userOne.getString("updateAt")}",
                                coin = userOne.getInt("coin"),
                                level = userOne.getInt("level"),
                                gif = userOne.getString("gif").toString(),
                                admin = userOne.getBoolean("admin"),
                                tag = userOne.getString("tag").toString(),
                                banned = userOne.getBoolean("banned"),
                                hileci = userOne.getBoolean("hileci"),
                                mod = userOne.getBoolean("mod"),
                                reklam = userOne.getBoolean("reklam"),
                                bolumIzlendi = userOne.getInt("bolumIzlendi"),
                                device_id = "${userOne.getString("device_id")}")
                            )
                        }
                    }
                    // Posts a snapshot for the same reason as in getUserFavorite.
                    _userList.postValue(listOfUserList.toList())
                    isLoading.postValue(false)

                }

                is Resource.Error -> {
                    // userList keeps whatever the last successful call posted.
                    isLoading.postValue(false)
                }

                is Resource.Loading -> {

                }

            }
        }
    }
}
