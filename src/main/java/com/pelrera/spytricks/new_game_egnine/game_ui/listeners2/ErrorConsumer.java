/*
 * RxJava error consumer that shows the message of each received Throwable in a snackbar on the
 * game screen.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {

  private final GameUnmaskerScreen screen;

  private ErrorConsumer(GameUnmaskerScreen screen) {
    super();
    this.screen = screen;
  }

  public static Consumer create(GameUnmaskerScreen screen) {
    return new ErrorConsumer(screen);
  }

  @Override
  public void accept(Object object) throws Exception {
    // getMessage can be null for a throwable built without a message, and that null is passed on
    // unchanged.
    screen.showSnackbar(((Throwable) object).getMessage());
  }
}
