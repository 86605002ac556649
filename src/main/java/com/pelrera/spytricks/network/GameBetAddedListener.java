package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onGameBetAdded.
 */
final class GameBetAddedListener implements c.c.c.a_2.a_3 {
  private final GameSocketManager client;

  private GameBetAddedListener(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.c.a_2.a_3 create(GameSocketManager client) {
    return new GameBetAddedListener(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGameBetAdded(client, args);
  }
}
