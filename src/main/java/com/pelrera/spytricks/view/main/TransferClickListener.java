/*
 * A click listener that ignores which view was clicked and always calls onClickBack on the
 * TransferFragment given to create.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class TransferClickListener implements View.OnClickListener {

    private final TransferFragment fragment;

    private TransferClickListener(TransferFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(TransferFragment fragment) {
        return new TransferClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onClickBack();
    }
}
