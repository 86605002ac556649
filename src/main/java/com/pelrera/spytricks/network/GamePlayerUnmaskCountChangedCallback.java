/*
 * Socket.IO acknowledgement handler that passes its bound GameSocketManager and the server's reply
 * arguments to the static GameSocketManager.onGamePlayerUnmaskCountChanged method.
 */
package com.pelrera.spytricks.network;

import io.socket.client.Ack;

final class GamePlayerUnmaskCountChangedCallback implements Ack {
  private final GameSocketManager client;

  private GamePlayerUnmaskCountChangedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static Ack create(GameSocketManager client) {
    return new GamePlayerUnmaskCountChangedCallback(client);
  }

  @Override
  public void call(Object[] args) {
    GameSocketManager.onGamePlayerUnmaskCountChanged(client, args);
  }
}
