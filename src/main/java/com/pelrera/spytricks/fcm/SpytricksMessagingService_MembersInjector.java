/*
 * Injects the UserPreferences dependency of SpytricksMessagingService, taking a fresh value from
 * the provider on each injectMembers call and writing it to the protected field. Passing a null
 * service throws NullPointerException, while the constructor's null check runs only when
 * assertions are enabled.
 */
package com.pelrera.spytricks.fcm;

import com.pelrera.spytricks.account.UserPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SpytricksMessagingService_MembersInjector
    implements MembersInjector<SpytricksMessagingService> {
  private final Provider<UserPreferences> userSessionProvider;

  public SpytricksMessagingService_MembersInjector(
      Provider<UserPreferences> userSessionProvider) {
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<SpytricksMessagingService> create(
      Provider<UserPreferences> userSessionProvider) {
    return new SpytricksMessagingService_MembersInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(SpytricksMessagingService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSession = userSessionProvider.get();
  }
}
