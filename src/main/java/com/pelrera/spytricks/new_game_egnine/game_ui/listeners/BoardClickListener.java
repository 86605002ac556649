/*
 * Forwards every click on the view it is attached to straight to the owning game screen's onClick,
 * so board clicks share the screen's single click handler.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;

final class BoardClickListener implements View.OnClickListener {

    private final SpyGameScreen owner;

    private BoardClickListener(SpyGameScreen owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(SpyGameScreen game) {
        return new BoardClickListener(game);
    }

    @Override
    public void onClick(View view) {
        owner.onClick(view);
    }
}
