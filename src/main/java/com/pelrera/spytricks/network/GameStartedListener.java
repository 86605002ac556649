/*
 * Socket.IO event listener that forwards each received event's arguments unchanged to the bound
 * GameSocketManager's onStartRun method.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class GameStartedListener implements Emitter.Listener {
  private final GameSocketManager client;

  private GameStartedListener(GameSocketManager client) {
    this.client = client;
  }

  public static Emitter.Listener create(GameSocketManager client) {
    return new GameStartedListener(client);
  }

  @Override
  public void call(Object[] args) {
    client.onStartRun(args);
  }
}
