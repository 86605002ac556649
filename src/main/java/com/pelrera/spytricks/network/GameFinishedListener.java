package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onGameFinished.
 */
final class GameFinishedListener implements c.c.c.a_2.a_3 {
  private final GameSocketManager client;

  private GameFinishedListener(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.c.a_2.a_3 create(GameSocketManager client) {
    return new GameFinishedListener(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGameFinished(client, args);
  }
}
