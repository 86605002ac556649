package com.pelrera.spytricks.network;

/**
 * Adapter that passes each a(Object[]) call, with its bound client, to
 * GameSocketManager.subscribe.
 */
final class SubscribeListener implements c.c.c.a_2.a_3 {
  private final GameSocketManager client;

  private SubscribeListener(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.c.a_2.a_3 create(GameSocketManager client) {
    return new SubscribeListener(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.subscribe(client, args);
  }
}
