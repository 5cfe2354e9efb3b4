/*
 * Registers CommentViewModel with Dagger under one string twice: BindsModule puts the instance
 * into a String-to-ViewModel map, and KeyModule adds the same string to a set of keys.
 */
package com.aldevel.test.domain.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CommentViewModel_HiltModules {
  private CommentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string returned by KeyModule.provide(), or the key set and the map
     * no longer line up.
     */
    @Binds
    @IntoMap
    @StringKey("com.aldevel.test.domain.viewmodel.CommentViewModel")
    public abstract ViewModel binds(CommentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.aldevel.test.domain.viewmodel.CommentViewModel";
    }
  }
}
