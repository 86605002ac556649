/*
 * Socket.IO event listener that passes its bound GameSocketManager and each event's arguments to
 * the static GameSocketManager.onRequest.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class RequestListener implements Emitter.Listener {
  private final GameSocketManager client;

  private RequestListener(GameSocketManager client) {
    this.client = client;
  }

  public static Emitter.Listener create(GameSocketManager client) {
    return new RequestListener(client);
  }

  @Override
  public void call(Object[] args) {
    GameSocketManager.onRequest(client, args);
  }
}
