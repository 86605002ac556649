/*
 * Close-button handler for ProgressCompleteDialog. It plays the back-click sound through the
 * dialog's presenter, runs the caller's listener if one was given, and then dismisses the dialog.
 * The listener therefore runs while the dialog is still open.
 */
package com.pelrera.spytricks.view.dialogs;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private final ProgressCompleteDialog dialog;
    private final View.OnClickListener listener;

    private CloseClickListener(final ProgressCompleteDialog dialog, final View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(final ProgressCompleteDialog dialog, final View.OnClickListener listener) {
        return new CloseClickListener(dialog, listener);
    }

    @Override
    public void onClick(final View view) {
        dialog.presenter.playBackClick();
        if (listener != null) {
            listener.onClick(view);
        }
        dialog.dismiss();
    }
}
