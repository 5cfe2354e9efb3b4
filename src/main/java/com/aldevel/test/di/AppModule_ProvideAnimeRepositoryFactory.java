/*
 * Supplies a HomeRepository from AppModule.provideAnimeRepository with a null check. It needs no
 * inputs, so create() returns one shared factory instance.
 */
package com.aldevel.test.di;

import com.aldevel.test.domain.repository.HomeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAnimeRepositoryFactory implements Factory<HomeRepository> {
  @Override
  public HomeRepository get() {
    return provideAnimeRepository();
  }

  public static AppModule_ProvideAnimeRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HomeRepository provideAnimeRepository() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAnimeRepository());
  }

  /**
   * The holder class loads on first use of INSTANCE, so that instance is made lazily and only
   * once.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideAnimeRepositoryFactory INSTANCE = new AppModule_ProvideAnimeRepositoryFactory();
  }
}
