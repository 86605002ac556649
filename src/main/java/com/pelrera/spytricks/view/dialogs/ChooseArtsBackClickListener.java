/*
 * Handles the choose-arts back button: it plays the back sound, hides the dialog and then runs the
 * optional caller listener.
 */
package com.pelrera.spytricks.view.dialogs;

import android.view.View;

final class ChooseArtsBackClickListener implements View.OnClickListener {

    private final ChooseArtsDialog dialog;
    private final View.OnClickListener listener;

    private ChooseArtsBackClickListener(ChooseArtsDialog dialog, View.OnClickListener listener){
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(ChooseArtsDialog dialog, View.OnClickListener listener){
        return new ChooseArtsBackClickListener(dialog, listener);
    }

    @Override
    public void onClick(View view) {
        dialog.presenter.playBackClick();
        // Hiding comes first, so the listener always sees the dialog already hidden.
        dialog.hide();
        if (listener != null)
            listener.onClick(view);
    }

}
