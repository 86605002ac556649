package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onPlayerAdded.
 */
final class PlayerAddedCallback implements c.c.b.a_2 {
  private final GameSocketManager client;

  private PlayerAddedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.b.a_2 create(GameSocketManager client) {
    return new PlayerAddedCallback(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onPlayerAdded(client, args);
  }
}
