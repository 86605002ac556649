/*
 * Socket.IO acknowledgement handler that forwards the server's reply arguments unchanged to the
 * bound GameSocketManager's onAddUser.
 */
package com.pelrera.spytricks.network;

import io.socket.client.Ack;

final class PlayerAddedCallback implements Ack {
  private final GameSocketManager client;

  private PlayerAddedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static Ack create(GameSocketManager client) {
    return new PlayerAddedCallback(client);
  }

  @Override
  public void call(Object[] args) {
    client.onAddUser(args);
  }
}
