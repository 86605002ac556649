/*
 * Turns each click on its view into a call to onClickCancel on the held ConfirmBuyArtFragment, the
 * same action ConfirmBuyArtCancelListener performs. The clicked view is not used.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class ConfirmBuyArtClickListener implements View.OnClickListener {

    private final ConfirmBuyArtFragment fragment;

    private ConfirmBuyArtClickListener(final ConfirmBuyArtFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ConfirmBuyArtFragment fragment) {
        return new ConfirmBuyArtClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onClickCancel();
    }
}
