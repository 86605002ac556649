package com.pelrera.spytricks.modules;

import com.pelrera.spytricks.helpers.SoundPlayer;

public final class ProviderModuleFactory implements b.a.b_2 {
  private final ProviderModule module;

  /**
   * assert runs only when assertions are enabled, so a null module may surface first in get().
   */
  public ProviderModuleFactory(ProviderModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Calls the module on every lookup, so each get() builds a new SoundPlayer.
   */
  public SoundPlayer get() {
    return b.a.d_2.a(
        module.provideHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<SoundPlayer> create(ProviderModule module) {
    return new ProviderModuleFactory(module);
  }
}
