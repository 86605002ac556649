/*
 * Socket.IO listener that passes each event's argument array, unchanged, to
 * GameSocketManager.stewardAdded; create returns it typed only as Emitter.Listener.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class Forwarder5800 implements Emitter.Listener {
  public static Emitter.Listener create(GameSocketManager socket) {
    return new Forwarder5800(socket);
  }

  private final GameSocketManager owner;

  private Forwarder5800(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object[] args) {
    owner.stewardAdded(args);
  }
}
