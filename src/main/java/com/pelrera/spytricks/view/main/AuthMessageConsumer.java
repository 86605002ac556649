package com.pelrera.spytricks.view.main;

/**
 * Holds no state and is shared. Each value must be a String, or the cast throws.
 */
final class AuthMessageConsumer implements c.b.d.f_2 {

    private static final AuthMessageConsumer INSTANCE = new AuthMessageConsumer();

    private AuthMessageConsumer() {
    }

    public static c.b.d.f_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object t) throws Exception {
        AuthFragment.access$2200((String) t);
    }
}
