package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onGameLockWaited.
 */
final class GameLockWaitedCallback implements c.c.b.a_2 {
  private final GameSocketManager client;

  private GameLockWaitedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.b.a_2 create(GameSocketManager client) {
    return new GameLockWaitedCallback(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGameLockWaited(client, args);
  }
}
