/*
 * Stateless RxJava Consumer that casts each emitted value to Boolean and hands it to
 * MainActivity.handleBooleanResult. A single shared instance serves every subscriber.
 */
package com.pelrera.spytricks.view.common;

import io.reactivex.functions.Consumer;

final class BooleanConsumer implements Consumer {

    private static final BooleanConsumer INSTANCE = new BooleanConsumer();

    private BooleanConsumer() {}

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Object value) throws Exception {
        MainActivity.handleBooleanResult((Boolean) value);
    }
}
