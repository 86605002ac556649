/*
 * Cancel-button handler for DistancePickerDialog. It plays the back-click sound through the
 * dialog's presenter, runs the caller's listener if one is set, then hides the dialog. Hiding,
 * rather than dismissing, keeps the dialog available to be shown again.
 */
package com.pelrera.spytricks.view.dialogs;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    private final DistancePickerDialog dialog;
    private final View.OnClickListener listener;

    private CancelClickListener(final DistancePickerDialog dialog, final View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(final DistancePickerDialog dialog, final View.OnClickListener listener) {
        return new CancelClickListener(dialog, listener);
    }

    @Override
    public void onClick(final View view) {
        dialog.presenter.playBackClick();
        if (listener != null) {
            listener.onClick(view);
        }

        dialog.hide();
    }
}
