package com.pelrera.spytricks.network;

/**
 * Relays every event's argument array unchanged to GameSocketManager.mask_on; keeps no state.
 */
final class Forwarder5600 implements c.c.c.a_2.a_3 {
  public static c.c.c.a_2.a_3 create(GameSocketManager socket) {
    return new Forwarder5600(socket);
  }

  private final GameSocketManager owner;

  private Forwarder5600(GameSocketManager owner) {
    this.owner = owner;
  }

  @Override
  public void a(Object[] args) {
    owner.mask_on(args);
  }
}
