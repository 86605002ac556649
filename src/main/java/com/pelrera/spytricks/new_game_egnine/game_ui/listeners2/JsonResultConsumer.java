/*
 * RxJava consumer that casts each emitted value to a JSONObject and hands it to updateFromJson on
 * the screen's shared game data.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import org.json.JSONObject;

import io.reactivex.functions.Consumer;

final class JsonResultConsumer implements Consumer {

  private final GameUnmaskerScreen screen;

  private final GameItem item;

  private JsonResultConsumer(GameUnmaskerScreen screen, GameItem item) {
    super();
    this.screen = screen;
    this.item = item;
  }

  public static Consumer create(GameUnmaskerScreen screen, GameItem item) {
    return new JsonResultConsumer(screen, item);
  }

  @Override
  public void accept(Object json) throws Exception {
    // Same update path as JsonConsumer; a value that is not a JSONObject throws ClassCastException
    // from the cast.
    screen.gameData.updateFromJson((JSONObject) json);
  }
}
