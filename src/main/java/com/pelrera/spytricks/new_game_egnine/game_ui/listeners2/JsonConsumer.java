package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import org.json.JSONObject;

import c.b.d.f_2;

final class JsonConsumer implements f_2 {

  private final GameUnmaskerScreen screen;

  private JsonConsumer(GameUnmaskerScreen screen) {
    super();
    this.screen = screen;
  }

  public static f_2 create(GameUnmaskerScreen screen) {
    return new JsonConsumer(screen);
  }

  @Override
  public void a(Object json) throws Exception {
    // Casts to JSONObject. A null passes through, and any other type throws ClassCastException.
    screen.lambda$onResume$27((JSONObject) json);
  }
}
