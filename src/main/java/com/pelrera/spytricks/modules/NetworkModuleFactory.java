package com.pelrera.spytricks.modules;

import com.pelrera.spytricks.network.ApiClient;

public final class NetworkModuleFactory implements b.a.b_2 {
  private final NetworkModule module;

  /**
   * assert runs only when assertions are enabled, so a null module may surface first in get().
   */
  public NetworkModuleFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Calls the module on every lookup, so each get() builds a new ApiClient.
   */
  public ApiClient get() {
    return b.a.d_2.a(
        module.provideNetworkClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<ApiClient> create(NetworkModule module) {
    return new NetworkModuleFactory(module);
  }
}
