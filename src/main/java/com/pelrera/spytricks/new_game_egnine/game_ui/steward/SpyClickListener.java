/*
 * Forwards a click to StewardGameUI.onSpyClick along with the ArtPickupDialog captured when the
 * listener was created.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;

import com.pelrera.spytricks.view.dialogs.ArtPickupDialog;

final class SpyClickListener implements View.OnClickListener {
    private final ArtPickupDialog spyView;

    private SpyClickListener(ArtPickupDialog spyView) {
        this.spyView = spyView;
    }

    public static View.OnClickListener create(ArtPickupDialog spyView) {
        return new SpyClickListener(spyView);
    }

    @Override
    public void onClick(View view) {
        StewardGameUI.onSpyClick(this.spyView, view);
    }
}
