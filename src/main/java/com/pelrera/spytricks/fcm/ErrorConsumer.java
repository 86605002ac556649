package com.pelrera.spytricks.fcm;

import c.b.d.f_2;
import com.c.a.a_2;

/**
 * Shared error callback. The value must be a Throwable, or the cast throws ClassCastException.
 */
final class ErrorConsumer implements f_2 {

    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {

    }

    public static f_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object v) {
        a_2.a((Throwable) v);
    }
}
