/*
 * Socket.IO listener that passes each event's argument array, unchanged, to
 * GameSocketManager.error; create returns it typed only as Emitter.Listener.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class Forwarder6200 implements Emitter.Listener {
  public static Emitter.Listener create(GameSocketManager socket) {
    return new Forwarder6200(socket);
  }

  private final GameSocketManager owner;

  private Forwarder6200(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object[] args) {
    owner.error(args);
  }
}
