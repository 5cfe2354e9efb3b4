/*
 * Exposes the SearchUserViewModel key string through a Factory<String>. Both get() and provide()
 * return KeyModule.provide() after a null check, and create() always returns one shared factory.
 */
package com.aldevel.test.domain.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchUserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SearchUserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SearchUserViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created once, when this holder class is first loaded through create().
   */
  private static final class InstanceHolder {
    private static final SearchUserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchUserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
