/*
 * Socket.IO event listener that passes its bound GameSocketManager and each event's arguments to
 * the static GameSocketManager.onGameRemoved method.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class GameRemovedListener implements Emitter.Listener {
  private final GameSocketManager client;

  private GameRemovedListener(GameSocketManager client) {
    this.client = client;
  }

  public static Emitter.Listener create(GameSocketManager client) {
    return new GameRemovedListener(client);
  }

  @Override
  public void call(Object[] args) {
    GameSocketManager.onGameRemoved(client, args);
  }
}
