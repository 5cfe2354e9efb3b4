/*
 * Supplies the WatchedEpisodeDao. get() resolves an AppDataBase through the provider, then
 * delegates to AppModule.getWatchedEpisodeDao, and a null result throws from
 * checkNotNullFromProvides.
 */
package com.aldevel.test.di;

import com.aldevel.test.data.roomdatabase.AppDataBase;
import com.aldevel.test.data.roomdatabase.WatchedEpisodeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetWatchedEpisodeDaoFactory implements Factory<WatchedEpisodeDao> {
  /**
   * Held rather than resolved in the constructor, so the database is looked up only when get()
   * runs, once per call.
   */
  private final Provider<AppDataBase> appDataBaseProvider;

  public AppModule_GetWatchedEpisodeDaoFactory(Provider<AppDataBase> appDataBaseProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
  }

  @Override
  public WatchedEpisodeDao get() {
    return getWatchedEpisodeDao(appDataBaseProvider.get());
  }

  public static AppModule_GetWatchedEpisodeDaoFactory create(
      Provider<AppDataBase> appDataBaseProvider) {
    return new AppModule_GetWatchedEpisodeDaoFactory(appDataBaseProvider);
  }

  public static WatchedEpisodeDao getWatchedEpisodeDao(AppDataBase appDataBase) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.getWatchedEpisodeDao(appDataBase));
  }
}
