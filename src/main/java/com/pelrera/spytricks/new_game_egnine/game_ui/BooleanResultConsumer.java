/*
 * Adapts an RxJava Consumer to GameScreen: each emitted value is cast to Boolean and passed to
 * setAutoZoom, so a value of any other type throws ClassCastException.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import io.reactivex.functions.Consumer;

final class BooleanResultConsumer implements Consumer {
    private final GameScreen screen;

    private BooleanResultConsumer(GameScreen screen) {
        this.screen = screen;
    }

    public static Consumer create(GameScreen screen) {
        return new BooleanResultConsumer(screen);
    }

    @Override
    public void accept(Object e) throws Exception {
        screen.setAutoZoom(((Boolean) e));
    }
}
