/*
 * Adapts IndexListener to StewardGameUI.onIndexSelected, passing the bound game UI and the chosen
 * index.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import com.pelrera.spytricks.listeners.IndexListener;

final class PositionListener implements IndexListener {
    private final StewardGameUI gui;

    private PositionListener(StewardGameUI gui) {
        this.gui = gui;
    }

    public static IndexListener create(StewardGameUI gui) {
        return new PositionListener(gui);
    }

    @Override
    public void onSelected(int i) {
        StewardGameUI.onIndexSelected(this.gui, i);
    }
}
