/*
 * Passes an RxJava error callback on to the handler. accept casts the incoming object to Throwable
 * and calls onTenError with it.
 */
package com.pelrera.spytricks.view.common;

import io.reactivex.functions.Consumer;

final class ActivityTenErrorConsumer implements Consumer {
  private final MainActivityCountHandler handler;

  private ActivityTenErrorConsumer(MainActivityCountHandler handler) {
    this.handler = handler;
  }

  public static Consumer create(MainActivityCountHandler handler) {
    return new ActivityTenErrorConsumer(handler);
  }

  @Override
  public void accept(Object error) throws Exception {
    // An argument that is not a Throwable throws ClassCastException here, before the handler is
    // reached.
    handler.onTenError((Throwable) error);
  }
}
