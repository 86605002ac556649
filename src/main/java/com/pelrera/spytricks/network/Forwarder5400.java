/*
 * Socket.IO listener that passes each event's argument array, unchanged, to
 * GameSocketManager.onLeftGame; create returns it typed only as Emitter.Listener.
 */
package com.pelrera.spytricks.network;

import io.socket.emitter.Emitter;

final class Forwarder5400 implements Emitter.Listener {
  public static Emitter.Listener create(GameSocketManager socket) {
    return new Forwarder5400(socket);
  }

  private final GameSocketManager owner;

  private Forwarder5400(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object[] args) {
    owner.onLeftGame(args);
  }
}
