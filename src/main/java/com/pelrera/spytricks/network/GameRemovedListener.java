package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onGameRemoved.
 */
final class GameRemovedListener implements c.c.c.a_2.a_3 {
  private final GameSocketManager client;

  private GameRemovedListener(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.c.a_2.a_3 create(GameSocketManager client) {
    return new GameRemovedListener(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGameRemoved(client, args);
  }
}
