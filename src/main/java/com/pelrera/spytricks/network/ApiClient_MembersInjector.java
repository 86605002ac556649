/*
 * Dagger members injector for ApiClient: each injectMembers call fetches a UserPreferences from
 * the provider and stores it in the instance's session field, so the client must be injected
 * before it reads session.
 */
package com.pelrera.spytricks.network;

import com.pelrera.spytricks.account.UserPreferences;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ApiClient_MembersInjector implements MembersInjector<ApiClient> {
  private final Provider<UserPreferences> sessionProvider;

  public ApiClient_MembersInjector(Provider<UserPreferences> sessionProvider) {
    // The assert only runs when assertions are enabled, so a null provider otherwise fails later,
    // at injection.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ApiClient> create(
      Provider<UserPreferences> sessionProvider) {
    return new ApiClient_MembersInjector(sessionProvider);
  }

  @Override
  public void injectMembers(ApiClient instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = sessionProvider.get();
  }
}
