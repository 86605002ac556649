package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onGameLockStarted.
 */
final class GameLockStartedCallback implements c.c.b.a_2 {
  private final GameSocketManager client;

  private GameLockStartedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.b.a_2 create(GameSocketManager client) {
    return new GameLockStartedCallback(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGameLockStarted(client, args);
  }
}
