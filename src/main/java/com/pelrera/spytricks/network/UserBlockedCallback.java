/*
 * Socket.IO acknowledgement handler that forwards the server's reply arguments unchanged to the
 * bound GameSocketManager's onBlockUser.
 */
package com.pelrera.spytricks.network;

import io.socket.client.Ack;

final class UserBlockedCallback implements Ack {
  private final GameSocketManager client;

  private UserBlockedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static Ack create(GameSocketManager client) {
    return new UserBlockedCallback(client);
  }

  @Override
  public void call(Object[] args) {
    client.onBlockUser(args);
  }
}
