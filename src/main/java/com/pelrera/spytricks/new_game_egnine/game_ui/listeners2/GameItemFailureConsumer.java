package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import c.b.d.f_2;

final class GameItemFailureConsumer implements f_2 {
    private final GameUnmaskerScreen screen;

    private GameItemFailureConsumer(GameUnmaskerScreen screen) {
        this.screen = screen;
    }

    public static f_2 create(GameUnmaskerScreen screen) {
        return new GameItemFailureConsumer(screen);
    }

    @Override
    public void a(Object obj) throws Exception {
        GameUnmaskerScreen.handleGameItemFailure(screen, (Throwable) obj);
    }
}
