/*
 * Socket.IO listener that passes each event's argument array, unchanged, to
 * GameSocketManager.onSpyMeUpdated; create returns it typed only as Emitter.Listener.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class Forwarder2700 implements Emitter.Listener {
  public static Emitter.Listener create(GameSocketManager socket) {
    return new Forwarder2700(socket);
  }

  private final GameSocketManager owner;

  private Forwarder2700(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object[] args) {
    owner.onSpyMeUpdated(args);
  }
}
