/*
 * Socket.IO acknowledgement handler that forwards the server's reply arguments unchanged to the
 * bound GameSocketManager's onUnblockUser.
 */
package com.pelrera.spytricks.network;

import io.socket.client.Ack;

final class UserUnblockedCallback implements Ack {
  private final GameSocketManager client;

  private UserUnblockedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static Ack create(GameSocketManager client) {
    return new UserUnblockedCallback(client);
  }

  @Override
  public void call(Object[] args) {
    client.onUnblockUser(args);
  }
}
