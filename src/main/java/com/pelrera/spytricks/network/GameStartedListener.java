package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onGameStarted.
 */
final class GameStartedListener implements c.c.c.a_2.a_3 {
  private final GameSocketManager client;

  private GameStartedListener(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.c.a_2.a_3 create(GameSocketManager client) {
    return new GameStartedListener(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGameStarted(client, args);
  }
}
