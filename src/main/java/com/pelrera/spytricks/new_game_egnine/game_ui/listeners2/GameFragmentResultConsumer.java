package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

final class GameFragmentResultConsumer implements c.b.d.f_2 {
    private final GameFragment fragment;

    private GameFragmentResultConsumer(GameFragment fragment) {
        this.fragment = fragment;
    }

    public static c.b.d.f_2 create(GameFragment fragment) {
        return new GameFragmentResultConsumer(fragment);
    }

    @Override
    public void a(Object obj) throws Exception {
        // The incoming value is cast to Boolean, so any other type throws ClassCastException
        // before onResult runs.
        GameFragment.onResult(this.fragment, (Boolean) obj);
    }
}
