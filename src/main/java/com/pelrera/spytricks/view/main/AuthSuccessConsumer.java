package com.pelrera.spytricks.view.main;

/**
 * Holds no state, so one shared instance serves every subscription. Each value must be a Boolean.
 */
final class AuthSuccessConsumer implements c.b.d.f_2 {

    private static final AuthSuccessConsumer INSTANCE = new AuthSuccessConsumer();

    private AuthSuccessConsumer() {
    }

    public static c.b.d.f_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object t) throws Exception {
        AuthFragment.access$1900((Boolean) t);
    }
}
