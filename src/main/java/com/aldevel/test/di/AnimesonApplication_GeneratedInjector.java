package com.aldevel.test.di;

/**
 * Generated entry point from the base Hilt application class.
 * <p>
 * For the generated Hilt component, refer to {@link AnimesonApplication_HiltComponents.SingletonC}.
 */
public interface AnimesonApplication_GeneratedInjector {
  /**
   * Takes the application instance and fills its injected members from SingletonC.
   */
  void injectAnimesonApplication(AnimesonApplication animesonApplication);
}
