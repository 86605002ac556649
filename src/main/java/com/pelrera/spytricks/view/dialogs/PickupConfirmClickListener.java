/*
 * Handles the pick-up confirm button: it plays the click sound, runs the optional caller listener
 * and then hides the dialog, which also stops its countdown.
 */
package com.pelrera.spytricks.view.dialogs;

import android.view.View;

final class PickupConfirmClickListener implements View.OnClickListener {

    private final ArtPickupDialog dialog;
    private final View.OnClickListener listener;

    private PickupConfirmClickListener(ArtPickupDialog dialog, View.OnClickListener listener){
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(ArtPickupDialog dialog, View.OnClickListener listener){
        return new PickupConfirmClickListener(dialog, listener);
    }

    @Override
    public void onClick(View view) {
        dialog.presenter.playButtonClick();
        if (listener != null)
            listener.onClick(view);
        // Hiding last cancels the countdown, so onFinished cannot fire after a confirmed pick-up.
        dialog.hide();
    }

}
