/*
 * Profile-button handler for ProgressCompleteDialog. It plays the normal button click through the
 * dialog's presenter, calls the caller's listener when one is set, then dismisses the dialog. It
 * differs from CloseClickListener only in the sound it plays.
 */
package com.pelrera.spytricks.view.dialogs;

import android.view.View;

final class ProfileClickListener implements View.OnClickListener {

    private final ProgressCompleteDialog dialog;
    private final View.OnClickListener listener;

    private ProfileClickListener(final ProgressCompleteDialog dialog, final View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(final ProgressCompleteDialog dialog, final View.OnClickListener listener) {
        return new ProfileClickListener(dialog, listener);
    }

    @Override
    public void onClick(final View view) {
        dialog.presenter.playButtonClick();
        if (listener != null) {
            listener.onClick(view);
        }
        dialog.dismiss();
    }
}
