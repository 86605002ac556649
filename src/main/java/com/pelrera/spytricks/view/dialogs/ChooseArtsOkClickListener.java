/*
 * Handles the choose-arts OK button: it plays the click sound and runs the optional caller
 * listener, which can read getSelectedArt.
 */
package com.pelrera.spytricks.view.dialogs;

import android.view.View;

final class ChooseArtsOkClickListener implements View.OnClickListener {

    private final ChooseArtsDialog dialog;
    private final View.OnClickListener listener;

    private ChooseArtsOkClickListener(ChooseArtsDialog dialog, View.OnClickListener listener){
        this.dialog = dialog;
        this.listener = listener;
    }

    public static View.OnClickListener create(ChooseArtsDialog dialog, View.OnClickListener listener){
        return new ChooseArtsOkClickListener(dialog, listener);
    }

    @Override
    public void onClick(View view) {
        dialog.presenter.playButtonClick();
        // The dialog is not hidden here, and the selection may still be null if no grid item was
        // picked.
        if (listener != null)
            listener.onClick(view);
    }

}
