package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import c.b.d.f_2;

final class ThrowableConsumer implements f_2 {
    private final SpyGameScreen screen;

    private ThrowableConsumer(SpyGameScreen screen) {
        this.screen = screen;
    }

    public static f_2 create(SpyGameScreen screen) {
        return new ThrowableConsumer(screen);
    }

    @Override
    public void a(Object err) throws Exception {
        SpyGameScreen.handleThrowable(screen, (Throwable) err);
    }
}
