/*
 * Adds SearchUserViewModel to a Dagger String-to-ViewModel map under its fully qualified name.
 * KeyModule contributes that same name to a Set<String>.
 */
package com.aldevel.test.domain.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SearchUserViewModel_HiltModules {
  private SearchUserViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.aldevel.test.domain.viewmodel.SearchUserViewModel")
    public abstract ViewModel binds(SearchUserViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.aldevel.test.domain.viewmodel.SearchUserViewModel";
    }
  }
}
