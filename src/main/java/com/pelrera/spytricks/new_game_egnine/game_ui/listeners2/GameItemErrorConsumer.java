package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import c.b.d.f_2;

/**
 * Passes a Throwable to handleGameItemError; GameItemFailureConsumer has the same shape but calls
 * handleGameItemFailure.
 */
final class GameItemErrorConsumer implements f_2 {
    private final GameUnmaskerScreen screen;

    private GameItemErrorConsumer(GameUnmaskerScreen screen) {
        this.screen = screen;
    }

    public static f_2 create(GameUnmaskerScreen screen) {
        return new GameItemErrorConsumer(screen);
    }

    @Override
    public void a(Object err) throws Exception {
        GameUnmaskerScreen.handleGameItemError(screen, (Throwable) err);
    }
}
