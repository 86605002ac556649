package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import c.b.d.f_2;
import org.json.JSONObject;

/**
 * Carries four ints fixed at creation alongside the screen; they reach handleJsonIntRange in the
 * same order, together with the received JSONObject.
 */
final class JsonIntRangeConsumer implements f_2 {
    private final SpyGameScreen screen;
    private final int start;
    private final int end;
    private final int limit;
    private final int offset;

    private JsonIntRangeConsumer(SpyGameScreen screen, int start, int end, int limit, int offset) {
        this.screen = screen;
        this.start = start;
        this.end = end;
        this.limit = limit;
        this.offset = offset;
    }

    public static f_2 create(SpyGameScreen screen, int start, int end, int limit, int offset) {
        return new JsonIntRangeConsumer(screen, start, end, limit, offset);
    }

    @Override
    public void a(Object json) throws Exception {
        SpyGameScreen.handleJsonIntRange(screen, start, end, limit, offset, (JSONObject) json);
    }
}
