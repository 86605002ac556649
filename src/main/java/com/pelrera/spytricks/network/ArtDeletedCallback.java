/*
 * Socket.IO acknowledgement handler that forwards the server's reply arguments unchanged to the
 * bound GameSocketManager's onRemoveArt.
 */
package com.pelrera.spytricks.network;

import io.socket.client.Ack;

final class ArtDeletedCallback implements Ack {
  private final GameSocketManager client;

  private ArtDeletedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static Ack create(GameSocketManager client) {
    return new ArtDeletedCallback(client);
  }

  @Override
  public void call(Object[] args) {
    client.onRemoveArt(args);
  }
}
