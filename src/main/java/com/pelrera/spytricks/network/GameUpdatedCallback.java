/*
 * Socket.IO acknowledgement handler that passes its bound GameSocketManager and the server's reply
 * arguments to the static onGameUpdated.
 */
package com.pelrera.spytricks.network;

import io.socket.client.Ack;

final class GameUpdatedCallback implements Ack {
  private final GameSocketManager client;

  private GameUpdatedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static Ack create(GameSocketManager client) {
    return new GameUpdatedCallback(client);
  }

  @Override
  public void call(Object[] args) {
    GameSocketManager.onGameUpdated(client, args);
  }
}
