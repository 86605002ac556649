/*
 * RxJava Consumer that captures a list and a downstream consumer when created. For each emitted
 * value, cast to Integer, it passes all three to MainActivity.handleIntegerResult.
 */
package com.pelrera.spytricks.view.common;

import io.reactivex.functions.Consumer;

import java.util.List;

final class IntegerConsumer implements Consumer {

    private final List list;
    private final Consumer consumer;

    private IntegerConsumer(List list, Consumer consumer) {
        this.list = list;
        this.consumer = consumer;
    }

    public static Consumer create(List list, Consumer consumer) {
        return new IntegerConsumer(list, consumer);
    }

    @Override
    public void accept(final Object value) throws Exception {
        MainActivity.handleIntegerResult(list, consumer, (Integer) value);
    }
}
