package com.pelrera.spytricks.network;

import org.json.JSONObject;

/**
 * Keeps the payload fixed at creation and hands it, with each call's args, to
 * GameSocketManager.onGamePlayerLocationRequested.
 */
final class PayloadEventForwarder implements c.c.b.a_2 {
  private final GameSocketManager client;
  private final JSONObject payload;

  private PayloadEventForwarder(GameSocketManager client, JSONObject payload) {
    this.client = client;
    this.payload = payload;
  }

  public static c.c.b.a_2 create(GameSocketManager client, JSONObject payload) {
    return new PayloadEventForwarder(client, payload);
  }

  @Override
  public void a(Object[] args) {
    GameSocketManager.onGamePlayerLocationRequested(client, payload, args);
  }
}
