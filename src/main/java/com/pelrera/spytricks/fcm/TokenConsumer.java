package com.pelrera.spytricks.fcm;

import io.reactivex.functions.Consumer;

/**
 * Stateless singleton passed as the success callback when a push token is registered.
 */
final class TokenConsumer implements Consumer {

    private static final TokenConsumer INSTANCE = new TokenConsumer();

    private TokenConsumer() {

    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object result) throws Exception {
        // The server's answer to the token registration is ignored.
    }
}
