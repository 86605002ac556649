/*
 * Dagger members injector that sets SoundPlayer.context from the given provider, asking the
 * provider once per injectMembers call.
 */
package com.pelrera.spytricks.helpers;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Dagger members injector for SoundPlayer: sets its Context from the provider. */
public final class SoundPlayerMembersInjector implements MembersInjector<SoundPlayer> {
  private final Provider<Context> contextProvider;

  public SoundPlayerMembersInjector(Provider<Context> contextProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<SoundPlayer> create(Provider<Context> contextProvider) {
    return new SoundPlayerMembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(SoundPlayer instance) {
    // A null instance is rejected before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }
}
