package com.pelrera.spytricks.network;

import com.pelrera.spytricks.account.UserPreferences;

public final class ApiClient_MembersInjector implements b.a_2<ApiClient> {
  private final javax.a.a_2<UserPreferences> sessionProvider;

  public ApiClient_MembersInjector(javax.a.a_2<UserPreferences> sessionProvider) {
    // The assert runs only when assertions are enabled, so a null provider otherwise fails later
    // in a().
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static b.a_2<ApiClient> create(
      javax.a.a_2<UserPreferences> sessionProvider) {
    return new ApiClient_MembersInjector(sessionProvider);
  }

  @Override
  public void a(ApiClient instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is read on every injection, not once at construction.
    instance.session = sessionProvider.b();
  }
}
