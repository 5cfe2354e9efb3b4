/*
 * Wraps the OtherUserViewModel key string in a Factory<String>. Both get() and provide() delegate
 * to KeyModule.provide() with a null check, and create() always returns the same factory.
 */
package com.aldevel.test.domain.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OtherUserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OtherUserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OtherUserViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Class initialization of this holder creates INSTANCE once, on first access from create().
   */
  private static final class InstanceHolder {
    private static final OtherUserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OtherUserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
