package com.pelrera.spytricks.new_game_egnine.game_ui;

/**
 * Passes each received value to setAutoZoom. A non-Boolean fails the cast.
 */
final class BooleanResultConsumer implements c.b.d.f_2 {
    private final GameScreen screen;

    private BooleanResultConsumer(GameScreen screen) {
        this.screen = screen;
    }

    public static c.b.d.f_2 create(GameScreen screen) {
        return new BooleanResultConsumer(screen);
    }

    @Override
    public void a(Object e) throws Exception {
        screen.setAutoZoom(((Boolean) e));
    }
}
