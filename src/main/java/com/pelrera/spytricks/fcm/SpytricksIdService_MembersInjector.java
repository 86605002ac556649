/*
 * Injects the two dependencies of SpytricksIdService by taking one instance from each Provider and
 * assigning them to its package-visible fields. The asserts run only when Java assertions are
 * enabled. Without them, a null provider surfaces instead as a NullPointerException on the first
 * injectMembers call.
 */
package com.pelrera.spytricks.fcm;

import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.network.ApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SpytricksIdService_MembersInjector implements MembersInjector<SpytricksIdService> {
  private final Provider<UserPreferences> userSessionProvider;

  private final Provider<ApiClient> apiProvider;

  public SpytricksIdService_MembersInjector(
      Provider<UserPreferences> userSessionProvider, Provider<ApiClient> apiProvider) {
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SpytricksIdService> create(
      Provider<UserPreferences> userSessionProvider, Provider<ApiClient> apiProvider) {
    return new SpytricksIdService_MembersInjector(userSessionProvider, apiProvider);
  }

  @Override
  public void injectMembers(SpytricksIdService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried on every injection, so whether instances are shared depends on how
    // each provider is scoped.
    instance.userSession = userSessionProvider.get();
    instance.api = apiProvider.get();
  }
}
