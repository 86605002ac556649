/*
 * Confirm-button handler for DistancePickerDialog. It plays the normal button click through the
 * dialog's presenter, runs the caller's listener if one is set, then hides the dialog. The
 * listener runs before the hide, so it can read the current selection first.
 */
package com.pelrera.spytricks.view.dialogs;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    private final DistancePickerDialog dialog;
    private final View.OnClickListener listener;

    private ConfirmClickListener(final DistancePickerDialog dialog, final View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(final DistancePickerDialog dialog, final View.OnClickListener listener) {
        return new ConfirmClickListener(dialog, listener);
    }

    @Override
    public void onClick(final View view) {
        dialog.presenter.playButtonClick();
        if (listener != null) {
            listener.onClick(view);
        }

        dialog.hide();
    }
}
