/*
 * Socket.IO acknowledgement handler that keeps the JSON payload given at creation and passes it,
 * together with the server's reply arguments, to GameSocketManager.onEnterUnmasker.
 */
package com.pelrera.spytricks.network;

import org.json.JSONObject;
import io.socket.client.Ack;

final class PayloadEventForwarder implements Ack {
  private final GameSocketManager client;
  private final JSONObject payload;

  private PayloadEventForwarder(GameSocketManager client, JSONObject payload) {
    this.client = client;
    this.payload = payload;
  }

  public static Ack create(GameSocketManager client, JSONObject payload) {
    return new PayloadEventForwarder(client, payload);
  }

  @Override
  public void call(Object[] args) {
    // The payload is the one captured when the ack was created, so the reply handler can match the
    // server's answer to that request.
    client.onEnterUnmasker(payload, args);
  }
}
