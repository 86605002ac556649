/*
 * Handles the report dialog's cancel button: it hides the keyboard, plays the back sound, runs the
 * optional caller listener and then dismisses the dialog.
 */
package com.pelrera.spytricks.view.dialogs;

import android.view.View;

import com.pelrera.spytricks.helpers.AppUtils;

final class AbuseCancelClickListener implements View.OnClickListener {

    private final AbuseDialog dialog;
    private final View.OnClickListener listener;

    private AbuseCancelClickListener(AbuseDialog dialog, View.OnClickListener listener){
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(AbuseDialog dialog, View.OnClickListener listener){
        return new AbuseCancelClickListener(dialog, listener);
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(dialog.abuseEdit);
        dialog.presenter.playBackClick();
        // The listener runs before dismiss, so it can still read the dialog's typed text.
        if (listener != null)
            listener.onClick(view);
        dialog.dismiss();
    }

}
