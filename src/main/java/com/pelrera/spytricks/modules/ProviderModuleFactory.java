/*
 * Exposes ProviderModule as a Dagger Factory of SoundPlayer. Every get() builds a new player
 * through the module, so nothing is cached here.
 */
package com.pelrera.spytricks.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.pelrera.spytricks.helpers.SoundPlayer;

public final class ProviderModuleFactory implements Factory<SoundPlayer> {
  private final ProviderModule module;

  public ProviderModuleFactory(ProviderModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * A null from provideHelper raises a NullPointerException carrying the message below.
   */
  public SoundPlayer get() {
    return Preconditions.checkNotNull(
        module.provideHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public Object b() {
    return get();
  }

  public static Factory<SoundPlayer> create(ProviderModule module) {
    return new ProviderModuleFactory(module);
  }
}
