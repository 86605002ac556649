/*
 * An RxJava consumer that mirrors each emitted Boolean onto a marker fixed at creation: true calls
 * show, and false calls hide.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import io.reactivex.functions.Consumer;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;

final class TimerBooleanConsumer implements Consumer {
    private final GameUnmaskerScreen screen;
    private final MarkerOverlay marker;

    private TimerBooleanConsumer(GameUnmaskerScreen screen, MarkerOverlay marker) {
        this.screen = screen;
        this.marker = marker;
    }

    public static Consumer create(GameUnmaskerScreen screen, MarkerOverlay marker) {
        return new TimerBooleanConsumer(screen, marker);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Unboxing the cast value means a null emission throws NullPointerException before either
        // call.
        if ((Boolean) obj) marker.show(); else marker.hide();
    }
}
