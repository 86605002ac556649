/*
 * An RxJava consumer for error values that first calls hideLoading on the screen, then passes the
 * same value unchanged to the wrapped consumer.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    private final SpyGameScreen screen;
    private final Consumer consumer;

    private ErrorConsumer(SpyGameScreen screen, Consumer consumer) {
        this.screen = screen;
        this.consumer = consumer;
    }

    public static Consumer create(SpyGameScreen screen, Consumer consumer) {
        return new ErrorConsumer(screen, consumer);
    }

    @Override
    public void accept(Object error) throws Exception {
        // This runs before forwarding, so the loading call happens even if the wrapped consumer
        // then throws.
        screen.hideLoading();
        consumer.accept(error);
    }
}
