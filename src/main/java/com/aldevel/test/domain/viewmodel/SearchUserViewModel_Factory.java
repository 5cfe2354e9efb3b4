/*
 * Builds a SearchUserViewModel from a SearchUserRepository Provider. The constructor stores the
 * provider, get() resolves it on demand and passes the result to newInstance(), and create() is a
 * static shortcut for the constructor.
 */
package com.aldevel.test.domain.viewmodel;

import com.aldevel.test.domain.repository.SearchUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchUserViewModel_Factory implements Factory<SearchUserViewModel> {
  private final Provider<SearchUserRepository> searchUserRepositoryProvider;

  public SearchUserViewModel_Factory(
      Provider<SearchUserRepository> searchUserRepositoryProvider) {
    this.searchUserRepositoryProvider = searchUserRepositoryProvider;
  }

  @Override
  public SearchUserViewModel get() {
    // The provider is consulted each time, so repeated get() calls produce distinct view models.
    return newInstance(searchUserRepositoryProvider.get());
  }

  public static SearchUserViewModel_Factory create(
      Provider<SearchUserRepository> searchUserRepositoryProvider) {
    return new SearchUserViewModel_Factory(searchUserRepositoryProvider);
  }

  /**
   * Skips the provider entirely, for callers that already hold a repository.
   */
  public static SearchUserViewModel newInstance(SearchUserRepository searchUserRepository) {
    return new SearchUserViewModel(searchUserRepository);
  }
}
