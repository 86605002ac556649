/*
 * Socket.IO listener that passes each event's argument array, unchanged, to
 * GameSocketManager.teamDidChange; create returns it typed only as Emitter.Listener.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class Forwarder6100 implements Emitter.Listener {
  public static Emitter.Listener create(GameSocketManager socket) {
    return new Forwarder6100(socket);
  }

  private final GameSocketManager owner;

  private Forwarder6100(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object[] args) {
    owner.teamDidChange(args);
  }
}
