/*
 * A click handler bound to one index fixed at creation; each click passes that index to the
 * screen's showMenuItem, so a separate instance is needed per index.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;

final class IndexClickListener implements View.OnClickListener {
    private final SpyGameScreen screen;
    private final int index;

    private IndexClickListener(SpyGameScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public static View.OnClickListener create(SpyGameScreen screen, int index) {
        return new IndexClickListener(screen, index);
    }

    @Override
    public void onClick(View v) {
        screen.showMenuItem(index);
    }
}
