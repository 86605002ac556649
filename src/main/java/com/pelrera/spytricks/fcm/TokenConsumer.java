package com.pelrera.spytricks.fcm;

import c.b.d.f_2;

/**
 * Stateless singleton passed as the success callback when a push token is registered.
 */
final class TokenConsumer implements f_2 {

    private static final TokenConsumer INSTANCE = new TokenConsumer();

    private TokenConsumer() {

    }

    public static f_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object result) throws Exception {
        // The server's answer to the token registration is ignored.
    }
}
