/*
 * Socket.IO event listener that passes its bound GameSocketManager and each event's arguments to
 * the static GameSocketManager.onGameTimersUpdated method.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class GameTimersUpdatedListener implements Emitter.Listener {
  private final GameSocketManager client;

  private GameTimersUpdatedListener(GameSocketManager client) {
    this.client = client;
  }

  public static Emitter.Listener create(GameSocketManager client) {
    return new GameTimersUpdatedListener(client);
  }

  @Override
  public void call(Object[] args) {
    GameSocketManager.onGameTimersUpdated(client, args);
  }
}
