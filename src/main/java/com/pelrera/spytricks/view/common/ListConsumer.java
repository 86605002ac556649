/*
 * RxJava Consumer bound to one MainActivity and a downstream consumer. It forwards each emitted
 * value, cast to a raw List, together with both of them to MainActivity.loadPurchasesResult.
 */
package com.pelrera.spytricks.view.common;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ListConsumer implements Consumer {

    private final MainActivity activity;
    private final Consumer consumer;

    private ListConsumer(MainActivity activity, Consumer consumer) {
        this.activity = activity;
        this.consumer = consumer;
    }

    public static Consumer create(MainActivity activity, Consumer consumer) {
        return new ListConsumer(activity, consumer);
    }

    @Override
    public void accept(final Object value) throws Exception {
        MainActivity.loadPurchasesResult(activity, consumer, (List) value);
    }
}
