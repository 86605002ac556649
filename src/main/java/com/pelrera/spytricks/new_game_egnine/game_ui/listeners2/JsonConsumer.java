/*
 * RxJava consumer that casts each emitted value to a JSONObject and passes it to updateFromJson on
 * the screen's shared game data.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import org.json.JSONObject;

import io.reactivex.functions.Consumer;

final class JsonConsumer implements Consumer {

  private final GameUnmaskerScreen screen;

  private JsonConsumer(GameUnmaskerScreen screen) {
    super();
    this.screen = screen;
  }

  public static Consumer create(GameUnmaskerScreen screen) {
    return new JsonConsumer(screen);
  }

  @Override
  public void accept(Object json) throws Exception {
    // A value of any other type makes the cast throw ClassCastException out of accept.
    screen.gameData.updateFromJson((JSONObject) json);
  }
}
