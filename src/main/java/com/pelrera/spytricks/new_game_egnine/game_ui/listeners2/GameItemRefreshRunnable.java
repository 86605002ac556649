/*
 * A Runnable that calls showCatchTutorial on the captured screen each time it runs, so that call
 * can go wherever a Runnable is accepted.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

final class GameItemRefreshRunnable implements Runnable {
    private final GameUnmaskerScreen screen;

    private GameItemRefreshRunnable(GameUnmaskerScreen screen) {
        this.screen = screen;
    }

    public static Runnable create(GameUnmaskerScreen screen) {
        return new GameItemRefreshRunnable(screen);
    }

    @Override
    public void run() {
        screen.showCatchTutorial();
    }
}
