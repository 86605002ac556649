package com.pelrera.spytricks.network;

/**
 * Relays every event's argument array unchanged to GameSocketManager.error; keeps no state.
 */
final class Forwarder6200 implements c.c.c.a_2.a_3 {
  public static c.c.c.a_2.a_3 create(GameSocketManager socket) {
    return new Forwarder6200(socket);
  }

  private final GameSocketManager owner;

  private Forwarder6200(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void a(Object[] args) {
    owner.error(args);
  }
}
