package com.pelrera.spytricks.view.common;

import java.util.List;

/**
 * Forwards each value, with the captured list and consumer, to MainActivity.handleIntegerResult. A
 * non-Integer value throws ClassCastException.
 */
final class IntegerConsumer implements c.b.d.f_2 {

    private final List list;
    private final c.b.d.f_2 consumer;

    private IntegerConsumer(List list, c.b.d.f_2 consumer) {
        this.list = list;
        this.consumer = consumer;
    }

    public static c.b.d.f_2 create(List list, c.b.d.f_2 consumer) {
        return new IntegerConsumer(list, consumer);
    }

    @Override
    public void a(final Object value) throws Exception {
        MainActivity.handleIntegerResult(list, consumer, (Integer) value);
    }
}
