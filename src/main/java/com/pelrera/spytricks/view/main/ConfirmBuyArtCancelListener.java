/*
 * Turns each click on its view into a call to onClickCancel on the held ConfirmBuyArtFragment. The
 * clicked view itself is not used, and one listener is made per fragment.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class ConfirmBuyArtCancelListener implements View.OnClickListener {

    private final ConfirmBuyArtFragment fragment;

    private ConfirmBuyArtCancelListener(final ConfirmBuyArtFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ConfirmBuyArtFragment fragment) {
        return new ConfirmBuyArtCancelListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onClickCancel();
    }
}
