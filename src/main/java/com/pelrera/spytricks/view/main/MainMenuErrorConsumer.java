/*
 * RxJava Consumer that passes each received error to the static MainMenuFragment.handleError.
 */
package com.pelrera.spytricks.view.main;

import io.reactivex.functions.Consumer;

final class MainMenuErrorConsumer implements Consumer {
    private static final MainMenuErrorConsumer INSTANCE = new MainMenuErrorConsumer();

    private MainMenuErrorConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override // c.b.d.f_2
    public void accept(final Object obj) throws Exception {
        // The raw value is cast to Throwable, so any other type throws ClassCastException.
        MainMenuFragment.handleError((Throwable) obj);
    }
}
