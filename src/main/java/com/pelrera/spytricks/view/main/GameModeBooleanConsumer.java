package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.enums.PlayerType;

/**
 * Passes each emitted value on with the captured player type. The value must be a Boolean, and any
 * other type throws ClassCastException.
 */
final class GameModeBooleanConsumer implements c.b.d.f_2 {
  private final PlayerType type;

  private final GameModeFragment fragment;

  private GameModeBooleanConsumer(GameModeFragment fragment, PlayerType type) {
    this.fragment = fragment;
    this.type = type;
  }

  public static c.b.d.f_2 create(GameModeFragment fragment, PlayerType type) {
    return new GameModeBooleanConsumer(fragment, type);
  }

  @Override public void a(Object obj) throws Exception {
    GameModeFragment.access$1900(fragment, type, (Boolean) obj);
  }
}
