/*
 * Socket.IO listener that passes each event's argument array, unchanged, to
 * GameSocketManager.newInvite; create returns it typed only as Emitter.Listener.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class Forwarder5900 implements Emitter.Listener {
  public static Emitter.Listener create(GameSocketManager socket) {
    return new Forwarder5900(socket);
  }

  private final GameSocketManager owner;

  private Forwarder5900(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object[] args) {
    owner.newInvite(args);
  }
}
