/*
 * Provides the RoomViewModel key string as a Factory<String>. get() and provide() both null-check
 * KeyModule.provide(), and create() returns one shared instance.
 */
package com.aldevel.test.domain.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RoomViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RoomViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder lazily, on first use, and only once.
   */
  private static final class InstanceHolder {
    private static final RoomViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoomViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
