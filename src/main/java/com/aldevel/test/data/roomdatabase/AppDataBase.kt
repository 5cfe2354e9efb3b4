/*
 * Room database over the recent-search, watched-anime and watched-episode tables, reached through
 * one lazily built, process-wide instance whose three DAOs give suspend access to each table.
 */
package com.aldevel.test.data.roomdatabase

import android.app.Application
import android.os.Environment
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [LastSearchedModel::class,  WatchedModel::class, WatchedEpisodeModel::class,], version = 1)
abstract class AppDataBase : RoomDatabase(){
    abstract fun recentlySearchedDao(): RecentlySearchedDao
    abstract fun watchedAnimeDao(): WatchedAnimeDao
    abstract fun watchedEpisodeDao(): WatchedEpisodeDao

    companion object {
        @Volatile
        private var INSTANCE: AppDataBase? = null

        fun getDatabase(context: Application): AppDataBase {
            // Double-checked locking: the volatile read skips the lock once the database is built,
            // and the second check inside synchronized stops two threads that both saw null from
            // each building one.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDataBase::class.java,
                    this.storage(context)
                ).build()
                INSTANCE = instance
                instance
            }
        }

        // Database file goes into the app's own downloads dir
        private fun storage(context: Application): String {
            println(context.getExternalFilesDir("test")?.path)
            return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path + "/watched_anime"
        }
    }
}
