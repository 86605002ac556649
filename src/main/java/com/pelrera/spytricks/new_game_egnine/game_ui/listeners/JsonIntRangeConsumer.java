/*
 * An RxJava consumer for a JSON result that calls hideLoading on the screen for each value it
 * receives.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import io.reactivex.functions.Consumer;
import org.json.JSONObject;

final class JsonIntRangeConsumer implements Consumer {
    private final SpyGameScreen screen;
    private final int start;
    private final int end;
    private final int limit;
    private final int offset;

    /**
     * The constructor is private, so instances come only from create, which stores all five
     * arguments as given.
     */
    private JsonIntRangeConsumer(SpyGameScreen screen, int start, int end, int limit, int offset) {
        this.screen = screen;
        this.start = start;
        this.end = end;
        this.limit = limit;
        this.offset = offset;
    }

    public static Consumer create(SpyGameScreen screen, int start, int end, int limit, int offset) {
        return new JsonIntRangeConsumer(screen, start, end, limit, offset);
    }

    @Override
    public void accept(Object json) throws Exception {
        // The emitted value itself is never read, so any value, JSON or not, has the same single
        // effect.
        screen.hideLoading();
    }
}
