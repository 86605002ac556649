package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onGamePlayerAdded.
 */
final class GamePlayerAddedListener implements c.c.c.a_2.a_3 {
  private final GameSocketManager client;

  private GamePlayerAddedListener(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.c.a_2.a_3 create(GameSocketManager client) {
    return new GamePlayerAddedListener(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGamePlayerAdded(client, args);
  }
}
