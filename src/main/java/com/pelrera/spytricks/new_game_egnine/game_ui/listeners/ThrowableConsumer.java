/*
 * An RxJava error consumer that shows each Throwable's message in a snackbar via the screen.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import io.reactivex.functions.Consumer;

final class ThrowableConsumer implements Consumer {
    private final SpyGameScreen screen;

    private ThrowableConsumer(SpyGameScreen screen) {
        this.screen = screen;
    }

    public static Consumer create(SpyGameScreen screen) {
        return new ThrowableConsumer(screen);
    }

    @Override
    public void accept(Object err) throws Exception {
        // A non-Throwable value throws ClassCastException; a null message is passed to
        // showSnackbar as is.
        screen.showSnackbar(((Throwable) err).getMessage());
    }
}
