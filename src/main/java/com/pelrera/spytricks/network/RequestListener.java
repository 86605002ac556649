package com.pelrera.spytricks.network;

/**
 * Adapter that passes each a(Object[]) call, with its bound client, to
 * GameSocketManager.onRequest.
 */
final class RequestListener implements c.c.c.a_2.a_3 {
  private final GameSocketManager client;

  private RequestListener(GameSocketManager client) {
    this.client = client;
  }

  public static c.c.c.a_2.a_3 create(GameSocketManager client) {
    return new RequestListener(client);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onRequest(client, args);
  }
}
