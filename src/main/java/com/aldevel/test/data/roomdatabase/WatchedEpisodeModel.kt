package com.aldevel.test.data.roomdatabase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * current_millis and total_millis hold playback position and length in milliseconds, e.g. 600000
 * of 1440000 is 10 of 24 minutes.
 */
@Entity
data class WatchedEpisodeModel(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "anime_name") val name: String,
    @ColumnInfo(name = "animeObjId") val animeObjId: String,
    @ColumnInfo(name = "anime_image") val image: String,
    @ColumnInfo(name = "anime_episode") val episode: Int,
    @ColumnInfo(name = "name_with_episode") val nameAndEpisode:String,
    @ColumnInfo(name = "episode_link") val episodeLink:String,
    @ColumnInfo(name = "current_millis") val currentMillis:Long,
    @ColumnInfo(name = "total_millis") val totalMillis:Long,
)
