/*
 * A click handler fixed to one index at creation; each click calls selectGame with that index on
 * the screen's gameData.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

final class GameItemIndexClickListener implements View.OnClickListener {
    private final GameUnmaskerScreen screen;
    private final int index;

    private GameItemIndexClickListener(GameUnmaskerScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public static View.OnClickListener create(GameUnmaskerScreen screen, int index) {
        return new GameItemIndexClickListener(screen, index);
    }

    @Override
    public void onClick(View v) {
        // gameData is read on every click, so if the screen replaces that object, the newer one is
        // used.
        screen.gameData.selectGame(index);
    }
}
