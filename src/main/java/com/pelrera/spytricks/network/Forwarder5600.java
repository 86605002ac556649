/*
 * Socket.IO listener that passes each event's argument array, unchanged, to
 * GameSocketManager.mask_on; create returns it typed only as Emitter.Listener.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class Forwarder5600 implements Emitter.Listener {
  public static Emitter.Listener create(GameSocketManager socket) {
    return new Forwarder5600(socket);
  }

  private final GameSocketManager owner;

  private Forwarder5600(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object[] args) {
    owner.mask_on(args);
  }
}
