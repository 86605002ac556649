/*
 * Socket.IO listener that passes each event's argument array, unchanged, to
 * GameSocketManager.last_location_updated_others; create returns it typed only as
 * Emitter.Listener.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class Forwarder6700 implements Emitter.Listener {
  public static Emitter.Listener create(GameSocketManager socket) {
    return new Forwarder6700(socket);
  }

  private final GameSocketManager owner;

  private Forwarder6700(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object[] args) {
    owner.last_location_updated_others(args);
  }
}
