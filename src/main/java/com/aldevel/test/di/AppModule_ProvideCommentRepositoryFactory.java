/*
 * Supplies a CommentRepository from AppModule.provideCommentRepository, throwing if it returns
 * null. It has no dependencies, so create() returns one shared factory.
 */
package com.aldevel.test.di;

import com.aldevel.test.domain.repository.CommentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCommentRepositoryFactory implements Factory<CommentRepository> {
  @Override
  public CommentRepository get() {
    return provideCommentRepository();
  }

  public static AppModule_ProvideCommentRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CommentRepository provideCommentRepository() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCommentRepository());
  }

  /**
   * INSTANCE is built when this holder first loads, which happens on the first create() call.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideCommentRepositoryFactory INSTANCE = new AppModule_ProvideCommentRepositoryFactory();
  }
}
