/*
 * Socket.IO acknowledgement handler that passes its bound GameSocketManager and the reply
 * arguments to the static onArtBackDeleted.
 */
package com.pelrera.spytricks.network;

import io.socket.client.Ack;

final class ArtBackDeletedCallback implements Ack {
  private final GameSocketManager client;

  private ArtBackDeletedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static Ack create(GameSocketManager client) {
    return new ArtBackDeletedCallback(client);
  }

  @Override
  public void call(Object[] args) {
    GameSocketManager.onArtBackDeleted(client, args);
  }
}
