/*
 * Feeds a chat screen from a socket.io connection shared through Statics. Creating the view model
 * connects the socket if needed and registers handlers that append incoming messages to one list
 * and post copies of it as chatList. TopMsg delivers a first batch as an array, and after that
 * each msg event adds one item. Every handler is added through on(), so onCleared can detach
 * exactly those. Ban state is a separate LiveData, set from a Parse count query whenever a
 * bankontrol event arrives after checkBanStatus has been called.
 */
package com.aldevel.test.domain.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.aldevel.test.data.model.ChatModel
import com.aldevel.test.data.model.ChatModelItem
import com.aldevel.test.util.Statics.socket
import com.google.gson.Gson
import com.parse.ParseObject
import com.parse.ParseQuery
import io.socket.emitter.Emitter

import org.json.JSONArray
import org.json.JSONObject

class ChatViewModel :ViewModel() {
        /**
         * Written only from the socket handlers; it grows for the life of the view model and is
         * never trimmed.
         */
        private val messages = mutableListOf<ChatModelItem>()

        private val _chatList = MutableLiveData<List<ChatModelItem>>()
        val chatList: LiveData<List<ChatModelItem>> = _chatList

    private val isBanned = MutableLiveData(false)
    // Every handler this instance adds, so that onCleared removes these and no other's.
    private val handlers = mutableListOf<Pair<String, Emitter.Listener>>()
        init {
            // The handlers are added even when another chat screen has the shared socket connected
            // already; TopMsg comes only with a new connection.
            if (!socket.connected()) {
                socket.connect()
            }
            openSocketService()
        }
    private fun on(event: String, handler: Emitter.Listener) {
        handlers.add(event to handler)
        socket.on(event, handler)
    }

    override fun onCleared() {
        handlers.forEach { socket.off(it.first, it.second) }
    }
    fun isBanned(): MutableLiveData<Boolean> {
        return isBanned
    }

    private fun openSocketService() {

        on("TopMsg") {
            // The first argument is the whole JSON array; it is parsed in one step into ChatModel
            // and appended.
            val data = it[0] as JSONArray
            val topMessages = Gson().fromJson(data.toString(), ChatModel::class.java)
                messages.addAll(topMessages)

            // A copy is posted, since the adapter keeps the list it was given.
            _chatList.postValue(messages.toList())
            // Removes every TopMsg listener on the socket, so the first batch is taken only once.
            socket.off("TopMsg")
            Log.d("Socket", "Socket TopMsg Open And Take First 50 message")
        }
        on("msg") {
            val data = it[0] as JSONObject
            println(data)
            val chatModelItem = Gson().fromJson(data.toString(), ChatModelItem::class.java)

                messages.add(chatModelItem)


            _chatList.postValue(messages.toList())
            Log.d("Socket", "Socket msg Open And Taking Messages")
        }
    }

        /**
         * Each call registers another bankontrol handler, so calling it twice runs the query twice
         * for every event.
         */
        fun checkBanStatus(oneSignalId : String) {
            on("bankontrol") {
                checkUserIsBanned(oneSignalId)
            }
        }

        /**
         * count() is a synchronous query, so the calling thread waits for the server. For example,
         * two matching rows give a count of 2, which posts true and returns true.
         */
        fun checkUserIsBanned(oneSignalId: String): Boolean {
            val query = ParseQuery.getQuery<ParseObject>("BanliKullanicilar")
            query.whereEqualTo("device_id", oneSignalId)
            val count = query.count()
            println(count)
            return if (count > 0) {
                isBanned.postValue(true)
                true
            }else{
                isBanned.postValue(false)
                false
            }

        }





}
