/*
 * Socket.IO acknowledgement handler that passes its bound GameSocketManager and the reply
 * arguments to the static onGameLockWaited.
 */
package com.pelrera.spytricks.network;

import io.socket.client.Ack;

final class GameLockWaitedCallback implements Ack {
  private final GameSocketManager client;

  private GameLockWaitedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static Ack create(GameSocketManager client) {
    return new GameLockWaitedCallback(client);
  }

  @Override
  public void call(Object[] args) {
    GameSocketManager.onGameLockWaited(client, args);
  }
}
