package com.pelrera.spytricks.network;

/**
 * Relays every event's argument array unchanged to GameSocketManager.newInvite; keeps no state.
 */
final class Forwarder5900 implements c.c.c.a_2.a_3 {
  public static c.c.c.a_2.a_3 create(GameSocketManager socket) {
    return new Forwarder5900(socket);
  }

  private final GameSocketManager owner;

  private Forwarder5900(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void a(Object[] args) {
    owner.newInvite(args);
  }
}
