/*
 * Supplies a SearchRepository by asking the AppModule singleton for one and rejecting a null
 * result; create() hands out a single shared factory kept in a nested holder class.
 */
package com.aldevel.test.di;

import com.aldevel.test.domain.repository.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSearchRepositoryFactory implements Factory<SearchRepository> {
  @Override
  public SearchRepository get() {
    return provideSearchRepository();
  }

  public static AppModule_ProvideSearchRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchRepository provideSearchRepository() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSearchRepository());
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so INSTANCE is built lazily
   * and then reused.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideSearchRepositoryFactory INSTANCE = new AppModule_ProvideSearchRepositoryFactory();
  }
}
