package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onGameCreated.
 */
final class GameCreatedListener implements c.c.c.a_2.a_3 {
  private final GameSocketManager client;

  private GameCreatedListener(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.c.a_2.a_3 create(GameSocketManager client) {
    return new GameCreatedListener(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGameCreated(client, args);
  }
}
