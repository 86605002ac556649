/*
 * Socket.IO event listener that forwards each received event's arguments unchanged to the bound
 * GameSocketManager's onAddGame.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class GameCreatedListener implements Emitter.Listener {
  private final GameSocketManager client;

  private GameCreatedListener(GameSocketManager client) {
    this.client = client;
  }

  public static Emitter.Listener create(GameSocketManager client) {
    return new GameCreatedListener(client);
  }

  @Override
  public void call(Object[] args) {
    client.onAddGame(args);
  }
}
