/*
 * Turns each click on its view into a call to exitGame on the held ConfirmBuyArtFragment. The
 * clicked view is not passed on, and one listener is made per fragment.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

final class ConfirmBuyArtSubmitListener implements View.OnClickListener {

    private final ConfirmBuyArtFragment fragment;

    private ConfirmBuyArtSubmitListener(final ConfirmBuyArtFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ConfirmBuyArtFragment fragment) {
        return new ConfirmBuyArtSubmitListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.exitGame();
    }
}
