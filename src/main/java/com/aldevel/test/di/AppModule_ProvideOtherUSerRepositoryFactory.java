package com.aldevel.test.di;

import com.aldevel.test.domain.repository.OtherUserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Without dependencies, one factory instance is shared through InstanceHolder. Each get() calls
 * provideOtherUSerRepository anew.
 */
public final class AppModule_ProvideOtherUSerRepositoryFactory implements Factory<OtherUserRepository> {
  @Override
  public OtherUserRepository get() {
    return provideOtherUSerRepository();
  }

  public static AppModule_ProvideOtherUSerRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OtherUserRepository provideOtherUSerRepository() {
    // Never returns null: a null module result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOtherUSerRepository());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideOtherUSerRepositoryFactory INSTANCE = new AppModule_ProvideOtherUSerRepositoryFactory();
  }
}
