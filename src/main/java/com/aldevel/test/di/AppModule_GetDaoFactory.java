/*
 * Supplies the WatchedAnimeDao. get() asks the provider for a database and passes it to
 * AppModule.getDao. The static getDao lets a caller that already holds a database skip the
 * provider, and checkNotNullFromProvides throws if AppModule returns null.
 */
package com.aldevel.test.di;

import com.aldevel.test.data.roomdatabase.AppDataBase;
import com.aldevel.test.data.roomdatabase.WatchedAnimeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetDaoFactory implements Factory<WatchedAnimeDao> {
  /**
   * Read on every get(); this factory never stores the database it returns.
   */
  private final Provider<AppDataBase> appDataBaseProvider;

  public AppModule_GetDaoFactory(Provider<AppDataBase> appDataBaseProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
  }

  @Override
  public WatchedAnimeDao get() {
    return getDao(appDataBaseProvider.get());
  }

  public static AppModule_GetDaoFactory create(Provider<AppDataBase> appDataBaseProvider) {
    return new AppModule_GetDaoFactory(appDataBaseProvider);
  }

  public static WatchedAnimeDao getDao(AppDataBase appDataBase) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.getDao(appDataBase));
  }
}
