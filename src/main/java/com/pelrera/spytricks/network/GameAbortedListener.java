/*
 * Socket.IO event listener that passes its bound GameSocketManager and the event arguments to the
 * static GameSocketManager.onGameAborted.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class GameAbortedListener implements Emitter.Listener {
  private final GameSocketManager client;

  private GameAbortedListener(GameSocketManager client) {
    this.client = client;
  }

  public static Emitter.Listener create(GameSocketManager client) {
    return new GameAbortedListener(client);
  }

  @Override
  public void call(Object[] args) {
    GameSocketManager.onGameAborted(client, args);
  }
}
