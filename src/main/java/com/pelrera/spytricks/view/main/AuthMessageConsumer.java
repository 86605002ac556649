/*
 * Logs each value it receives as a sent push token under the "AuthFragment" debug tag, through one
 * shared stateless instance.
 */
package com.pelrera.spytricks.view.main;

import io.reactivex.functions.Consumer;

final class AuthMessageConsumer implements Consumer {

    private static final AuthMessageConsumer INSTANCE = new AuthMessageConsumer();

    private AuthMessageConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object t) throws Exception {
        // A null value logs as "null", and any value that is not a String makes the cast throw
        // ClassCastException.
        android.util.Log.d("AuthFragment", "push token sent: " + (String) t);
    }
}
