package com.pelrera.spytricks.view.common;

/**
 * Holds no state, so one shared instance serves every caller. Values go to
 * MainActivity.handleBooleanResult.
 */
final class BooleanConsumer implements c.b.d.f_2 {

    private static final BooleanConsumer INSTANCE = new BooleanConsumer();

    private BooleanConsumer() {}

    public static c.b.d.f_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(final Object value) throws Exception {
        MainActivity.handleBooleanResult((Boolean) value);
    }
}
