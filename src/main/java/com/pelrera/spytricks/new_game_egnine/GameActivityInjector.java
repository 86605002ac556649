/*
 * Dagger members injector for GameActivity: it keeps two providers, and each injectMembers call
 * takes a value from each provider's get and assigns it to the activity's networkService and
 * gameSession fields. create only wraps the constructor, whose asserts reject null providers only
 * when assertions are enabled.
 */
package com.pelrera.spytricks.new_game_egnine;

import com.pelrera.spytricks.account.UserPreferences;
import dagger.MembersInjector;
import javax.inject.Provider;
import com.pelrera.spytricks.network.ApiClient;

public final class GameActivityInjector implements MembersInjector<GameActivity> {
  private final Provider<ApiClient> networkServiceProvider;

  private final Provider<UserPreferences> gameSessionProvider;

  public GameActivityInjector(
      Provider<ApiClient> networkServiceProvider, Provider<UserPreferences> gameSessionProvider) {
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
    assert gameSessionProvider != null;
    this.gameSessionProvider = gameSessionProvider;
  }

  public static MembersInjector<GameActivity> create(
      Provider<ApiClient> networkServiceProvider, Provider<UserPreferences> gameSessionProvider) {
    return new GameActivityInjector(networkServiceProvider, gameSessionProvider);
  }

  @Override
  public void injectMembers(GameActivity instance) {
    // A null instance fails with an explicit exception before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.networkService = networkServiceProvider.get();
    instance.gameSession = gameSessionProvider.get();
  }
}
