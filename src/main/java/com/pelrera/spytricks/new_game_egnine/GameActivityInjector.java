package com.pelrera.spytricks.new_game_egnine;

import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.network.ApiClient;

/**
 * Fills GameActivity's networkService and gameSession from the two providers.
 */
public final class GameActivityInjector implements b.a_2<GameActivity> {
  private final javax.a.a_2<ApiClient> networkServiceProvider;

  private final javax.a.a_2<UserPreferences> gameSessionProvider;

  public GameActivityInjector(
      javax.a.a_2<ApiClient> networkServiceProvider, javax.a.a_2<UserPreferences> gameSessionProvider) {
    // These asserts only fire with assertions enabled; otherwise null providers are accepted here
    // and fail on first injection.
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
    assert gameSessionProvider != null;
    this.gameSessionProvider = gameSessionProvider;
  }

  public static b.a_2<GameActivity> create(
      javax.a.a_2<ApiClient> networkServiceProvider, javax.a.a_2<UserPreferences> gameSessionProvider) {
    return new GameActivityInjector(networkServiceProvider, gameSessionProvider);
  }

  @Override
  public void a(GameActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the providers again rather than caching values in this class.
    instance.networkService = networkServiceProvider.b();
    instance.gameSession = gameSessionProvider.b();
  }
}
