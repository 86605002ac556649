/*
 * Adapts ResultCallback to StewardGameUI.handleBetResult by casting each result to GameBet.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import com.pelrera.spytricks.listeners.ResultCallback;

final class BetConsumer implements ResultCallback {
    private final StewardGameUI gui;

    private BetConsumer(StewardGameUI gui) {
        this.gui = gui;
    }

    public static ResultCallback create(StewardGameUI gui) {
        return new BetConsumer(gui);
    }

    @Override
    public void onResult(Object object) {
        StewardGameUI.handleBetResult(this.gui, (GameBet) object);
    }
}
