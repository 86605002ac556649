/*
 * A click handler that captures a screen and an ArtPickupDialog and hands both, plus the clicked
 * view, to SpyGameScreen's static item-click handler.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.View;
import com.pelrera.spytricks.view.dialogs.ArtPickupDialog;

final class RefreshableItemClickListener implements View.OnClickListener {
    private final SpyGameScreen screen;
    private final ArtPickupDialog dialog;

    private RefreshableItemClickListener(SpyGameScreen screen, ArtPickupDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SpyGameScreen screen, ArtPickupDialog dialog) {
        return new RefreshableItemClickListener(screen, dialog);
    }

    @Override
    public void onClick(View v) {
        // This differs from RefreshableClickListener only in which static handler it calls.
        SpyGameScreen.handleRefreshableItemClick(screen, dialog, v);
    }
}
