/*
 * An RxJava consumer that casts each value to Throwable and shows its message through the screen's
 * showSnackbar, matching GameItemErrorConsumer's behaviour.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import io.reactivex.functions.Consumer;

final class GameItemFailureConsumer implements Consumer {
    private final GameUnmaskerScreen screen;

    private GameItemFailureConsumer(GameUnmaskerScreen screen) {
        this.screen = screen;
    }

    public static Consumer create(GameUnmaskerScreen screen) {
        return new GameItemFailureConsumer(screen);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A non-Throwable value throws ClassCastException out of accept.
        screen.showSnackbar(((Throwable) obj).getMessage());
    }
}
