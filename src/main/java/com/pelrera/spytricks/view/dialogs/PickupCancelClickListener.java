/*
 * Handles the pick-up cancel button: it plays the back sound, runs the optional caller listener
 * and then hides the dialog, which also stops its countdown.
 */
package com.pelrera.spytricks.view.dialogs;

import android.view.View;

final class PickupCancelClickListener implements View.OnClickListener {

    private final ArtPickupDialog dialog;
    private final View.OnClickListener listener;

    private PickupCancelClickListener(ArtPickupDialog dialog, View.OnClickListener listener){
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(ArtPickupDialog dialog, View.OnClickListener listener){
        return new PickupCancelClickListener(dialog, listener);
    }

    @Override
    public void onClick(View view) {
        dialog.presenter.playBackClick();
        if (listener != null)
            listener.onClick(view);
        // The listener runs while the dialog is still showing and its timer is still active.
        dialog.hide();
    }

}
