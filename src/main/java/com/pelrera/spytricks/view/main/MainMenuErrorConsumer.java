package com.pelrera.spytricks.view.main;

import c.b.d.f_2;

/**
 * Stateless, so one shared instance; every received error goes to the fragment's static handler.
 */
final class MainMenuErrorConsumer implements f_2 {
    private static final MainMenuErrorConsumer INSTANCE = new MainMenuErrorConsumer();

    private MainMenuErrorConsumer() {
    }

    public static f_2 getInstance() {
        return INSTANCE;
    }

    @Override // c.b.d.f_2
    public void a(final Object obj) throws Exception {
        MainMenuFragment.handleError((Throwable) obj);
    }
}
