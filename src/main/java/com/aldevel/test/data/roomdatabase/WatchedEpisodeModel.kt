package com.aldevel.test.data.roomdatabase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * currentMillis and totalMillis hold playback position and length in milliseconds, e.g. 600000
 * of 1440000 is 10 of 24 minutes.
 */
@Entity(tableName = "watched_episode")
data class WatchedEpisodeModel(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "animeObjId") val animeObjId: String,
    @ColumnInfo(name = "image") val image: String,
    @ColumnInfo(name = "episode") val episode: Int,
    @ColumnInfo(name = "nameAndEpisode") val nameAndEpisode:String,
    @ColumnInfo(name = "episodeLink") val episodeLink:String,
    @ColumnInfo(name = "currentMillis") val currentMillis:Long,
    @ColumnInfo(name = "totalMillis") val totalMillis:Long,
)
