package com.pelrera.spytricks.network;

/**
 * Relays every event's argument array unchanged to GameSocketManager.last_location_updated_others;
 * keeps no state.
 */
final class Forwarder6700 implements c.c.c.a_2.a_3 {
  public static c.c.c.a_2.a_3 create(GameSocketManager socket) {
    return new Forwarder6700(socket);
  }

  private final GameSocketManager owner;

  private Forwarder6700(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void a(Object[] args) {
    owner.last_location_updated_others(args);
  }
}
