package com.pelrera.spytricks.network;

/**
 * Relays every event's argument array unchanged to
 * GameSocketManager.last_location_updated_nameForResId; keeps no state.
 */
final class Forwarder6400 implements c.c.c.a_2.a_3 {
  public static c.c.c.a_2.a_3 create(GameSocketManager socket) {
    return new Forwarder6400(socket);
  }

  private final GameSocketManager owner;

  private Forwarder6400(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void a(Object[] args) {
    owner.last_location_updated_nameForResId(args);
  }
}
