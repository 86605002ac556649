/*
 * A Runnable that calls hide on the captured ArtPickupDialog, so the hide can be handed to
 * anything that accepts a Runnable.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import com.pelrera.spytricks.view.dialogs.ArtPickupDialog;

final class RefreshableRunnable implements Runnable {
    private final ArtPickupDialog dialog;

    private RefreshableRunnable(ArtPickupDialog dialog) {
        this.dialog = dialog;
    }

    public static Runnable create(ArtPickupDialog dialog) {
        return new RefreshableRunnable(dialog);
    }

    @Override
    public void run() {
        dialog.hide();
    }
}
