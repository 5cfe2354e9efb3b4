/*
 * Supplies a ProfileRepository from AppModule.provideProfileRepository, with a null check on the
 * result. With no dependencies, create() returns one shared factory instance.
 */
package com.aldevel.test.di;

import com.aldevel.test.domain.repository.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideProfileRepositoryFactory implements Factory<ProfileRepository> {
  @Override
  public ProfileRepository get() {
    return provideProfileRepository();
  }

  public static AppModule_ProvideProfileRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileRepository provideProfileRepository() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideProfileRepository());
  }

  /**
   * INSTANCE is created when this holder first loads, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideProfileRepositoryFactory INSTANCE = new AppModule_ProvideProfileRepositoryFactory();
  }
}
