/*
 * Loads comments for one anime name and sends new comments, both through CommentRepository on the
 * IO dispatcher inside viewModelScope, so the work is cancelled when the view model is cleared.
 * getComments turns each returned record into a CommentModel by reading named fields and posts the
 * list to commentList. An Error result posts nothing, so the list loaded last stays in place.
 * addComments only forwards its arguments to the repository.
 */
package com.aldevel.test.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.aldevel.test.data.Resource
import com.aldevel.test.data.model.CommentModel
import com.aldevel.test.domain.repository.CommentRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class CommentViewModel @Inject constructor(
    private val commentRepository: CommentRepository
):ViewModel() {

    private val _commentList = MutableLiveData<List<CommentModel>>()
    val commentList: LiveData<List<CommentModel>> = _commentList
    fun getComments(animeName: String){
      viewModelScope.launch(Dispatchers.IO) {
          val res = commentRepository.getAnimeComment(animeName)
          when(res){
              is Resource.Error -> {

              }
              is Resource.Success -> {
                  // Each call fills a list of its own, so calling getComments again replaces
                  // what was loaded before.
                  val list = mutableListOf<CommentModel>()
                  // When a Success has null data, an empty list is still posted.
                  res.data?.let { comments ->
                      comments.forEach {
                          // Each field is turned into text with toString, so a missing field
                          // becomes the string "null" rather than an error.
                          list.add(
                              CommentModel(
                                  dokumanid = it.getString("dokumanid").toString(),
                                  users = it.get("users").toString(),
                                  ResimUrl = it.get("ResimUrl").toString(),
                                  name = it.get("name").toString(),
                                  DiziAdi = it.get("DiziAdi").toString(),
                                  dateString = it.get("dateString").toString(),
                                  comment = it.get("comment").toString()
                              )
                          )
                      }
                  }
                  // postValue is needed because this runs on an IO thread. Observers get the value
                  // later on the main thread, so the next line may print the previous size.
                  _commentList.postValue(list)
                  println(_commentList.value?.size)
              }

          }
      }
    }
    fun addComments(dokumanid :String ,
        users :String ,
        resimUrl :String ,
        name :String ,
        diziAdi :String ,
        dateString :String ,
        comment :String){
        // Its result is not observed, and commentList is not refreshed until getComments is called
        // again.
        viewModelScope.launch(Dispatchers.IO) {
            commentRepository.addCommentToServer(
                dokumanid = dokumanid,
                users = users,
                resimUrl = resimUrl,
                name = name,
                diziAdi = diziAdi,
                dateString = dateString,
                comment = comment
            )
        }
    }
}
