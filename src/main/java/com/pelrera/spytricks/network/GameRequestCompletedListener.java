package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to
 * GameSocketManager.onGameRequestCompleted.
 */
final class GameRequestCompletedListener implements c.c.c.a_2.a_3 {
  private final GameSocketManager client;

  private GameRequestCompletedListener(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.c.a_2.a_3 create(GameSocketManager client) {
    return new GameRequestCompletedListener(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGameRequestCompleted(client, args);
  }
}
