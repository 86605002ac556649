package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onUserUnblocked.
 */
final class UserUnblockedCallback implements c.c.b.a_2 {
  private final GameSocketManager client;

  private UserUnblockedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.b.a_2 create(GameSocketManager client) {
    return new UserUnblockedCallback(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onUserUnblocked(client, args);
  }
}
