/*
 * Shared RxJava error callback that reports each throwable it receives to Crashlytics, kept as a
 * single instance.
 */
package com.pelrera.spytricks.fcm;

import io.reactivex.functions.Consumer;
import com.crashlytics.android.Crashlytics;

final class ErrorConsumer implements Consumer {

    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {

    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object v) {
        // Expects a Throwable; any other object fails the cast with ClassCastException.
        Crashlytics.logException((Throwable) v);
    }
}
