/*
 * Click handler that hides the held ArtPickupDialog when its view is tapped.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;

import com.pelrera.spytricks.view.dialogs.ArtPickupDialog;

final class GameFragmentHolderClickListener implements View.OnClickListener {
    private final ArtPickupDialog dialog;

    private GameFragmentHolderClickListener(ArtPickupDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ArtPickupDialog dialog) {
        return new GameFragmentHolderClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        // hide() rather than dismiss(), so the dialog stays attached and can be shown again.
        dialog.hide();
    }
}
