/*
 * Builds a VideoMp4Repository around an Mp4ApiServices taken from a Provider each time get() runs.
 * newInstance() accepts the service directly for code that already holds one.
 */
package com.aldevel.test.domain.repository;

import com.aldevel.test.data.Mp4ApiServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoMp4Repository_Factory implements Factory<VideoMp4Repository> {
  private final Provider<Mp4ApiServices> mp4ApiProvider;

  public VideoMp4Repository_Factory(Provider<Mp4ApiServices> mp4ApiProvider) {
    this.mp4ApiProvider = mp4ApiProvider;
  }

  @Override
  public VideoMp4Repository get() {
    // Each call constructs a separate repository.
    return newInstance(mp4ApiProvider.get());
  }

  public static VideoMp4Repository_Factory create(Provider<Mp4ApiServices> mp4ApiProvider) {
    return new VideoMp4Repository_Factory(mp4ApiProvider);
  }

  public static VideoMp4Repository newInstance(Mp4ApiServices mp4Api) {
    return new VideoMp4Repository(mp4Api);
  }
}
