/*
 * Supplies a newly constructed ApiClient on every call to provideNetworkClient.
 */
package com.pelrera.spytricks.modules;

import com.pelrera.spytricks.network.ApiClient;

public class NetworkModule {
  ApiClient provideNetworkClient() {
      return new ApiClient();
  }
}
