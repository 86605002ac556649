/*
 * Socket.IO event listener that forwards each received event's arguments unchanged to the bound
 * GameSocketManager's onBetNew.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class GameBetAddedListener implements Emitter.Listener {
  private final GameSocketManager client;

  private GameBetAddedListener(GameSocketManager client) {
    this.client = client;
  }

  public static Emitter.Listener create(GameSocketManager client) {
    return new GameBetAddedListener(client);
  }

  @Override
  public void call(Object[] args) {
    client.onBetNew(args);
  }
}
