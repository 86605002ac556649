package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.view.ViewGroup;
import c.b.d.f_2;

final class BooleanConsumer implements f_2 {
    private final ViewGroup container;

    private BooleanConsumer(ViewGroup container) {
        this.container = container;
    }

    public static f_2 create(ViewGroup container) {
        return new BooleanConsumer(container);
    }

    @Override
    public void a(Object obj) throws Exception {
        SpyGameScreen.handleBoolean(container, (Boolean) obj);
    }
}
