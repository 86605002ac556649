package com.pelrera.spytricks.network;

/**
 * Relays every event's argument array unchanged to GameSocketManager.onSpyMeUpdated; keeps no
 * state.
 */
final class Forwarder2700 implements c.c.c.a_2.a_3 {
  public static c.c.c.a_2.a_3 create(GameSocketManager socket) {
    return new Forwarder2700(socket);
  }

  private final GameSocketManager owner;

  private Forwarder2700(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void a(Object[] args) {
    owner.onSpyMeUpdated(args);
  }
}
