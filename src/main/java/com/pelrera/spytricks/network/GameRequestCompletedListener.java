/*
 * Socket.IO event listener that passes its bound GameSocketManager and each event's arguments to
 * the static GameSocketManager.onGameRequestCompleted method for handling.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class GameRequestCompletedListener implements Emitter.Listener {
  private final GameSocketManager client;

  private GameRequestCompletedListener(GameSocketManager client) {
    this.client = client;
  }

  public static Emitter.Listener create(GameSocketManager client) {
    return new GameRequestCompletedListener(client);
  }

  @Override
  public void call(Object[] args) {
    GameSocketManager.onGameRequestCompleted(client, args);
  }
}
