/*
 * Every field is nullable, so an instance can omit any value.
 */
package com.aldevel.test.data.model

data class FavoriteModel(
    val DiziAdi: String?,
    val ResimUrl: String?,
    val oneSignalId:String?,
    val users:String?,
    val eklendimi:Int?
)
