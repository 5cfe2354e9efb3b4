/*
 * Searches users by name through SearchUserRepository and publishes the matching UserModel records
 * as userList, with isLoading marking a search in progress. getAllUser raises the flag on the
 * calling thread, then runs the repository call on the IO dispatcher and maps each returned record
 * field by field into a UserModel. On Success the new list replaces the old one and the flag
 * drops. On Error only the flag drops, so the previous results stay visible.
 */
package com.aldevel.test.domain.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.aldevel.test.data.Resource
import com.aldevel.test.data.model.UserModel
import com.aldevel.test.domain.repository.SearchUserRepository
import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs a user search by name. Each search lists its own matches.
 */
@HiltViewModel
class SearchUserViewModel @Inject constructor(
    private val searchUserRepository: SearchUserRepository
) : ViewModel(){
    /**
     * Set only through postValue from the search coroutine.
     */
    private val _userList = MutableLiveData<List<UserModel>>()
    val userList: LiveData<List<UserModel>> = _userList
    val isLoading = MutableLiveData(false)
    /**
     * Starts true so the screen shows progress before any search runs, and each search sets it
     * true again.
     */
    init {
        isLoading.value = true
    }

    /**
     * Must be called on the main thread, because isLoading is set with value before the coroutine
     * starts. When calls overlap, each one posts its own list, so the search that finishes last
     * decides userList.
     */
    fun getAllUser(name: String) {
        println(this.isLoading.value)
        isLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            Log.d("searchuserview","islemeBasladimviewModel")
            when(val result = searchUserRepository.getAllUser(name)){
                is Resource.Success -> {
                    // Each search that answers fills a list of its own, shared with no other search.
                    val listOfUserList = mutableListOf<UserModel>()
                    // Null data still posts an empty list. If getString yields null, toString()
                    // and the templates store the text "null", and a list field holding a
                    // non-ArrayList value throws ClassCastException.
                    result.data?.let { list ->
                        list.forEach {
                            listOfUserList.add(
                                UserModel(
                                username = it.getString("username").toString(),
                                bildirimKontrol = it.getBoolean("bildirimKontrol"),
                                statu = it.getInt("statu"),
                                hakkinda = it.getString("hakkinda").toString(),
                                border = it.getString("border").toString(),
                                createdAt = "${it.getString("createdAt")}",
                                takipEdenler = it.get("takipEdenler") as ArrayList<String>?,
                                takipEttiklerim = it.get("takipEttiklerim") as ArrayList<String>?,
                                Watchedgenres = it.get("Watchedgenres") as ArrayList<String>?,
                                OneSignalId = it.getString("OneSignalId").toString(),
                                objectId = it.objectId,
                                profilResmi = it.getString("profilResmi").toString(),
                                email = "${it.getString("email")}",
                                aylikPuan = it.getInt("aylikPuan"),
                                updatedAt = "${it.getString("updateAt")}",
                                coin = it.getInt("coin"),
                                level = it.getInt("level"),
                                gif = it.getString("gif").toString(),
                                admin = it.getBoolean("admin"),
                                tag = it.getString("tag").toString(),
                                banned = it.getBoolean("banned"),
                                hileci = it.getBoolean("hileci"),
                                mod = it.getBoolean("mod"),
                                reklam = it.getBoolean("reklam"),
                                bolumIzlendi = it.getInt("bolumIzlendi"),
                                device_id = "${it.getString("device_id")}")
                            )
                        }
                    }
                    Log.d("searchuserview","islemtamamviewmodel")
                    // The list is local to this call and no other code keeps a reference to it, so
                    // it is posted without copying.
                    _userList.postValue(listOfUserList)
                    isLoading.postValue(false)
                    // Logs how many users this search mapped, which is not necessarily what
                    // userList holds if another search posts later.
                    Log.d("searchuserview",listOfUserList.size.toString())

                }

                is Resource.Error -> {
                    Log.d("searchuserview","hataaaaaa")
                    // Only the flag is cleared, and userList keeps the results of the last
                    // successful search.
                    isLoading.postValue(false)
                }

                is Resource.Loading -> {

                }

            }
        }
    }
}
