package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import c.b.d.f_2;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners.MarkerOverlay;

/**
 * Holds only the marker and no screen; errors for it go to the static handleTimerError.
 */
final class TimerErrorConsumer implements f_2 {
    private final MarkerOverlay marker;

    private TimerErrorConsumer(MarkerOverlay marker) {
        this.marker = marker;
    }

    public static f_2 create(MarkerOverlay marker) {
        return new TimerErrorConsumer(marker);
    }

    @Override
    public void a(Object err) throws Exception {
        GameUnmaskerScreen.handleTimerError(marker, (Throwable) err);
    }
}
