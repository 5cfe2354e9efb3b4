package com.aldevel.test.data.model

import com.google.gson.annotations.SerializedName

/**
 * One chat message; the names are the keys of the socket's JSON.
 */
data class ChatModelItem(
    @SerializedName("ChatMessages") val chatMessages: String,
    @SerializedName("Id") val id: String,
    @SerializedName("Name") val name: String,
    @SerializedName("ProfilResmi") val profilResmi: String,
    @SerializedName("OneSignal") val oneSignal: String,
    @SerializedName("Statu") val statu: Int,
    @SerializedName("userStatu") val userStatu: String
)
