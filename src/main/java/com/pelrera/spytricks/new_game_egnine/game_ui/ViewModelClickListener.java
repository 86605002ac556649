/*
 * Click listener bound to one ProgressCompleteDialog: any click on the view it is set on dismisses
 * that dialog, and it keeps a reference to the dialog for as long as the listener lives.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import android.view.View;

import com.pelrera.spytricks.view.dialogs.ProgressCompleteDialog;

final class ViewModelClickListener implements View.OnClickListener {
    private final ProgressCompleteDialog dialog;

    private ViewModelClickListener(ProgressCompleteDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ProgressCompleteDialog dialog) {
        return new ViewModelClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
