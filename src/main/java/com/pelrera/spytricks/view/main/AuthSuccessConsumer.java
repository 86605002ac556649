/*
 * Logs each value it receives as the network-opened flag under the "AuthFragment" debug tag,
 * through one shared stateless instance.
 */
package com.pelrera.spytricks.view.main;

import io.reactivex.functions.Consumer;

final class AuthSuccessConsumer implements Consumer {

    private static final AuthSuccessConsumer INSTANCE = new AuthSuccessConsumer();

    private AuthSuccessConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object t) throws Exception {
        // A null value logs as "null", and any value that is not a Boolean makes the cast throw
        // ClassCastException.
        android.util.Log.d("AuthFragment", "network opened: " + (Boolean) t);
    }
}
