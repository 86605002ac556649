/*
 * RxJava consumer that casts each emitted value to Boolean and passes it to setAllActive on the
 * screen's shared game data.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import io.reactivex.functions.Consumer;

final class BooleanConsumer implements Consumer {

  private final GameUnmaskerScreen screen;

  private BooleanConsumer(GameUnmaskerScreen screen) {
    super();
    this.screen = screen;
  }

  public static Consumer create(GameUnmaskerScreen screen) {
    return new BooleanConsumer(screen);
  }

  @Override
  public void accept(Object object) throws Exception {
    // An emission that is not a Boolean makes this cast throw ClassCastException out of accept.
    screen.gameData.setAllActive((Boolean) object);
  }
}
