/*
 * Socket.IO acknowledgement handler that passes its bound GameSocketManager and the reply
 * arguments to the static onGameLockStarted.
 */
package com.pelrera.spytricks.network;

import io.socket.client.Ack;

final class GameLockStartedCallback implements Ack {
  private final GameSocketManager client;

  private GameLockStartedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static Ack create(GameSocketManager client) {
    return new GameLockStartedCallback(client);
  }

  @Override
  public void call(Object[] args) {
    GameSocketManager.onGameLockStarted(client, args);
  }
}
