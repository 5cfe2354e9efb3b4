/*
 * Supplies a NewsRepository from AppModule.provideNewsRepository and throws if that returns null.
 * It has no providers to hold, so create() hands back one shared factory.
 */
package com.aldevel.test.di;

import com.aldevel.test.domain.repository.NewsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNewsRepositoryFactory implements Factory<NewsRepository> {
  @Override
  public NewsRepository get() {
    return provideNewsRepository();
  }

  public static AppModule_ProvideNewsRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NewsRepository provideNewsRepository() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNewsRepository());
  }

  /**
   * The holder defers building the factory until create() first needs it.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideNewsRepositoryFactory INSTANCE = new AppModule_ProvideNewsRepositoryFactory();
  }
}
