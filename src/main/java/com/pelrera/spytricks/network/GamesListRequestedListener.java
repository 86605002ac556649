/*
 * Socket.IO event listener that forwards each received event's arguments unchanged to the bound
 * GameSocketManager's onStatus method for handling.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class GamesListRequestedListener implements Emitter.Listener {
  private final GameSocketManager client;

  private GamesListRequestedListener(GameSocketManager client) {
    this.client = client;
  }

  public static Emitter.Listener create(GameSocketManager client) {
    return new GamesListRequestedListener(client);
  }

  @Override
  public void call(Object[] args) {
    client.onStatus(args);
  }
}
