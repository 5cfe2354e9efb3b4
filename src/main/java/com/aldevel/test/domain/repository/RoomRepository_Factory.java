/*
 * Builds a RoomRepository from three data-access objects, each fetched from its own Provider when
 * get() runs. create() wraps the providers in a new factory, while newInstance() takes ready
 * objects and skips the providers. get() goes through newInstance(), so the constructor is called
 * in one place only.
 */
package com.aldevel.test.domain.repository;

import com.aldevel.test.data.roomdatabase.RecentlySearchedDao;
import com.aldevel.test.data.roomdatabase.WatchedAnimeDao;
import com.aldevel.test.data.roomdatabase.WatchedEpisodeDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomRepository_Factory implements Factory<RoomRepository> {
  /**
   * The providers are stored unresolved, so no DAO is requested until get() is called.
   */
  private final Provider<WatchedAnimeDao> watchedAnimeDaoProvider;

  private final Provider<WatchedEpisodeDao> watchedEpisodeDaoProvider;

  private final Provider<RecentlySearchedDao> recentlySearchedDaoProvider;

  public RoomRepository_Factory(Provider<WatchedAnimeDao> watchedAnimeDaoProvider,
      Provider<WatchedEpisodeDao> watchedEpisodeDaoProvider,
      Provider<RecentlySearchedDao> recentlySearchedDaoProvider) {
    this.watchedAnimeDaoProvider = watchedAnimeDaoProvider;
    this.watchedEpisodeDaoProvider = watchedEpisodeDaoProvider;
    this.recentlySearchedDaoProvider = recentlySearchedDaoProvider;
  }

  @Override
  public RoomRepository get() {
    // The providers are read in the order watched anime, watched episode, recently searched, which
    // matches the RoomRepository constructor's parameters. Every call builds a new repository.
    return newInstance(watchedAnimeDaoProvider.get(), watchedEpisodeDaoProvider.get(), recentlySearchedDaoProvider.get());
  }

  public static RoomRepository_Factory create(
      Provider<WatchedAnimeDao> watchedAnimeDaoProvider,
      Provider<WatchedEpisodeDao> watchedEpisodeDaoProvider,
      Provider<RecentlySearchedDao> recentlySearchedDaoProvider) {
    return new RoomRepository_Factory(watchedAnimeDaoProvider, watchedEpisodeDaoProvider, recentlySearchedDaoProvider);
  }

  public static RoomRepository newInstance(WatchedAnimeDao watchedAnimeDao,
      WatchedEpisodeDao watchedEpisodeDao, RecentlySearchedDao recentlySearchedDao) {
    return new RoomRepository(watchedAnimeDao, watchedEpisodeDao, recentlySearchedDao);
  }
}
