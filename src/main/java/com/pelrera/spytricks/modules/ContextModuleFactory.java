/*
 * Adapts ContextModule to Dagger's Factory interface. Each get() asks the module for a new
 * UserPreferences and rejects a null result, and b() returns whatever get() returns.
 */
package com.pelrera.spytricks.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.pelrera.spytricks.account.UserPreferences;

public final class ContextModuleFactory implements Factory<UserPreferences> {
  private final ContextModule module;

  public ContextModuleFactory(ContextModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with this message if the module
   * returns null.
   */
  public UserPreferences get() {
    return Preconditions.checkNotNull(
        module.provideAppStorage(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public Object b() {
    return get();
  }

  public static Factory<UserPreferences> create(ContextModule module) {
    return new ContextModuleFactory(module);
  }
}
