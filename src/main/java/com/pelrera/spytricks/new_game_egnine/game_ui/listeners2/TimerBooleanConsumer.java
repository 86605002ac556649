package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import c.b.d.f_2;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners.MarkerOverlay;

/**
 * Binds one MarkerOverlay at creation, so each timer needs its own instance; the Boolean result
 * goes with that marker to handleTimerBoolean.
 */
final class TimerBooleanConsumer implements f_2 {
    private final GameUnmaskerScreen screen;
    private final MarkerOverlay marker;

    private TimerBooleanConsumer(GameUnmaskerScreen screen, MarkerOverlay marker) {
        this.screen = screen;
        this.marker = marker;
    }

    public static f_2 create(GameUnmaskerScreen screen, MarkerOverlay marker) {
        return new TimerBooleanConsumer(screen, marker);
    }

    @Override
    public void a(Object obj) throws Exception {
        GameUnmaskerScreen.handleTimerBoolean(screen, marker, (Boolean) obj);
    }
}
