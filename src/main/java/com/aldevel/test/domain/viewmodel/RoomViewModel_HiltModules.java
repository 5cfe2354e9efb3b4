/*
 * Registers RoomViewModel with Dagger by binding it into a String-to-ViewModel map and by adding
 * the matching key string to a set.
 */
package com.aldevel.test.domain.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RoomViewModel_HiltModules {
  private RoomViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string here and the one returned below must stay identical for the set and the map
     * to agree.
     */
    @Binds
    @IntoMap
    @StringKey("com.aldevel.test.domain.viewmodel.RoomViewModel")
    public abstract ViewModel binds(RoomViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.aldevel.test.domain.viewmodel.RoomViewModel";
    }
  }
}
