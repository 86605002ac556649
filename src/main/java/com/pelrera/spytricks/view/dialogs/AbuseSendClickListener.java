/*
 * Handles the report dialog's send button: it hides the keyboard, plays the click sound and runs
 * the optional caller listener.
 */
package com.pelrera.spytricks.view.dialogs;

import android.view.View;

import com.pelrera.spytricks.helpers.AppUtils;

final class AbuseSendClickListener implements View.OnClickListener {

    private final AbuseDialog dialog;
    private final View.OnClickListener listener;

    private AbuseSendClickListener(AbuseDialog dialog, View.OnClickListener listener){
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(AbuseDialog dialog, View.OnClickListener listener){
        return new AbuseSendClickListener(dialog, listener);
    }

    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard(dialog.abuseEdit);
        dialog.presenter.playButtonClick();
        // Unlike cancel, this does not dismiss, so the dialog stays open unless the listener
        // closes it.
        if (listener != null)
            listener.onClick(view);
    }
}
