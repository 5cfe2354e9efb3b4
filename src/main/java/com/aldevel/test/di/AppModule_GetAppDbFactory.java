/*
 * Supplies the app's AppDataBase to Dagger. get() pulls an Application from the provider and
 * passes it to AppModule.getAppDb, and the result goes through a null check that throws at once.
 * This class keeps no instance, so each get() calls AppModule.getAppDb again.
 */
package com.aldevel.test.di;

import android.app.Application;

import com.aldevel.test.data.roomdatabase.AppDataBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetAppDbFactory implements Factory<AppDataBase> {
  private final Provider<Application> contextProvider;

  public AppModule_GetAppDbFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDataBase get() {
    return getAppDb(contextProvider.get());
  }

  public static AppModule_GetAppDbFactory create(Provider<Application> contextProvider) {
    return new AppModule_GetAppDbFactory(contextProvider);
  }

  public static AppDataBase getAppDb(Application context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.getAppDb(context));
  }
}
