package com.pelrera.spytricks.network;

/**
 * Relays every event's argument array unchanged to GameSocketManager.team_locations_updated; keeps
 * no state.
 */
final class Forwarder6800 implements c.c.c.a_2.a_3 {
  public static c.c.c.a_2.a_3 create(GameSocketManager socket) {
    return new Forwarder6800(socket);
  }

  private final GameSocketManager owner;

  private Forwarder6800(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void a(Object[] args) {
    owner.team_locations_updated(args);
  }
}
