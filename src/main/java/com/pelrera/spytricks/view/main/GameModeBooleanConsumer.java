/*
 * Adapts an RxJava Consumer to the fragment's onSessionChecked. Each emitted value is cast to
 * Boolean and delivered together with the player type fixed at creation. A non-Boolean value makes
 * accept throw ClassCastException.
 */
package com.pelrera.spytricks.view.main;

import io.reactivex.functions.Consumer;

import com.pelrera.spytricks.enums.PlayerType;

final class GameModeBooleanConsumer implements Consumer {
  private final PlayerType type;

  private final GameModeFragment fragment;

  private GameModeBooleanConsumer(GameModeFragment fragment, PlayerType type) {
    this.fragment = fragment;
    this.type = type;
  }

  public static Consumer create(GameModeFragment fragment, PlayerType type) {
    return new GameModeBooleanConsumer(fragment, type);
  }

  @Override public void accept(Object obj) throws Exception {
    fragment.onSessionChecked(type, (Boolean) obj);
  }
}
