/*
 * Shared singleton RxJava Consumer whose accept ignores its argument; signOut passes it to
 * verifySession so the result goes unused.
 */
package com.pelrera.spytricks.new_game_egnine;

import io.reactivex.functions.Consumer;

final class NoopIntegerConsumer implements Consumer {

  private static final NoopIntegerConsumer INSTANCE = new NoopIntegerConsumer();

  private NoopIntegerConsumer() {
  }

  public static Consumer get() {
    return INSTANCE;
  }

  @Override
  public void accept(Object answer) throws Exception {
    // do nothing
  }
}
