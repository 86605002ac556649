package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to
 * GameSocketManager.onGamePlayerLocationUpdated.
 */
final class GamePlayerLocationUpdatedListener implements c.c.c.a_2.a_3 {
  private final GameSocketManager client;

  private GamePlayerLocationUpdatedListener(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.c.a_2.a_3 create(GameSocketManager client) {
    return new GamePlayerLocationUpdatedListener(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGamePlayerLocationUpdated(client, args);
  }
}
