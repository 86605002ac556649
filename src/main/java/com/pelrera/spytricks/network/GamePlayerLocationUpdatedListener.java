/*
 * Socket.IO event listener that forwards each received event's arguments unchanged to the bound
 * GameSocketManager's onGeoChange method, which handles player position changes.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class GamePlayerLocationUpdatedListener implements Emitter.Listener {
  private final GameSocketManager client;

  private GamePlayerLocationUpdatedListener(GameSocketManager client) {
    this.client = client;
  }

  public static Emitter.Listener create(GameSocketManager client) {
    return new GamePlayerLocationUpdatedListener(client);
  }

  @Override
  public void call(Object[] args) {
    client.onGeoChange(args);
  }
}
