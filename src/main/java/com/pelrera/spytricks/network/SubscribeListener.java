/*
 * Socket.IO event listener that passes its bound GameSocketManager and each event's arguments to
 * the static GameSocketManager.subscribe.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class SubscribeListener implements Emitter.Listener {
  private final GameSocketManager client;

  private SubscribeListener(GameSocketManager client) {
    this.client = client;
  }

  public static Emitter.Listener create(GameSocketManager client) {
    return new SubscribeListener(client);
  }

  @Override
  public void call(Object[] args) {
    GameSocketManager.subscribe(client, args);
  }
}
