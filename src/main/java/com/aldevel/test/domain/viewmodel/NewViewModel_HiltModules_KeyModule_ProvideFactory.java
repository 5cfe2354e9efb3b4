/*
 * Exposes the NewViewModel key string as a Factory<String>. get() and the static provide() both
 * read KeyModule.provide() and reject null, and create() returns one shared instance.
 */
package com.aldevel.test.domain.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NewViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM builds INSTANCE when this class is first touched, which makes the singleton lazy.
   */
  private static final class InstanceHolder {
    private static final NewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
