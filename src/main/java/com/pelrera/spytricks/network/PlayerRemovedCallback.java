package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onPlayerRemoved.
 */
final class PlayerRemovedCallback implements c.c.b.a_2 {
  private final GameSocketManager client;

  private PlayerRemovedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.b.a_2 create(GameSocketManager client) {
    return new PlayerRemovedCallback(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onPlayerRemoved(client, args);
  }
}
