/*
 * Immutable record of five required String fields, compared by value.
 */
package com.aldevel.test.data.model

data class OneriModel(val diziAdi:String,val diziResmi:String,val tur:String,val konu:String,val animeId:String)
