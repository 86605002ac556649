/*
 * Records each received Throwable with Crashlytics as a non-fatal exception, through one shared
 * stateless instance.
 */
package com.pelrera.spytricks.view.main;

import io.reactivex.functions.Consumer;

final class ErrorLogConsumer implements Consumer {

    private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object t) {
        // A value that is not a Throwable makes the cast throw ClassCastException.
        com.crashlytics.android.Crashlytics.logException((Throwable) t);
    }
}
