package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onBetAdded.
 */
final class BetAddedCallback implements c.c.b.a_2 {
  private final GameSocketManager client;

  private BetAddedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.b.a_2 create(GameSocketManager client) {
    return new BetAddedCallback(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onBetAdded(client, args);
  }
}
