/*
 * An RxJava consumer that maps each emitted Boolean to the visibility of one container fixed at
 * creation: true shows it, and false sets it to GONE.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.ViewGroup;
import io.reactivex.functions.Consumer;
import android.view.View;

final class BooleanConsumer implements Consumer {
    private final ViewGroup container;

    private BooleanConsumer(ViewGroup container) {
        this.container = container;
    }

    public static Consumer create(ViewGroup container) {
        return new BooleanConsumer(container);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Unboxing the cast value means a null emission throws NullPointerException out of accept.
        container.setVisibility((Boolean) obj ? View.VISIBLE : View.GONE);
    }
}
