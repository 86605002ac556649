package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import c.b.d.f_2;
import org.json.JSONObject;

final class JsonResultConsumer implements f_2 {
    private final SpyGameScreen screen;
    private final f_2 consumer;

    private JsonResultConsumer(SpyGameScreen screen, f_2 consumer) {
        this.screen = screen;
        this.consumer = consumer;
    }

    public static f_2 create(SpyGameScreen screen, f_2 consumer) {
        return new JsonResultConsumer(screen, consumer);
    }

    /**
     * Casts to JSONObject before delegating, so any other non-null type throws ClassCastException
     * here, before handleJsonResult runs.
     */
    @Override
    public void a(Object json) throws Exception {
        SpyGameScreen.handleJsonResult(screen, consumer, (JSONObject) json);
    }
}
