/*
 * A click handler that calls hide on the captured ArtPickupDialog; the clicked view is ignored,
 * and the effect matches RefreshableRunnable's, as a listener.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.view.View;
import com.pelrera.spytricks.view.dialogs.ArtPickupDialog;

final class ViewItemClickListener implements View.OnClickListener {
    private final ArtPickupDialog dialog;

    private ViewItemClickListener(ArtPickupDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ArtPickupDialog dialog) {
        return new ViewItemClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
