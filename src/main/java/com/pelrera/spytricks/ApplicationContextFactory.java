/*
 * Dagger factory that supplies the Context held by a ContextHolder and fails fast if the holder
 * returns null, so null never reaches an injected field.
 */
package com.pelrera.spytricks;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextFactory implements Factory<Context> {
  private final ContextHolder contextHolder;

  public ApplicationContextFactory(ContextHolder contextHolder) {
    assert contextHolder != null;
    this.contextHolder = contextHolder;
  }

  @Override
  public Context get() {
    // Reads the holder on every call; DaggerAppComponent caches the first result.
    return Preconditions.checkNotNull(
        contextHolder.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ContextHolder contextHolder) {
    return new ApplicationContextFactory(contextHolder);
  }
}
