/*
 * An adapter that passes each click, together with its view, straight to the screen's onClick, so
 * the screen decides what the click does.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;

final class OwnerClickListener2 implements View.OnClickListener {
    private final SpyGameScreen screen;

    private OwnerClickListener2(SpyGameScreen screen) {
        this.screen = screen;
    }

    public static View.OnClickListener create(SpyGameScreen screen) {
        return new OwnerClickListener2(screen);
    }

    @Override
    public void onClick(View v) {
        screen.onClick(v);
    }
}
