package com.pelrera.spytricks.view.common;

import java.util.List;

/**
 * Forwards each value, with the captured activity and consumer, to
 * MainActivity.loadPurchasesResult. A value that is not a List throws ClassCastException.
 */
final class ListConsumer implements c.b.d.f_2 {

    private final MainActivity activity;
    private final c.b.d.f_2 consumer;

    private ListConsumer(MainActivity activity, c.b.d.f_2 consumer) {
        this.activity = activity;
        this.consumer = consumer;
    }

    public static c.b.d.f_2 create(MainActivity activity, c.b.d.f_2 consumer) {
        return new ListConsumer(activity, consumer);
    }

    @Override
    public void a(final Object value) throws Exception {
        MainActivity.loadPurchasesResult(activity, consumer, (List) value);
    }
}
