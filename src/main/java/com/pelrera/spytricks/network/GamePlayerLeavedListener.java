/*
 * Socket.IO event listener that passes its bound GameSocketManager and each event's arguments to
 * the static GameSocketManager.onGamePlayerLeaved method.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class GamePlayerLeavedListener implements Emitter.Listener {
  private final GameSocketManager client;

  private GamePlayerLeavedListener(GameSocketManager client) {
    this.client = client;
  }

  public static Emitter.Listener create(GameSocketManager client) {
    return new GamePlayerLeavedListener(client);
  }

  @Override
  public void call(Object[] args) {
    GameSocketManager.onGamePlayerLeaved(client, args);
  }
}
