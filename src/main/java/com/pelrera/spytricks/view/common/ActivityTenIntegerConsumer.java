/*
 * Passes an RxJava value callback on to the handler. accept casts each emitted object to Integer
 * and calls onTenCount with it.
 */
package com.pelrera.spytricks.view.common;

import io.reactivex.functions.Consumer;

final class ActivityTenIntegerConsumer implements Consumer {
  private final MainActivityCountHandler handler;

  private ActivityTenIntegerConsumer(MainActivityCountHandler handler) {
    this.handler = handler;
  }

  public static Consumer create(MainActivityCountHandler handler) {
    return new ActivityTenIntegerConsumer(handler);
  }

  @Override
  public void accept(Object value) throws Exception {
    // An emission that is not an Integer throws ClassCastException here, so the handler never sees
    // it.
    handler.onTenCount((Integer) value);
  }
}
