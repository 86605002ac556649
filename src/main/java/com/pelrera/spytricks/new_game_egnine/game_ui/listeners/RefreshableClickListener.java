/*
 * A click handler that captures a screen and an ArtPickupDialog and hands both, plus the clicked
 * view, to a static handler on SpyGameScreen.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;
import com.pelrera.spytricks.view.dialogs.ArtPickupDialog;

final class RefreshableClickListener implements View.OnClickListener {
    private final SpyGameScreen screen;
    private final ArtPickupDialog dialog;

    private RefreshableClickListener(SpyGameScreen screen, ArtPickupDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SpyGameScreen screen, ArtPickupDialog dialog) {
        return new RefreshableClickListener(screen, dialog);
    }

    @Override
    public void onClick(View v) {
        // The handler is static, so the screen has to be passed in explicitly as its first
        // argument.
        SpyGameScreen.handleRefreshableClick(screen, dialog, v);
    }
}
