package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onGameUpdated.
 */
final class GameUpdatedCallback implements c.c.b.a_2 {
  private final GameSocketManager client;

  private GameUpdatedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.b.a_2 create(GameSocketManager client) {
    return new GameUpdatedCallback(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGameUpdated(client, args);
  }
}
