/*
 * Socket.IO event listener that forwards each received event's arguments unchanged to the bound
 * GameSocketManager's onGameEnd.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class GameFinishedListener implements Emitter.Listener {
  private final GameSocketManager client;

  private GameFinishedListener(GameSocketManager client) {
    this.client = client;
  }

  public static Emitter.Listener create(GameSocketManager client) {
    return new GameFinishedListener(client);
  }

  @Override
  public void call(Object[] args) {
    client.onGameEnd(args);
  }
}
