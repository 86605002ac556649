/*
 * Shared singleton RxJava Consumer whose accept ignores its argument; signOut passes it as
 * verifySession's last argument, so anything delivered there is dropped.
 */
package com.pelrera.spytricks.new_game_egnine;

import io.reactivex.functions.Consumer;

final class NoopThrowableConsumer implements Consumer {

  private static final NoopThrowableConsumer INSTANCE = new NoopThrowableConsumer();

  private NoopThrowableConsumer() {
  }

  public static Consumer get() {
    return INSTANCE;
  }

  @Override
  public void accept(Object answer) throws Exception {
    // do nothing
  }
}
