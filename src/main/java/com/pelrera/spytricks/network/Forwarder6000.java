package com.pelrera.spytricks.network;

/**
 * Relays every event's argument array unchanged to GameSocketManager.maskerUpdatedHisPosition;
 * keeps no state.
 */
final class Forwarder6000 implements c.c.c.a_2.a_3 {
  public static c.c.c.a_2.a_3 create(GameSocketManager socket) {
    return new Forwarder6000(socket);
  }

  private final GameSocketManager owner;

  private Forwarder6000(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void a(Object[] args) {
    owner.maskerUpdatedHisPosition(args);
  }
}
