package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onGameAborted.
 */
final class GameAbortedListener implements c.c.c.a_2.a_3 {
  private final GameSocketManager client;

  private GameAbortedListener(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.c.a_2.a_3 create(GameSocketManager client) {
    return new GameAbortedListener(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGameAborted(client, args);
  }
}
