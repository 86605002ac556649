/*
 * Runnable whose run calls GameScreen.refreshGame, so a refresh can be posted to a Handler or
 * executor.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

final class RefreshRunnable implements Runnable {
    private final GameScreen screen;

    private RefreshRunnable(GameScreen screen) {
        this.screen = screen;
    }

    public static Runnable create(GameScreen screen) {
        return new RefreshRunnable(screen);
    }

    @Override
    public void run() {
        screen.refreshGame();
    }
}
