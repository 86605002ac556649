/*
 * A single shared, stateless consumer. getInstance always returns the same object, and each error
 * is cast to Throwable and passed to the static MainActivity.handleError.
 */
package com.pelrera.spytricks.view.common;

import io.reactivex.functions.Consumer;

final class SingletonErrorConsumer implements Consumer {
  private static final SingletonErrorConsumer INSTANCE = new SingletonErrorConsumer();

  private SingletonErrorConsumer() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object error) throws Exception {
    MainActivity.handleError((Throwable) error);
  }
}
