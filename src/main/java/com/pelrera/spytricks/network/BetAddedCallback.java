/*
 * Socket.IO acknowledgement handler that forwards the server's reply arguments unchanged to
 * GameSocketManager.onBet.
 */
package com.pelrera.spytricks.network;

import io.socket.client.Ack;

final class BetAddedCallback implements Ack {
  private final GameSocketManager client;

  private BetAddedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static Ack create(GameSocketManager client) {
    return new BetAddedCallback(client);
  }

  @Override
  public void call(Object[] args) {
    client.onBet(args);
  }
}
