package com.pelrera.spytricks.view.main;

/**
 * Bound to one fragment. Each value must be an Integer, or the cast throws.
 */
final class ConfirmBuyArtAmountConsumer implements c.b.d.f_2 {

    private final ConfirmBuyArtFragment fragment;

    private ConfirmBuyArtAmountConsumer(final ConfirmBuyArtFragment fragment) {
        this.fragment = fragment;
    }

    public static c.b.d.f_2 create(ConfirmBuyArtFragment fragment) {
        return new ConfirmBuyArtAmountConsumer(fragment);
    }

    @Override
    public void a(Object t) throws Exception {
        ConfirmBuyArtFragment.access$1300(fragment, (Integer) t);
    }
}
