package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import org.json.JSONObject;

import c.b.d.f_2;

final class JsonResultConsumer implements f_2 {

  private final GameUnmaskerScreen screen;

  private final GameItem item;

  private JsonResultConsumer(GameUnmaskerScreen screen, GameItem item) {
    super();
    this.screen = screen;
    this.item = item;
  }

  public static f_2 create(GameUnmaskerScreen screen, GameItem item) {
    return new JsonResultConsumer(screen, item);
  }

  @Override
  public void a(Object json) throws Exception {
    // The result is cast to JSONObject. A null passes through, and any other type throws
    // ClassCastException before the screen sees it.
    screen.lambda$resumePause$13(item, (JSONObject) json);
  }
}
