/*
 * An RxJava consumer that hands each emitted JSON object to updateFromJson on the screen's
 * gameData.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import io.reactivex.functions.Consumer;
import org.json.JSONObject;

final class GameItemJsonConsumer implements Consumer {
    private final GameUnmaskerScreen screen;

    private GameItemJsonConsumer(GameUnmaskerScreen screen) {
        this.screen = screen;
    }

    public static Consumer create(GameUnmaskerScreen screen) {
        return new GameItemJsonConsumer(screen);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // gameData is read per call; a value that is not a JSONObject throws ClassCastException
        // out of accept.
        screen.gameData.updateFromJson((JSONObject) obj);
    }
}
