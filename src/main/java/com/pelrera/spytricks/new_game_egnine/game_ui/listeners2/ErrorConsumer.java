package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import c.b.d.f_2;

final class ErrorConsumer implements f_2 {

  private final GameUnmaskerScreen screen;

  private ErrorConsumer(GameUnmaskerScreen screen) {
    super();
    this.screen = screen;
  }

  public static f_2 create(GameUnmaskerScreen screen) {
    return new ErrorConsumer(screen);
  }

  @Override
  public void a(Object object) throws Exception {
    // Casts to Throwable. Any other object throws ClassCastException before the screen's handler
    // runs.
    screen.lambda$new$4((Throwable) object);
  }
}
