package com.pelrera.spytricks.network;

/**
 * Adapter that casts each value to c.b.i.b_2 and passes it to GameSocketManager.onResponse.
 */
final class ResponseConsumer implements c.b.d.f_2 {
  private final GameSocketManager client;

  private ResponseConsumer(GameSocketManager client) {
    this.client = client;
  }

  public static c.b.d.f_2 create(GameSocketManager client) {
    return new ResponseConsumer(client);
  }

  @Override
  public void a(Object o) throws Exception {
    GameSocketManager.onResponse(client, (c.b.i.b_2) o);
  }
}
