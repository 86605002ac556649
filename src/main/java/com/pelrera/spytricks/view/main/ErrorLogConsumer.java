package com.pelrera.spytricks.view.main;

/**
 * Shared and stateless. Each value must be a Throwable, or the cast throws.
 */
final class ErrorLogConsumer implements c.b.d.f_2 {

    private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    public static c.b.d.f_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object t) {
        com.c.a.a_2.a((Throwable) t);
    }
}
