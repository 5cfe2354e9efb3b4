/*
 * Builds a NewViewModel from a NewsRepository Provider. get() pulls the repository and hands it to
 * newInstance(), and create() wraps a provider in a new factory.
 */
package com.aldevel.test.domain.viewmodel;

import com.aldevel.test.domain.repository.NewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewViewModel_Factory implements Factory<NewViewModel> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  public NewViewModel_Factory(Provider<NewsRepository> newsRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  @Override
  public NewViewModel get() {
    // A new view model is constructed on each call, while the repository instance depends on how
    // the provider is scoped.
    return newInstance(newsRepositoryProvider.get());
  }

  public static NewViewModel_Factory create(Provider<NewsRepository> newsRepositoryProvider) {
    return new NewViewModel_Factory(newsRepositoryProvider);
  }

  public static NewViewModel newInstance(NewsRepository newsRepository) {
    return new NewViewModel(newsRepository);
  }
}
