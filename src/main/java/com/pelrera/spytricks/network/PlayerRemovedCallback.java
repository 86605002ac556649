/*
 * Socket.IO acknowledgement handler that forwards the server's reply arguments unchanged to the
 * bound GameSocketManager's onRemoveUser.
 */
package com.pelrera.spytricks.network;

import io.socket.client.Ack;

final class PlayerRemovedCallback implements Ack {
  private final GameSocketManager client;

  private PlayerRemovedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static Ack create(GameSocketManager client) {
    return new PlayerRemovedCallback(client);
  }

  @Override
  public void call(Object[] args) {
    client.onRemoveUser(args);
  }
}
