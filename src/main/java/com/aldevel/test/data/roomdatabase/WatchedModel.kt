/*
 * Room entity for a watched anime, where anime_episode may be null and anime_uniqueId is the
 * column the existence query checks.
 */
package com.aldevel.test.data.roomdatabase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class WatchedModel(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "anime_name") val diziAdi: String,
    @ColumnInfo(name = "animeObjId") val diziObjId: String,
    @ColumnInfo(name = "anime_image") val diziResmi: String,
    @ColumnInfo(name = "anime_episode") val bolumNumarasi: Int?,
    @ColumnInfo(name = "anime_uniqueId") val uniqueId:String
)
