/*
 * Supplies a SearchUserRepository from the AppModule singleton. get() and the static
 * provideSearchUserRepository() return the same thing, and create() always returns one shared
 * factory.
 */
package com.aldevel.test.di;

import com.aldevel.test.domain.repository.SearchUserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSearchUserRepositoryFactory implements Factory<SearchUserRepository> {
  @Override
  public SearchUserRepository get() {
    return provideSearchUserRepository();
  }

  public static AppModule_ProvideSearchUserRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchUserRepository provideSearchUserRepository() {
    // checkNotNullFromProvides throws if the module method returns null, so callers never get a
    // null repository.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSearchUserRepository());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideSearchUserRepositoryFactory INSTANCE = new AppModule_ProvideSearchUserRepositoryFactory();
  }
}
