package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import c.b.d.f_2;

final class ErrorConsumer implements f_2 {
    private final SpyGameScreen screen;
    private final f_2 consumer;

    private ErrorConsumer(SpyGameScreen screen, f_2 consumer) {
        this.screen = screen;
        this.consumer = consumer;
    }

    public static f_2 create(SpyGameScreen screen, f_2 consumer) {
        return new ErrorConsumer(screen, consumer);
    }

    @Override
    public void a(Object error) throws Exception {
        SpyGameScreen.handleError(screen, consumer, (Throwable) error);
    }
}
