/*
 * Hands out an OtherUserRepository from AppModule. AppModule's return value passes through
 * Preconditions.checkNotNullFromProvides, so a null fails here rather than at the injection site.
 */
package com.aldevel.test.di;

import com.aldevel.test.domain.repository.OtherUserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Without dependencies, one factory instance is shared through InstanceHolder. Each get() calls
 * provideOtherUserRepository anew.
 */
public final class AppModule_ProvideOtherUserRepositoryFactory implements Factory<OtherUserRepository> {
  @Override
  public OtherUserRepository get() {
    return provideOtherUserRepository();
  }

  public static AppModule_ProvideOtherUserRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so a component can call it directly without a factory instance; get() is a thin
   * wrapper over it.
   */
  public static OtherUserRepository provideOtherUserRepository() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOtherUserRepository());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideOtherUserRepositoryFactory INSTANCE = new AppModule_ProvideOtherUserRepositoryFactory();
  }
}
