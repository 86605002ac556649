/*
 * RxJava consumer that hands each emitted item, cast to a Timed value, to
 * GameSocketManager.sendTimedGeo for sending.
 */
package com.pelrera.spytricks.network;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Timed;

final class ResponseConsumer implements Consumer {
  private final GameSocketManager client;

  private ResponseConsumer(GameSocketManager client) {
    this.client = client;
  }

  public static Consumer create(GameSocketManager client) {
    return new ResponseConsumer(client);
  }

  @Override
  public void accept(Object o) throws Exception {
    // Any item that is not a Timed instance fails here with ClassCastException.
    client.sendTimedGeo((Timed) o);
  }
}
