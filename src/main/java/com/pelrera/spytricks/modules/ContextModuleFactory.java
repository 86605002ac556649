package com.pelrera.spytricks.modules;

import com.pelrera.spytricks.account.UserPreferences;

public final class ContextModuleFactory implements b.a.b_2 {
  private final ContextModule module;

  /**
   * assert runs only when assertions are enabled, so a null module may surface first in get().
   */
  public ContextModuleFactory(ContextModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Calls the module on every lookup, so each get() builds a new UserPreferences.
   */
  public UserPreferences get() {
    return b.a.d_2.a(
        module.provideAppStorage(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<UserPreferences> create(ContextModule module) {
    return new ContextModuleFactory(module);
  }
}
