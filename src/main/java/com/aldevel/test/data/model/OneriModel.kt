package com.aldevel.test.data.model

/**
 * All five fields are non-null Strings, animeId included.
 */
data class OneriModel(val DiziAdi:String,val DiziResmi:String,val Tur:String,val Konu:String,val animeId:String)
