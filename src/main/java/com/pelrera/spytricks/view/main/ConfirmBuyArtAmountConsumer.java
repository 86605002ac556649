/*
 * Passes each value it receives to onPurchaseVerified on the ConfirmBuyArtFragment it holds; one
 * consumer is made per fragment.
 */
package com.pelrera.spytricks.view.main;

import io.reactivex.functions.Consumer;

final class ConfirmBuyArtAmountConsumer implements Consumer {

    private final ConfirmBuyArtFragment fragment;

    private ConfirmBuyArtAmountConsumer(final ConfirmBuyArtFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(ConfirmBuyArtFragment fragment) {
        return new ConfirmBuyArtAmountConsumer(fragment);
    }

    @Override
    public void accept(Object t) throws Exception {
        // A value that is not an Integer makes the cast throw ClassCastException before the
        // fragment is reached.
        fragment.onPurchaseVerified((Integer) t);
    }
}
