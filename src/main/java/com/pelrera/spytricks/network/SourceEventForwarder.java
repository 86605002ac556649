/*
 * Socket.IO acknowledgement handler that passes the BehaviorSubject bound at creation and the
 * reply arguments to the static onShotMortar.
 */
package com.pelrera.spytricks.network;

import io.reactivex.subjects.BehaviorSubject;
import io.socket.client.Ack;

final class SourceEventForwarder implements Ack {
  private final BehaviorSubject source;

  private SourceEventForwarder(BehaviorSubject source) {
    this.source = source;
  }

  public static Ack create(BehaviorSubject source) {
    return new SourceEventForwarder(source);
  }

  @Override
  public void call(Object[] args) {
    GameSocketManager.onShotMortar(source, args);
  }
}
