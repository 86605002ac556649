/*
 * Forwards every click on a control view to the owning screen's onClick, so controls and board
 * share one click handler on the screen.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {

    private final SpyGameScreen owner;

    private ControlClickListener(SpyGameScreen owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(SpyGameScreen game) {
        return new ControlClickListener(game);
    }

    @Override
    public void onClick(View view) {
        owner.onClick(view);
    }
}
