/*
 * An RxJava consumer that, for each result, first calls hideLoading on the screen and then
 * forwards the same value to the wrapped consumer.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import io.reactivex.functions.Consumer;
import org.json.JSONObject;

final class JsonResultConsumer implements Consumer {
    private final SpyGameScreen screen;
    private final Consumer consumer;

    private JsonResultConsumer(SpyGameScreen screen, Consumer consumer) {
        this.screen = screen;
        this.consumer = consumer;
    }

    public static Consumer create(SpyGameScreen screen, Consumer consumer) {
        return new JsonResultConsumer(screen, consumer);
    }

    @Override
    public void accept(Object json) throws Exception {
        // This runs before forwarding, so loading is ended even when the wrapped consumer throws.
        screen.hideLoading();
        consumer.accept(json);
    }
}
