/*
 * Wraps NetworkModule as a Dagger Factory for ApiClient. get() delegates to provideNetworkClient
 * and fails on null, and b() simply returns get().
 */
package com.pelrera.spytricks.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.pelrera.spytricks.network.ApiClient;

public final class NetworkModuleFactory implements Factory<ApiClient> {
  private final NetworkModule module;

  public NetworkModuleFactory(NetworkModule module) {
    // This check runs only when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
  }

  public ApiClient get() {
    return Preconditions.checkNotNull(
        module.provideNetworkClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public Object b() {
    return get();
  }

  public static Factory<ApiClient> create(NetworkModule module) {
    return new NetworkModuleFactory(module);
  }
}
