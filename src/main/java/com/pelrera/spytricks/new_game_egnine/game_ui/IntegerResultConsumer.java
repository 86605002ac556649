package com.pelrera.spytricks.new_game_egnine.game_ui;

/**
 * Passes each received value to showTopMessage. A non-Integer fails the cast.
 */
final class IntegerResultConsumer implements c.b.d.f_2 {
    private final GameScreen screen;

    private IntegerResultConsumer(GameScreen screen) {
        this.screen = screen;
    }

    public static c.b.d.f_2 create(GameScreen screen) {
        return new IntegerResultConsumer(screen);
    }

    @Override
    public void a(Object e) throws Exception {
        screen.showTopMessage(((Integer) e));
    }
}
