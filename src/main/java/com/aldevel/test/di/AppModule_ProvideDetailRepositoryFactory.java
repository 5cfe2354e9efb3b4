/*
 * Supplies a DetailRepository from AppModule.provideDetailRepository, with a null check on the
 * result. It takes no inputs, so every create() call returns the same factory.
 */
package com.aldevel.test.di;

import com.aldevel.test.domain.repository.DetailRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDetailRepositoryFactory implements Factory<DetailRepository> {
  @Override
  public DetailRepository get() {
    return provideDetailRepository();
  }

  public static AppModule_ProvideDetailRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DetailRepository provideDetailRepository() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDetailRepository());
  }

  /**
   * Loading is deferred until create() first reads INSTANCE, and the instance is built once.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideDetailRepositoryFactory INSTANCE = new AppModule_ProvideDetailRepositoryFactory();
  }
}
