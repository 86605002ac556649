/*
 * Turns ServiceModule into a Dagger Factory of Marker: get() calls createService and throws if it
 * returns null.
 */
package com.pelrera.spytricks.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.pelrera.spytricks.helpers.Marker;

public final class ServiceModuleFactory implements Factory<Marker> {
  private final ServiceModule module;

  public ServiceModuleFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  public Marker get() {
    return Preconditions.checkNotNull(
        module.createService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the same value as get(), typed as Object.
   */
  public Object b() {
    return get();
  }

  public static Factory<Marker> create(ServiceModule module) {
    return new ServiceModuleFactory(module);
  }
}
