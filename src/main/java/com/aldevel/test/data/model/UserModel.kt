/*
 * Holds one user record as an immutable data class in which every property is nullable, so any
 * field may be absent.
 */
package com.aldevel.test.data.model

/**
 * Equality and copy() cover all the properties, and the three ArrayList properties are mutable, so
 * a copy() shares the same list instances.
 */
data class UserModel(
    val OneSignalId: String?,
    val admin: Boolean?,
    val aylikPuan: Int?,
    val banned: Boolean?,
    val bildirimKontrol: Boolean?,
    val bolumIzlendi: Int?,
    val border: String?,
    val coin: Int?,
    val createdAt: String?,
    val device_id: String?,
    val email: String?,
    val gif: String?,
    val hakkinda: String?,
    val hileci: Boolean?,
    val mod: Boolean?,
    val objectId: String?,
    val profilResmi: String?,
    val reklam: Boolean?,
    val statu: Int?,
    val tag: String?,
    val updatedAt: String?,
    val username: String?,
    val level: Int?,
    val takipEttiklerim: ArrayList<String>?,
    val takipEdenler: ArrayList<String>?,
    val Watchedgenres: ArrayList<String>?,
)
