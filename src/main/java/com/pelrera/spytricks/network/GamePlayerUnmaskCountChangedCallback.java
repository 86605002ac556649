package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to
 * GameSocketManager.onGamePlayerUnmaskCountChanged.
 */
final class GamePlayerUnmaskCountChangedCallback implements c.c.b.a_2 {
  private final GameSocketManager client;

  private GamePlayerUnmaskCountChangedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.b.a_2 create(GameSocketManager client) {
    return new GamePlayerUnmaskCountChangedCallback(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGamePlayerUnmaskCountChanged(client, args);
  }
}
