/*
 * Consumer that casts each emitted value to Integer and passes it to GameScreen.showTopMessage; a
 * value of another type throws ClassCastException inside accept.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import io.reactivex.functions.Consumer;

final class IntegerResultConsumer implements Consumer {
    private final GameScreen screen;

    private IntegerResultConsumer(GameScreen screen) {
        this.screen = screen;
    }

    public static Consumer create(GameScreen screen) {
        return new IntegerResultConsumer(screen);
    }

    @Override
    public void accept(Object e) throws Exception {
        screen.showTopMessage(((Integer) e));
    }
}
