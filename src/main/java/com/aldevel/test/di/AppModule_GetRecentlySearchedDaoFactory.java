/*
 * Supplies the RecentlySearchedDao by taking an AppDataBase from the provider and asking AppModule
 * for the DAO, with a null check on the result. The static method does the same work for a caller
 * that already has a database.
 */
package com.aldevel.test.di;

import com.aldevel.test.data.roomdatabase.AppDataBase;
import com.aldevel.test.data.roomdatabase.RecentlySearchedDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetRecentlySearchedDaoFactory implements Factory<RecentlySearchedDao> {
  /**
   * Queried on each get(), so whether the same database is reused depends on how this provider is
   * scoped.
   */
  private final Provider<AppDataBase> appDataBaseProvider;

  public AppModule_GetRecentlySearchedDaoFactory(Provider<AppDataBase> appDataBaseProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
  }

  @Override
  public RecentlySearchedDao get() {
    return getRecentlySearchedDao(appDataBaseProvider.get());
  }

  public static AppModule_GetRecentlySearchedDaoFactory create(
      Provider<AppDataBase> appDataBaseProvider) {
    return new AppModule_GetRecentlySearchedDaoFactory(appDataBaseProvider);
  }

  public static RecentlySearchedDao getRecentlySearchedDao(AppDataBase appDataBase) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.getRecentlySearchedDao(appDataBase));
  }
}
