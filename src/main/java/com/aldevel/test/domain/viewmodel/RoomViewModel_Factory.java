/*
 * Builds a RoomViewModel from a RoomRepository Provider. get() resolves the repository and calls
 * newInstance(), which runs the constructor, and create() pairs a provider with a new factory.
 */
package com.aldevel.test.domain.viewmodel;

import com.aldevel.test.domain.repository.RoomRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomViewModel_Factory implements Factory<RoomViewModel> {
  private final Provider<RoomRepository> repositoryProvider;

  public RoomViewModel_Factory(Provider<RoomRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RoomViewModel get() {
    // Each call creates a separate RoomViewModel.
    return newInstance(repositoryProvider.get());
  }

  public static RoomViewModel_Factory create(Provider<RoomRepository> repositoryProvider) {
    return new RoomViewModel_Factory(repositoryProvider);
  }

  public static RoomViewModel newInstance(RoomRepository repository) {
    return new RoomViewModel(repository);
  }
}
