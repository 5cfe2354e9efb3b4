/*
 * Builds a CommentViewModel from a CommentRepository Provider. get() resolves the repository and
 * passes it to newInstance(), the only place where the constructor is invoked.
 */
package com.aldevel.test.domain.viewmodel;

import com.aldevel.test.domain.repository.CommentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentViewModel_Factory implements Factory<CommentViewModel> {
  private final Provider<CommentRepository> commentRepositoryProvider;

  public CommentViewModel_Factory(Provider<CommentRepository> commentRepositoryProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
  }

  @Override
  public CommentViewModel get() {
    // The provider is queried on every call, so each get() yields a new view model.
    return newInstance(commentRepositoryProvider.get());
  }

  public static CommentViewModel_Factory create(
      Provider<CommentRepository> commentRepositoryProvider) {
    return new CommentViewModel_Factory(commentRepositoryProvider);
  }

  public static CommentViewModel newInstance(CommentRepository commentRepository) {
    return new CommentViewModel(commentRepository);
  }
}
