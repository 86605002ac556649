package com.pelrera.spytricks.network;

/**
 * Relays every event's argument array unchanged to GameSocketManager.teamDidChange; keeps no
 * state.
 */
final class Forwarder6100 implements c.c.c.a_2.a_3 {
  public static c.c.c.a_2.a_3 create(GameSocketManager socket) {
    return new Forwarder6100(socket);
  }

  private final GameSocketManager owner;

  private Forwarder6100(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void a(Object[] args) {
    owner.teamDidChange(args);
  }
}
