/*
 * Builds an OtherUserViewModel from an OtherUserRepository Provider. The constructor only stores
 * the provider, get() resolves it and delegates to newInstance(), and newInstance() can also be
 * called directly with a repository already in hand.
 */
package com.aldevel.test.domain.viewmodel;

import com.aldevel.test.domain.repository.OtherUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherUserViewModel_Factory implements Factory<OtherUserViewModel> {
  private final Provider<OtherUserRepository> otherUserRepositoryProvider;

  public OtherUserViewModel_Factory(
      Provider<OtherUserRepository> otherUserRepositoryProvider) {
    this.otherUserRepositoryProvider = otherUserRepositoryProvider;
  }

  @Override
  public OtherUserViewModel get() {
    // The repository is requested from the provider on every call, and a fresh view model is
    // returned each time.
    return newInstance(otherUserRepositoryProvider.get());
  }

  public static OtherUserViewModel_Factory create(
      Provider<OtherUserRepository> otherUserRepositoryProvider) {
    return new OtherUserViewModel_Factory(otherUserRepositoryProvider);
  }

  public static OtherUserViewModel newInstance(OtherUserRepository otherUserRepository) {
    return new OtherUserViewModel(otherUserRepository);
  }
}
