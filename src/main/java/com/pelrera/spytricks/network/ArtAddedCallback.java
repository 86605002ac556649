/*
 * Socket.IO acknowledgement handler that forwards the server's reply arguments unchanged to
 * GameSocketManager.onAddArt.
 */
package com.pelrera.spytricks.network;

import io.socket.client.Ack;

final class ArtAddedCallback implements Ack {
  private final GameSocketManager client;

  private ArtAddedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static Ack create(GameSocketManager client) {
    return new ArtAddedCallback(client);
  }

  @Override
  public void call(Object[] args) {
    client.onAddArt(args);
  }
}
