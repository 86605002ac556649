package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onGameTimersUpdated.
 */
final class GameTimersUpdatedListener implements c.c.c.a_2.a_3 {
  private final GameSocketManager client;

  private GameTimersUpdatedListener(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.c.a_2.a_3 create(GameSocketManager client) {
    return new GameTimersUpdatedListener(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGameTimersUpdated(client, args);
  }
}
