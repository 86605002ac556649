package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import c.b.d.f_2;

final class BooleanConsumer implements f_2 {

  private final GameUnmaskerScreen screen;

  private BooleanConsumer(GameUnmaskerScreen screen) {
    super();
    this.screen = screen;
  }

  public static f_2 create(GameUnmaskerScreen screen) {
    return new BooleanConsumer(screen);
  }

  @Override
  public void a(Object object) throws Exception {
    // Casts to Boolean, so a null passes through unchanged. A non-Boolean throws
    // ClassCastException.
    screen.lambda$pauseGame$12((Boolean) object);
  }
}
