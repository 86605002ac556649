package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;

/**
 * Runnable that calls StewardGameUI.updateMarker with a game UI and a marker fixed at creation, so
 * a marker update can be posted and run later.
 */
final class UpdateRunnable implements Runnable {
    private final StewardGameUI gui;
    private final MarkerOverlay state;

    private UpdateRunnable(StewardGameUI gui, MarkerOverlay markerOverlay) {
        this.gui = gui;
        this.state = markerOverlay;
    }

    public static Runnable create(StewardGameUI gui, MarkerOverlay marker) {
        return new UpdateRunnable(gui, marker);
    }

    @Override
    public void run() {
        StewardGameUI.updateMarker(this.gui, this.state);
    }
}
