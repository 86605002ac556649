/*
 * An RxJava error consumer that shows each Throwable's message in a snackbar via the screen.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import io.reactivex.functions.Consumer;

final class GameItemErrorConsumer implements Consumer {
    private final GameUnmaskerScreen screen;

    private GameItemErrorConsumer(GameUnmaskerScreen screen) {
        this.screen = screen;
    }

    public static Consumer create(GameUnmaskerScreen screen) {
        return new GameItemErrorConsumer(screen);
    }

    @Override
    public void accept(Object err) throws Exception {
        // A non-Throwable value throws ClassCastException; a null message is passed to
        // showSnackbar unchanged.
        screen.showSnackbar(((Throwable) err).getMessage());
    }
}
