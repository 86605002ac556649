/*
 * Click listener that holds one ProgressCompleteDialog. It forwards each click, with that dialog
 * and the clicked view, to the static MainActivity.onProgressProfileClick.
 */
package com.pelrera.spytricks.view.common;

import android.view.View;

import com.pelrera.spytricks.view.dialogs.ProgressCompleteDialog;

final class ProgressClickListener implements View.OnClickListener {

    private final ProgressCompleteDialog progressDialog;

    private ProgressClickListener(final ProgressCompleteDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public static View.OnClickListener create(final ProgressCompleteDialog progressDialog) {
        return new ProgressClickListener(progressDialog);
    }

    @Override
    public void onClick(final View view) {
        MainActivity.onProgressProfileClick(progressDialog, view);
    }
}
