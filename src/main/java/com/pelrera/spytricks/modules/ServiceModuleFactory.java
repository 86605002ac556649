package com.pelrera.spytricks.modules;

import com.pelrera.spytricks.helpers.Marker;

public final class ServiceModuleFactory implements b.a.b_2 {
  private final ServiceModule module;

  /**
   * assert runs only when assertions are enabled, so a null module may surface first in get().
   */
  public ServiceModuleFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Calls the module on every lookup, so each get() builds a new Marker.
   */
  public Marker get() {
    return b.a.d_2.a(
        module.createService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<Marker> create(ServiceModule module) {
    return new ServiceModuleFactory(module);
  }
}
