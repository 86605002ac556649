package com.pelrera.spytricks.network;

/**
 * Adapter that passes each call's args and bound client to GameSocketManager.onUserBlocked.
 */
final class UserBlockedCallback implements c.c.b.a_2 {
  private final GameSocketManager client;

  private UserBlockedCallback(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.b.a_2 create(GameSocketManager client) {
    return new UserBlockedCallback(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onUserBlocked(client, args);
  }
}
