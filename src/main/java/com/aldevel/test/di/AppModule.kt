/*
 * Tells Hilt how to build app-wide dependencies: one Room database, DAOs taken from it, the
 * Parse-backed repositories and a Retrofit service for the media server. Bindings marked
 * @Singleton are built once per application component, and the other providers run again at every
 * injection. The media service reads MEDIA_URL from AnimesonApplication.settings, so it can only
 * be built after that application's onCreate has loaded the properties.
 */
package com.aldevel.test.di

import android.app.Application
import com.aldevel.test.data.Mp4ApiServices
import com.aldevel.test.data.roomdatabase.AppDataBase
import com.aldevel.test.data.roomdatabase.RecentlySearchedDao
import com.aldevel.test.data.roomdatabase.WatchedAnimeDao
import com.aldevel.test.data.roomdatabase.WatchedEpisodeDao
import com.aldevel.test.domain.repository.CommentRepository
import com.aldevel.test.domain.repository.DetailRepository
import com.aldevel.test.domain.repository.HomeRepository
import com.aldevel.test.domain.repository.NewsRepository
import com.aldevel.test.domain.repository.OtherUserRepository
import com.aldevel.test.domain.repository.ProfileRepository
import com.aldevel.test.domain.repository.SearchRepository
import com.aldevel.test.domain.repository.SearchUserRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The Parse repositories keep per-call result fields, so each injection gets its own instance.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Scoped once per application, so every DAO provider below receives this same database
     * instance.
     */
    @Singleton
    @Provides
    fun getAppDb(context: Application): AppDataBase = AppDataBase.getDatabase(context)

    /**
     * Unscoped: each injection asks the shared database for its DAO again. Hilt matches providers
     * by return type, so the method name does not matter.
     */
    @Provides
    fun getDao(appDataBase: AppDataBase): WatchedAnimeDao = appDataBase.watchedAnimeDao()

    @Provides
    fun getRecentlySearchedDao(appDataBase: AppDataBase): RecentlySearchedDao =
        appDataBase.recentlySearchedDao()

    @Provides
    fun getWatchedEpisodeDao(appDataBase: AppDataBase): WatchedEpisodeDao =
        appDataBase.watchedEpisodeDao()

    /**
     * Built with no arguments, because the repositories reach Parse through the static setup done
     * in AnimesonApplication.onCreate, which must run before any query.
     */
    @Provides
    fun provideAnimeRepository(): HomeRepository = HomeRepository()

    @Provides
    fun provideSearchRepository(): SearchRepository = SearchRepository()

    @Provides
    fun provideNewsRepository(): NewsRepository = NewsRepository()

    @Provides
    fun provideDetailRepository(): DetailRepository = DetailRepository()

    @Provides
    fun provideCommentRepository(): CommentRepository = CommentRepository()

    @Provides
    fun provideProfileRepository(): ProfileRepository = ProfileRepository()

    @Provides
    fun provideOtherUserRepository(): OtherUserRepository = OtherUserRepository()

    @Provides
    fun provideSearchUserRepository(): SearchUserRepository = SearchUserRepository()

    // The media server (MEDIA_URL setting) answers the mp4 address as plain text.
    @Singleton
    @Provides
    fun provideMp4ApiServices(): Mp4ApiServices = Retrofit.Builder()
        .baseUrl(AnimesonApplication.settings.getProperty("MEDIA_URL"))
        .addConverterFactory(ScalarsConverterFactory.create())
        .build()
        .create(Mp4ApiServices::class.java)
}
