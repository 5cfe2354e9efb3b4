/*
 * Immutable record of foto, isim and an Int puan, compared by value.
 */
package com.aldevel.test.data.model

data class HaremKarakterModel(val foto:String,val isim:String,val puan:Int)
