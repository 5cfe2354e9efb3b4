/*
 * Room entity for one recently searched anime; leaving id at 0 lets Room assign a new, increasing
 * row id.
 */
package com.aldevel.test.data.roomdatabase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LastSearchedModel(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "anime_name") val name: String,
    @ColumnInfo(name = "animeObjId") val animeObjId: String,
    @ColumnInfo(name = "anime_image") val image: String
)
