/*
 * Socket.IO event listener that forwards each received event's arguments unchanged to the bound
 * GameSocketManager's onPlayerJoined method.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class GamePlayerAddedListener implements Emitter.Listener {
  private final GameSocketManager client;

  private GamePlayerAddedListener(GameSocketManager client) {
    this.client = client;
  }

  public static Emitter.Listener create(GameSocketManager client) {
    return new GamePlayerAddedListener(client);
  }

  @Override
  public void call(Object[] args) {
    client.onPlayerJoined(args);
  }
}
