package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onGamePlayerLeaved.
 */
final class GamePlayerLeavedListener implements c.c.c.a_2.a_3 {
  private final GameSocketManager client;

  private GamePlayerLeavedListener(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.c.a_2.a_3 create(GameSocketManager client) {
    return new GamePlayerLeavedListener(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGamePlayerLeaved(client, args);
  }
}
