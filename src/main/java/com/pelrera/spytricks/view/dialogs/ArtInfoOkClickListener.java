package com.pelrera.spytricks.view.dialogs;

import android.view.View;

/**
 * Plays the back sound, then closes the dialog through inflateDialog, which dismisses it.
 */
final class ArtInfoOkClickListener implements View.OnClickListener {

    private final ArtInfoDialog dialog;

    private ArtInfoOkClickListener(ArtInfoDialog dialog){
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ArtInfoDialog dialog){
        return new ArtInfoOkClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        dialog.presenter.playBackClick();
        dialog.inflateDialog();
    }

}
