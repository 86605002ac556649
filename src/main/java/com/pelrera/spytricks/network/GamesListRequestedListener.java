package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onGamesListRequested.
 */
final class GamesListRequestedListener implements c.c.c.a_2.a_3 {
  private final GameSocketManager client;

  private GamesListRequestedListener(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.c.a_2.a_3 create(GameSocketManager client) {
    return new GamesListRequestedListener(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGamesListRequested(client, args);
  }
}
